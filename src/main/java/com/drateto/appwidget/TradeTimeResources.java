/*
 * Holds nine int constants named for markets, in one consecutive run from 2131230724 to 2131230732
 * in name order. They are compile-time constants, so readers get the values inlined when they are
 * compiled.
 */
package com.drateto.appwidget;

public final class TradeTimeResources
{
	public static final int market_emg_tradetime = 2131230724;

	public static final int market_future_tradetime = 2131230725;

	public static final int market_global_tradetime = 2131230726;

	public static final int market_hk_tradetime = 2131230727;

	public static final int market_option_tradetime = 2131230728;

	public static final int market_otc_tradetime = 2131230729;

	public static final int market_sh_tradetime = 2131230730;

	public static final int market_sz_tradetime = 2131230731;

	public static final int market_tse_tradetime = 2131230732;
}
