/*
 * Row of dot page indicators built on LinearLayout. It creates oval drawables coloured from the
 * theme's secondary text colours, adds one clickable ImageView per page, and marks the current
 * page's dot with the selected drawable. When built in code it initialises at once; when inflated
 * from XML it reads the page-count and index attributes and initialises in onFinishInflate. Each
 * dot gets a PageClickListener carrying its index, and indicatorClickListener holds the listener
 * set from outside.
 */
package com.drateto.finance.invest;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.resources.StyleableIds;

import java.util.ArrayList;

public class PageContorller extends LinearLayout {

    /**
     * Holds the dot views in page order, so a list position equals the page index.
     */
    private ArrayList      indicatorViews = new ArrayList();
    private Context        context;
    private int            indicatorIndex;
    private int            pages;
    private Drawable       selectedDrawable;
    private Drawable       unselectedDrawable;
    /**
     * Starts at 7 and is multiplied by display density at the end of createIndicatorDrawables.
     * Drawable bounds and shapes use the value from before that step; the dot views' size and
     * margins use the value after it.
     */
    private int            indicatorSize      = 7;

    OnPageClickListener    indicatorClickListener;

    public PageContorller(Context context) {
        super(context);

        this.context = context;
        indicatorIndex = 0;
        pages = 1;

        initialize();
    }

    public PageContorller(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicatorIndex = 0;
        pages = 1;
        this.context = context;

        // Attribute values replace the defaults of 1 page and index 0 only when they are present.
        TypedArray a = context.obtainStyledAttributes(attrs,
            StyleableIds.PageController);

        pages = a.getInt(StyleableIds.PageController_pages, 1);
        indicatorIndex = a.getInt(StyleableIds.PageController_indicatorIndex, 0);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {

        // Initialisation is deferred to here for inflated views, after the attribute values have
        // been read.
        initialize();
    }

    /**
     * The drawables must exist before setPages adds views that use unselectedDrawable, and the
     * views must exist before setCurrentIndicator can mark one.
     */
    private void initialize() {
        createIndicatorDrawables();
        setPages(pages);
        setCurrentIndicator(indicatorIndex);

    }

    private void createIndicatorDrawables() {

        selectedDrawable = new ShapeDrawable();
        unselectedDrawable = new ShapeDrawable();
        selectedDrawable.setBounds(0, 0, indicatorSize, indicatorSize);
        unselectedDrawable.setBounds(0, 0, indicatorSize, indicatorSize);


        Shape selectedShape = new OvalShape();
        selectedShape.resize(indicatorSize, indicatorSize);
        Shape shapeUnselected = new OvalShape();
        shapeUnselected.resize(indicatorSize, indicatorSize);


        // Index 0 colours the selected dot and index 1 the unselected one, falling back to dark
        // grey and light grey when the theme has no value.
        int[] attrs2 = new int[] {
            android.R.attr.textColorSecondary,
            android.R.attr.textColorSecondaryInverse
        };

        TypedArray arr;
        arr = context.getTheme().obtainStyledAttributes(attrs2);

        ((ShapeDrawable) selectedDrawable).getPaint().setColor(
            arr.getColor(0, Color.DKGRAY));
        ((ShapeDrawable) unselectedDrawable).getPaint().setColor(
            arr.getColor(1, Color.LTGRAY));
        arr.recycle();

        ((ShapeDrawable) selectedDrawable).setShape(selectedShape);
        ((ShapeDrawable) unselectedDrawable).setShape(shapeUnselected);

        // For example, a density of 2.0 turns 7 into 14 pixels.
        float density = getResources().getDisplayMetrics().density;
        indicatorSize = (int) (indicatorSize * density);

    }

    private void addIndicators(int num) {

        // A count of zero or less leaves indicatorViews untouched and adds no views.
        if (num > 0) {
            indicatorViews.clear();
            for (int index = 0; index < num; ++index) {
                ImageView indicator = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    indicatorSize,
                    indicatorSize);
                params.gravity = android.view.Gravity.CENTER;
                // Margins are half the dot size on every side, so 14-pixel dots get 7-pixel
                // margins and adjacent dots sit one dot-width apart.
                params.setMargins(indicatorSize / 2,
                    indicatorSize / 2,
                    indicatorSize / 2,
                    indicatorSize / 2);
                indicator.setLayoutParams(params);
                // Every dot starts unselected; setCurrentIndicator marks one afterwards.
                indicator.setBackgroundDrawable(unselectedDrawable);
                indicator.setOnClickListener(new PageClickListener(this, index));
                addView(indicator);
                indicatorViews.add(indicator);

            }

        }
    }

    /**
     * An index at or beyond the dot count is ignored. The previously marked dot is reset only if
     * its index is still in range, which matters after setPages has shrunk the list.
     */
    public void setCurrentIndicator(int index) {
        if (index < indicatorViews.size()) {
            if (indicatorIndex < indicatorViews.size()) {
                ((ImageView) indicatorViews.get(indicatorIndex)).setBackgroundDrawable(unselectedDrawable);
            }
            ((ImageView) indicatorViews.get(index)).setBackgroundDrawable(selectedDrawable);

            indicatorIndex = index;
        }
    }

    public void setPages(int num) {
        // Clears the existing children without requesting a layout pass, then rebuilds the dots
        // for the new count.
        removeAllViewsInLayout();
        pages = num;
        addIndicators(pages);

    }

    public int getPages() {
        return pages;
    }

    public int getIndicatorIndex() {
        return indicatorIndex;
    }

    /**
     * indicatorIndex is assigned even when setCurrentIndicator ignored an out-of-range index, so
     * getIndicatorIndex can then return a value with no matching dot.
     */
    public void setIndicatorIndex(int index) {
        setCurrentIndicator(index);
        indicatorIndex = index;

    }

    public void setOnIndicatorClickListener(OnPageClickListener listener) {
        indicatorClickListener = listener;
    }

}
