package org.calrivia.util;

import java.util.Arrays;

import junit.framework.TestCase;

public class ExponentialDistributionTest extends TestCase
{
	public void testMLEEstimate()
	{
		ExponentialDistribution e = new ExponentialDistribution();
		// Mean 0.5 gives rate 2: cdf(1) = 1 - e^-2 and pdf(1) = 2e^-2.
		assertTrue(e.MLEEstimate(Arrays.asList(0.25, 0.75)));
		assertEquals(1 - Math.exp(-2), e.cdf(1), 1e-12);
		assertEquals(2 * Math.exp(-2), e.pdf(1), 1e-12);
	}

	public void testMLEEstimateOfZeroMean()
	{
		ExponentialDistribution e = new ExponentialDistribution();
		// A mean within EPSILON of zero gives the largest rate and reports the fallback.
		assertFalse(e.MLEEstimate(Arrays.asList(1e-7, 1e-7), 0.00001, 100));
		// The rate is 100, so pdf(1) = 100 e^-100, about 4e-42; hence the tiny tolerance.
		assertEquals(100 * Math.exp(-100), e.pdf(1), 1e-50);
	}
}
