package com.drateto.finance.phone.core.view;

/**
 * Picks the axis for getScreenDimension, whose result also depends on which.
 */
public enum ScreenType {
    WIDTH,
    HEIGHT
}
