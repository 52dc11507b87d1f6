/*
 * Pager adapter for the ImageBanner cover flow. Its item count follows the owner's images array.
 * Each bound view's image view gets the item's drawable and a fixed size, which is computed once
 * from the display.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.securities.IdResources;

class CoverFlowAdapter extends ReflectionPagerAdapter {

    final ImageBanner owner;

    /**
     * 建立CoverFlow適配器
     * @param context 內容脈絡
     */
    public CoverFlowAdapter(ImageBanner owner,Context context) {
        super(context);

        this.owner = owner;
        // Worked example: a 1080-pixel-wide display with scale 0.8 gives 864, then 518 after the
        // 0.6 factor. The height is then 518*5/8 = 323, so the display height read here is
        // overwritten.
        Display display = owner.activity.getWindowManager().getDefaultDisplay();
        itemWidth = display.getWidth();
        itemHeight = display.getHeight() ;
        itemWidth = (int)(itemWidth*owner.scale);
        itemWidth = (int)(itemWidth*0.6);
        itemHeight = itemWidth*5/8;
    }

    @Override
    public int getCount() {

        return owner.images!=null?owner.images.length:0;
    }

    @Override
    protected void bindView(View view, int position) {
        // Returns without binding while the banner has no images, or while the item or its
        // drawable is null.
        if(owner.images==null) return;
        ImageItem image = owner.images[position];
        if(image==null || image.drawable==null) return;

        ImageView imageView = (ImageView) view.findViewById(IdResources.item_imageview);

        imageView.setImageDrawable(image.drawable);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        // Storing the view lets ImageItem.refreshView update this same view later.
        image.imageView = imageView;
    }

    private int itemWidth;
    private int itemHeight;
}
