package com.drateto.finance.chart.widget.hlist;

/**
 * Maps sorted long keys to objects in parallel arrays found by binary search. Deletes leave
 * DELETED markers that gc() compacts later.
 */
public class LongSparseArray implements Cloneable {

	@Override
	public Object clone() {
		return copy();
	}
	/**
	 * Sentinel stored in a deleted value slot, compared by identity.
	 */
	private static final Object DELETED = new Object();
	
	/*
	 * Indicates whether garbage collection is pending.
	 */
	private boolean garbage = false;

	/*
	 * The stored keys.
	 */
	private long[] keys;
	
	/*
	 * The stored values.
	 */
	private Object[] values;
	
	/*
	 * The stored size of the sparse array.
	 */
	private int size;
	
	/**
	 * Creates a new LongSparseArray containing no mappings.
	 */
	public LongSparseArray(int initialCapacity) {
		int initialSize = ArrayUtils.idealSize(initialCapacity);
		keys = new long[initialSize];
		values = new Object[initialSize];
		size = 0;
	}

	/**
	 * Creates a new LongSparseArray containing no mappings.
	 */
	public LongSparseArray() {
		this(10);
	}

	/**
	 * Clones both arrays so edits to the copy leave this one unchanged. The stored values are
	 * shared, and the result is null if cloning fails.
	 */
	public LongSparseArray copy() {
		LongSparseArray newSa = null;
		try {
			newSa = (LongSparseArray)super.clone();
			newSa.keys = keys.clone();
			newSa.values = values.clone();
		} catch (CloneNotSupportedException cnse) {
			/* ignore */
		}
		return newSa;
	}
	
	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void delete(long key) {
		// Only marks the slot; size stays the same until gc() runs.
		int i = binarySearch(keys, 0, size, key);
		if (i >= 0) {
			if (values[i] != DELETED) {
				values[i] = DELETED;
				garbage = true;
			}
		}
	}
	
	/**
	 *  Garbage collects the arrays by removing entries which have been deleted.
	 */
	private void gc() {
		// Compacts live entries to the front in key order and nulls the vacated value slots.
		int n = size;
		int o = 0;
		long[] keys = this.keys;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}

				o++;
			}
		}

		garbage = false;
		size = o;
	}
	
	/**
	 * Adds a mapping from the specified key to the specified value, replacing the 
	 * previous mapping from the specified key if there was one.
	 */
	public void put(long key, Object value) {
		int i = binarySearch(keys, 0, size, key);

		if (i >= 0) {
			values[i] = value;
		} else {
			i = ~i;

			// Reusing a deleted slot at the insertion point keeps keys sorted, since its old key
			// also fell between keys[i-1] and the new key's successors.
			if (i < size && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}

			// Compacts only when full and deletions exist, which may avoid growing the arrays.
			if (garbage && size >= keys.length) {
				gc();

				// Search again because indices may have changed.
				i = ~binarySearch(keys, 0, size, key);	
			}

			if (size >= keys.length) {
				int n = ArrayUtils.idealSize(size + 1);

				long[] nkeys = new long[n];
				Object[] nvalues = new Object[n];
				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);

				keys = nkeys;
				values = nvalues;
			}
			// Shifts the tail right by one to open slot i.
			if (size - i != 0) {
				System.arraycopy(keys, i, keys, i + 1, size - i);
				System.arraycopy(values, i, values, i + 1, size - i);
			}

			keys[i] = key;
			values[i] = value;
			size++;
		}
	}
	
	/**
	 * Returns the number of key-value mappings that this LongSparseArray
	 * currently stores.
	 */
	public int size() {
		// Compacts first so the count covers only live entries.
		if (garbage) {
			gc();
		}

		return size;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the sparse array's +i+th key. The keys corresponding to indices
	 * in ascending order are guaranteed to be in ascending order, e.g.,
	 * <code>keyAt(0)</code> will return the smallest key and
	 * <code>keyAt(size()-1)</code> will return the largest key.
	 */
	public long keyAt(int index) {
		// Compacts first so the index counts only live entries.
		if (garbage) {
			gc();
		}

		return keys[index];
	}
	
	/**
	 * Returns a copy of the whole key array, including unused slots.
	 */
	public long[] keyArray() {
		// Copies the whole backing array, including slots past size and keys of deleted entries.
		int length = keys.length;
		long[] keyArray = new long[length];
		System.arraycopy(keys, 0, keyArray, 0, length);
		return keyArray;
	}
	
	/**
	 * Puts every given key into the array, each mapped to the same value.
	 */
	public void putAll(long[] keys, Object value) {
		int length = keys.length;

		for (int i = 0; i < length; i++) {
			put(keys[i], value);
		}
	}
	
	/**
	 * Removes all key-value mappings from this LongSparseArray.
	 */
	public void clear() {
		// Nulls values so they can be collected; keys and capacity are kept.
		int n = size;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}

		size = 0;
		garbage = false;
	}

	/**
	 * Binary search implementation that does not check for <code>array == null</code>
	 * arguments.
	 * 
	 * @param array
	 *            array to be searched
	 * @param start
	 *            inclusive starting position
	 * @param len
	 *            number of elements to search
	 * @param key
	 *            value to be searched for
	 * 
	 * @return positive index if <code>value</code> is found at that position. 
	 * 			negative index if it is not found (~index gives the insertion point)
	 */
	private static int binarySearch(long[] array, int start, int len, long key) {
		// Keeps array[low] < key <= array[high], with start-1 and start+len as sentinels. For keys
		// {2,5,9} and key 6, high ends at 2 and the result is ~2 = -3.
		int high = start + len, low = start - 1, guess;

		while (high - low > 1) {
			guess = (high + low) / 2;

			if (array[guess] < key)
				low = guess;
			else
				high = guess;
		}

		if (high == start + len)
			return ~(start + len);
		else if (array[high] == key)
			return high;
		else
			return ~high;
	}
}
