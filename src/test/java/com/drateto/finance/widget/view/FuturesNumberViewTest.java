/*
 * Checks the futures price view and a scroll view under Robolectric. split breaks a price written
 * as integer@numerator|denominator into three strings, leaving both fraction parts empty when
 * there is no @. measureTextWidth counts the fraction's width. setText feeds the number and
 * numerator getters. ObservableScrollView reports settled scrolling to a StateController.
 */
package com.drateto.finance.widget.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.widget.StateController;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FuturesNumberViewTest {

	@Test
	public void fractionPricesSplitIntoIntegerNumeratorAndDenominator() {
		// "97@5|32" splits at @ and | into "97", "5" and "32".
		assertArrayEquals(new String[] {"97", "5", "32"}, FuturesNumberView.split("97@5|32"));
		assertArrayEquals(new String[] {"12.5", "", ""}, FuturesNumberView.split("12.5"));
		// The fraction is drawn smaller, after the integer part, so it adds width.
		assertTrue(FuturesNumberView.measureTextWidth("97@5|32", 20) > FuturesNumberView.measureTextWidth("97", 20));

		FuturesNumberView view = new FuturesNumberView(RuntimeEnvironment.getApplication());
		// A zero integer part is kept only as its sign: "-0" reads as "-", and a bare "0" reads as
		// "".
		view.setText("-0@1|4");
		assertEquals("-", view.getNumberString());
		assertEquals("1", view.getNumeratorString());
		view.setText("0");
		assertEquals("", view.getNumberString());
	}

	@Test
	public void paddedPriceIsDrawn() {
		FuturesNumberView view = new FuturesNumberView(RuntimeEnvironment.getApplication());
		view.setText(" 97 ");
		// UNSPECIFIED specs let the view choose its own size before layout and a real draw. Spaces
		// around the number survive drawing unchanged.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 200, 50);
		view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
		assertEquals(" 97 ", view.getNumberString());
	}

	@Test
	public void aSecondLiftBeforeScrollingSettlesTogglesOnce() {
		// Lift, touch again and lift within the 100 ms check: scrolling settles once.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ObservableScrollView view = new ObservableScrollView(activity);
		activity.setContentView(view);
		// A one-element array lets the anonymous listener raise a count held by a final local.
		int[] toggles = {0};
		view.setOnScrollChangedListener(new StateController() {
			public void toggle() { toggles[0]++; }
			public void setExpanded(boolean isExpanded) { }
			public void reset() { }
		});
		for (int action : new int[] {MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// The arguments are downTime, eventTime, action, x, y and metaState, all zero except
			// the action.
			view.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		}
		// Running the main looper on one second fires any delayed checks. The count must be 1 even
		// though two ACTION_UP events were sent.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, toggles[0]);
	}
}
