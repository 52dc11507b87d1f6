/*
 * An adapter base for the cover flow. Subclasses supply each item view through createItemView and
 * may fill it in bindView. The page count, item size and reflection settings are held here for
 * callers to read. The item's position serves as both the item and its id.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The items of a cover flow: each made by createItemView and filled by bindView; a reflection
 * of the given ratio and gap may go below each.
 */
public abstract class BasePagerAdapter extends BaseAdapter {
    protected final Context context;
    private int pageCount;
    private boolean reflected;
    private float itemWidth;
    private float itemHeight;
    /**
     * Ratio defaults to 0.5 and gap to 0 until setReflection changes both.
     */
    private float reflectionRatio = 0.5f;
    private float reflectionGap;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createItemView(int position);

    protected void bindView(View view, int position) {
    }

    /**
     * Each call builds a new view through createItemView and then bindView; convertView is not
     * reused, so bindView always receives a freshly made view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position);
        bindView(view, position);
        return view;
    }

    /**
     * The position itself, boxed, stands for the item, so getItem(3) returns 3.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /** Pages set apart from the layouts (0: one page per layout). */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isReflected() {
        return reflected;
    }

    public void setReflected(boolean reflected) {
        this.reflected = reflected;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public void setItemSize(float width, float height) {
        itemWidth = width;
        itemHeight = height;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public float getReflectionGap() {
        return reflectionGap;
    }

    public void setReflection(float ratio, float gap) {
        reflectionRatio = ratio;
        reflectionGap = gap;
    }
}
