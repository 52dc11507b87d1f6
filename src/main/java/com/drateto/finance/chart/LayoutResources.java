/*
 * Seven named int layout constants with no logic; six take the consecutive values 2130903397 to
 * 2130903402 in declaration order, while switch_button stands apart at 2130903390.
 */
package com.drateto.finance.chart;

public final class LayoutResources {
    public static final int tech_diagram_setting_frame = 2130903397;
    public static final int tech_diagram_setting_row_float = 2130903398;
    public static final int tech_diagram_setting_row_integer = 2130903399;
    public static final int tech_diagram_setting_row_kdj = 2130903400;
    public static final int tech_diagram_setting_row_none = 2130903401;
    public static final int tech_diagram_setting_row_option = 2130903402;
    public static final int switch_button = 2130903390;
}
