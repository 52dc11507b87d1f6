package com.drateto.finance.chart.widget.hlist;

/**
 * Array sizing for LongSparseArray.
 */
final class ArrayUtils {
	/** The smallest power of two, at least 4, that holds need entries. */
	static int idealSize(int need) {
		int size = 4;
		while (size < need) {
			size <<= 1;
		}
		return size;
	}
}
