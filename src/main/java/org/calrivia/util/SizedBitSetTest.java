/*
 * size() is one past the highest index that set, clear or flip has touched, whatever that bit's
 * value.
 */
package org.calrivia.util;

import junit.framework.TestCase;

public class SizedBitSetTest extends TestCase
{
	public void testSize()
	{
		SizedBitSet bits = new SizedBitSet(128);
		assertEquals(0, bits.size());
		bits.set(3);
		assertEquals(4, bits.size());
		// Clearing bit 9 still raises the size to 10.
		bits.clear(9);
		assertEquals(10, bits.size());
		// flip(20, 25) touches 20 through 24, so the size is 25.
		bits.flip(20, 25);
		assertEquals(25, bits.size());
		// Touching a lower index never shrinks it.
		bits.set(0, false);
		assertEquals(25, bits.size());
		assertTrue(bits.get(3) && bits.get(24) && !bits.get(25));
	}
}
