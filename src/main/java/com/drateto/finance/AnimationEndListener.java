/*
 * Hides a quote row's view when its animation starts and, for a horizontal animation only, passes
 * the item's code and the false orientation flag to the owner's pushManager. The two-argument
 * callback does nothing.
 */
package com.drateto.finance;

import android.view.View;
import android.view.animation.Animation;

import com.drateto.finance.phone.core.AnimationListener;
import com.drateto.finance.phone.core.object.StockInfo;

class AnimationEndListener implements AnimationListener {

	final PagedQuoteListView owner;
	/**商品資料*/
	private StockInfo item;

	public AnimationEndListener(PagedQuoteListView PagedQuoteListView, StockInfo item) {
		
		this.owner = PagedQuoteListView;
		this.item = item;
	}
	
	@Override
	public void startAnimation(View animationView, Animation _animation,
			boolean isVertical) {

		animationView.setVisibility(View.INVISIBLE);
		if (! isVertical) {
			owner.pushManager.setFlag(item.code, isVertical);
		}
	}

	@Override
	public void startAnimation(View view, Animation animation) {
		
	}
}
