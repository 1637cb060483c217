package org.calrivia.util;

// Pair that caches its hash code.
public class HashCachedPair<F,S> extends Pair<F,S>{

	private static final long serialVersionUID = -2383371694359710918L;

	/**
	 * Integer.MAX_VALUE marks a hash not yet computed, so a real hash equal to it is computed
	 * again each time.
	 */
	private int code = Integer.MAX_VALUE;
	
	@Override
	public boolean equals(Object obj) {
		// Requires the exact class, so subclasses never equal a HashCachedPair.
		if (obj == null || obj.getClass() != HashCachedPair.class)
			return false;
		int ocode = ((HashCachedPair<?,?>)obj).code;
		// Differing cached hashes reject quickly, before the full field comparison.
		if ((code != Integer.MAX_VALUE) && (ocode != Integer.MAX_VALUE))
			if (code != ocode)
				return false;
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		if (code == Integer.MAX_VALUE)
			code = super.hashCode();
		return code;
	}

	public HashCachedPair(F first, S second)
	{
		super(first, second);
		// Compute the hash eagerly; it goes stale if the entries are mutated.
		hashCode();
	}
}
