/*
 * Supplies the banner pager with one ImageView per drawable in the shared static icon array. Each
 * page is registered with the helper's bannerPager by position, and destroyItem removes it through
 * that same registry. A page also counts as matching when it is the first child of an
 * AutoScrollBanner.
 */
package com.drateto.securities.phone.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateto.securities.widget.AutoScrollBanner;

class BannerPagerAdapter extends PagerAdapter
{
    final LoginDialogHelper instance;
    
    BannerPagerAdapter(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public Object instantiateItem(final ViewGroup viewGroup, final int position) {
        final ImageView imageView = new ImageView(this.instance.activity);
        // The static array is indexed directly, so icons must be filled before the adapter is
        // attached; position runs from 0 to getCount() - 1.
        imageView.setImageDrawable(DrawableHolder.icons[position]);
        viewGroup.addView(imageView);
        this.instance.bannerPager.putView(imageView, position);
        return imageView;
    }
    
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        boolean result = true;
        // For an AutoScrollBanner, only its first child matches the page object; any other view
        // must be the object itself.
        if (view instanceof AutoScrollBanner) {
            if (((AutoScrollBanner)view).getChildAt(0) != object) {
                result = false;
            }
        }
        else if (view != object) {
            result = false;
        }
        return result;
    }
    
    @Override
    public void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
        // The view removed is the one recorded for this position by putView, not the object
        // argument.
        viewGroup.removeView(this.instance.bannerPager.getView(position));
    }
    
    @Override
    public int getCount() {
        return DrawableHolder.icons.length;
    }
}
