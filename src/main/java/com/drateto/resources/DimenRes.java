/*
 * Holds named int constants, named for sizes, paddings and font sizes, with no logic beyond an
 * empty constructor. Most fields get their value in their declaration, so the compiler copies the
 * literal into every class that reads them. The few fields declared without a value are filled
 * once by the static block at the end, when the class is first initialized. Reading one of those
 * is a real field read at run time. Values are not in declaration order, so a field's value cannot
 * be inferred from its neighbours.
 */
package com.drateto.resources;

//客製化dimension
public final class DimenRes{

	/**
	 * The f_stk_list_* fields carry values separate from the stk_list_* fields declared later with
	 * the same suffixes (f_stk_list_name_width is 2131165264, stk_list_name_width is 2131165288),
	 * so changing one set leaves the other untouched.
	 */
	public static final int f_stk_list_name_font_size = 2131165263;

	public static final int f_stk_list_name_width = 2131165264;

	public static final int f_stk_list_padding_left = 2131165265;

	public static final int f_stk_list_price_font_size = 2131165266;

	public static final int f_stk_list_price_min_width = 2131165267;

	public static final int f_stk_list_rate_font_size = 2131165268;

	public static final int f_stk_list_rate_width = 2131165269;

	public static final int search_panel_content_height = 2131165270;

	/**
	 * The speedorder_* values run one after another from 2131165271 to 2131165283 in declaration
	 * order, which much of the rest of the class does not do.
	 */
	public static final int speedorder_listitem_divider_height = 2131165271;

	public static final int speedorder_preference_bottom_padding = 2131165272;

	public static final int speedorder_preference_condition_left_padding = 2131165273;

	public static final int speedorder_preference_condition_min_height = 2131165274;

	public static final int speedorder_preference_divider_height = 2131165275;

	public static final int speedorder_preference_editor_width = 2131165276;

	public static final int speedorder_preference_editor_width_medium = 2131165277;

	public static final int speedorder_preference_left_padding = 2131165278;

	public static final int speedorder_preference_right_padding = 2131165279;

	public static final int speedorder_preference_title_left_padding = 2131165280;

	public static final int speedorder_preference_title_min_height = 2131165281;

	public static final int speedorder_preference_title_text_top_padding = 2131165282;

	public static final int speedorder_preference_top_padding = 2131165283;

	public static final int stk_detail_min_width = 2131165284;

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
	 * stock_detail_five and stock_detail_small sit at 2131165294 and 2131165295, while the large
	 * and medium fields declared between them jump to 2131165378 and 2131165379; position in this
	 * list says nothing about a field's value.
	 */
	public static final int stock_detail_five = 2131165294;

	public static final int stock_detail_large = 2131165378;

	public static final int stock_detail_medium = 2131165379;

	public static final int stock_detail_small = 2131165295;

	public static final int topbar_left_button_text_size = 2131165297;

	/**
	 * Declared without a value, so it is not a compile-time constant. Its value, 2131165296, is
	 * set in the static block, each read loads the field at run time instead of being copied into
	 * the reading class, and it cannot be used as a switch case label. Dropping its assignment
	 * from the static block, or assigning it twice, fails compilation.
	 */
	public static final int topbar_height;

	public static final int vote_edittext_height = 2131165390;

	public static final int vote_margin_2 = 2131165391;

	public static final int vote_title_height = 2131165392;

	public static final int viewpager_height = 2131165298;

	public static final int best_five_font_size = 2131165349;

	public static final int cell_height = 2131165350;

	public static final int cell_height_with_out_divider = 2131165351;

	public static final int cell_height_with_padding = 2131165352;

	public static final int cell_price_font_size = 2131165353;

	public static final int cell_rate_font_size = 2131165354;

	public static final int cell_rate_font_size2 = 2131165355;

	public static final int cell_title_font_size = 2131165356;

	public static final int content_font_size = 2131165357;

	public static final int default_margin_size = 2131165358;

	public static final int edge_text_size = 2131165368;

	public static final int edge_time_text_size = 2131165369;

	public static final int expanded_height = 2131165370;

	public static final int list_item_padding_top = 2131165371;

	public static final int drateto_dialog_radius = 2131165372;

	public static final int normal_height = 2131165373;

	public static final int order_column_height = 2131165374;

	public static final int segment_bar_height = 2131165375;

	public static final int segment_bar_large_font_size = 2131165376;

