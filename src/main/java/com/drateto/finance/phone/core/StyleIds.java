/*
 * Maps 85 names to fixed int values, as public static final ints that callers receive inlined at
 * compile time. The first 74 entries are ordered by name in character order: upper-case before
 * lower-case, and digits and letters before underscore. Values follow a different scheme, so list
 * position cannot be used to infer a value. The Animations group closes the list although its
 * values are among the lowest.
 */
package com.drateto.finance.phone.core;

public final class StyleIds
{
    /**
     * AppTheme at 2131361825 comes right after the last Animations value, 2131361824, so the two
     * are adjacent by value though far apart in the list.
     */
    public static final int AppTheme = 2131361825;
    public static final int BaseTopBar = 2131361845;
    public static final int ButtonText = 2131361846;
    public static final int ButtonTextBlack = 2131361847;
    /**
     * The CustomToggleButton trio takes 2131361849 to 2131361851. ButtonTextBlack above it ends at
     * 2131361847, and no constant here holds 2131361848.
     */
    public static final int CustomToggleButton = 2131361849;
    public static final int CustomToggleButton_Left = 2131361850;
    public static final int CustomToggleButton_Right = 2131361851;
    /**
     * By value, Drateto at 2131361852 is followed by Drateto_Animation at 2131361853. Each base
     * name's value comes just before those of the names that extend it with an underscore. That is
     * why DratetoAlertDialog's _ButtonLayout, _MessageLayout and _TitleLayout take 2131361863 to
     * 2131361865, ahead of DratetoAlertDialogText.
     */
    public static final int Drateto = 2131361852;
    /**
     * List order does not follow value order here. DratetoAlertDialogText (2131361866) appears
     * before DratetoAlertDialog_ButtonLayout (2131361863).
     */
    public static final int DratetoAlertDialog = 2131361862;
    public static final int DratetoAlertDialogText = 2131361866;
    public static final int DratetoAlertDialogText_Title = 2131361867;
    public static final int DratetoAlertDialog_ButtonLayout = 2131361863;
    public static final int DratetoAlertDialog_MessageLayout = 2131361864;
    public static final int DratetoAlertDialog_TitleLayout = 2131361865;
    public static final int DratetoDialogStyle = 2131361868;
    /**
     * The Drateto_Animation group (2131361853 to 2131361861) has lower values than
     * DratetoAlertDialog above it. Alphabetical position and value disagree.
     */
    public static final int Drateto_Animation = 2131361853;
    public static final int Drateto_Animation_PopDown = 2131361854;
    public static final int Drateto_Animation_PopDown_Center = 2131361855;
    public static final int Drateto_Animation_PopDown_Left = 2131361856;
    public static final int Drateto_Animation_PopDown_Right = 2131361857;
    public static final int Drateto_Animation_PopUp = 2131361858;
    public static final int Drateto_Animation_PopUp_Center = 2131361859;
    public static final int Drateto_Animation_PopUp_Left = 2131361860;
    public static final int Drateto_Animation_PopUp_Right = 2131361861;
    public static final int PageTitle = 2131361869;
    /**
     * WheelDialogTextStyle holds 2131361813, the lowest value in this class and one below
     * Animations at 2131361814. Its name still places it between PageTitle and accountWebEditText.
     */
    public static final int WheelDialogTextStyle = 2131361813;
    public static final int accountWebEditText = 2131361870;
    /**
     * The phone_ entries run 2131361882 to 2131361885; no constant here takes the values from
     * 2131361871 to 2131361881 after accountWebEditText.
     */
    public static final int phone_Animation_Dialog_BottomIn300 = 2131361882;
    public static final int phone_Animation_Dialog_Pop = 2131361883;
    public static final int phone_GlassButton = 2131361884;
    public static final int phone_GlassButtonBlack = 2131361885;
    /**
     * From here through theme_chart_small, forty-three constants take consecutive values
     * 2131361887 to 2131361929 in listed order. A digit sorts before a letter, so style_btn_8
     * precedes style_btn_func.
     */
    public static final int style_btn_2 = 2131361887;
    public static final int style_btn_3 = 2131361888;
    public static final int style_btn_4 = 2131361889;
    public static final int style_btn_8 = 2131361890;
    public static final int style_btn_func = 2131361891;
    public static final int style_btn_standard_2 = 2131361892;
    public static final int style_btn_standard_4 = 2131361893;
    public static final int style_btn_types_2 = 2131361894;
    public static final int style_btn_types_3 = 2131361895;
    public static final int style_btn_types_4 = 2131361896;
    public static final int style_btn_types_8 = 2131361897;
    public static final int style_btn_types_black_2 = 2131361898;
    public static final int style_chart_kdj = 2131361899;
    public static final int style_chart_setup_text = 2131361900;
    public static final int style_chart_tab = 2131361901;
    public static final int style_chart_tab_small = 2131361902;
    /**
     * style_chart_tab_v2 precedes style_chart_tab_v_small because the digit 2 sorts before an
     * underscore.
     */
    public static final int style_chart_tab_v = 2131361903;
    public static final int style_chart_tab_v2 = 2131361904;
    public static final int style_chart_tab_v_small = 2131361905;
    public static final int style_chart_view = 2131361906;
    public static final int style_mutisize_textview = 2131361907;
    public static final int style_pad_btn_2 = 2131361908;
    public static final int style_pad_btn_3 = 2131361909;
    public static final int style_pad_btn_4 = 2131361910;
    public static final int style_pad_btn_func = 2131361911;
    public static final int style_pad_btn_types_2 = 2131361912;
    public static final int style_pad_btn_types_3 = 2131361913;
    public static final int style_pad_btn_types_4 = 2131361914;
    public static final int style_pad_txt_data_bar = 2131361915;
    public static final int style_seg_btn_2 = 2131361916;
    public static final int style_seg_btn_4 = 2131361917;
    public static final int style_seg_button_2 = 2131361918;
    public static final int style_seg_button_4 = 2131361919;
    public static final int style_seg_button_chart_2 = 2131361920;
    public static final int style_seg_button_chart_4 = 2131361921;
    public static final int style_seg_button_chart_blue = 2131361922;
    public static final int style_seg_button_img = 2131361923;
    public static final int style_seg_group_chart = 2131361924;
    public static final int style_seg_group_chart_blue = 2131361925;
    public static final int style_seg_group_standard = 2131361926;
    public static final int style_txt_data_bar = 2131361927;
    public static final int theme_chart = 2131361928;
    public static final int theme_chart_small = 2131361929;
    /**
     * The Animations group is appended after theme_chart_small, outside name order. Its eleven
     * consecutive values, 2131361814 to 2131361824, sit between WheelDialogTextStyle and AppTheme.
     */
    public static final int Animations = 2131361814;
    public static final int Animations_PopDownMenu = 2131361815;
    public static final int Animations_PopDownMenu_Center = 2131361816;
    public static final int Animations_PopDownMenu_Left = 2131361817;
    public static final int Animations_PopDownMenu_Reflect = 2131361818;
    public static final int Animations_PopDownMenu_Right = 2131361819;
    public static final int Animations_PopUpMenu = 2131361820;
    public static final int Animations_PopUpMenu_Center = 2131361821;
    public static final int Animations_PopUpMenu_Left = 2131361822;
    public static final int Animations_PopUpMenu_Reflect = 2131361823;
    public static final int Animations_PopUpMenu_Right = 2131361824;
}
