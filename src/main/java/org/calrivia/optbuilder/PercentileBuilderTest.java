/*
 * Checks the percentile construction on three variables pinned to 40, 60 and 10 by equality
 * constraints, using equal weights and a 0.5 percentile. It minimizes the returned variable and
 * expects the median value 40.
 */
package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.IMIPResult;
import edu.harvard.econcs.jopt.solver.client.SolverClient;
import edu.harvard.econcs.jopt.solver.mip.CompareType;
import edu.harvard.econcs.jopt.solver.mip.Constraint;
import edu.harvard.econcs.jopt.solver.mip.MIP;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;

import java.util.LinkedHashMap;
import java.util.Map;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class PercentileBuilderTest extends TestCase {

    public PercentileBuilderTest(String name) {
        super(name);
    }

    public void testPercentile() {

        IMIP mip = new MIP();

        Variable X1 = new Variable("X1", VarType.DOUBLE, 25, 50);
        mip.add(X1);

        Variable X2 = new Variable("X2", VarType.DOUBLE, 50, 100);
        mip.add(X2);

        Variable X3 = new Variable("X3", VarType.DOUBLE, 0, 25);
        mip.add(X3);

        Constraint c1 = new Constraint(CompareType.EQ, 40.0);
        c1.addTerm(1.0, X1);
        mip.add(c1);

        Constraint c2 = new Constraint(CompareType.EQ, 60.0);
        c2.addTerm(1.0, X2);
        mip.add(c2);

        Constraint c3 = new Constraint(CompareType.EQ, 10.0);
        c3.addTerm(1.0, X3);
        mip.add(c3);

        // defineWeightedPercentile normalizes these weights of 1.0 to 1/3 each.
        Map<Variable,Double> weights = new LinkedHashMap<Variable,Double>();
        weights.put(X1, 1.0);
        weights.put(X2, 1.0);
        weights.put(X3, 1.0);

        PercentileBuilder pb = new PercentileBuilder(mip);
        // With willMin true, the indicators of variables at or below p must sum to at least 0.5,
        // so at least two of the three values must lie at or below p.
        Variable v = pb.defineWeightedPercentile(true, "percentile", weights, 0.5);

        // Now minimize the p
        mip.addObjectiveTerm(1.0, v);
        mip.setObjectiveMax(false);

        // Solve
        SolverClient solverClient = new SolverClient();

        IMIPResult result = solverClient.solve(mip);

        System.out.println(result.toString(mip));

        System.out.println(result);

        // At p = 40, X3 = 10 and X1 = 40 can both take indicator 1 for a mass of 2/3, while any p
        // below 40 leaves only X3 with 1/3, so the minimum is 40.
        assertEquals(40.0, result.getValue(v), 1e-6);
    }

    public static void main(String[] args) {
        TestRunner.run(PercentileBuilderTest.class);
    }
}
