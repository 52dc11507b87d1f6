/*
 * Holds one banner image: its drawable, its index and the image view the adapter last bound it to.
 * Keeping the view lets refreshView push the drawable into it once it exists.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageItem
{
    ImageItem(ImageBanner owner){
        this.owner = owner;
    }


    public Drawable drawable;
    public ImageView imageView;
    public int index;

    public void setImage(Drawable resource, int index){
        this.index = index;
        this.drawable = resource;
    }

    public void refreshView(Context context)
    {
        // Does nothing until CoverFlowAdapter.bindView has set imageView.
        if(imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    final ImageBanner owner;
}
