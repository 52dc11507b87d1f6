package com.drateto.finance.chart;

/**
 * Array ids this chart package reads; like the other resource classes, they must match the
 * packaged ids.
 */
public final class ArrayRes {
    public static final int mts_default = 2131230733;
}
