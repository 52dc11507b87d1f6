/*
 * Animation listener for an alert-setting row. When the animation starts, it refreshes the
 * animated view's price through AlertSettingPage.bindPriceView for the given item and index; when
 * it ends, it makes hiddenView INVISIBLE. animatedView, when not null, must be a FuturesNumberView
 * because of the cast, and hiddenView must be non-null.
 */
package com.drateto.finance;

import android.view.View;
import android.view.animation.Animation;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.widget.view.FuturesNumberView;

class FuturesAnimationListener implements Animation.AnimationListener {
	final AlertSettingPage owner;
	final View animatedView;
	final StockInfo item;
	final int index;
	final View hiddenView;

	FuturesAnimationListener(AlertSettingPage owner, View animatedView, StockInfo item, int index, View hiddenView) {
		this.owner = owner;
		this.animatedView = animatedView;
		this.item = item;
		this.index = index;
		this.hiddenView = hiddenView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (animatedView != null)
			owner.bindPriceView((FuturesNumberView) animatedView, item, index);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		hiddenView.setVisibility(View.INVISIBLE);
	}
}
