/*
 * Base list adapter that keeps an item list and a parallel list of Boolean check flags, each new
 * flag false; add, remove, setItems and replaceItems each change both lists together so they stay
 * the same length, then call notifyDataSetChanged.
 */
package com.drateto.finance.chart.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter extends BaseAdapter{
	
	protected ArrayList items = new ArrayList();
	protected ArrayList checkStates = new ArrayList();
	
	public void add(Object item){
		items.add(item);
		checkStates.add(false);
		notifyDataSetChanged();
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}	
		
	public void remove(Object item){
		// indexOf matches by equals and takes the first match; an absent item gives -1, and remove
		// then throws IndexOutOfBoundsException.
		int index = items.indexOf(item);
		items.remove(index);
		checkStates.remove(index);
		notifyDataSetChanged();
	}
	
	public void setItems(ArrayList items){
		this.items = items;
		checkStates.clear();
		for(int i=0; i<items.size(); i++){
			checkStates.add(false);			
		}
		notifyDataSetChanged();
	}
	
	public void replaceItems(Object[] items){
		this.items.clear();
		this.checkStates.clear();
		for(Object item:items){
			this.items.add(item);
			checkStates.add(false);
		}
		notifyDataSetChanged();
	}
	
}
