package org.calrivia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import junit.framework.TestCase;

public class GeneralizedParetoDistributionTest extends TestCase
{
	public void testFitExponential()
	{
		// Fixed seeds give the same samples, and so the same fit, on every run.
		Random rand = new Random(1);
		List<Double> data = new ArrayList<Double>();
		// Inverse cdf of the exponential with scale 2. 1 - u lies in (0, 1], so the log stays
		// finite.
		for (int i = 0; i < 1000; i++)
			data.add(-2 * Math.log(1 - rand.nextDouble()));

		GeneralizedParetoDistribution gp = new GeneralizedParetoDistribution();
		gp.paramEstimateEPM(data);
		// Exponential with scale 2: cdf(2) = 1 - 1/e, pdf(2) = 1/(2e).
		assertEquals(1 - Math.exp(-1), gp.cdf(2), 0.03);
		assertEquals(Math.exp(-1) / 2, gp.pdf(2), 0.01);
	}

	public void testFitPareto()
	{
		// Heavy tail: shape -0.5, scale 1, drawn through the inverse cdf.
		Random rand = new Random(2);
		List<Double> data = new ArrayList<Double>();
		// This is 2((1 - u)^-0.5 - 1); solving for u gives the cdf below.
		for (int i = 0; i < 1000; i++)
			data.add((1 - Math.pow(1 - rand.nextDouble(), -0.5)) / -0.5);

		GeneralizedParetoDistribution gp = new GeneralizedParetoDistribution();
		gp.paramEstimateEPM(data);
		// The fit must report a nonzero shape here.
		assertFalse(gp.isExponential());
		// cdf(x) = 1 - (1 + x/2)^-2, pdf(x) = (1 + x/2)^-3
		assertEquals(0.75, gp.cdf(2), 0.03);
		assertEquals(1 - 1.0 / 36, gp.cdf(10), 0.03);
		assertEquals(0.125, gp.pdf(2), 0.01);
	}

	public void testFitBounded()
	{
		// Bounded tail: shape 0.5, scale 1, so the support ends at 2.
		Random rand = new Random(3);
		List<Double> data = new ArrayList<Double>();
		// Never above 2, the end of the support.
		for (int i = 0; i < 1000; i++)
			data.add(2 * (1 - Math.sqrt(1 - rand.nextDouble())));

		GeneralizedParetoDistribution gp = new GeneralizedParetoDistribution();
		gp.paramEstimateEPM(data);
		// cdf(x) = 1 - (1 - x/2)^2, and 1 above the support.
		assertEquals(0.75, gp.cdf(1), 0.03);
		// Exactly 1 beyond the support, hence the zero tolerance.
		assertEquals(1.0, gp.cdf(3), 0.0);
	}
}
