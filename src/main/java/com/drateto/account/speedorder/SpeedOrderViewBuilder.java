/*
 * Collects top-bar settings in an ActionBarConfig through chained setters, each returning this so
 * calls can be strung together. build then creates a new SpeedOrderView, applies the config to its
 * controller and initialises its views. A later call to the same setter replaces the earlier
 * value.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SpeedOrderViewBuilder {

    private ActionBarConfig config;

    public SpeedOrderViewBuilder(Context context) {
        config = new ActionBarConfig(context);
    }

    public SpeedOrderViewBuilder setText(int type, String text) {
        // Only types 1 to 3 are stored; any other type is ignored without error.
        switch(type) {
            case 1: config.button01Text = text; break;
            case 2: config.button02Text = text; break;
            case 3: config.button03Text = text; break;
        }
        return this;
    }

    public SpeedOrderViewBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    public SpeedOrderViewBuilder setSubtitle(String subTitle) {
        config.subTitle = subTitle;
        return this;
    }

    public SpeedOrderViewBuilder setIconRes(int drawableId) {
        // A drawableId of 0 or less passes null, which clears the icon.
        return setIcon(drawableId > 0 ? config.context.getResources().getDrawable(drawableId) : null);
    }

    public SpeedOrderViewBuilder setIcon(Drawable drawable) {
        config.linkDrawable = drawable;
        return this;
    }

    public SpeedOrderViewBuilder setRightIcon(Drawable drawable) {
        // The right icon is kept in the config's backgroundDrawable field.
        config.backgroundDrawable = drawable;
        return this;
    }

    public SpeedOrderViewBuilder setListener(ActionBarItemListener listener) {
        config.itemListener = listener;
        return this;
    }

    public SpeedOrderViewBuilder setClickListener(OnOrderViewListener listener) {
        config.viewListener = listener;
        return this;
    }

    /**
     * Each call creates a new view, applies the config and then initialises the views.
     */
    public SpeedOrderView build() {
        final SpeedOrderView view = new SpeedOrderView(config.context);
        config.applyTo(view.content);
        view.buildView();

        return view;
    }
}
