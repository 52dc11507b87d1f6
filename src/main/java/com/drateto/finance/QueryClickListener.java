/*
 * Starts a stock name search from the text field, but only if the query server is connected. The
 * trimmed input becomes searchText, paging restarts at 0 and the QUERYSTKNAME command runs.
 * Otherwise a long toast reports that there is no query connection.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.EditText;
import android.widget.Toast;

import com.drateto.finance.phone.network.NetworkHandle;

class QueryClickListener implements View.OnClickListener {

    final ButtonList list;
    final EditText input;

    QueryClickListener(ButtonList list, EditText input){
        this.list = list;
        this.input = input;
    }

    public void onClick(View view) {
        // The keyboard is hidden before the connection check, so it closes whether or not the
        // search runs.
        this.list.controller.hideKeyboard(view);
        if (NetworkHandle.Server.isConnected2(this.list.getActivity(), NetworkHandle.Server.QUERY)) {
            this.list.searchText = this.input.getText().toString().trim();
            this.list.pageStart = 0;
            this.list.runCommand(ButtonList.Command.QUERYSTKNAME);
            return;
        }
        Toast.makeText(this.list.getActivity(), this.list.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION"), 1).show();
    }

}
