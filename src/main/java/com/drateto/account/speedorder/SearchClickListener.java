/*
 * Search-button handler: hides the keyboard, runs searchProducts with the trimmed input, then
 * empties the field; the text is read before it is cleared.
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {

    final ProductSearchDialog page;
    final EditText input;

    SearchClickListener(final ProductSearchDialog page, final EditText input) {
        super();
        this.page = page;
        this.input = input;
    }

    @Override
    public void onClick(final View view) {
        this.page.hideKeyboard(view);
        this.page.searchProducts(this.input.getText().toString().trim());
        this.input.setText((CharSequence)null);
    }
}
