/*
 * Builds a cover-flow image carousel with a row of dot indicators beneath it. createView inflates
 * the layout and attaches a CoverFlowAdapter that reads this object's images array. It then fills
 * that array with one ImageItem per drawable, builds one dot per image and starts on the middle
 * item. Selection events from the cover flow go to highlightIndicator, and item clicks go to
 * pageListener. A listener should therefore be set with setPageListener before items can be
 * clicked.
 */
package com.drateto.securities.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.securities.DrawableIds;
import com.drateto.securities.IdResources;
import com.drateto.securities.LayoutRes;

/**
 * 影像走馬燈
 */
public class ImageBanner {

    Activity activity;
    /**
     * Null until createView runs; the adapter and the click listener treat null as having no
     * items.
     */
    ImageItem[] images ;
    OnPageChangeListener2 pageListener;
    /**
     * Size factor applied to the item width, the cover-flow height, the zoom and the reflection
     * gap. The constructor argument replaces this default.
     */
    double scale = 0.8;
    private Drawable[] drawables;
    /**
     * Created once in the constructor and reused; buildIndicators empties it before refilling.
     */
    private LinearLayout indicatorLayout;

    /**
     * 建構子
     */
    public ImageBanner(Activity activity, Drawable[] drawables,double scale) {

        this.activity = activity;
        this.drawables = drawables;
        this.scale = scale;

        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    /**
     * 翻頁事件負責
     * @param pageListener 監聽者
     */
    public void setPageListener(OnPageChangeListener2 pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 建立影像走馬燈
     * @param drawables 影像串列
     * @return 影像走馬燈
     */
    public View createView(Drawable[] drawables) {
        LinearLayout rootLayout = (LinearLayout)LinearLayout.inflate(activity, LayoutRes.cover_flow_banner,null);
        CoverFlow coverFlow = (CoverFlow) rootLayout.findViewById(IdResources.coverflow);
        // The minimum height is 47% of the display width, times scale. A 1080-pixel display at
        // scale 0.8 gives 507.6, then 406.
        coverFlow.setMinimumHeight((int)((activity.getWindowManager().getDefaultDisplay().getWidth()*0.47)*scale));
        CoverFlowAdapter ca = new CoverFlowAdapter(this,activity);
        ca.setLayoutResource(LayoutRes.login_coverflow_template);
        coverFlow.setAdapter(ca);
        // At scale 0.8 these two calls receive -80 and 8.
        coverFlow.setMaxZoom((int)(-100.0*scale));
        coverFlow.setImageReflectionGap((int)(10.0*scale));
        coverFlow.setOnItemClickListener(new ItemClickListener(this));
        coverFlow.setOnItemSelectedListener(new ItemSelectedListener(this));

        // images is filled before buildIndicators and notifyDataSetChanged, because both read it.
        // The adapter was attached while images could still be null, which getCount reports as
        // zero items.
        images = new ImageItem[drawables.length];
        for (int i = 0; i < drawables.length; i++) {
            ImageItem ii = new ImageItem(this);
            ii.setImage(drawables[i],i);
            ii.refreshView(activity);
            images[i] = ii;
        }

        // Dots are built before the initial selection below is set. The selection starts on the
        // middle item: 5 images select index 2, 4 select index 1, and none select 0.
        buildIndicators(activity);
        // update coverflow item
        coverFlow.setSelection(images.length > 0 ? (images.length - 1) / 2 : 0);
        ca.notifyDataSetChanged();

        // add indicator to rootLayout
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(4);
        // The indicator row is appended after the inflated content, so it sits below the cover
        // flow in this vertical layout.
        rootLayout.addView(indicatorLayout);

        return rootLayout;
    }

    /**
     * Rebuilds one gray dot per image; null images leave the row empty. Dot size is a tenth of a
     * third of the display width, with side margins of 40% of that. For example, 1080 px gives
     * 360, then 36-pixel dots with 14-pixel gaps; the division by 3 is integer division.
     */
    private void buildIndicators(Context context) {

        indicatorLayout.removeAllViews();
        if (images == null) return;

        int width = (int)((activity.getWindowManager().getDefaultDisplay().getWidth()/3)*0.1);
        int height = width ;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
        int gap = (int)(width * 0.4);
        layoutParams.setMargins(gap,0,gap,0);
        for (int i = 0, j = images.length; i < j; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(DrawableIds.cover_flow_oval_gray_a8a8a8);

            indicatorLayout.addView(imageView,layoutParams);
        }
    }

    /**
     * Gives the dot at selectedIndex the light-gray background and resets every other dot to gray.
     * An index outside the row highlights nothing.
     */
    void highlightIndicator(int selectedIndex)
    {
        for(int i=0,j=indicatorLayout.getChildCount();i<j;i++) {
            ImageView imageView = (ImageView)indicatorLayout.getChildAt(i);
            if(i==selectedIndex) {
                imageView.setBackgroundResource(DrawableIds.cover_flow_oval_lightgray);
            } else {
                imageView.setBackgroundResource(DrawableIds.cover_flow_oval_gray_a8a8a8);
            }
        }
    }
}
