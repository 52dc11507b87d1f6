package com.drateto.finance.phone.core.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the delay tag when its single fade has finished, so each delayed item blinks once.
 */
class DelayTagAnimationListener implements Animation.AnimationListener {
	final QuoteListAdapter owner;
	final StockViewHolder holder;

	DelayTagAnimationListener(QuoteListAdapter owner, StockViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.priceText.setVisibility(View.GONE);
	}
}
