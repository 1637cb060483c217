/*
 * Keeps samples in a list sorted ascending and answers empirical-distribution queries on it: the
 * fraction below a value, the value at a fraction, minimum, maximum and mean. add inserts at the
 * binary-search position, so order holds without re-sorting. addAll appends and then re-sorts.
 * Every query on an empty set throws IllegalStateException.
 */
package org.calrivia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class EmpericalCDF {
    List<Double> data = new ArrayList<Double>();
    public void add(double d)
    {
        // Either the match index or the insertion point keeps the list ascending. A duplicate goes
        // in ahead of the match found.
        int idx = Collections.binarySearch(data, d);
        if (idx >= 0) {
            data.add(idx, d);
        } else {
            data.add(-(idx+1), d);
        }
    }

    public void addAll(Collection<Double> c)
    {
        data.addAll(c);
        Collections.sort(data);
    }

    public double cdf(double x)
    {
        if (data.isEmpty()) {
            throw new IllegalStateException("No data");
        }
        // The result is the fraction of samples strictly below x. With {1,2,2,3}, x=2 gives 1/4,
        // and x=2.5 gives insertion index 3, so 0.75.
        int idx = Collections.binarySearch(data, x);
        if (idx < 0)
        {
            // If we couldn't find it convert back to the "insertion index".
            idx = -(idx+1);
        }
        // With duplicates, the index found may be any of the equal entries; step back to the first.
        while (idx > 0 && data.get(idx - 1) == x)
            idx--;
        double ret = ((double)idx)/data.size();
        return ret;
    }

    public double quartile(double d)
    {
        if (data.isEmpty()) {
            throw new IllegalStateException("No data");
        }
        // The position is truncated: d=0.5 with 4 samples gives (int)1.5=1, the second smallest. A
        // d outside [0,1] gives an index out of range.
        int idx = (int)(d*(data.size()-1));
        return data.get(idx);
    }

    public double getMinimum()
    {
        return quartile(0);
    }

    public double getMaximum()
    {
        return quartile(1);
    }

    public double mean()
    {
        if (data.isEmpty()) {
            throw new IllegalStateException("No data");
        }
        double ret = 0;
        for (double d : data)
        {
            ret += d;
        }
        ret /= data.size();
        return ret;
    }

    public int getNumSamples()
    {
        return data.size();
    }
}
