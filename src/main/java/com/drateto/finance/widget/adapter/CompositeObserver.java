/*
 * Relays each child adapter's change notification to the owning CompositeAdapter, so lists showing
 * the combined adapter refresh.
 */
package com.drateto.finance.widget.adapter;

import android.database.DataSetObserver;

class CompositeObserver extends DataSetObserver {
    final CompositeAdapter owner;
    
    CompositeObserver(CompositeAdapter adapter) {
        owner = adapter;
    }
    
    @Override
    public void onChanged() {
        owner.notifyDataSetChanged();
    }
}
