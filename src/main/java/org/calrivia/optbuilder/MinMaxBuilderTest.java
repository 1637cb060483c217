/*
 * Checks MinMaxBuilder.buildMax on three continuous variables whose ranges do not overlap. It asks
 * for a maximum variable named M, minimizes it, solves through SolverClient and then asks the
 * returned Finder which input attained the extreme.
 */
package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.IMIPResult;
import edu.harvard.econcs.jopt.solver.client.SolverClient;
import edu.harvard.econcs.jopt.solver.mip.MIP;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;

import java.util.ArrayList;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.calrivia.util.Pair;

public class MinMaxBuilderTest extends TestCase {

    public MinMaxBuilderTest(String name) {
        super(name);
    }

    public void testDemand() {

        IMIP mip = new MIP();

        Variable X1 = new Variable("X1", VarType.DOUBLE, -100, -75);
        mip.add(X1);

        Variable X2 = new Variable("X2", VarType.DOUBLE, 75, 100);
        mip.add(X2);

        Variable X3 = new Variable("X3", VarType.DOUBLE, -25, 25);
        mip.add(X3);

        ArrayList<Variable> list = new ArrayList<Variable>();
        list.add(X1);
        list.add(X2);
        list.add(X3);

        // X2's lower bound of 75 lies above every value X1 or X3 can take, so the expected minimum
        // of the maximum is 75, with X2 as the extreme variable.
        MinMaxBuilder builder = new MinMaxBuilder(mip);
        Pair<Variable,MinMaxBuilder.Finder> p = builder.buildMax("M", list);

        mip.addObjectiveTerm(1.0, p.getFirst());
        mip.setObjectiveMax(false);

        System.out.println(mip.toString());

        SolverClient solverClient = new SolverClient();

        IMIPResult result = solverClient.solve(mip);

        System.out.println(result);

        // The Finder needs the solved values, so it is queried only after solve returns.
        System.out.println(p.getSecond().getExtremeVar(result));

        assertEquals(75.0, result.getValue(p.getFirst()), 1e-6);
        assertEquals(X2, p.getSecond().getExtremeVar(result));
    }

    public static void main(String[] args) {
        TestRunner.run(MinMaxBuilderTest.class);
    }
}
