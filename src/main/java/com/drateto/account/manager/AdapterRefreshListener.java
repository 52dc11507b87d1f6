/*
 * When the editor's range changes, clears the editor adapter's hidden selected row and redraws the
 * list, so every row becomes visible again.
 */
package com.drateto.account.manager;

import com.drateto.finance.RangeListener;

/**
 * 範圍改變時清除選取並重新繪製
 */
class AdapterRefreshListener implements RangeListener {
    final AccountEditor editor;

    AdapterRefreshListener(AccountEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onRangeChanged(int from, int to) {

        editor.mAdapter.clearSelection();
        editor.mAdapter.notifyDataSetChanged();
    }
}
