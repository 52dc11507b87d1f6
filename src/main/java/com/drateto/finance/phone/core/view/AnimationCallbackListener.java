/*
 * Forwards animation start and end events to the app's AnimationListener, together with the stored
 * view. The end event also passes the stored flag. Repeat events are ignored, and a null listener
 * turns every callback into a no-op.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;
import android.view.animation.Animation;

import com.drateto.finance.phone.core.AnimationListener;

class AnimationCallbackListener implements Animation.AnimationListener {
	final QuoteListAdapter owner;
	final AnimationListener listener;
	final View view;
	final boolean flag;

	AnimationCallbackListener(QuoteListAdapter owner, AnimationListener listener, View view, boolean flag) {
		this.owner = owner;
		this.listener = listener;
		this.view = view;
		this.flag = flag;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (listener != null) {
			listener.startAnimation(view, animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { /** DO NOTHING */ }

	@Override
	public void onAnimationEnd(Animation animation) {
		if (listener != null) {
			listener.startAnimation(view, animation, flag);
		}
	}
}
