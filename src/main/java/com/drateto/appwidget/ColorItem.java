/*
 * Holds one named color setting and derives the outline style from its theme.
 */
package com.drateto.appwidget;

import android.graphics.Color;

public class ColorItem
{
    final WidgetConfig config;

    String name;

    int theme;

    int color;

    int strokeColor;

    int strokeWidth;

    public ColorItem(WidgetConfig config, String name, int theme, int color)
    {
        this.config = config;
        this.name = name;
        update(theme, color);
    }

    public void update(int theme, int color)
    {
        this.theme = theme;
        this.color = color;

        // Theme 1 gets a white outline and any other theme a black one, always 2 wide, the same
        // rule the picker preview uses.
        strokeColor = theme == 1 ? Color.WHITE : Color.BLACK;
        strokeWidth = 2;
    }
}
