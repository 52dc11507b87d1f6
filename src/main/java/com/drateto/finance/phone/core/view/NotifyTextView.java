/*
 * Builds a layered label inside a separate FrameLayout: a background, a text view, an underline
 * and a bottom bar, stacked in that order. Callers take the container from
 * getNotifyTextViewWithUnderLine; the children go into the container, not into this view. The
 * constructor makes the views and default params, and the layout setters replace those params
 * objects. setTextAndColor adds the four views with whatever params exist at that moment, so
 * layout setters must be called before it. It also sets the colours, with two sentinel values
 * giving fixed colour pairs.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NotifyTextView extends FrameLayout {
    private FrameLayout container;
    private FrameLayout.LayoutParams backgroundParams;
    private View background;
    private FrameLayout.LayoutParams bottomBarParams;
    private View bottomBar;
    private FrameLayout.LayoutParams underlineParams;
    private View underline;
    private FrameLayout.LayoutParams textParams;
    private TextView textView;
    /**
     * Default width for the text and the underline. getLayoutWidth always returns it, whatever
     * setTextLayout or setUnderlineLayout are given.
     */
    private int layoutWidth = 40;
    private int underlineHeight = 2;
    private int underlineColor = -56833;

    public NotifyTextView(Context context, int layoutHeight) {
        super(context);
        this.container = new FrameLayout(context);
        this.textView = new TextView(context);
        this.textParams = new FrameLayout.LayoutParams(this.layoutWidth, -1);
        this.underline = new View(context);
        this.underlineParams = new FrameLayout.LayoutParams(this.layoutWidth, this.underlineHeight);
        this.bottomBar = new View(context);
        // Height 0, so the bottom bar takes no room until setBottomBarLayout gives it a height.
        this.bottomBarParams = new FrameLayout.LayoutParams(-1, 0);
        this.background = new View(context);
        this.backgroundParams = new FrameLayout.LayoutParams(-1, -1);
        this.backgroundParams.setMargins(1, 0, 0, 0);
        // Zero keeps the background at full parent height; any other value is a fixed height.
        if (layoutHeight != 0) {
            this.backgroundParams.height = layoutHeight;
        }
        // Text gravity inside the view (21) and the text view's gravity in the container (17) are
        // separate. setTextLayout makes new params, so it drops the 17.
        this.textView.setGravity(21);
        this.textParams.gravity = 17;
    }

    /**
     * Call once only: a second call would add views that already have a parent, which
     * ViewGroup.addView rejects with an exception.
     */
    public void setTextAndColor(String text, int color) {
        this.textView.setText(text);
        // -5566 and -6655 mark limited states that get their own colours
        if (color == -5566) {
            setTextViewStyleWhenLimited(-5566);
        } else if (color == -6655) {
            setTextViewStyleWhenLimited(-6655);
        } else {
            this.textView.setTextColor(color);
            // Outside the limited states the background is fully transparent.
            this.background.setBackgroundColor(0);
        }
        this.underline.setBackgroundColor(this.underlineColor);
        // The underline keeps its space but is not drawn.
        this.underline.setVisibility(View.INVISIBLE);
        this.container.addView(this.background, this.backgroundParams);
        this.container.addView(this.textView, this.textParams);
        this.container.addView(this.underline, this.underlineParams);
        this.container.addView(this.bottomBar, this.bottomBarParams);
    }

    public FrameLayout getNotifyTextViewWithUnderLine() {
        return this.container;
    }

    private void setTextViewStyleWhenLimited(int limittype) {
        switch (limittype) {
            case -6655:
                // Both limited states use text colour -1 and differ only in background colour.
                this.textView.setTextColor(-1);
                this.background.setBackgroundColor(-16738048);
                return;
            case -5566:
                this.textView.setTextColor(-1);
                this.background.setBackgroundColor(-6750208);
                return;
            default:
                return;
        }
    }

    public String getText() {
        return (String) this.textView.getText();
    }

    public float getTextSize() {
        return this.textView.getTextSize();
    }

    public void setTextSize(float size) {
        this.textView.setTextSize(size);
    }

    public void setTextSizeWithUnit(int unit, float size) {
        this.textView.setTextSize(unit, size);
    }

    public void setUnderlineLayout(int width, int height, int rightmargin, int layoutHeight) {
        this.underlineParams = new FrameLayout.LayoutParams(width, height);
        this.underlineParams.gravity = 85;
        this.underlineParams.rightMargin = rightmargin;
        // Lifts the underline from the bottom by the layout height minus its own height:
        // layoutHeight 60 and height 2 give a margin of 58.
        this.underlineParams.bottomMargin = layoutHeight - height;
    }

    public void setBottomBarLayout(int height, int color) {
        this.bottomBarParams = new FrameLayout.LayoutParams(-1, height);
        this.bottomBarParams.gravity = 80;
        this.bottomBar.setBackgroundColor(color);
    }

    public void setBackgroundViewPadding(int margin) {
        // Changes the margins of the existing params object, not the padding, and replaces the
        // left margin of 1 set in the constructor.
        this.backgroundParams.setMargins(margin, margin, margin, margin);
    }

    public int getLayoutWidth() {
        return this.layoutWidth;
    }

    public void setTextLayout(int width, int height) {
        this.textParams = new FrameLayout.LayoutParams(width, height);
    }

    public void setTextHeight(int height) {
        this.textView.setHeight(height);
    }

    public void setTextGravity(int gravity) {
        this.textView.setGravity(gravity);
    }

    public int getTextPaddingLeft() {
        return this.textView.getPaddingLeft();
    }

    public int getTextPaddingRight() {
        return this.textView.getPaddingRight();
    }

    public int getTextPaddingBottom() {
        return this.textView.getPaddingBottom();
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        this.textView.setPadding(left, top, right, bottom);
    }
}