	public static final int segment_bar_small_font_size = 2131165377;

	public static final int text_under_line_height = 2131165380;

	public static final int title_font_size = 2131165381;

	public static final int title_font_size_big = 2131165382;

	public static final int title_font_size_small = 2131165383;

	public static final int title_font_size_small_14 = 2131165384;

	public static final int top_bar_height = 2131165385;

	public static final int top_new_bar_height = 2131165386;

	public static final int top_prodname_font_size = 2131165387;

	public static final int top_title_font_size = 2131165388;

	public static final int top_version_font_size = 2131165389;

	/**
	 * From here most widget sizes come in pairs: a base field with a value from 2131165184 upward,
	 * and the same name plus a suffix holding a separate value from 2131165299 upward
	 * (appwidget_one_cell_height is 2131165204, its suffixed twin 2131165319). Editing one member
	 * of a pair does not change the other.
	 */
	public static final int appwidget_background_image_height = 2131165184;

	public static final int appwidget_background_image_height_htc_one_max = 2131165299;

	public static final int appwidget_chart_one_cell_height = 2131165185;

	public static final int appwidget_chart_one_cell_height_htc_one_max = 2131165300;

	public static final int appwidget_chart_two_cell_width = 2131165186;

	public static final int appwidget_chart_two_cell_width_htc_one_max = 2131165301;

	public static final int appwidget_dialog_item_min_height = 2131165187;

	public static final int appwidget_dialog_item_min_height_htc_one_max = 2131165302;

	public static final int appwidget_dialog_item_text_size = 2131165188;

	public static final int appwidget_dialog_item_text_size_htc_one_max = 2131165303;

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
	 * The two option offsets and appwidget_setting_title_new_text_size have no suffixed twin;
	 * their values, 2131165346 to 2131165348, sit apart from the other widget fields.
	 */
	public static final int appwidget_option_name1_offset = 2131165346;

	public static final int appwidget_option_name2_offset = 2131165347;

	public static final int appwidget_setting_item_text_size = 2131165208;

	public static final int appwidget_setting_item_text_size_htc_one_max = 2131165323;

	public static final int appwidget_setting_margin_size = 2131165209;

	public static final int appwidget_setting_margin_size_htc_one_max = 2131165324;

	public static final int appwidget_setting_title_new_text_size = 2131165348;

	/**
	 * title_text_size (2131165211) is declared before title_small_text_size (2131165210) although
	 * its value is higher; the suffixed pair swaps the same way, at 2131165326 and 2131165325.
	 */
	public static final int appwidget_setting_title_text_size = 2131165211;

	public static final int appwidget_setting_title_text_size_htc_one_max = 2131165326;

	public static final int appwidget_setting_title_small_text_size = 2131165210;

	public static final int appwidget_setting_title_small_text_size_htc_one_max = 2131165325;

	/**
	 * This field and appwidget_three_cell_height below have no suffixed twin.
	 */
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
	 * Has no base counterpart; its value follows directly after the last suffixed widget field.
	 */
	public static final int appwidget_fivecolumn_four_cell_width = 2131165338;

	//===============DMN===============
	public static final int actionbar_height = 2131165345;

	public static final int actionbar_button_width = 2131165344;

	public static final int actionbar_button_height = 2131165343;

	/**
	 * The dmn_* fields here and in the negative section below use values from 2131165225 to
	 * 2131165262, which follow alphabetical order of the names rather than the order of
	 * declaration; for example, dmn_chart_stock_height is 2131165232, one below
	 * dmn_chart_stock_width.
	 */
	public static final int dmn_chart_title_width = 2131165240;
	public static final int dmn_chart_stock_width = 2131165233;
	public static final int dmn_chart_stock_height = 2131165232;

	public static final int dmn_popwindow_title_textsize = 2131165254;
	public static final int dmn_chart_tab_height = 2131165235;
	public static final int dmn_chart_tab_v_width = 2131165238;
	public static final int dmn_chart_tab_v_padding = 2131165237;
	public static final int dmn_chart_tab_textsize = 2131165236;

	public static final int dmn_chart_tab2_textsize = 2131165234;
	public static final int dmn_chart_textsize = 2131165239;

	public static final int dmn_setup_textsize = 2131165259;

	public static final int dmn_btn_textsize = 2131165231;

	public static final int dmn_btn_height = 2131165230;


