package org.calrivia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Generalized Pareto distribution with parameters scale and shape, where shape 0 means
 * exponential.
 */
public class GeneralizedParetoDistribution
{
	private double EPSILON = 0.00001;

	private double scale;
    private double shape;

    public boolean isExponential()
    {
        return FloatUtil.equal(shape, 0.0, EPSILON);
    }

    public double pdf(double x)
    {
    	if (isExponential())
    	{
    		return 1.0 / scale * Math.exp(-x/ scale);
    	}
    	
    	
        // With shape≠0, the density is defined only where 1 - x*shape/scale is positive. Outside
        // that, pow gives NaN, which is mapped to 0.
        double ret = 1.0 / scale * Math.pow(1.0 - x * shape/scale, 1.0 / shape - 1);
        if (Double.isNaN(ret))
        	 ret = 0; // Outside the support.
        return ret;
    }

    public double cdf(double x)
    {
    	if (isExponential())
    	{
    		return 1.0 - Math.exp(- x / scale);
    	}
        // With a positive shape, the support ends at scale/shape, where the cdf reaches 1.
        if (shape > 0 && x >= scale / shape)
        	return 1;
        double ret = 1.0 - Math.pow(1.0 - x * shape / scale, 1.0 / shape);
        if (Double.isNaN(ret))
        	ret = 0;  // Outside the support.
        return ret;
    }

    @Override
    public String toString()
    {
        return "{Pareto scale=" + scale + ", shape=" + shape + "}";
    }

    // Shape and scale are the medians of the estimates from pairs of order statistics,
    // each pair using one of the largest values.
    public void paramEstimateEPM(List<Double> data)
    {
        // Sorts the caller's list in place.
        Collections.sort(data);
        int numHigh = Math.min(10, data.size());
        List<Double> ks = new ArrayList<Double>();
        List<Double> sigmas = new ArrayList<Double>();
        double mean = Stats.mean(data);
        // Each of the up to 10 largest values j is paired with every smaller index i, skipping
        // equal values.
        for (int j = data.size()-numHigh; j < data.size(); j++)
            for (int i = 0; i < j; i++)
                if (!FloatUtil.equal(data.get(i), data.get(j), EPSILON))
                {
                    try {
                        // Order statistics are 1-based, so i+1 and j+1 are passed.
                        Params p = estimateForOrderStatistics(data.size(), i+1, j+1, data.get(i), data.get(j));
                        ks.add(p.k);
                        // An exponential estimate has no usable sigma, so the sample mean, the
                        // exponential MLE, is used.
                        if (FloatUtil.equal(p.k, 0, EPSILON))
                        	sigmas.add(mean);
                        else
                        	sigmas.add(p.sigma);
                    }
                    catch (IllegalArgumentException e)
                    {
                        // No root could be bracketed for this pair; skip it and keep going.
                        System.err.println("Warning: Skipping unexpected condition: " + e.getMessage());
                    }
                }
        // Empty ks or sigmas, e.g. when every pair is skipped, go to Stats.median unchanged.
        shape = Stats.median(ks);
        scale = Stats.median(sigmas);
        System.out.println("Fit complete: " + this);
    }

    /** These are the k and sigma parameters we need to directly feed into the Pareto Distribution. */
    private static class Params {
        public double k;
        public double sigma;
        public Params(double k, double s) { this.k = k; sigma = s; }
    }

    /** Given two order statistics, estimate k and sigma for the "underlying" GPD 
     * distribution.
     */
    private Params estimateForOrderStatistics(int n, int i, int j, final double xi, final double xj)
    {
        // Plotting positions i/(n+1) stay strictly inside (0,1), so the logs stay finite.
        double pi = i/(n+1.0);
        double pj = j/(n+1.0);
        final double Ci = Math.log(1 - pi);
        final double Cj = Math.log(1 - pj);
        double d = Cj * xi - Ci * xj;
        if (FloatUtil.equal(d, 0, EPSILON))
        	// Degenerate pair: return an exponential distribution.
        	return new Params(0, Double.NaN);
        // The starting delta sets the bracket: for a positive start the bracket is [xj,
        // deltaInit], otherwise [deltaInit, -EPSILON].
        double deltaInit = xi * xj * (Cj - Ci) / d;
        double deltaHat = Double.NaN;
        BisectionMethod.IFunction funcNine = new BisectionMethod.IFunction() {
            @Override
            public double call(double delta) { return Ci * Math.log(1 - xj/delta) - Cj * Math.log(1 - xi/delta); }
        };
        if (deltaInit > 0)
            deltaHat = BisectionMethod.findRoot(funcNine, xj, deltaInit, EPSILON);
        else
        {
            // findRoot throws IllegalArgumentException if the bracket does not change sign;
            // paramEstimateEPM catches it.
            deltaHat = BisectionMethod.findRoot(funcNine, deltaInit, - EPSILON, EPSILON);
        }

        // Calculate corresponding k parameter.
        double kHat = Math.log(1 - xi / deltaHat) / Ci;
        // Calculate corresponding sigma parameter.
        double sigmaHat = kHat * deltaHat;
        return new Params(kHat, sigmaHat);
    }

    public static void main(String[] argv)
    {
        List<Double> data = new ArrayList<Double>();
        Random rand = new Random(1);
        while (data.size() < 1000)
        {
            double s = GaussianUtil.gaussian(rand, 10, 3);
            if (s > 16)
                data.add(s - 16.0);
        }
        GeneralizedParetoDistribution gp = new GeneralizedParetoDistribution();
        gp.paramEstimateEPM(data);

        System.out.println("Emperical PDF: ");

        for (double i = 0; i < 10; i += 1.0)
        {
            int count = 0;
            for (int j = 0; j < data.size(); j++)
                if ((data.get(j) > i) && (data.get(j) <= i+1))
                    count++;

            System.out.println(((double)count)/data.size());
        }


        System.out.println("PDF: ");
        for (double i = 0.5; i < 11; i += 1.0)
            System.out.println(gp.pdf(i));

        System.out.println("CDF:");
        for (double i = 0.5; i < 11; i += 1.0)
            System.out.println(gp.cdf(i+0.5));
    }
}
