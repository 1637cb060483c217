/*
 * Models an exponential distribution with a single rate, lambda, starting at 1. It fits that rate
 * to data by maximum likelihood as the inverse of the sample mean, clamped to a range. pdf and cdf
 * treat any x below EPSILON as zero, and pdf returns the cap MAX there in place of the density.
 */
package org.calrivia.util;

import java.util.List;

public class ExponentialDistribution {

	public double EPSILON = 0.00001;
	public double MAX = 10000000000.0;

	private double lambda = 1;

	public double pdf(double x)
	{
		if (x < EPSILON)
			return MAX;
		return lambda * Math.exp(-lambda * x);
	}

	public double cdf(double x)
	{
		if (x < EPSILON)
			return 0;
		return 1 - Math.exp(-lambda * x);
	}

	public boolean MLEEstimate(List<Double> data)
	{
		double minLambda = 0.00001;
		double maxLambda = 100000;
		// Default clamp range is [0.00001, 100000].
		return MLEEstimate(data, minLambda, maxLambda);
	}

	public boolean MLEEstimate(List<Double> data, double minLambda, double maxLambda)
	{
		// Each failure path prints to stderr and returns false, but still sets lambda.
		if (data.isEmpty())
		{
			System.err.println("ExponentialDistribution: MLE of no data");
			lambda = 1;
			return false;
		}

		// A mean of 4 gives lambda 0.25. A mean of 1e-6 falls within EPSILON of zero and yields
		// maxLambda with false.
		double d = Stats.mean(data);
		// A mean within EPSILON of zero gives an infinite estimate.
		if (FloatUtil.equal(d, 0, EPSILON))
		{
			System.err.println("ExponentialDistribution: MLE Estimate of Infinity A");
			lambda = maxLambda;
			return false;
		}
		lambda = 1 / d;
		if (Double.isInfinite(lambda))
		{
			System.err.println("ExponentialDistribution: MLE Estimate of Infinity B");
			lambda = maxLambda;
			return false;
		}
		// A negative mean gives a negative lambda, which is raised to minLambda and still returns
		// true.
		if (lambda < minLambda)
			lambda = minLambda;

		if (lambda > maxLambda)
			lambda = maxLambda;

		return true;
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return "{ExponentialDistribution " + lambda + "}";
	}
}
