/*
 * Re-exports style resource ids as int constants named after the styles, so code can write
 * StyleIds.x; each value is read once when StyleIds is initialized. The class has only static
 * fields and no methods, and the field names use underscores where the style names use dots, as R
 * does.
 */
package com.drateto.finance.widget;

/**
 * Aliases for style resources. The base styles come from this package's R. The Center, Left and
 * Right animation variants and the bottom-in dialog animation come from com.drateto.finance.R.
 */
public final class StyleIds {
    public static final int BaseTopBar = R.style.BaseTopBar;
    public static final int ButtonText = R.style.ButtonText;
    public static final int ButtonTextBlack = R.style.ButtonTextBlack;
    public static final int CustomToggleButton = R.style.CustomToggleButton;
    public static final int CustomToggleButton_Left = R.style.CustomToggleButton_Left;
    public static final int CustomToggleButton_Right = R.style.CustomToggleButton_Right;
    public static final int Drateto = R.style.Drateto;
    public static final int Drateto_Animation = R.style.Drateto_Animation;
    public static final int Drateto_Animation_PopDown = R.style.Drateto_Animation_PopDown;
    /**
     * The fully qualified com.drateto.finance.R is needed because plain R here means the widget
     * package's own class; this ties StyleIds to that other package at compile time, so it builds
     * only where both R classes exist with these styles.
     */
    public static final int Drateto_Animation_PopDown_Center = com.drateto.finance.R.style.Drateto_Animation_PopDown_Center;
    public static final int Drateto_Animation_PopDown_Left = com.drateto.finance.R.style.Drateto_Animation_PopDown_Left;
    public static final int Drateto_Animation_PopDown_Right = com.drateto.finance.R.style.Drateto_Animation_PopDown_Right;
    public static final int Drateto_Animation_PopUp = R.style.Drateto_Animation_PopUp;
    public static final int Drateto_Animation_PopUp_Center = com.drateto.finance.R.style.Drateto_Animation_PopUp_Center;
    public static final int Drateto_Animation_PopUp_Left = com.drateto.finance.R.style.Drateto_Animation_PopUp_Left;
    public static final int Drateto_Animation_PopUp_Right = com.drateto.finance.R.style.Drateto_Animation_PopUp_Right;
    public static final int PageTitle = R.style.PageTitle;
    public static final int phone_Animation_Dialog_BottomIn300 = com.drateto.finance.R.style.phone_Animation_Dialog_BottomIn300;
}
