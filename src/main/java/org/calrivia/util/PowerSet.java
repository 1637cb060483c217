package org.calrivia.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Power set of a set of items.
 *
 * This provides an	iterator which returns all subsets of these items
 *
 * DO NOT MODIFY CONTENTS OF RETURNED SETS!
 *
 */
public class PowerSet<E> implements Iterator<Set<E>>
{
	/**
	 * Input data.
	 */
	private List<E> items = null;

	/**
	 * Next item
	 */
	private BigInteger next = null;

	/**
	 * Ctor (do not include empty set)
	 *
	 *@param items The collection of items, from which subsets
	 * will be returned by the iterator.
	 */
	public PowerSet(List<E> items)
	{
		this(items, false);
	}

	/**
	 * Ctor
	 *
	 *@param items The collection of items, from which subsets
	 * will be returned by the iterator.
	 * @param	includeEmptySet True if the first item in the power set
	 * is the empty set.
	 */
	public PowerSet(List<E> items, boolean includeEmptySet)
	{
		// The list is kept by reference and read on every call, so changing it while iterating
		// changes later subsets.
		this.items = items;

		if (includeEmptySet)
		{
			// Zero has no bits set, so the first subset returned is the empty set.
			next = BigInteger.ZERO;
		}
		else if (!items.isEmpty())
		{
			// With no items and no empty set, next stays null and hasNext is false at once.
			next = BigInteger.ONE;
		}
	}

	/**
	 * Convert the bits of a number to a set of items.
	 */
	protected Set<E> toSet(BigInteger current)
	{
		Set<E> ret = new LinkedHashSet<E>();

		// Bit i of the counter picks items.get(i); for items [A,B,C], 5 (binary 101) gives [A,C].
		for (int i = 0; i < items.size(); i++)
		{
			if (current.testBit(i))
			{
				ret.add(items.get(i));
			}
		}

		return ret;
	}

	/**
	 * Increment number
	 */
	protected BigInteger increment(BigInteger current)
	{
		BigInteger ret = current.add(BigInteger.ONE);

		// Reaching bit items.size() means every combination is done; for 3 items, 8 ends the run
		// after 7 subsets.
		if (ret.testBit(items.size()))
		{
			return null;
		}

		return ret;
	}

	/**
	 * @see java.util.Iterator
	 */
	public boolean hasNext()
	{
		if (next != null)
		{
			return true;
		}

		return false;
	}

	/**
	 * @see java.util.Iterator
	 */
	public Set<E> next()
	{
		// There is no null check, so calling next after the end throws rather than returning an
		// empty set.
		Set<E> ret = toSet(next);

		next = increment(next);

		return ret;
	}

	/**
	 * @see java.util.Iterator
	 */
	public void remove()
	{
		throw	new UnsupportedOperationException("Not applicatble");
	}

	/**
	 * Test.
	 */
	public static void main(String[] argv)
	{
		List<String>	test = new ArrayList<String>();

		test.add("A");
		test.add("B");
		test.add("C");
		test.add("D");

		Iterator<Set<String>> iter = new PowerSet<String>(test);

		while(iter.hasNext())
		{
			System.out.println(iter.next());
		}
	}
}
