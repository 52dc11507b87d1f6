/*
 * Wraps a raw Vector of WarrantInfo2 to give typed add, get and size, an in-place sort driven by a
 * WarrantComparator, and copy. copy clones the Vector, so the new list has its own order but
 * shares the same WarrantInfo2 objects.
 */
package com.drateto.finance.warrant;

import java.util.Collections;
import java.util.Vector;

public class WarrantList2 {
	private Vector items;
	
	public WarrantList2() {
		items = new Vector();
	}
	
	@Override
	public Object clone() {
		return copy();
	}
	
	public void add(WarrantInfo2 warrant) {
		items.add(warrant);
	}
	
	public WarrantInfo2 get(int index) {
		return (WarrantInfo2) items.get(index);
	}
	
	public int size() {
		return items.size();
	}
	
	/**
	 * Sorts the items with a {@link WarrantComparator} built from the given type and sequence.
	 * */
	public void sort(int type, int sequence) {
		// The subList spans the whole Vector and writes through, so items itself ends up sorted.
		Collections.sort(items.subList(0, items.size()), new WarrantComparator(type, sequence));
	}
	
	public WarrantList2 copy() {
		WarrantList2 newList = new WarrantList2();
		newList.items = (Vector) items.clone();
		return newList;
	}
}
