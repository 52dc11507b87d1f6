/*
 * Opens a dialog of paging choices for the TransactionDetailPage when its page button is clicked.
 * The dialog hands the chosen position to PageMenuItemListener.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

/**
 * 畫面上方分頁按鈕點擊監聽實作
 *
 */
class PageMenuListener implements View.OnClickListener {
    final TransactionDetailPage page;

    PageMenuListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // PageMenuItemListener dispatches on position, so the order of these five entries sets
        // which paging action each one triggers.
        String[] items = new String[]{this.page.messages.getMessage("FIRST_PAGE"), this.page.messages.getMessage("PREVIOUS_PAGE"), this.page.messages.getMessage("NEXT_PAGE"), this.page.messages.getMessage("LAST_PAGE"), this.page.messages.getMessage("BACK")};

        new AlertDialog.Builder(this.page.host.getActivity()).setTitle(this.page.messages.getMessage("DIALOG_PAGE_MENU_TITLE")).setItems(items, new PageMenuItemListener(this)).show();
    }
}
