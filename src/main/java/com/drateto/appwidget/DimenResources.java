/*
 * Holds 109 public static final int constants named for sizes, and no methods. StkWidgetFactory
 * passes appwidget_group_stk_item_name_text_size to Resources.getDimensionPixelSize to get a pixel
 * text size for each row name. Most appwidget_ constants come in pairs: a base name and a suffixed
 * variant with the same stem. All of them are compile-time constants, so a reader compiled against
 * an old value keeps that value until it is recompiled.
 */
package com.drateto.appwidget;

public final class DimenResources
{
	/**
	 * The base appwidget_ constants from here down to appwidget_two_cell_width hold the
	 * consecutive values 2131165184 through 2131165224 in name order, 41 in all. The exceptions
	 * are appwidget_fivecolumn_four_cell_width, both option_name offsets and
	 * appwidget_setting_title_new_text_size, which fall outside that run.
	 */
	public static final int appwidget_background_image_height = 2131165184;

	/**
	 * The suffixed variants form their own consecutive run, 2131165299 through 2131165337, with 39
	 * constants in the same name order as their bases. The gap from base to variant is 115 at
	 * first (2131165184 to 2131165299). It drops to 114 after appwidget_sound_four_cell_width and
	 * to 113 after appwidget_three_cell_height, the two bases in the run that have no variant.
	 */
	public static final int appwidget_background_image_height_htc_one_max = 2131165299;

	public static final int appwidget_chart_one_cell_height = 2131165185;

	public static final int appwidget_chart_one_cell_height_htc_one_max = 2131165300;

	public static final int appwidget_chart_two_cell_width = 2131165186;

	public static final int appwidget_chart_two_cell_width_htc_one_max = 2131165301;

	public static final int appwidget_dialog_item_min_height = 2131165187;

	public static final int appwidget_dialog_item_min_height_htc_one_max = 2131165302;

	public static final int appwidget_dialog_item_text_size = 2131165188;

	public static final int appwidget_dialog_item_text_size_htc_one_max = 2131165303;

	/**
	 * appwidget_fivecolumn_four_cell_width has no suffixed variant, and its value, 2131165338,
	 * comes directly after the end of the variant run.
	 */
	public static final int appwidget_fivecolumn_four_cell_width = 2131165338;

	public static final int appwidget_four_cell_height = 2131165189;

	public static final int appwidget_four_cell_height_htc_one_max = 2131165304;

	public static final int appwidget_four_cell_minheight = 2131165190;

	public static final int appwidget_four_cell_minheight_htc_one_max = 2131165305;

	public static final int appwidget_four_cell_minwidth = 2131165191;

	public static final int appwidget_four_cell_minwidth_htc_one_max = 2131165306;

	public static final int appwidget_four_cell_width = 2131165192;

	public static final int appwidget_four_cell_width_htc_one_max = 2131165307;

	public static final int appwidget_group_app_name_text_size = 2131165193;

	public static final int appwidget_group_app_name_text_size_htc_one_max = 2131165308;

	public static final int appwidget_group_help_item_height = 2131165194;

	public static final int appwidget_group_help_item_height_htc_one_max = 2131165309;

	public static final int appwidget_group_help_item_text_size = 2131165195;

	public static final int appwidget_group_help_item_text_size_htc_one_max = 2131165310;

	public static final int appwidget_group_index_item_height = 2131165196;

	public static final int appwidget_group_index_item_height_htc_one_max = 2131165311;

	public static final int appwidget_group_index_name_text_size = 2131165197;

	public static final int appwidget_group_index_name_text_size_htc_one_max = 2131165312;

	public static final int appwidget_group_index_quote_height = 2131165198;

	public static final int appwidget_group_index_quote_height_htc_one_max = 2131165313;

	public static final int appwidget_group_index_quote_text_size = 2131165199;

	public static final int appwidget_group_index_quote_text_size_htc_one_max = 2131165314;

	public static final int appwidget_group_stk_item_height = 2131165200;

	public static final int appwidget_group_stk_item_height_htc_one_max = 2131165315;

	/**
	 * StkWidgetFactory.getViewAt reads this base constant, not its suffixed variant, when it sizes
	 * each row's name text.
	 */
	public static final int appwidget_group_stk_item_name_text_size = 2131165201;

	public static final int appwidget_group_stk_item_name_text_size_htc_one_max = 2131165316;

	public static final int appwidget_group_stk_item_price_change_text_size = 2131165202;

	public static final int appwidget_group_stk_item_price_change_text_size_htc_one_max = 2131165317;

	public static final int appwidget_group_stk_item_price_text_size = 2131165203;

	public static final int appwidget_group_stk_item_price_text_size_htc_one_max = 2131165318;

	public static final int appwidget_one_cell_height = 2131165204;

	public static final int appwidget_one_cell_height_htc_one_max = 2131165319;

	public static final int appwidget_one_cell_minheight = 2131165205;

	public static final int appwidget_one_cell_minheight_htc_one_max = 2131165320;

	public static final int appwidget_one_cell_minwidth = 2131165206;

	public static final int appwidget_one_cell_minwidth_htc_one_max = 2131165321;

	public static final int appwidget_one_cell_width = 2131165207;

	public static final int appwidget_one_cell_width_htc_one_max = 2131165322;

