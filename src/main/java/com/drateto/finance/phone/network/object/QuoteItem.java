package com.drateto.finance.phone.network.object;

/**
 * One row of the subscription list (GFQS reply, FqsParser): ten '_'-separated values in this order.
 */
public class QuoteItem {

	public String code;

	public String name;

	public String underwritingPrice;

	public String availableLots;

	public String priceDiff;

	public String marketPrice;

	public String totalLots;

	/** QueryOption.STATUS_* */
	public String status;

	public String date;

	public String premiumRate;
}
