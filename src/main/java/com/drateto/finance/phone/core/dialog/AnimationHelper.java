package com.drateto.finance.phone.core.dialog;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Page slides for view flippers: the new page comes in from one side while the old one leaves
 * on the other, each over the full parent width.
 */
public class AnimationHelper {
	private static final long DURATION = 300;

	public static Animation inFromRight() {
		return slide(1.0f, 0.0f);
	}

	public static Animation outToLeft() {
		return slide(0.0f, -1.0f);
	}

	public static Animation inFromLeft() {
		return slide(-1.0f, 0.0f);
	}

	public static Animation outToRight() {
		return slide(0.0f, 1.0f);
	}

	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(DURATION);
		return animation;
	}
}