	public static final int dmn_seg_btn_textsize = 2131165258;
	public static final int dmn_seg_btn_height = 2131165257;
	public static final int dmn_txt_data_bar_textsize = 2131165261;
	public static final int dmn_line_icon_height = 2131165243;
	public static final int dmn_line_icon_width = 2131165244;
	public static final int dmn_size_chart_icon = 2131165260;


	//===============DMN===============
	//===============PAD DMN===============
	public static final int dmn_pad_btn_textSize = 2131165363;
	
	/**
	 * The dmn_pad_* values run from 2131165359 to 2131165367, apart from the dmn_* values. Each
	 * pad field is therefore independent of the non-pad field with the matching name, for example
	 * dmn_pad_btn_height 2131165362 against dmn_btn_height 2131165230.
	 */
	public static final int dmn_pad_txt_data_bar_textSize = 2131165367;
	
	public static final int dmn_pad_btn_height = 2131165362;
	
	public static final int dmn_pad_btn_2_width = 2131165359;

	public static final int dmn_pad_btn_3_width = 2131165360;

	public static final int dmn_pad_btn_4_width = 2131165361;
		
	/**
	 * These three pad panel sizes are blank finals set in the static block (time 2131165366, full
	 * chart 2131165364, sub chart 2131165365). They are read at run time rather than inlined, and
	 * none can serve as a switch case label.
	 */
	public static final int dmn_pad_pnl_time_height;
	public static final int dmn_pad_pnl_chart_full_height;
	public static final int dmn_pad_pnl_chart_sub_height;
	
	//===============PAD DMN==================

	public static final int dmn_param_name_width = 2131165246;

	/**
	 * Also a blank final, set to 2131165245 in the static block; that is one below
	 * dmn_param_name_width, declared above with an inline value.
	 */
	public static final int dmn_param_name_phone_width;

	public static final int dmn_param_option_tsize = 2131165247;

	/**
	 * This field and TICK_TEXT_SIZE below share their names with fields in IdRes but hold
	 * different values (2131165339 here, 2131099713 there), so code that needs one must name the
	 * class.
	 */
	public static final int FIVE_TEXT_SIZE = 2131165339;


	public static final int FIVE_TEXT_SIZE_BIG = 2131165340;

	public static final int FIVE_TEXT_SIZE_SMALL = 2131165341;

	public static final int TICK_TEXT_SIZE = 2131165342;

	public static final int dmn_img_width = 2131165242;
	public static final int dmn_img_height = 2131165241;

	//===============Negative DMN===============
	public static final int dmn_pnl_height = 2131165250;
	public static final int dmn_pnl_title_height = 2131165253;
	public static final int dmn_btn_func_width = 2131165229;
	public static final int dmn_btn_2_width = 2131165225;
	public static final int dmn_btn_3_width = 2131165226;
	public static final int dmn_btn_4_width = 2131165227;
	public static final int dmn_btn_8_width = 2131165228;
	public static final int dmn_seg_btn_2_width = 2131165255;
	public static final int dmn_seg_btn_4_width = 2131165256;
	/**
	 * This field, the two chart heights below it and dmn_txt_textsize are blank finals filled by
	 * the static block, while the rest of this section is initialized inline; only the inline ones
	 * are copied into reading classes at compile time.
	 */
	public static final int dmn_pnl_time_height;
	public static final int dmn_pnl_chart_full_height;
	public static final int dmn_pnl_chart_sub_height;
	public static final int dmn_pnl_name_height = 2131165251;
	public static final int dmn_txt_textsize;
	//===============Negative DMN===============

	static {
		// Runs once when the class is initialized, before any of these fields can be read from
		// outside it. The order of the nine assignments does not matter, since none depends on
		// another. Each blank final must be assigned here exactly once, or compilation fails.
		dmn_pad_pnl_chart_full_height = 2131165364;
		dmn_pad_pnl_chart_sub_height = 2131165365;
		dmn_pad_pnl_time_height = 2131165366;
		dmn_param_name_phone_width = 2131165245;
		dmn_pnl_chart_full_height = 2131165248;
		dmn_pnl_chart_sub_height = 2131165249;
		dmn_pnl_time_height = 2131165252;
		dmn_txt_textsize = 2131165262;
		topbar_height = 2131165296;
	}

	/**
	 * No instance state exists, because every field is static; an object gives nothing beyond the
	 * same fields reached through the class name.
	 */
	public DimenRes() {
	}

}
