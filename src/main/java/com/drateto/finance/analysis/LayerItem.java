/*
 * One entry in a layer list: a label to show, and an int value reported when the entry is picked.
 */
package com.drateto.finance.analysis;

public interface LayerItem
{
    public String getLabel();
    public int getValue();
}
