/*
 * Normal-distribution helpers. Each is a static method taking mean and standard deviation, plus an
 * instance form that uses the object's fields (default 0 and 1) and its Random. Draws come from a
 * Box-Muller transform, and cdf sums a series. cdfinv rests on erfinv, which interpolates a
 * PiecewiseLinear table of erf values built once when the class loads. binSample combines cdfinv
 * and pdfinv to pick a representative point for one of numBins equal-probability slices.
 */
package org.calrivia.util;

import java.util.Random;

import org.apache.commons.math.MathException;
import org.apache.commons.math.special.Erf;
import org.calrivia.piecewise.PiecewiseLinear;

public class GaussianUtil {
	private Random rand ;
	private double mean = 0.0;
	private double stdDev = 1.0;

	public GaussianUtil()
	{
		rand = new Random();
	}

	public GaussianUtil(double mean, double stdDev)
	{
		this();
		this.mean = mean;
		this.stdDev = stdDev;
	}

	public GaussianUtil(Random rand, double mean, double stdDev)
	{
		// A null Random is replaced by a fresh one.
		this.rand = (rand != null) ? rand : new Random();
		this.mean = mean;
		this.stdDev = stdDev;
	}

	public void setRandom(Random rand)
	{
		this.rand = rand;
	}

	public double getMean()
	{
		return mean;
	}

	public void setMean(double mean)
	{
		this.mean = mean;
	}

	public double getStdDev()
	{
		return stdDev;
	}

	public void setStdDev(double stdDev)
	{
		this.stdDev = stdDev;
	}


	// Box-Muller transform.
	public static double gaussian01(Random random)
	{
		double U = random.nextDouble();
		double V = random.nextDouble();

		// Only the cosine half of the transform is used, so each normal value costs two uniform
		// draws.
		return Math.sqrt(-2 * Math.log(U)) * Math.cos(2 * Math.PI * V);
	}

	public double gaussian01()
	{
		return gaussian01(rand);
	}

	public static double gaussian(Random random, double mean, double stdDev)
	{
		// Scales a standard normal draw: 1.5 with mean 10 and stdDev 3 gives 14.5.
		return gaussian01(random) * stdDev + mean;
	}

	public double gaussian()
	{
		return gaussian(rand, mean, stdDev);
	}

	public static double pdf(double mean, double stdDev, double x)
	{
		double d = x - mean;
		return (1 / (stdDev * Math.sqrt(2 * Math.PI))) * Math.exp(-d * d / (2 * stdDev * stdDev));
	}


	public double pdf(double x)
	{
		return pdf(mean, stdDev, x);
	}

	// Inverse Gaussian Transformation - for a particular density, find corresponding X value.
	public static double pdfinv(double mean, double stdDev, double phi, boolean high)
	{
		// Solves pdf(x)=phi for the distance from the mean. With mean 10 and stdDev 3, the density
		// at 1 gives a distance of 9, and the low side returns 1. A phi above the peak density
		// makes the logarithm positive and the result NaN.
		double val = Math.sqrt(-2 * stdDev * stdDev * Math.log(Math.sqrt(2 * Math.PI) * stdDev * phi));
		if (high)
			return mean + val;
		else
			return mean - val;
	}

	public double pdfinv(double phi, boolean high)
	{
		return pdfinv(mean, stdDev, phi, high);
	}

	public static double cdf(double mean, double stdDev, double x)
	{
		// Standardises x. Beyond 8 standard deviations the result is fixed at 0 or 1.
		x = (x - mean) / stdDev;
		if (x < -8.0) return 0.0;  // 0 and 1 are approximate for x>8
		if (x > 8.0) return 1.0;

		// b steps through the series terms x, x³/3, x⁵/(3·5), and so on, as i runs 3, 5, 7. The
		// loop stops once adding a term no longer changes s in double precision. The sum is then
		// scaled by exp(-x²/2) and a constant factor and added to one half.
		double s = x, t = 0.0, b = x, q = x * x, i = 1;
		while (s != t)        // Taylor-series approximation
			s = (t = s) + (b *= q / (i += 2));
		return .5 + s * Math.exp(-.5 * q - 0.91893853320467274178);
	}

	public double cdf(double x)
	{
		return cdf(mean, stdDev, x);
	}

	public static double cdfinv(double mean, double stdDev, double x)
	{
		// A probability of 0.5 maps to erfinv(0) and returns the mean.
		return mean + stdDev * Math.sqrt(2) * erfinv(2 * x - 1);
	}

	public double cdfinv(double x)
	{
		return cdfinv(mean, stdDev, x);
	}

	// Implementation from apache commons math.
	public static double erf(double x)
	{
		try
		{
			return Erf.erf(x);
		}
		catch (MathException e)
		{
			throw new RuntimeException("Exception caclulating erf(x)",e);
		}
	}

	private static PiecewiseLinear erfInv = new PiecewiseLinear();
	static
	{
		// Table points are (erf(y), y), with y stepping 0.01 below 1, 0.03 up to 2 and 0.1 up to
		// 3. The final point (1, 10) covers inputs between erf of the last y and 1.
		for (double y = 0; y < 1; y += 0.01)
			erfInv.add(erf(y), y);

		for (double y = 1; y < 2; y += 0.03)
			erfInv.add(erf(y), y);

		for (double y = 2; y < 3; y += 0.1)
			erfInv.add(erf(y), y);

		erfInv.add(1, 10);
	}
	// Interpolated from the tabulated erf values above.
	public static double erfinv(double x)
	{
		// erfinv is odd, so only non-negative inputs are looked up and negative ones are mirrored.
		if (x >= 0)
			return erfInv.evaluate(x);
		else
			return -erfInv.evaluate(-x);
	}

	public static double binSample(double mean, double stdDev, int bin, int numBins)
	{
		// With zero spread every bin collapses to the mean.
		if (FloatUtil.equal(stdDev, 0))
			return mean;
		// Bin b spans probabilities [b/n, (b+1)/n]; for example, bin 2 of 5 is [0.4, 0.6].
		double lowPct  = ((double)bin)/numBins;
		double highPct = ((double)(bin+1))/numBins;

		// The results for 0 and 1 are not accurate, so avoid them.
		double bound = 0.00134989803149998540085441373110;
		// With more than about 740 bins the outermost bins lie wholly beyond the bound, which then
		// moves to their middle.
		if (bound >= 1.0 / numBins) bound = 0.5 / numBins;
		if (lowPct < bound)  lowPct  = bound;
		if (highPct > 1-bound) highPct = 1-bound;

		if (lowPct > highPct)
			throw new RuntimeException("Unexpected percentages: " + lowPct + "," + highPct);

		// A slice symmetric about the median, like bin 2 of 5, returns the mean directly.
		if (FloatUtil.equal(highPct + lowPct, 1))
			return mean;

		double lowX  = cdfinv(mean, stdDev, lowPct);
		double highX = cdfinv(mean, stdDev, highPct);

		// Average height of the bin, then the x with that density on the bin's side of the mean.
		double num = highPct - lowPct;
		// Bin 3 of 5 in the standard normal spans x from about 0.253 to 0.842. That gives a height
		// of 0.2/0.589, about 0.34, and pdfinv on the high side returns about 0.566.
		double denom = highX - lowX;
		double height = num/denom;
		boolean high = ((lowX + highX)/2) >= mean;
		return pdfinv(mean, stdDev, height, high);
	}

	public double binSample(int bin, int numBins)
	{
		return binSample(mean, stdDev, bin, numBins);
	}

}
