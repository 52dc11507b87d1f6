/*
 * Serves each stored page view as its own item key: instantiateItem adds the view at that position
 * to the pager and returns it, isViewFromObject matches by identity, and destroyItem detaches it.
 * A page that comes back is the same view instance reattached.
 */
package com.drateto.finance.widget.d;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of page views.
 */
public class SlideAdapter extends PagerAdapter {
	private final ArrayList pages;

	public SlideAdapter(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
