/*
 * Starts a diagnosis query for the second SIDEC entry. With a query connection it stores that
 * entry's file, code and name plus the stock code as the controller's selected values. It then
 * flags a diagnose query, shows a progress message and requests the stock's data.
 * OrderResponseHandler later passes the stored values to the host. Without a connection it shows a
 * long toast and leaves the dialog open.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.Toast;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.popup.WarrantDialog;

class SecondItemQueryListener implements View.OnClickListener {
    final ProductOrderController owner;
    final String[] files;
    final String[] codes;
    final String[] names;
    final String stockCode;
    final WarrantDialog dialog;

    SecondItemQueryListener(ProductOrderController owner, String[] files,
                            String[] codes, String[] names, String stockCode,
                            WarrantDialog dialog) {
        this.owner = owner;
        this.files = files;
        this.codes = codes;
        this.names = names;
        this.stockCode = stockCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (NetworkHandle.Server.isConnected2(
                owner.host.getActivity(), NetworkHandle.Server.QUERY)) {
            // Index 1 of each array is read, so files, codes and names must each hold at least two
            // entries.
            owner.selectedValues = new String[] { files[1], codes[1], names[1],
                    stockCode };
            owner.host.sendRequest("資料處理中.....");
            // The flag is set before the request so the reply takes the diagnose branch. It also
            // keeps refreshCustomList from rolling back if the reply is an error.
            owner.isDiagnoseQuery = true;
            owner.host.requestDataFull(owner, RequestBuilder
                            .getInstance().build(stockCode), "STK", 100000,
                    NetworkHandle.Server.QUERY);
            dialog.dismiss();
        } else {
            String msg = owner.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION");
            Toast.makeText(owner.host.getActivity(), msg, 1).show();
        }
    }
}
