/*
 * Holds 43 named int constants for styles and themes, with no logic. Their values fill 2131361887
 * to 2131361929 with no gap and no repeat, though the fields are declared in a different order. As
 * compile-time constants they are inlined into every class that reads them.
 */
package com.drateto.finance.chart;

public final class StyleResources {
    /**
     * Sorted by value, the fields follow the character order of their names: style_btn_2 is lowest
     * at 887, and style_chart_tab_v (903), style_chart_tab_v2 (904) and style_chart_tab_v_small
     * (905) fall in that order because '2' sorts before '_'.
     */
    public static final int style_chart_kdj = 2131361899;
    public static final int style_btn_8 = 2131361890;

    /**
     * The style_pad_* fields use 908 to 915 and the style_seg_* fields use 916 to 926, each block
     * consecutive.
     */
    public static final int style_pad_txt_data_bar = 2131361915;

    public static final int style_pad_btn_func = 2131361911;

    public static final int style_pad_btn_4 = 2131361910;

    public static final int style_pad_btn_3 = 2131361909;

    public static final int style_pad_btn_2 = 2131361908;

    public static final int style_pad_btn_types_3 = 2131361913;

    public static final int style_pad_btn_types_2 = 2131361912;

    public static final int style_pad_btn_types_4 = 2131361914;

    public static final int style_seg_btn_4 = 2131361917;

    public static final int style_seg_btn_2 = 2131361916;

    public static final int style_seg_button_4 = 2131361919;

    public static final int style_seg_button_2 = 2131361918;

    public static final int style_seg_button_chart_4 = 2131361921;

    public static final int style_seg_button_chart_2 = 2131361920;

    public static final int style_seg_button_chart_blue = 2131361922;

    public static final int style_btn_2 = 2131361887;

    public static final int style_btn_4 = 2131361889;

    public static final int style_btn_3 = 2131361888;

    public static final int style_btn_func = 2131361891;

    public static final int style_btn_types_black_2 = 2131361898;

    public static final int style_btn_types_3 = 2131361895;

    public static final int style_btn_types_4 = 2131361896;

    public static final int style_btn_types_8 = 2131361897;

    public static final int style_btn_types_2 = 2131361894;

    public static final int style_btn_standard_4 = 2131361893;

    public static final int style_btn_standard_2 = 2131361892;

    public static final int style_seg_button_img = 2131361923;

    public static final int style_seg_group_chart = 2131361924;

    public static final int style_seg_group_chart_blue = 2131361925;

    public static final int style_seg_group_standard = 2131361926;

    /**
     * theme_chart (928) and theme_chart_small (929) hold the two highest values and come after
     * every style_* name, consistent with that ordering.
     */
    public static final int theme_chart = 2131361928;

    public static final int theme_chart_small = 2131361929;

    public static final int style_chart_setup_text = 2131361900;

    public static final int style_chart_tab = 2131361901;

    public static final int style_chart_tab_small = 2131361902;

    public static final int style_chart_tab_v = 2131361903;

    public static final int style_chart_tab_v_small = 2131361905;

    public static final int style_chart_tab_v2 = 2131361904;

    public static final int style_txt_data_bar = 2131361927;

    public static final int style_mutisize_textview = 2131361907;

    public static final int style_chart_view = 2131361906;
}
