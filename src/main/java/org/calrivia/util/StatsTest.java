/*
 * Checks Stats over lists of doubles: mean, sample standard deviation around a given mean, median,
 * correlation and three distance metrics. Every function that pairs two lists throws a
 * RuntimeException when their sizes differ.
 */
package org.calrivia.util;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class StatsTest extends TestCase
{
	private static final double EPS = 1e-12;

	public void testMoments()
	{
		List<Double> d = Arrays.asList(2.0, 4.0, 4.0, 4.0, 5.0, 5.0, 7.0, 9.0);
		assertEquals(5.0, Stats.mean(d), EPS);
		// Squared deviations sum to 32, over n - 1 = 7.
		assertEquals(Math.sqrt(32.0 / 7), Stats.stdDev(d, 5.0), EPS);
		// Eight values: the middle two, 4 and 5, average to 4.5.
		assertEquals(4.5, Stats.median(d), EPS);
		// The input is unsorted; after ordering, the middle of three is 3.
		assertEquals(3.0, Stats.median(Arrays.asList(5.0, 1.0, 3.0)), EPS);
		// An empty list yields NaN instead of throwing.
		assertTrue(Double.isNaN(Stats.median(Arrays.<Double>asList())));
	}

	public void testCorrelation()
	{
		List<Double> a = Arrays.asList(1.0, 2.0, 3.0, 4.0);
		// 3, 5, 7, 9 is 2x + 1 of the first list, an exact positive linear relation.
		assertEquals(1.0, Stats.correlation(a, Arrays.asList(3.0, 5.0, 7.0, 9.0)), EPS);
		assertEquals(-1.0, Stats.correlation(a, Arrays.asList(4.0, 3.0, 2.0, 1.0)), EPS);
	}

	public void testMetrics()
	{
		List<Double> a = Arrays.asList(1.0, 2.0, 3.0);
		List<Double> b = Arrays.asList(4.0, 2.0, -1.0);
		// Element differences are 3, 0 and 4, so L1 = 7, L2 = sqrt(9 + 16) = 5 and L-infinity = 4.
		assertEquals(7.0, Stats.l1Metric(a, b), EPS);
		assertEquals(5.0, Stats.l2Metric(a, b), EPS);
		assertEquals(4.0, Stats.lInfMetric(a, b), EPS);
	}

	public void testDifferentSizesThrow()
	{
		List<Double> a = Arrays.asList(1.0, 2.0);
		List<Double> b = Arrays.asList(1.0);
		try { Stats.correlation(a, b); fail(); } catch (RuntimeException e) { }
		try { Stats.l1Metric(a, b); fail(); } catch (RuntimeException e) { }
		try { Stats.l2Metric(a, b); fail(); } catch (RuntimeException e) { }
		try { Stats.lInfMetric(a, b); fail(); } catch (RuntimeException e) { }
		try { Stats.divide(a, b); fail(); } catch (RuntimeException e) { }
	}
}
