package com.drateto.finance.phone.technical;

import com.drateto.finance.phone.core.object.HistoryData;

/**
 * 散戶: the retail figure of each bar, which the IC reply puts in HistoryData.tradeTimes.
 */
public class BargainingChipTwo extends BargainingChipOne {

	public String getName() {
		return "BargainingChip2";
	}

	protected String[] source(HistoryData history) {
		return history.tradeTimes;
	}
}
