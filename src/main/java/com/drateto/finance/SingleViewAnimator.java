/*
 * Switches children of a GestureViewAnimator in two steps. First it draws the current child into a
 * bitmap, shows that bitmap in an extra ImageView it adds as a child, and hides the real child.
 * Then it posts the target index to AnimatorHandler, which calls processMessage to run the base
 * class's switch.
 */
package com.drateto.finance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.drateto.finance.phone.core.custom.GestureViewAnimator;

public class SingleViewAnimator extends GestureViewAnimator {
	private ImageView imageView;
	private Handler handler = new AnimatorHandler(this);

	public SingleViewAnimator(Context context) {
		super(context);
	}

	public SingleViewAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setDisplayedChild(int index) {
		// The snapshot view is created once and appended as one more child, so getChildCount
		// includes it.
		if (null == imageView) {
			imageView = new ImageView(this.getContext());
			addView(imageView);
		}
		// With only the snapshot view as a child there is nothing to switch to.
		if (this.getChildCount() == 1) {
			return;
		}
		// The direction is taken before wrap-around, so it reflects the requested index.
		boolean isToLeft = (index > getDisplayedChild());
		if (index >= this.getChildCount()) {
			index = 0;
		} else if (index < 0) {
			index = getChildCount() - 1;
		}
		// skip the snapshot view itself
		if (this.getChildAt(index) == imageView) {
			// Steps one more in the direction of travel. Example: children A and B plus the
			// snapshot at index 2, asking for -1 from A, wraps to 2, lands on the snapshot and
			// moves back to 1, which is B.
			index += isToLeft ? 1 : -1;
		}
		imageView.clearAnimation();
		this.getCurrentView().clearAnimation();
		
		// show a snapshot of the current child while the handler switches views
		Bitmap image = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		this.getCurrentView().draw(canvas);
		imageView.setImageBitmap(image);
		imageView.setVisibility(View.VISIBLE);
		
		this.getCurrentView().setVisibility(View.GONE);
		// The target index travels as the message's what value.
		handler.sendEmptyMessage(index);
	}

	/**
	 * Shows the child at index; the snapshot, still visible, gets the out animation.
	 */
	final void processMessage(int index) {
		// Calling the base version skips the snapshot logic above, so the switch does not loop
		// back into it.
		super.setDisplayedChild(index);
	}

}
