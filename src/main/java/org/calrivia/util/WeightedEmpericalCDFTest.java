/*
 * Checks that the weighted cdf(x) is the weight of samples at or below x divided by the total
 * weight.
 */
package org.calrivia.util;

import junit.framework.TestCase;

public class WeightedEmpericalCDFTest extends TestCase
{
	public void testCdf()
	{
		WeightedEmpericalCDF cdf = new WeightedEmpericalCDF();
		cdf.add(1, 1);
		cdf.add(3, 3);
		assertEquals(0.0, cdf.cdf(0), 1e-12);
		// Weights 1 and 3 total 4; only the sample at 1 counts, so 1/4.
		assertEquals(0.25, cdf.cdf(1), 1e-12);
		assertEquals(0.25, cdf.cdf(2), 1e-12);
		// At x = 3 both samples count: 4/4.
		assertEquals(1.0, cdf.cdf(3), 1e-12);
		assertEquals(1.0, cdf.cdf(5), 1e-12);
	}

	public void testCdfWithTies()
	{
		WeightedEmpericalCDF cdf = new WeightedEmpericalCDF();
		double[] data = {1, 2, 2, 2, 3};
		for (double d : data)
			cdf.add(d, 1);
		// Four of five unit weights lie at or below 2, so 0.8.
		assertEquals(0.8, cdf.cdf(2), 1e-12);
	}
}
