/*
 * Requests the previous page of the report. It mirrors NextPageListener: it stores targetPage,
 * queries that page's row range and leaves currentPage to be updated by ReportHandler on reply.
 */
package com.drateto.finance.secarea;

import android.view.View;

import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.network.object.PendingRequest;

class PrevPageListener implements View.OnClickListener {

	final ReportPdfView owner;

	PrevPageListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The button is disabled on page 1 by setupButtons and ReportHandler, so targetPage does
		// not reach 0 from here.
		owner.targetPage = owner.currentPage - 1;

		UserInfo userInfo = owner.userGroup.getCurrentUserInfo();
		// From page 3 with pageSize 10, targetPage is 2 and the offset is "10".
		String sendData = TradeRequestBuilder.buildReportQuery(userInfo, owner.reportCode, "", String.valueOf((owner.targetPage - 1) * owner.pageSize), String.valueOf(owner.pageSize), owner.mobileInfo.getSnWithPrefix(1),
				DeviceInfo.queryParam, owner.mobileInfo.getServerTime(), owner.mobileInfo.getGroupKey(2));

		owner.host.sendRequest("進入功能頁面中");

		owner.networkHandle.sendTpWithCode(owner, sendData, 100000, PendingRequest.PRIORITY_HIGH);
	}

}
