/*
 * Adds to a shared MIP a continuous variable tied to a weighted percentile of given variables.
 * Both convenience methods turn their input into probabilities and defer to
 * defineProbabilityWeightedPercentile, which adds that variable, one binary indicator per input
 * and big-M constraints linking each indicator to which side of the percentile its variable lies
 * on.
 */
package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.mip.CompareType;
import edu.harvard.econcs.jopt.solver.mip.Constraint;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PercentileBuilder {

    private IMIP mip;

    public PercentileBuilder(IMIP mip) {
        this.mip = mip;
    }

    public Variable definePercentile(
            boolean willMin, String varName, Collection<Variable> variables, double percentile)
    {
        // Each variable gets 1/n; an empty collection gives 1/0 = Infinity without an error, and
        // the resulting empty map is then rejected downstream.
        double p = 1.0 / variables.size();
        Map<Variable,Double> map = new LinkedHashMap<Variable,Double>();
        for (Variable v : variables) {
            map.put(v,p);
        }

        return defineProbabilityWeightedPercentile(willMin, varName, map, percentile);
    }

    public Variable defineWeightedPercentile(
            boolean willMin, String varName, Map<Variable,Double> varsToWeights, double percentile)
    {
        double total = 0.0;
        for (double d : varsToWeights.values()) {
            total += d;
        }

        Map<Variable,Double> map = new LinkedHashMap<Variable,Double>();
        for (Variable v : varsToWeights.keySet()) {
            // Weights 1, 1 and 2 become 0.25, 0.25 and 0.5, so percentile is read as a fraction of
            // the total weight.
            map.put(v, varsToWeights.get(v) / total);
        }

        return defineProbabilityWeightedPercentile(willMin, varName, map, percentile);
    }

    public Variable defineProbabilityWeightedPercentile(
            boolean willMin, String varName, Map<Variable,Double> varsToWeights, double percentile)
    {
        if (varsToWeights.isEmpty()) {
            throw new RuntimeException("No variables");
        }

        // Create double var for the percentile
        double min = 1e10;
        // p spans the union of the inputs' ranges, so both big-M values below are never negative.
        double max = -1e10;
        for (Variable v : varsToWeights.keySet()) {
            min = Math.min(min, v.getLowerBound());
            max = Math.max(max, v.getUpperBound());
        }

        // Add percentile variable
        Variable p = new Variable(varName, VarType.DOUBLE, min, max);
        mip.add(p);

        // Add probability constraint
        Constraint probConst = new Constraint(((willMin) ? CompareType.GEQ : CompareType.LEQ), percentile);

        for (Variable v : varsToWeights.keySet()) {
            double prob = varsToWeights.get(v);

            // Create binary variable
            Variable binary = new Variable(varName + "%" + v.getName(), VarType.BOOLEAN, 0, 1);
            mip.add(binary);

            // Add this probability
            probConst.addTerm(prob, binary);

            // Force 0 if too far lower
            double m = v.getUpperBound() - p.getLowerBound();
            // This reads m*b + v - p <= m: b = 1 forces v <= p, while with b = 0 it holds for any
            // feasible v and p.
            Constraint le = new Constraint(CompareType.LEQ, m);
            le.addTerm(m, binary);
            le.addTerm(1.0, v);
            le.addTerm(-1.0, p);
            mip.add(le);

            // Force 1 if far enough above
            m = p.getUpperBound() - v.getLowerBound();
            // This reads m*b + v - p >= 0: b = 0 forces v >= p, so any v strictly below p needs b
            // = 1.
            Constraint ge = new Constraint(CompareType.GEQ, 0.0);
            ge.addTerm(m, binary);
            ge.addTerm(1.0, v);
            ge.addTerm(-1.0, p);
            mip.add(ge);
        }
        // With willMin, inputs at or below p must carry at least the percentile's mass, so
        // minimizing p finds the percentile; otherwise the mass strictly below p is capped at that
        // value.
        mip.add(probConst);

        return p;
    }

}
