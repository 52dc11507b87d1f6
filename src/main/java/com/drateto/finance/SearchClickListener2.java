/*
 * Starts a product search from a DecisionView. The trimmed text of the given EditText becomes a
 * search query, sent to the query server with the page as listener. An empty entry shows a prompt
 * instead.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.EditText;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SearchClickListener2 implements View.OnClickListener {
    final DecisionView parent;
    final EditText searchInput;

    SearchClickListener2(DecisionView decisionView, EditText searchInput) {
        this.parent = decisionView;
        this.searchInput = searchInput;
    }

    @Override
    public void onClick(View view) {
        this.parent.host.hideKeyboard(view);
        // The current tab index is stored on the page before any request, including when the
        // keyword turns out empty.
        this.parent.saveTab(this.parent.tabHost.getCurrentTab());
        String keyword = this.searchInput.getText().toString().trim();
        // Trimming first means an entry of only spaces counts as empty and gets the prompt.
        if (keyword.length() > 0) {
            this.parent.host.sendRequest(this.parent.messages.getMessage("DATA_LOAD"));
            String query = RequestBuilder.getInstance().buildSearchQuery(null, keyword, this.parent.mobileInfo.getProdId(1));
            this.parent.host.requestDataFull(this.parent, query, "STK", 100000, NetworkHandle.Server.QUERY);
            return;
        }
        this.parent.host.sendRequestWithCode(this.parent.messages.getMessage("PROMPT_INPOUT_PRODUCT_INFO"), 0);
    }
}
