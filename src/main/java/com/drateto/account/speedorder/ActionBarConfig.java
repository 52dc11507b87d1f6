/*
 * Collects action bar settings and copies them onto an ActionBarController in applyTo, pushing
 * each non-null value through the controller's setters. Text slots map to indices 1 to 3 and image
 * slots to 4 to 6. When baseView is set, applyTo changes nothing.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBarConfig {
    public ActionBarItemListener itemListener;
    public OnOrderViewListener viewListener;
    public final Context context;
    public Drawable backgroundDrawable;
    public String title;
    public String subTitle;
    public Drawable linkDrawable;
    public String button03Text;
    public String button02Text;
    public String button01Text;
    public Drawable image03Drawable;
    public Drawable image02Drawable;
    public Drawable image01Drawable;
    public View customView;
    public View baseView;

    public ActionBarConfig(Context context) {
        this.context = context;
    }

    public void applyTo(ActionBarController actionBar) {
        if (baseView == null) {

            if (button01Text != null) {
                actionBar.setButtonText(1, button01Text);
            }

            if (button02Text != null) {
                actionBar.setButtonText(2, button02Text);
            }

            if (button03Text != null) {
                actionBar.setButtonText(3, button03Text);
            }

            // Images are applied after texts, and setButtonImage clears the text of its slot, so
            // when both are given the image wins: with button01Text "Buy" and image01Drawable set,
            // index 4 nulls the stored button01Text.
            if (image01Drawable != null) {
                actionBar.setButtonImage(4, image01Drawable);
            }

            if (image02Drawable != null) {
                actionBar.setButtonImage(5, image02Drawable);
            }

            if (image03Drawable != null) {
                actionBar.setButtonImage(6, image03Drawable);
            }

            // A custom view takes the place of the link, title, subtitle and background settings.
            // setCustomView reads the controller's inflated root, so this branch needs initViews
            // to have run.
            if ((customView != null)) {
                actionBar.setCustomView(customView);
            } else {
                if (linkDrawable != null) {
                    actionBar.setLinkDrawable(linkDrawable);
                }
                if (title != null) {
                    actionBar.setTitle(title);
                }
                if (subTitle != null) {
                    actionBar.setSubTitle(subTitle);
                }
                // The background is passed even when null, which clears the center view's
                // background once that view exists.
                actionBar.setBackground(backgroundDrawable);
            }
            if (this.viewListener != null) {
                actionBar.setViewListener(this.viewListener);
            }
            if (this.itemListener != null) {
                actionBar.setItemListener(this.itemListener);
            }
        }
    }
}
