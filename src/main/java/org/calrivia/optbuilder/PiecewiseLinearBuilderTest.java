/*
 * Builds a piecewise-linear function through five points that peaks at (50, 80) and links X and Y
 * to it through PiecewiseLinearBuilder. It then maximizes Y with the lp_solve backed solver and
 * expects the peak.
 */
package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.IMIPResult;
import edu.harvard.econcs.jopt.solver.SolveParam;
import edu.harvard.econcs.jopt.solver.client.SolverClient;
import edu.harvard.econcs.jopt.solver.mip.MIP;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;
import edu.harvard.econcs.jopt.solver.server.lpsolve.LPSolveMIPSolver;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.calrivia.piecewise.PiecewiseLinear;

public class PiecewiseLinearBuilderTest extends TestCase {

    public PiecewiseLinearBuilderTest(String name) {
        super(name);
    }

    public void testDemand() {
        IMIP mip = new MIP();

        // X and Y are not added here; build adds each one when the model holds no equal variable
        // under its name, and X's range covers every breakpoint from 0 to 100.
        Variable X = new Variable("X", VarType.DOUBLE, -100, 100);
        Variable Y = new Variable("Y", VarType.DOUBLE, -100, 100);

        PiecewiseLinear linear = new PiecewiseLinear();
        linear.add(0, 0);
        linear.add(10, 10);
        linear.add(50, 80);
        linear.add(90, 10);
        linear.add(100, 0);

        PiecewiseLinearBuilder builder = new PiecewiseLinearBuilder(mip);
        builder.build(linear, X, Y,"f");

        // build makes Y a convex combination of the y values of at most two adjacent points, so Y
        // cannot exceed the largest y, 80, which is reached only at x = 50.
        mip.addObjectiveTerm(1.0, Y);
        mip.setObjectiveMax(true);

        mip.setSolveParam(SolveParam.PROBLEM_FILE,"test");

        System.out.println(mip.toString());

        SolverClient solverClient = new SolverClient(new LPSolveMIPSolver());
        IMIPResult result = solverClient.solve(mip);

        System.out.println(result);

        assertEquals(80.0, result.getValue(Y), 1e-6);
        assertEquals(50.0, result.getValue(X), 1e-6);
    }

    public static void main(String[] args) {
        TestRunner.run(PiecewiseLinearBuilderTest.class);
    }

}
