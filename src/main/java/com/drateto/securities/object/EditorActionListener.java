/*
 * Editor action listener that calls ParamBuilder.finishEditing on the text view for any action. It
 * then returns false, so the event is not reported as consumed and default handling continues.
 */
package com.drateto.securities.object;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drateto.securities.utility.ParamBuilder;

final class EditorActionListener implements TextView.OnEditorActionListener {

	EditorActionListener() {
	}

	@Override
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {

		if ((actionId != EditorInfo.IME_ACTION_DONE)
				&& (actionId != EditorInfo.IME_ACTION_NEXT)
				&& ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
		}
		ParamBuilder.finishEditing(tv);

		return false;
	}

}
