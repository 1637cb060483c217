/*
 * PowerSet iterates the subsets of a list without repeats. By default it skips the empty set, so
 * three items give 2^3 - 1 = 7. With the flag set, the empty set comes first and the other seven
 * follow. An empty list yields nothing.
 */
package org.calrivia.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class PowerSetTest extends TestCase
{
	private Set<Set<String>> collect(PowerSet<String> ps)
	{
		Set<Set<String>> ret = new HashSet<Set<String>>();
		while (ps.hasNext())
			assertTrue(ret.add(ps.next()));
		return ret;
	}

	public void testSubsets()
	{
		List<String> items = Arrays.asList("A", "B", "C");
		Set<Set<String>> subsets = collect(new PowerSet<String>(items));
		assertEquals(7, subsets.size());
		assertFalse(subsets.contains(new HashSet<String>()));
		assertTrue(subsets.contains(new HashSet<String>(Arrays.asList("A", "C"))));
		assertTrue(subsets.contains(new HashSet<String>(items)));

		PowerSet<String> withEmpty = new PowerSet<String>(items, true);
		assertTrue(withEmpty.next().isEmpty());
		// The empty set was taken by next above, so seven non-empty subsets remain.
		assertEquals(7, collect(withEmpty).size());

		// No items and no empty set gives 2^0 - 1 = 0 subsets.
		assertFalse(new PowerSet<String>(Arrays.<String>asList()).hasNext());
	}
}
