/*
 * Holds one int constant per style name, with no state or behaviour; callers read the fields
 * directly. Fields are listed in ASCII name order, so uppercase names come before lowercase ones
 * and an underscore sorts after letters. The values follow a different order, so lines next to
 * each other need not hold neighbouring values. The 138 constants take every value from 2131361792
 * to 2131361929 exactly once, so no two styles share an id and they can serve as switch labels.
 * Each is a static final int with a constant initializer, so javac copies its value into each
 * class that reads it, and a changed value reaches a caller only after that caller is recompiled.
 */
package com.drateto.resources;

/**
 * Style resource ids.
 */
public final class StyleIds {
    /**
     * Animations starts the second numbering run at 2131361814, one past WheelDialogTextStyle at
     * 2131361813. From here the values climb by one per line through CustomToggleButton_Right at
     * 2131361851.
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
    public static final int AppTheme = 2131361825;
    /**
     * The nineteen AppWidget entries take 2131361826 to 2131361844 in listing order.
     * AppWidgetGroupNameText2 (2131361831) therefore falls between AppWidgetGroupNameText and
     * AppWidgetGroupNameText3, and AppWidgetStkPriceChangeLine ends the run.
     */
    public static final int AppWidgetAnimationDialogBottomInOut = 2131361826;
    public static final int AppWidgetAnimationDialogTopInOut = 2131361827;
    public static final int AppWidgetArrowImage = 2131361828;
    public static final int AppWidgetGroupHelpText = 2131361829;
    public static final int AppWidgetGroupNameText = 2131361830;
    public static final int AppWidgetGroupNameText2 = 2131361831;
    public static final int AppWidgetGroupNameText3 = 2131361832;
    public static final int AppWidgetGroupPriceArrow = 2131361833;
    public static final int AppWidgetGroupPriceChangeLine = 2131361834;
    public static final int AppWidgetGroupPriceChangePercentText = 2131361835;
    public static final int AppWidgetGroupPriceChangeText = 2131361836;
    public static final int AppWidgetGroupPriceRowLayout = 2131361837;
    public static final int AppWidgetGroupPriceText = 2131361838;
    public static final int AppWidgetGroupRowLayout = 2131361839;
    public static final int AppWidgetProgressBarLayout = 2131361840;
    public static final int AppWidgetSettingItemList = 2131361841;
    public static final int AppWidgetSettingItemList2 = 2131361842;
    public static final int AppWidgetSettingItemText = 2131361843;
    public static final int AppWidgetStkPriceChangeLine = 2131361844;
    /**
     * BaseTopBar takes 2131361845, directly after the AppWidget run. BestBidAskViewTextStyle, the
     * next line by name, belongs to the other run.
     */
    public static final int BaseTopBar = 2131361845;
    /**
     * This holds the lowest value, 2131361792. It opens a run of 22 ids that also covers the
     * SearchPanel, SpeedOrder, TopBar and WheelDialog entries further down, which are numbered
     * before Animations although they are listed after it.
     */
    public static final int BestBidAskViewTextStyle = 2131361792;
    /**
     * ButtonText resumes the second run at 2131361846, right after BaseTopBar, and skips the
     * BestBidAskViewTextStyle line between them.
     */
    public static final int ButtonText = 2131361846;
    public static final int ButtonTextBlack = 2131361847;
    public static final int CommonSpinnerItemTextStyle = 2131361848;
    public static final int CustomToggleButton = 2131361849;
    public static final int CustomToggleButton_Left = 2131361850;
    public static final int CustomToggleButton_Right = 2131361851;
    /**
     * The Drateto entries show how the two orders differ. Drateto is 2131361852, and
     * Drateto_Animation with its eight variants is 2131361853 to 2131361861. After that,
     * DratetoAlertDialog is 2131361862 and its three underscore children are 2131361863 to
     * 2131361865. DratetoAlertDialogText is 2131361866 and DratetoDialogStyle is 2131361868.
     */
    public static final int Drateto = 2131361852;
    public static final int DratetoAlertDialog = 2131361862;
    public static final int DratetoAlertDialogText = 2131361866;
    public static final int DratetoAlertDialogText_Title = 2131361867;
    public static final int DratetoAlertDialog_ButtonLayout = 2131361863;
    public static final int DratetoAlertDialog_MessageLayout = 2131361864;
    public static final int DratetoAlertDialog_TitleLayout = 2131361865;
    public static final int DratetoDialogStyle = 2131361868;
    /**
     * This is listed after DratetoDialogStyle by name, but it is numbered directly after Drateto.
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
    /**
     * PageTitle is 2131361869, one past DratetoDialogStyle, and is the last uppercase name in the
     * second run. The uppercase names that follow drop back into the first run, and the lowercase
     * names carry on the second run from 2131361870.
     */
    public static final int PageTitle = 2131361869;
    /**
     * This is 2131361793, one past BestBidAskViewTextStyle. Every line from here through
     * WheelDialogTextStyle adds one to the value.
     */
    public static final int SearchPanelListItemCounterTextView = 2131361793;
    public static final int SearchPanelListItemTextView = 2131361794;
    public static final int SpeedOrderBottomButtonStyle = 2131361795;
    public static final int SpeedOrderListItemBidAskCount = 2131361796;
    public static final int SpeedOrderListItemPrice = 2131361797;
    public static final int SpeedOrderListItemPriceHiLow = 2131361798;
    public static final int SpeedOrderListItemPriceVol = 2131361799;
    public static final int SpeedOrderPreferenceConditionCheckedImageView = 2131361800;
    public static final int SpeedOrderPreferenceConditionImageView = 2131361801;
    public static final int SpeedOrderPreferenceConditionLayout = 2131361802;
    public static final int SpeedOrderPreferenceConditionSwitch = 2131361803;
    public static final int SpeedOrderPreferenceConditionTextView = 2131361804;
    public static final int SpeedOrderPreferenceEditText = 2131361805;
    /**
     * A longer name sharing a prefix sorts after the shorter one, so EditTextMedium (2131361806)
     * follows EditText (2131361805) in both listing and value.
     */
    public static final int SpeedOrderPreferenceEditTextMedium = 2131361806;
    public static final int SpeedOrderPreferenceTitle = 2131361807;
    public static final int SpeedOrderPreferenceTitleTextView = 2131361808;
    public static final int TopBarButton = 2131361809;
    public static final int TopBarLeftItem = 2131361810;
    public static final int TopBarSubTitleTextStyle = 2131361811;
    public static final int TopBarTitleTextStyle = 2131361812;
    /**
     * WheelDialogTextStyle ends the first run at 2131361813, so Animations at 2131361814 follows
     * it in value, not in listing.
     */
    public static final int WheelDialogTextStyle = 2131361813;
    /**
     * accountWebEditText starts the lowercase names, in both listing and numbering. From
     * 2131361870 each line adds one, up to theme_chart_small at 2131361929.
     */
    public static final int accountWebEditText = 2131361870;
    public static final int finance_list_edit_view_title = 2131361871;
    public static final int full_screen_dialog = 2131361872;
    public static final int fund_style = 2131361873;
    public static final int order_show_fivetext = 2131361874;
    public static final int order_show_price = 2131361875;
    public static final int order_show_radio = 2131361876;
    public static final int order_show_spinner = 2131361877;
    public static final int order_show_text = 2131361878;
    public static final int order_show_title = 2131361879;
    public static final int order_show_title2 = 2131361880;
    public static final int order_title = 2131361881;
    public static final int phone_Animation_Dialog_BottomIn300 = 2131361882;
    public static final int phone_Animation_Dialog_Pop = 2131361883;
    public static final int phone_GlassButton = 2131361884;
    public static final int phone_GlassButtonBlack = 2131361885;
    public static final int spinner_Style1 = 2131361886;
    public static final int style_btn_2 = 2131361887;
    public static final int style_btn_3 = 2131361888;
    public static final int style_btn_4 = 2131361889;
    /**
     * Digits sort before letters, so style_btn_func (2131361891) and the style_btn_standard
     * entries come after style_btn_8 (2131361890).
     */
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
    /**
     * "btn" sorts before "button" because 't' precedes 'u', so these two style_seg_btn entries
     * take 2131361916 and 2131361917 ahead of the style_seg_button ones.
     */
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
    /**
     * theme_chart_small holds 2131361929, the highest value in the class.
     */
    public static final int theme_chart_small = 2131361929;
}