	/**
	 * The two option_name offsets, together with appwidget_setting_title_new_text_size below, take
	 * 2131165346 through 2131165348 and have no suffixed variants.
	 */
	public static final int appwidget_option_name1_offset = 2131165346;

	public static final int appwidget_option_name2_offset = 2131165347;

	public static final int appwidget_setting_item_text_size = 2131165208;

	public static final int appwidget_setting_item_text_size_htc_one_max = 2131165323;

	public static final int appwidget_setting_margin_size = 2131165209;

	public static final int appwidget_setting_margin_size_htc_one_max = 2131165324;

	public static final int appwidget_setting_title_new_text_size = 2131165348;

	public static final int appwidget_setting_title_small_text_size = 2131165210;

	public static final int appwidget_setting_title_small_text_size_htc_one_max = 2131165325;

	public static final int appwidget_setting_title_text_size = 2131165211;

	public static final int appwidget_setting_title_text_size_htc_one_max = 2131165326;

	public static final int appwidget_sound_four_cell_width = 2131165212;

	public static final int appwidget_stk_item_height = 2131165213;

	public static final int appwidget_stk_item_height_htc_one_max = 2131165327;

	public static final int appwidget_stk_item_margin_size = 2131165214;

	public static final int appwidget_stk_item_margin_size_htc_one_max = 2131165328;

	public static final int appwidget_stk_item_name_text_size = 2131165215;

	public static final int appwidget_stk_item_name_text_size_htc_one_max = 2131165329;

	public static final int appwidget_stk_item_price_change_text_size = 2131165216;

	public static final int appwidget_stk_item_price_change_text_size_htc_one_max = 2131165330;

	public static final int appwidget_stk_item_price_text_size = 2131165217;

	public static final int appwidget_stk_item_price_text_size_htc_one_max = 2131165331;

	public static final int appwidget_stk_item_time_text_size = 2131165218;

	public static final int appwidget_stk_item_time_text_size_htc_one_max = 2131165332;

	public static final int appwidget_stk_item_updatetime_text_size = 2131165219;

	public static final int appwidget_stk_item_updatetime_text_size_htc_one_max = 2131165333;

	/**
	 * appwidget_three_cell_height is the second base in the run without a suffixed variant, after
	 * appwidget_sound_four_cell_width.
	 */
	public static final int appwidget_three_cell_height = 2131165220;

	public static final int appwidget_two_cell_height = 2131165221;

	public static final int appwidget_two_cell_height_htc_one_max = 2131165334;

	public static final int appwidget_two_cell_minheight = 2131165222;

	public static final int appwidget_two_cell_minheight_htc_one_max = 2131165335;

	public static final int appwidget_two_cell_minwidth = 2131165223;

	public static final int appwidget_two_cell_minwidth_htc_one_max = 2131165336;

	public static final int appwidget_two_cell_width = 2131165224;

	public static final int appwidget_two_cell_width_htc_one_max = 2131165337;

	/**
	 * From here down the names drop the appwidget_ prefix and none has a suffixed variant. Their
	 * values are scattered, from 2131165263 for f_stk_list_name_font_size up to 2131165386 for
	 * top_new_bar_height.
	 */
	public static final int default_margin_size = 2131165358;

	public static final int edge_text_size = 2131165368;

	public static final int edge_time_text_size = 2131165369;

	/**
	 * The seven f_ constants take the consecutive values 2131165263 to 2131165269. Six of them
	 * share a stem with an stk_list_ constant below; padding_left is the only one with no such
	 * twin.
	 */
	public static final int f_stk_list_name_font_size = 2131165263;

	public static final int f_stk_list_name_width = 2131165264;

	public static final int f_stk_list_padding_left = 2131165265;

	public static final int f_stk_list_price_font_size = 2131165266;

	public static final int f_stk_list_price_min_width = 2131165267;

	public static final int f_stk_list_rate_font_size = 2131165268;

	public static final int f_stk_list_rate_width = 2131165269;

	public static final int stk_detail_min_width = 2131165284;

	/**
	 * The stk_list_ run is also consecutive, 2131165285 to 2131165293. It includes height,
	 * id_font_size and rate_width2, which have no f_ counterpart.
	 */
	public static final int stk_list_height = 2131165285;

	public static final int stk_list_id_font_size = 2131165286;

	public static final int stk_list_name_font_size = 2131165287;

	public static final int stk_list_name_width = 2131165288;

	public static final int stk_list_price_font_size = 2131165289;

	public static final int stk_list_price_min_width = 2131165290;

	public static final int stk_list_rate_font_size = 2131165291;

	public static final int stk_list_rate_width = 2131165292;

	public static final int stk_list_rate_width2 = 2131165293;

	/**
	 * stock_detail_five and stock_detail_small continue that run at 2131165294 and 2131165295.
	 */
	public static final int stock_detail_five = 2131165294;

	public static final int stock_detail_small = 2131165295;

	/**
	 * The two bar heights sit together at 2131165385 and 2131165386, apart from every other
	 * constant here.
	 */
	public static final int top_bar_height = 2131165385;

	public static final int top_new_bar_height = 2131165386;

	/**
	 * viewpager_height, 2131165298, is the last value below the suffixed-variant run that starts
	 * at 2131165299.
	 */
	public static final int viewpager_height = 2131165298;
}
