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
    public Object instantiateItem(final ViewGroup viewGroup, final int n) {
        final ImageView imageView = new ImageView(this.instance.activity);
        imageView.setImageDrawable(DrawableHolder.icons[n]);
        viewGroup.addView((View)imageView);
        this.instance.bannerPager.putView((View)imageView, n);
        return imageView;
    }
    
    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        boolean result = true;
        if (view instanceof AutoScrollBanner) {
            if (((AutoScrollBanner)view).getChildAt(0) != o) {
                result = false;
            }
        }
        else if (view != o) {
            result = false;
        }
        return result;
    }
    
    @Override
    public void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
        viewGroup.removeView(this.instance.bannerPager.getView(n));
    }
    
    @Override
    public int getCount() {
        return DrawableHolder.icons.length;
    }
}
