/*
 * Holds 15 int constants, 2131230720 through 2131230734, with none repeated. Names are in
 * alphabetical order but values are not. ira_chart_tsize_stock and mts_chart_title hold the two
 * lowest values, 2131230720 and 2131230721, while cbs_items_resource, listed first, holds
 * 2131230722.
 */
package com.drateto.resources;

public final class Strings {
    public static final int cbs_items_resource = 2131230722;
    public static final int cbs_items_url = 2131230723;
    public static final int ira_chart_tsize_stock = 2131230720;
    public static final int market_emg_tradetime = 2131230724;
    public static final int market_future_tradetime = 2131230725;
    public static final int market_global_tradetime = 2131230726;
    public static final int market_hk_tradetime = 2131230727;
    public static final int market_option_tradetime = 2131230728;
    public static final int market_otc_tradetime = 2131230729;
    public static final int market_sh_tradetime = 2131230730;
    public static final int market_sz_tradetime = 2131230731;
    public static final int market_tse_tradetime = 2131230732;
    public static final int mts_chart_title = 2131230721;
    public static final int mts_default = 2131230733;
    public static final int url_linkout = 2131230734;
}
