package com.drateto.finance.chart;

/**
 * Dimension ids this chart package reads; like the other resource classes, they must match the
 * packaged ids.
 */
public final class DimensionResources {
    public static final int dmn_chart_textsize = 2131165239;
}
