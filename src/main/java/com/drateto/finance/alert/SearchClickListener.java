/*
 * Runs a product search from the panel's text field. The keyboard is hidden first. A blank keyword
 * shows a message dialog. Otherwise the panel's requestType is set to 3, and a search built from
 * the keyword and the device's product id, serial and market is sent, with the panel itself
 * receiving the reply.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SearchClickListener implements View.OnClickListener {

    final EditText searchInput;
    final AddProductListener outer;

    SearchClickListener(AddProductListener outer, EditText searchInput){
        this.outer = outer;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View v) {
        outer.panel.host.hideKeyboard(v);
        // Trimming means input made only of spaces counts as empty.
        String keyword = searchInput.getText().toString().trim();
        if (keyword.equals("")) {
            DialogHelper.showMessage(outer.panel.host.getActivity(), "\u8acb\u8f38\u5165\u67e5\u8a62\u9805\u76ee");
        } else {
            // requestType is set before the request is sent, since the panel is the object that
            // handles the reply.
            outer.panel.requestType = 3;
            outer.panel.host.requestDataFull(
                    outer.panel,
                    RequestBuilder.getInstance().buildSearchQuery(
                            keyword, "0123", 0,
                            9999, outer.panel.mobileInfo.getProdId(2),
                            outer.panel.mobileInfo.getSnWithPrefix(2),
                            outer.panel.mobileInfo.getMarket()
                    ),
                    "STK",
                    100000,
                    NetworkHandle.Server.QUERY
            );
        }
    }
}
