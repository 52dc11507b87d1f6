/*
 * Starts a keyword search from the search row. It hides the keyboard, then for non-blank trimmed
 * input switches the view to search mode with queryType 2 and sends the query. Blank input only
 * shows a prompt.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements android.widget.Button.OnClickListener {
    final ProductChoiceView view;
    final EditText searchInput;

    SearchClickListener(ProductChoiceView view, EditText searchInput) {
        this.view = view;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View clickedView) {
        view.host.hideKeyboard(clickedView);
        if (searchInput.getText().toString().trim().length() > 0) {
            view.searchMode = true;
            view.queryType = 2;
            view.searchKeyword = searchInput.getText().toString().trim();
            view.onRefresh();
        }
        else {
            view.host.sendRequestWithCode(view.systemMessage.getMessage("PROMPT_INPOUT_PRODUCT_INFO"), 0);
        }
    }

}
