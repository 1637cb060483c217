/*
 * findRoot on x*x - 2 over [0, 2] finds the square root of 2 within 1e-8, and it rejects an
 * interval whose ends have the same sign.
 */
package org.calrivia.util;

import junit.framework.TestCase;

public class BisectionMethodTest extends TestCase
{
	public void testFindRoot()
	{
		BisectionMethod.IFunction f = new BisectionMethod.IFunction() {
			public double call(double x) { return x * x - 2; }
		};
		assertEquals(Math.sqrt(2), BisectionMethod.findRoot(f, 0, 2, 1e-9), 1e-8);

		try {
			// f(2) = 2 and f(3) = 7 are both positive, so no sign change brackets a root.
			BisectionMethod.findRoot(f, 2, 3, 1e-9);
			fail("Ends of the same sign");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
