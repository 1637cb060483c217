/*
 * Checks HashCachedPair as a HashMap key: pairs with equal members, a null first member included,
 * find the same entry.
 */
package org.calrivia.util;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class HashCachedPairTest extends TestCase
{
	public void testHashKeys()
	{
		Map<Pair<String,Integer>,String> map = new HashMap<Pair<String,Integer>,String>();
		map.put(new HashCachedPair<String,Integer>("a", 1), "a1");
		// A null first member is a valid key.
		map.put(new HashCachedPair<String,Integer>(null, 2), "null2");

		assertEquals("a1", map.get(new HashCachedPair<String,Integer>("a", 1)));
		assertEquals("null2", map.get(new HashCachedPair<String,Integer>(null, 2)));
		// Changing either member alone, the second here and the first on the next line, misses the
		// entry.
		assertNull(map.get(new HashCachedPair<String,Integer>("a", 2)));
		assertNull(map.get(new HashCachedPair<String,Integer>("b", 1)));
		// Only another HashCachedPair equals one.
		assertNull(map.get(new Pair<String,Integer>("a", 1)));
	}
}
