/*
 * EnsureItemIterator yields the wrapped iterator's items, then the extra item only if it has not
 * already appeared; a null extra is appended too.
 */
package org.calrivia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

public class EnsureItemIteratorTest extends TestCase
{
	/**
	 * Collects by calling hasNext before each next, the order the iterator is used in.
	 */
	private List<String> drain(Iterator<String> it)
	{
		List<String> ret = new ArrayList<String>();
		while (it.hasNext())
			ret.add(it.next());
		return ret;
	}

	public void testItemServedOnce()
	{
		List<String> items = Arrays.asList("a", "b");
		assertEquals(Arrays.asList("a", "b", "c"),
				drain(new EnsureItemIterator<String>(items.iterator(), "c")));
		// "a" was already served, so it is not repeated at the end.
		assertEquals(items, drain(new EnsureItemIterator<String>(items.iterator(), "a")));
		assertEquals(Arrays.asList("a", "b", null),
				drain(new EnsureItemIterator<String>(items.iterator(), null)));
	}
}
