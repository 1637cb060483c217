/*
 * Checks FloatUtil's comparisons with a given epsilon or the default, and StringUtil.getClassName
 * for an object, a class and null.
 */
package org.calrivia.util;

import junit.framework.TestCase;

/**
 * Tolerant comparisons (FloatUtil) and class names (StringUtil).
 */
public class UtilTest extends TestCase
{
	public void testFloatUtil()
	{
		// 1.0 and 1.05 differ by 0.05, within 0.1; 1.0 and 1.2 differ by 0.2, outside it.
		assertTrue(FloatUtil.equal(1.0, 1.05, 0.1));
		assertFalse(FloatUtil.equal(1.0, 1.2, 0.1));
		// With the default tolerance, a 1e-12 gap still counts as unequal.
		assertFalse(FloatUtil.equal(1.0, 1.0 + 1e-12));
		assertTrue(FloatUtil.equal(0.0, -0.0));

		assertTrue(FloatUtil.greater(1.2, 1.0, 0.1));
		// greater needs a margin beyond epsilon; 1.05 exceeds 1.0 by only 0.05.
		assertFalse(FloatUtil.greater(1.05, 1.0, 0.1));
		assertTrue(FloatUtil.less(1.0, 1.2, 0.1));
		assertFalse(FloatUtil.less(1.0, 1.05, 0.1));
		// greaterEqual allows a shortfall within epsilon: 0.95 passes against 1.0, while 0.8 does
		// not.
		assertTrue(FloatUtil.greaterEqual(0.95, 1.0, 0.1));
		assertFalse(FloatUtil.greaterEqual(0.8, 1.0, 0.1));
		assertTrue(FloatUtil.lessEqual(1.05, 1.0, 0.1));
		assertFalse(FloatUtil.lessEqual(1.2, 1.0, 0.1));

		assertEquals(0, FloatUtil.compare(0.0, -0.0));
		assertTrue(FloatUtil.compare(1.0, 2.0) < 0);
		assertTrue(FloatUtil.compare(2.0, 1.0) > 0);
	}

	public void testClassName()
	{
		assertEquals("UtilTest", StringUtil.getClassName(this));
		assertEquals("String", StringUtil.getClassName(String.class));
		// A null argument yields the text "null" rather than an exception.
		assertEquals("null", StringUtil.getClassName((Object)null));
	}
}
