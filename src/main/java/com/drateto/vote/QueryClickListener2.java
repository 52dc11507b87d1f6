/*
 * Query button handler. It checks that both date fields have left their placeholder text and
 * converts them to Gregorian yyyyMMdd strings. It rejects an end date before the start; otherwise
 * it clears the list and requests page 1.
 */
package com.drateto.vote;

import android.view.View;

class QueryClickListener2 implements View.OnClickListener {
	final VoteQueryPage page;

	QueryClickListener2 (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		if (!page.startTimeView.getText().toString().equals("起始時間") &&
			!page.endTimeView.getText().toString().equals("結束時間")) {

            // 民國年加 19110000 轉為西元年
            String start = VoteBaseView.addBigDecimal(
                    "19110000",
                    page.startTimeView.getText().toString().replace("/", ""));
            String end = VoteBaseView.addBigDecimal(
                    "19110000",
                    page.endTimeView.getText().toString().replace("/", ""));

            // A string comparison works here because both values have eight digits; for example,
            // "112/03/01" gives 1120301 + 19110000 = 20230301.
            if (end.compareTo(start) < 0) {
                page.sendErrorMessage(page.accInfo.getMessage("ELECVOTE_MENU_QUERY_WORK_ERROR_BIG_TEXT"));
            }
            else {
                if (page.adapter != null) page.adapter.clearRecords();
                page.requestPage("1");
            }
		}
		else {	// 請先設定日期
			page.sendErrorMessage("您尚未設定查詢時間");
		}
	}
}
