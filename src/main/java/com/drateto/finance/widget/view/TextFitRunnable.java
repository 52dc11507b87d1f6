/*
 * Shrinks a TextFitTextView's text so that text wrapping onto more than one line fits the padded
 * width on one line, capped by the padded height.
 */
package com.drateto.finance.widget.view;

import android.text.TextPaint;
import android.util.TypedValue;

class TextFitRunnable implements Runnable {
	final TextFitTextView textView;

	TextFitRunnable(TextFitTextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		if (textView.getLineCount() > 1 && textView.resizeEnabled) {
			int scrollWdith = textView.getWidth();
			int scrollHeight = textView.getHeight();
			if (scrollWdith > 0 && scrollHeight > 0) {
				CharSequence text = textView.getText();
				TextPaint paint = textView.getPaint();
				scrollWdith -= textView.getPaddingRight()
						+ textView.getPaddingLeft();
				scrollHeight -= textView.getPaddingBottom()
						+ textView.getPaddingTop();
				// The new size scales the current size by available width over text width. For
				// example, size 40 with 200 px free and text 400 px wide at scaleX 1 gives 20; a
				// padded height of 15 caps it at 15, and subtracting sizeOffset gives 14.5,
				// truncated to 14 px.
				float nSize = (paint.getTextSize() * scrollWdith)
						/ paint.measureText(text.toString())
						/ textView.getTextScaleX();
				if (scrollHeight < nSize) {
					nSize = scrollHeight;
				}
				float textSize = (float) (nSize - textView.sizeOffset);

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
			}
		}
	}
}
