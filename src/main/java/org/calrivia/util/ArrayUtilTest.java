/*
 * getSortedIndex returns the positions of a in ascending value order and leaves a unchanged, while
 * sortMatched sorts a and moves b's entries in step.
 */
package org.calrivia.util;

import java.util.Arrays;

import junit.framework.TestCase;

public class ArrayUtilTest extends TestCase
{
	public void testSortByIndex()
	{
		double[] a = {5, 3, 1, 4};
		double[] b = {10, 6, 2, 8};
		// The smallest value, 1, is at index 2, then 3 at 1, 4 at 3 and 5 at 0.
		assertTrue(Arrays.equals(new int[] {2, 1, 3, 0}, ArrayUtil.getSortedIndex(a)));
		assertTrue(Arrays.equals(new double[] {5, 3, 1, 4}, a));

		ArrayUtil.sortMatched(a, b);
		assertTrue(Arrays.equals(new double[] {1, 3, 4, 5}, a));
		assertTrue(Arrays.equals(new double[] {2, 6, 8, 10}, b));
	}
}
