package org.calrivia.util;

import java.util.BitSet;

/**
 * Simple subclass of BitSet, except that size() ==
 * one past the highest index ever touched.
 */
public class SizedBitSet extends BitSet {

	private static final long serialVersionUID = 8990318718374975106L;

	/**
	 * Only grows: clearing a bit still moves size past that index, and nothing here ever shrinks
	 * it.
	 */
	private int size = 0;

	public SizedBitSet() {
		super();
	}

	public SizedBitSet(int nbits) {
		super(nbits);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#size()
	 */
	@Override
	public int size() {
		// Replaces BitSet's allocated capacity with the highest touched index plus one, so a fresh
		// set reports zero.
		return size;
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#clear(int, int)
	 */
	@Override
	public void clear(int fromIndex, int toIndex) {
		super.clear(fromIndex, toIndex);
		// Range methods take an exclusive toIndex, so toIndex itself is the new bound; single-bit
		// methods use bitIndex + 1.
		size = Math.max(size, toIndex);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#clear(int)
	 */
	@Override
	public void clear(int bitIndex) {
		super.clear(bitIndex);
		size = Math.max(size, bitIndex + 1);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#flip(int, int)
	 */
	@Override
	public void flip(int fromIndex, int toIndex) {
		super.flip(fromIndex, toIndex);
		size = Math.max(size, toIndex);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#flip(int)
	 */
	@Override
	public void flip(int bitIndex) {
		super.flip(bitIndex);
		size = Math.max(size, bitIndex + 1);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#set(int, boolean)
	 */
	@Override
	public void set(int bitIndex, boolean value) {
		super.set(bitIndex, value);
		size = Math.max(size, bitIndex + 1);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#set(int, int, boolean)
	 */
	@Override
	public void set(int fromIndex, int toIndex, boolean value) {
		super.set(fromIndex, toIndex, value);
		size = Math.max(size, toIndex);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#set(int, int)
	 */
	@Override
	public void set(int fromIndex, int toIndex) {
		super.set(fromIndex, toIndex);
		size = Math.max(size, toIndex);
	}

	/* (non-Javadoc)
	 * @see java.util.BitSet#set(int)
	 */
	@Override
	public void set(int bitIndex) {
		super.set(bitIndex);
		size = Math.max(size, bitIndex + 1);
	}
}
