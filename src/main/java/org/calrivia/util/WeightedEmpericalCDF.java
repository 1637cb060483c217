package org.calrivia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The emperical cumulative distribution function, where the
 * samples can have different weights.
 */
public class WeightedEmpericalCDF
{
	/**
	 * Sample
	 */
	public static class Sample	implements Comparable<Sample>
	{
		private double data;
		private double weight;

		/**
		 * @param weight	Weight must be > 0.
		 */
		public Sample(double data, double weight)
		{
			this.data = data;
			this.weight = weight;
		}

		@Override
		public int compareTo(Sample s)
		{
			return Double.compare(data, s.data);
		}
	}

	/**
	 * In order of value
	 */
	List<Sample> samples = new ArrayList<Sample>();

	List<Double> cumulative = null;

	/**
	 * Add a new sample to the CDF model.
	 */
	public void add(double d, double weight)
	{
		Sample s = new Sample(d, weight);

		// Equal data values may land anywhere among their duplicates; samples stays sorted by
		// data.
		int idx = Collections.binarySearch(samples, s);

		if (idx >= 0)
		{
			samples.add(idx, s);
		}
		else
		{
			samples.add(-(idx +1), s);
		}

		// Cached sums are dropped on every change and rebuilt lazily on the next query.
		cumulative = null;
	}

	/**
	 * Add a bunch of samples
	 */
	public void addAll(Collection<Sample> c)
	{
		// Incoming samples are stored as given, so later changes to them are seen here.
		samples.addAll(c);
		Collections.sort(samples);
		cumulative = null;
	}

	/**
	 * Compute cumulative
	 */
	private void prepareCumulative()
	{
		if (cumulative == null)
		{
			cumulative = new ArrayList<Double>();
			double running = 0;
			for (Sample s: samples)
			{
				running += s.weight;
				cumulative.add(running);
			}
		}
	}

	/**
	 * Get the CDF at a given point.
	 *
	 * CDF(x) = cumulative weight of the samples at or below x,
	 * divided by the total weight.
	 *
	 * This cached cumulative weight, so
	 * it is faster if you do not add() and
	 * cdf() values back-to-back.
	 *
	 * @param x the x coordinate
	 */
	public double cdf(double x)
	{
		if (samples.isEmpty()) throw new IllegalStateException("No data");

		prepareCumulative();

		// Zero weight is harmless here, since only data is compared in the search.
		Sample s = new Sample(x,0);

		int idx = Collections.binarySearch(samples, s);

		if (idx < 0)
		{
			// The sample before the insertion point is the last one below x.
			idx = -(idx + 1) - 1;
		}

		int maxIdx = cumulative.size() - 1;

		// With duplicates, the index found may be any copy; step on to the last one.
		while (idx >= 0 && idx < maxIdx && samples.get(idx + 1).data == x)
		{
			idx++;
		}

		// x below the smallest sample has no weight at or below it.
		if (idx < 0)
		{
			return 0;
		}

		double ret = cumulative.get(idx) / cumulative.get(maxIdx);

		return ret;
	}

	/**
	 * Minimum value
	 */
	public double getMinimum()
	{
		if (samples.isEmpty()) throw new IllegalStateException("No data");

		return samples.get(0).data;
	}

	/**
	 * Max value
	 */
	public double getMaximum()
	{
		if (samples.isEmpty()) throw new IllegalStateException("No data");

		return samples.get(samples.size() - 1).data;
	}

	/**
	 * Get the expected value
	 */
	public double getMean()
	{
		if (samples.isEmpty()) throw new IllegalStateException("No data");

		prepareCumulative();

		double totalWeight = cumulative.get(cumulative.size() - 1);

		// Guards against dividing by a total weight near zero.
		if (totalWeight < 1e-10)
		{
			System.err.println("Error: Zero weighted mean");
			return Double.NaN;
		}

		double ret = 0.0;

		for (Sample s : samples)
		{
				ret += s.data * s.weight;
		}

		ret /= totalWeight;

		return ret;
	}
}
