package com.drateto.finance.widget.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FuturesNumberViewTest {

	@Test
	public void fractionPricesSplitIntoIntegerNumeratorAndDenominator() {
		assertArrayEquals(new String[] {"97", "5", "32"}, FuturesNumberView.split("97@5|32"));
		assertArrayEquals(new String[] {"12.5", "", ""}, FuturesNumberView.split("12.5"));
		// The fraction is drawn smaller, after the integer part, so it adds width.
		assertTrue(FuturesNumberView.measureTextWidth("97@5|32", 20) > FuturesNumberView.measureTextWidth("97", 20));

		FuturesNumberView view = new FuturesNumberView(RuntimeEnvironment.getApplication());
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
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 200, 50);
		view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
		assertEquals(" 97 ", view.getNumberString());
	}
}
