/*
 * Click handler that asks the owning ProductSearchDialog to load default results with code 102,
 * the code SearchResultAdapter treats as group mode.
 */
package com.drateto.account.speedorder;

import android.view.View;

class GroupTabClickListener implements View.OnClickListener {

    final ProductSearchDialog page;

    GroupTabClickListener(final ProductSearchDialog page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(final View view) {
        this.page.requestDefaultResults(102);
    }
}
