/*
 * Holds 27 public static final int constants named for colors, and no methods. Each one is a
 * compile-time constant, so Java copies its value into any class that reads it when that class is
 * compiled. After a value here changes, every reader must be recompiled to pick up the new value.
 */
package com.drateto.appwidget;

public final class ColorResources
{
	/**
	 * The values grow in the same order as the names and all 27 are distinct, but they do not form
	 * one unbroken run.
	 */
	public static final int appwidget_dialog_background = 2131492866;

	public static final int appwidget_gray_dialog_background = 2131492867;

	public static final int appwidget_gray_title_background = 2131492868;

	public static final int appwidget_round_background = 2131492869;

	public static final int appwidget_round_background_border = 2131492870;

	public static final int appwidget_setting_item_new_text = 2131492871;

	public static final int appwidget_setting_item_text = 2131492872;

	public static final int appwidget_setting_text_in_black = 2131492873;

	public static final int appwidget_setting_text_in_blue = 2131492874;

	public static final int appwidget_setting_text_in_new_white = 2131492875;

	public static final int appwidget_setting_text_in_orange = 2131492876;

	public static final int appwidget_setting_text_in_white = 2131492877;

	public static final int button_layout_color = 2131492885;

	public static final int button_layout_new_color = 2131492886;

	public static final int button_new_cancek_color = 2131492887;

	public static final int button_new_color = 2131492888;

	public static final int button_new_unpress_color = 2131492889;

	public static final int edge_color_1 = 2131492893;

	public static final int listview_round_background = 2131492907;

	public static final int listview_round_border = 2131492908;

	public static final int listview_round_divider = 2131492909;

	public static final int listview_round_new_background = 2131492910;

	public static final int radiobutton_color_theme_bg_normal = 2131492926;

	public static final int radiobutton_color_theme_bg_press = 2131492927;

	public static final int radiobutton_color_theme_black_text = 2131492928;

	public static final int radiobutton_color_theme_white_text = 2131492929;

	public static final int white = 2131492974;
}
