/*
 * Copies a row checkbox's new state into the RowData at the captured position, so the checked
 * flags survive view recycling and can be read from the adapter's rows.
 */
package com.drateto.account.manager;

import android.widget.CompoundButton;

class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditorRowAdapter adapter;
    final int position;

    RowCheckListener(EditorRowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.rows[position].setChecked(isChecked);
    }
}
