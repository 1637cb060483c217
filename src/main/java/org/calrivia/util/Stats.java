/*
 * Static helpers over lists of Double: element-wise division and scaling, mean, sample standard
 * deviation and standard error, median, Pearson correlation, and L1, L2 and L-infinity distances
 * between vectors of equal length. The methods share no state and none of them changes its input
 * lists. stdErr builds on stdDev, and both take the mean from the caller rather than computing it.
 */
package org.calrivia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * General statistics methods
 */
public class Stats
{

	/**
	 * Divide...
	 */
	public static List<Double> divide(List<Double> d1, List<Double> d2)
	{
		List<Double> ret = new ArrayList<Double>();

		if (d1.size() != d2.size()) throw new RuntimeException("Lists must be same size");


		for (int i = 0; i < d1.size(); i++)
		{
			double d = d2.get(i).doubleValue();

			// When FloatUtil.equal reports the divisor as zero, only a warning is printed and the
			// division still runs, so that entry becomes infinite or NaN.
			if (FloatUtil.equal(d, 0))
			{
				System.err.println("Warning: Stats.divide: divide by zero");
			}

			ret.add(i,Double.valueOf(d1.get(i).doubleValue() / d));
		}

		return ret;
	}

	/**
	 * Divide...
	 */
	public static List<Double> divide(List<Double> d1, double div)
	{
		// A zero divisor is only warned about, so every entry becomes infinite or NaN.
		if (FloatUtil.equal(div, 0))
		{
			System.err.println("Warning: Stats.divide: divide by zero");
		}

		List<Double> ret = new ArrayList<Double>();

		for (int i = 0; i < d1.size(); i++)
		{
			ret.add(i,Double.valueOf(d1.get(i).doubleValue()/div));
		}

		return ret;
	}

	/**
	 * Mean
	 */
	public static double mean(List<Double> d)
	{
		double ret = 0;

		for (int i = 0; i < d.size(); i++)
		{
			ret += d.get(i).doubleValue();
		}

		// An empty list only prints a warning; 0 divided by 0 then makes the result NaN.
		if (d.size() == 0)
		{
			System.err.println("Warning: Stats.mean: divide by zero");
		}

		ret = ret / d.size();

		return ret;
	}

	/**
	 * Standard deviation
	 */
	public static double stdDev(List<Double> d, double mean)
	{
		double sum = 0;

		for (int i = 0; i < d.size(); i++)
		{
			double diff = (d.get(i).doubleValue() - mean);

			sum += diff * diff;
		}

		// Divides by n - 1, the sample form: for [1, 3] with mean 2 the squared sum is 2, the
		// variance 2 and the result sqrt(2). A single value gives 0 times infinity, which is NaN.
		double ret = (1.0 / (d.size() -1.0)) * sum;

		ret = Math.sqrt(ret);

		return ret;
	}

	/**
	 * Standard error
	 */
	public static double stdErr(List<Double> d, double mean)
	{
		// The sample standard deviation divided by sqrt(n), using the mean the caller passed.
		return stdDev(d, mean) / Math.sqrt(d.size());
	}

	/**
	 * Multiply
	 */
	public static List<Double> multiply(List<Double> d, double m)
	{
		List<Double> ret = new ArrayList<Double>();

		for (int i = 0; i < d.size(); i++)
		{
			double v = d.get(i).doubleValue();

			v *= m;

			ret.add(i, Double.valueOf(v));
		}

		return ret;
	}

	/**
	 * Median
	 */
	public static double median(List<Double> ks)
	{
		// An empty list returns NaN instead of throwing.
		if (ks.isEmpty()) return Double.NaN;

		// Sorting a copied array leaves the caller's list in its original order.
		double[] d = new double[ks.size()];

		for (int i = 0; i < ks.size(); i++)
		{
			d[i] = ks.get(i).doubleValue();
		}

		Arrays.sort(d);

		if ((d.length % 2) == 1)
		{
			return d[d.length/2];
		}

		// An even length averages the two middle values: [3, 1, 2, 5] sorts to [1, 2, 3, 5], and
		// (2 + 3) / 2 gives 2.5.
		double ret = d[d.length / 2 - 1] + d[d.length/2];
		ret /= 2.0;
		return ret;
	}

