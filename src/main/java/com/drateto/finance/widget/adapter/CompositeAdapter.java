/*
 * Joins several named child adapters into one sectioned list, where each section is a header row
 * carrying its name followed by that child's rows. Sections keep insertion order through the
 * LinkedHashMap, and headerAdapter holds the names in the same order, so a section's place in the
 * loop is also its header's index. Every position lookup walks the sections, subtracting each
 * section's size (child count plus one header) until the position falls inside one. A
 * CompositeObserver registered on each child turns child changes into changes of the whole list.
 */
package com.drateto.finance.widget.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompositeAdapter extends BaseAdapter {
    public final ArrayAdapter<String> headerAdapter;
    /**
     * Header names are the keys, so adding a name twice replaces the earlier adapter in the map
     * while headerAdapter gains a second entry.
     */
    public final Map<String, BaseAdapter> adapters = new LinkedHashMap<String, BaseAdapter>();
    private DataSetObserver observer = new CompositeObserver(this);
    
    public CompositeAdapter(Context context, int headerViewResId) {
        headerAdapter = new ArrayAdapter<String>(context, headerViewResId);
    }
    
    public void addAdapter(String headerName, BaseAdapter adapter) {
        headerAdapter.add(headerName);
        adapters.put(headerName, (BaseAdapter)adapter);
        adapter.registerDataSetObserver(observer);
    }
    
    /**
     * Unregisters from each child before dropping it, so removed adapters no longer notify this
     * one.
     */
    public void clear() {
        headerAdapter.clear();
        for (BaseAdapter adapter : adapters.values()) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapters.clear();
        notifyDataSetInvalidated();
    }
    
    @Override
    public Object getItem(int position) {
        // With child A of 2 rows and child B of 3, getItem(4) skips A (size 3, leaving position 1)
        // and returns B's row 0. Position 0 of any section returns its header name.
        for (String name : adapters.keySet()) {
            Adapter adapter = adapters.get(name);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return name;
            }
            
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            
            position -= size;
        }
        
        return null;
    }
    
    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : adapters.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is reserved for headers, and each child's types follow, so children with 1 and 2
        // types give 4 in total.
        int total = 1;
        for (Adapter adapter : adapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Shifts each child's types past those of earlier sections, so in the example above A's
        // rows use type 1 and B's rows use types 2 and 3. This keeps convertView reuse within one
        // child's kind of view.
        int typeOffset = 1;
        
        for (String name : adapters.keySet()) {
            Adapter adapter = adapters.get(name);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return 0;
            } else if (position < size) {
                return typeOffset + adapter.getItemViewType(position - 1);
            }
            
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }
        
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows, which have type 0, are not selectable.
        return this.getItemViewType(position) != 0;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = 0;
        for (String name : adapters.keySet()) {
            Adapter adapter = adapters.get(name);
            int size = adapter.getCount() + 1;
            if (position== 0) {
                // index counts the sections passed, so it selects this section's name in
                // headerAdapter.
                return headerAdapter.getView(index, convertView, parent);
            } else if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            index++;
        }
        
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
