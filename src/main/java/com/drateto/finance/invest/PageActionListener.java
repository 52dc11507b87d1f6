/*
 * Button callback that, when fired, registers the investment page's listener with its host under
 * key 9.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class PageActionListener implements ButtonClickCallback {

    final InvestCalculatingView page;

    PageActionListener(InvestCalculatingView page) {
        this.page = page;
    }

    @Override
    public void onButtonClick(View v) {

        page.host.setListener(9, page.listener);
    }
}
