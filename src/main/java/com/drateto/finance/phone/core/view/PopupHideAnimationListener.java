/*
 * Ends the status popup's hide sequence: the owning QuotePagerAdapter's popupWindow is dismissed
 * from onAnimationEnd, not when the animation starts.
 */
package com.drateto.finance.phone.core.view;

import android.view.animation.Animation;

/**
 * Closes the status popup once its slide-out animation has finished.
 */
class PopupHideAnimationListener implements Animation.AnimationListener {
	final QuotePagerAdapter owner;

	PopupHideAnimationListener(QuotePagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Dismissing here lets the slide-out play to the end before the window goes.
		owner.popupWindow.dismiss();
	}
}
