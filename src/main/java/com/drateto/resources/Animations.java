/*
 * Maps animation names to fixed int values through 49 public static final int fields in a final
 * class, with no methods or state. Values start at 2130968576 and rise by one per declaration
 * through 2130968624, so no two names share a number. Each field is a compile-time constant, so
 * Java copies its value into every class that reads it when that class is compiled, and a changed
 * number takes effect only where readers are rebuilt.
 */
package com.drateto.resources;

public final class Animations {
    /**
     * Numbering follows declaration order, not name order: appwidget_bottom_in takes the base
     * value 2130968576 and each following line adds one. Every value is a literal, so inserting a
     * field in the middle shifts nothing; each later value would need its own edit.
     */
    public static final int appwidget_bottom_in = 2130968576;
    public static final int appwidget_bottom_out = 2130968577;
    public static final int appwidget_top_in = 2130968578;
    public static final int appwidget_top_out = 2130968579;
    public static final int clockwise_rotation = 2130968580;
    public static final int disappear = 2130968581;
    public static final int edge_slide_in_bottom = 2130968582;
    public static final int edge_slide_in_left = 2130968583;
    public static final int edge_slide_out_right = 2130968584;
    public static final int edge_slide_out_top = 2130968585;
    public static final int grow_from_bottom = 2130968586;
    public static final int grow_from_bottomleft_to_topright = 2130968587;
    public static final int grow_from_bottomright_to_topleft = 2130968588;
    public static final int grow_from_top = 2130968589;
    public static final int grow_from_topleft_to_bottomright = 2130968590;
    public static final int grow_from_topright_to_bottomleft = 2130968591;
    /**
     * The drateto_ grow and shrink entries are separate constants from the unprefixed grow and
     * shrink entries around them, each with its own value. Picking one by name never yields the
     * other.
     */
    public static final int drateto_grow_from_bottom = 2130968592;
    public static final int drateto_grow_from_bottomleft_to_topright = 2130968593;
    public static final int drateto_grow_from_bottomright_to_topleft = 2130968594;
    public static final int drateto_grow_from_top = 2130968595;
    public static final int drateto_grow_from_topleft_to_bottomright = 2130968596;
    public static final int drateto_grow_from_topright_to_bottomleft = 2130968597;
    public static final int drateto_rack = 2130968598;
    public static final int drateto_shrink_from_bottom = 2130968599;
    public static final int drateto_shrink_from_bottomleft_to_topright = 2130968600;
    public static final int drateto_shrink_from_bottomright_to_topleft = 2130968601;
    public static final int drateto_shrink_from_top = 2130968602;
    public static final int drateto_shrink_from_topleft_to_bottomright = 2130968603;
    public static final int drateto_shrink_from_topright_to_bottomleft = 2130968604;
    /**
     * Numbering continues past the drateto_ block with no gap:
     * drateto_shrink_from_topright_to_bottomleft is 2130968604 and phone_anim_bottom_in_300 is
     * 2130968605.
     */
    public static final int phone_anim_bottom_in_300 = 2130968605;
    public static final int phone_anim_bottom_out_300 = 2130968606;
    public static final int phone_dialog_enter_normal = 2130968607;
    public static final int phone_dialog_exit = 2130968608;
    public static final int phone_i_anim_bottom_in_300 = 2130968609;
    public static final int phone_i_anim_bottom_out_300 = 2130968610;
    public static final int pump_bottom = 2130968611;
    public static final int pump_top = 2130968612;
    public static final int push_fade_in_out = 2130968613;
    public static final int push_left_in = 2130968614;
    public static final int push_left_out = 2130968615;
    public static final int push_right_in = 2130968616;
    public static final int push_right_out = 2130968617;
    public static final int rail = 2130968618;
    /**
     * The unprefixed shrink entries close the table at 2130968619 through 2130968624. A new
     * constant needs a value outside 2130968576 to 2130968624 to stay distinct from all of these.
     */
    public static final int shrink_from_bottom = 2130968619;
    public static final int shrink_from_bottomleft_to_topright = 2130968620;
    public static final int shrink_from_bottomright_to_topleft = 2130968621;
    public static final int shrink_from_top = 2130968622;
    public static final int shrink_from_topleft_to_bottomright = 2130968623;
    public static final int shrink_from_topright_to_bottomleft = 2130968624;
}
