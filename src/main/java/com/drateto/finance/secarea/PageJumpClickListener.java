/*
 * OK button of the page-jump dialog: it reads the page typed into the field, builds a report query
 * for that page and sends it through the host. An empty field does nothing.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.TradeRequestBuilder;

class PageJumpClickListener implements DialogInterface.OnClickListener {
    final EditText pageInput;
    final PageJumpListener owner;

    PageJumpClickListener(PageJumpListener owner, EditText pageInput) {
        this.owner = owner;
        this.pageInput = pageInput;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        if (!this.pageInput.getText().toString().equals("")) {
            // currentPage takes targetPage when ReportHandler gets a successful reply.
            this.owner.owner.targetPage = Integer.parseInt(this.pageInput.getText().toString());
            // The fourth argument is the zero-based row offset and the fifth the row count: page 3
            // with pageSize 20 gives "40" and "20".
            String path = TradeRequestBuilder.buildReportQuery(this.owner.owner.userGroup.getCurrentUserInfo(), this.owner.owner.reportCode, "", String.valueOf((this.owner.owner.targetPage - 1) * this.owner.owner.pageSize), String.valueOf(this.owner.owner.pageSize), this.owner.owner.mobileInfo.getSnWithPrefix(1), DeviceInfo.queryParam, this.owner.owner.mobileInfo.getServerTime(), this.owner.owner.mobileInfo.getGroupKey(2));
            // The host gets a status text before the request is issued.
            this.owner.owner.host.sendRequest("進入功能頁面中");
            this.owner.owner.host.requestDataByIndex(this.owner.owner, path, 100000);
        }
    }
}
