/*
 * Handles a click in the warrant filter list. It takes the code for the clicked row from the
 * list's adapter and asks the owning StockOptionV2 to show the choices for that filter row.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.warrant.WarrantFilterAdapter;

class WarrantListItemClickListener implements AdapterView.OnItemClickListener {

    final FunListItemClickListener owner;

    WarrantListItemClickListener(FunListItemClickListener listener) {
        owner = listener;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The cast relies on FunListItemClickListener having built this list with a
        // WarrantFilterAdapter.
        WarrantFilterAdapter adapter = (WarrantFilterAdapter) adapterView.getAdapter();
        Object warrantCode = adapter.getWarrantCodeAt(position);
        owner.owner.showWarrantChoice(position, (String) warrantCode, adapter);
    }
}
