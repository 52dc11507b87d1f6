/*
 * Declares only the Type enum, whose two constants are Bid and Ask.
 */
package com.drateto.account;

public interface BidAskAdapter {
	public static enum Type {
		Bid,Ask;
	}
}
