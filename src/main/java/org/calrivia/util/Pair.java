package org.calrivia.util;

import java.io.Serializable;

/**
 * Two values held together; equal when both members are equal.
 */
public class Pair<F,S> implements Serializable {

	private static final long serialVersionUID = 4514325137406316458L;

	private F first;
	private S second;

	public Pair(F first, S second)
	{
		this.first = first;
		this.second = second;
	}

	public F getFirst()
	{
		return first;
	}

	public S getSecond()
	{
		return second;
	}

	@Override
	public boolean equals(Object obj) {
		// Same class only, so that a Pair and a subclass never equal each other either way.
		if (obj == null || obj.getClass() != getClass())
			return false;
		// The class check above makes this cast hold.
		Pair<?,?> o = (Pair<?,?>)obj;
		return same(first, o.first) && same(second, o.second);
	}

	private static boolean same(Object a, Object b)
	{
		// Two nulls count as the same.
		return (a == null) ? (b == null) : a.equals(b);
	}

	@Override
	public int hashCode() {
		// A null member hashes as 0.
		int h1 = (first == null) ? 0 : first.hashCode();
		int h2 = (second == null) ? 0 : second.hashCode();
		// ("a", 1) gives 31 * 97 + 1 = 3008.
		return 31 * h1 + h2;
	}
}
