/*
 * Callback that starts an animation on a view; the second overload adds a back-page flag.
 */
package com.drateto.finance.phone.core;

import android.view.View;
import android.view.animation.Animation;

public interface AnimationListener {
	public void startAnimation(View view, Animation animation);

	public void startAnimation(View view, Animation animation,
			boolean isBackPage);
}
