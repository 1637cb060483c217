/*
 * Models in a mixed-integer program a new variable equal to the maximum of given variables. Each
 * input gets a binary, exactly one binary may be 1, and big-M constraints pin the new variable to
 * the selected input. buildMax adds everything to the program before it is solved. The Finder it
 * returns then reads a solved result and maps the chosen binary back to its input.
 */
package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.IMIPResult;
import edu.harvard.econcs.jopt.solver.mip.CompareType;
import edu.harvard.econcs.jopt.solver.mip.Constraint;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.calrivia.util.Pair;

public class MinMaxBuilder {

    private IMIP mip;

    public MinMaxBuilder(IMIP mip) {
        this.mip = mip;
    }

    /**
     * Reports which input attains the extreme value in a solved result.
     */
    public static class Finder {

        /**
         * Maps each binary to its input. Insertion order is kept, so getExtremeVar checks inputs
         * in the order given and returns the first one selected.
         */
        private Map<Variable,Variable> binaries = new LinkedHashMap<Variable,Variable>();

        public Variable getExtremeVar(IMIPResult result) {
            for (Variable binary : binaries.keySet()) {
                // Comparing against 0.5 rather than 1 tolerates solver values that are slightly
                // off 0 or 1.
                if (result.getValue(binary) > 0.5) {
                    return binaries.get(binary);
                }
            }
            return null;
        }
    }

    public Pair<Variable,Finder> buildMax(String name, List<Variable> vars)
    {
        if (vars.isEmpty()) {
            throw new RuntimeException("No variables");
        }

        // The maximum is at least the largest lower bound and at most the largest upper bound.
        double min = -1e10;
        // Example: inputs bounded [0,5] and [2,3] give the maximum the bounds [2,5].
        double max = -1e10;
        for (Variable v : vars) {
            min = Math.max(min, v.getLowerBound());
            max = Math.max(max, v.getUpperBound());
        }

        Variable m = new Variable(name, VarType.DOUBLE, min, max);
        mip.add(m);

        Finder finder = new Finder();

        // Exactly one binary selects the input that attains the maximum
        Constraint one = new Constraint(CompareType.EQ, 1.0);

        for (Variable v : vars) {
            // The binary's name joins the result name and the input name with "%".
            Variable binary = new Variable(name + "%" + v.getName(), VarType.BOOLEAN, 0, 1);
            mip.add(binary);
            finder.binaries.put(binary, v);
            one.addTerm(1.0, binary);

            // Never below any input
            Constraint ge = new Constraint(CompareType.GEQ, 0.0);
            ge.addTerm(1.0, m);
            ge.addTerm(-1.0, v);
            mip.add(ge);

            // Not above the selected input
            double bigM = m.getUpperBound() - v.getLowerBound();
            Constraint le = new Constraint(CompareType.LEQ, bigM);
            le.addTerm(1.0, m);
            le.addTerm(-1.0, v);
            le.addTerm(bigM, binary);
            mip.add(le);
        }
        // Added after the loop, once every binary is a term.
        mip.add(one);

        return new Pair<Variable,Finder>(m, finder);
    }
}
