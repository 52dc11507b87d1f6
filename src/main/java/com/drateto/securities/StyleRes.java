/*
 * Holds named int identifiers for styles as inlined compile-time constants.
 */
package com.drateto.securities;

public final class StyleRes {
    /**
     * Fields follow name order, not value order: DratetoAlertDialogText is 2131361866 yet comes
     * before DratetoAlertDialog_ButtonLayout at 2131361863.
     */
    public static final int DratetoAlertDialog = 2131361862;
    public static final int DratetoAlertDialogText = 2131361866;
    public static final int DratetoAlertDialogText_Title = 2131361867;
    public static final int DratetoAlertDialog_ButtonLayout = 2131361863;
    public static final int DratetoAlertDialog_MessageLayout = 2131361864;
    public static final int DratetoAlertDialog_TitleLayout = 2131361865;
    public static final int DratetoDialogStyle = 2131361868;
    /**
     * WheelDialogTextStyle, 2131361813, is the smallest value here.
     */
    public static final int WheelDialogTextStyle = 2131361813;
    public static final int accountWebEditText = 2131361870;
    public static final int phone_Animation_Dialog_BottomIn300 = 2131361882;
}
