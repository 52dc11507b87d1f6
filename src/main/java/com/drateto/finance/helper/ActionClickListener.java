/*
 * Routes a click to one of several controller actions, chosen by the action code fixed when the
 * listener is built. It reads the stock state held on the shared ContentViewHelper. Three codes
 * have their own branches: one opens a list view, a group menu or an input dialog; one opens
 * either the trade-login path or the order screen; one opens an account view, but only when trade
 * login is active. Any other code goes to the controller's onComplete with no page.
 */
package com.drateto.finance.helper;

import android.view.View;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

class ActionClickListener implements View.OnClickListener {

    /**
     * The helper is read at click time, not when the listener is built, so later changes to its
     * stock fields affect the branch taken.
     */
    final ContentViewHelper   helper;
    final int                 actionCode;

    ActionClickListener(ContentViewHelper helper, int actionCode) {
        this.helper = helper;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View v) {
        if (actionCode == 100133) {

            // The stock array takes precedence over the single stock. When neither is set, the
            // user is asked for input through a dialog instead.
            if (helper.stocks != null) {

                helper.controller.changeViewWithData(
                    100032,
                    null,
                    helper.stocks,
                    helper.controller.getView());
            }
            else if (helper.stock != null) {

                helper.controller.showCustomGroupMenu(helper.stock);
            }
            else {
                helper.controller.showInputDialog(700001);

            }

        }
        else if (actionCode == 100134) {
            // Trade login is shown only when the controller reports no support and trading is
            // enabled; every other case goes to showOrder.
            if (!helper.controller.isSupported() &&
                ACCInfo.getInstance().isActive() == true) {
                helper.controller.onData((String) null, helper.stock);
            } else {
                helper.controller.showOrder(helper.stock);
            }
        }
        else if (actionCode == 100135) {
            MobileInfo mobileInfo = MobileInfo.getInstance();
            // Without an active trade login the account view is not opened, and an
            // account-unavailable message is shown instead.
            if (mobileInfo.isTradeLoggedIn()) {

                helper.controller.changeViewWithData(
                    100111,
                    null,
                    UserGroup.getInstance().getACO(),
                    null);
            } else {
                helper.controller.showMessage(7, ACCInfo.getInstance().getMessage("A_ACCOUNT_UNAVAILBLE"));
            }
        }
        else {
            // Codes with no branch of their own are not dropped: the controller receives the raw
            // code and decides what to do.
            helper.controller.onComplete(actionCode, (PageView) null);
        }
    }
}
