package org.calrivia.optbuilder;

import edu.harvard.econcs.jopt.solver.IMIP;
import edu.harvard.econcs.jopt.solver.mip.CompareType;
import edu.harvard.econcs.jopt.solver.mip.Constraint;
import edu.harvard.econcs.jopt.solver.mip.MIP;
import edu.harvard.econcs.jopt.solver.mip.VarType;
import edu.harvard.econcs.jopt.solver.mip.Variable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.calrivia.piecewise.IPiecewiseLinear;

public class PiecewiseLinearBuilder {

    private IMIP mip;

    public PiecewiseLinearBuilder(IMIP mip) {
        this.mip = mip;
    }

    public void build(IPiecewiseLinear linear, Variable X, Variable Y, String prefix) {

        // X and Y are added only when the model does not already hold an equal variable under that
        // name, so callers may register them beforehand.
        if (!X.equals(mip.getVar(X.getName()))) {
            mip.add(X);
        }

        if (!Y.equals(mip.getVar(Y.getName()))) {
            mip.add(Y);
        }

        List<Double> keys = new ArrayList<Double>();
        Iterator<Double> k = linear.getInflectionKeys();
        while (k.hasNext()) {
            keys.add(k.next());
        }

        // Sort to sort out x values
        Collections.sort(keys);

        // Total number of points (length of linear)
        int numPoints = keys.size();

        // Number bins is number of spaces between points
        int numBins = keys.size() - 1;

        // Containers for various variables
        List<Variable> Ls = new ArrayList<Variable>(numPoints);
        List<Variable> Bs = new ArrayList<Variable>(numBins);

        Constraint defX = new Constraint(CompareType.EQ, 0.0);
        defX.addTerm(1.0,X);

        Constraint defY = new Constraint(CompareType.EQ, 0.0);
        defY.addTerm(1.0,Y);

        // 0  <= L_i <= 1
        Constraint sumL = new Constraint(CompareType.EQ, 1.0);
        for (int i = 0; i < numPoints; i++) {

            // Get this point
            double x_i = keys.get(i);
            double y_i = linear.evaluate(keys.get(i));

            // Clamp coordinates to a finite range
            if (x_i > MIP.MAX_VALUE) x_i = MIP.MAX_VALUE;
            if (x_i < -MIP.MAX_VALUE) x_i = -MIP.MAX_VALUE;

            if (y_i > MIP.MAX_VALUE) y_i = MIP.MAX_VALUE;
            if (y_i < -MIP.MAX_VALUE) y_i = -MIP.MAX_VALUE;

            // Create var, add to containers
            Variable L = new Variable(prefix + "_L" + i, VarType.DOUBLE, 0.0, 1.0);
            Ls.add(i, L);

            // Add to MIP model
            mip.add(L);

            // Add to the defining constraints
            defX.addTerm(-x_i, L);
            defY.addTerm(-y_i, L);
            sumL.addTerm(1.0, L);
        }
        mip.add(defX);
        mip.add(defY);
        mip.add(sumL);

        // Sum B_i == 1
        Constraint sumB = new Constraint(CompareType.EQ, 1);
        for (int i = 0; i < numBins; i++) {

            // Create var, add to containers
            Variable B = new Variable(prefix + "_B" + i, VarType.BOOLEAN, 0, 1);
            Bs.add(i, B);

            // Add to MIP model
            mip.add(B);

            // Add to the sum constraint
            sumB.addTerm(1, B);
        }
        mip.add(sumB);

        // L_0 <= B_0
        Constraint l0 = new Constraint(CompareType.LEQ, 0.0);
        l0.addTerm(1.0, Ls.get(0));
        l0.addTerm(-1.0, Bs.get(0));
        mip.add(l0);

        // L_i <= B_{i-1} + B_i
        for (int i = 1; i < (numBins); i++) {
            Constraint li = new Constraint(CompareType.LEQ, 0.0);
            li.addTerm(1.0, Ls.get(i));
            li.addTerm(-1.0, Bs.get(i-1));
            li.addTerm(-1.0, Bs.get(i));
            mip.add(li);
        }

        // L_n <= B_{n-1}
        Constraint lt = new Constraint(CompareType.LEQ, 0.0);
        lt.addTerm(1.0, Ls.get(numPoints-1));
        lt.addTerm(-1.0, Bs.get(numBins-1));
        mip.add(lt);

    }

}