	/**
	 * Correlation coefficient
	 */
	public static double correlation(List<Double> a, List<Double> b)
	{
		// Emptiness is checked before sizes, so an empty list paired with a non-empty one returns
		// NaN rather than throwing.
		if (a.isEmpty()) return Double.NaN;
		if (b.isEmpty()) return Double.NaN;
		if (a.size() != b.size())
		{
			throw new RuntimeException("Expected vectors of same dimension: "+a.size()+" "+b.size());
		}

		double sum_sq_x = 0;
		double sum_sq_y = 0;
		double sum_coproduct = 0;

		double mean_x = a.get(0);
		double mean_y = b.get(0);


		// A single-pass running update: step i weights the squared deviations from the running
		// means by (i-1)/i, then moves each mean by delta/i. For a = [1, 2], b = [2, 4] the means
		// start at 1 and 2, and step 2 has sweep 0.5 and deltas 1 and 2, giving sums 0.5, 2 and 1.
		for (int i = 2; i <= a.size(); i++)
		{
			double sweep = (i - 1.0) / i;
			double delta_x = a.get(i-1) - mean_x;
			double delta_y = b.get(i-1) - mean_y;

			sum_sq_x += delta_x * delta_x * sweep;
			sum_sq_y += delta_y * delta_y * sweep;
			sum_coproduct += delta_x * delta_y * sweep;

			mean_x += delta_x / i;
			mean_y += delta_y / i;
		}

		// Population form, dividing by n: in the example the deviations are 0.5 and 1 and the
		// covariance is 0.5, so the correlation is 0.5 / 0.5 = 1. A constant vector gives 0 / 0,
		// which is NaN.
		double pop_sd_x = Math.sqrt(sum_sq_x / a.size());
		double pop_sd_y = Math.sqrt(sum_sq_y / b.size());
		double cov_x_y = sum_coproduct / a.size();

		double correlation = cov_x_y / (pop_sd_x * pop_sd_y);

		return correlation;
	}

	/**
	 * L1 metric diff
	 */
	public static double l1Metric(List<Double> v1, List<Double> v2)
	{
		if (v1.size() != v2.size())
		{
			throw new RuntimeException("Expected vectors of same dimension: "+v1.size()+" "+v2.size());
		}

		// Two empty vectors have distance 0.
		if (v1.isEmpty()) return 0;

		double ret = 0;

		for (int i = 0; i < v1.size(); i++)
		{
			double diff = v1.get(i) - v2.get(i);

			ret += Math.abs(diff);
		}

		return ret;
	}

	/**
	 * L2 metric diff
	 */
	public static double l2Metric(List<Double> v1, List<Double> v2)
	{
		if (v1.size() != v2.size())
		{
			throw new RuntimeException("Expected vectors of same dimension: "+v1.size()+" "+v2.size());
		}

		if (v1.isEmpty()) return 0;

		double ret = 0;

		for (int i = 0; i < v1.size(); i++)
		{
			double diff = v1.get(i) - v2.get(i);

			ret += diff * diff;
		}

		ret = Math.sqrt(ret);

		return ret;
	}

	/**
	 * LInf metric diff
	 */
	public static double lInfMetric(List<Double> v1, List<Double> v2)
	{
		if (v1.size() != v2.size())
		{
			throw new RuntimeException("Expected vectors of same dimension: "+v1.size()+" "+v2.size());
		}

		if (v1.isEmpty()) return 0;

		double ret = 0;

		for (int i = 0; i < v1.size(); i++)
		{
			double diff = v1.get(i) - v2.get(i);

			// Keeps the largest absolute difference between matching components.
			ret = Math.max(ret, Math.abs(diff));
		}

		return ret;
	}


}
