/*
 * Shows the password in the given EditText as plain text only while a finger is held on the
 * touched view, and masks it again on release.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

 class PasswordTouchListener2 implements View.OnTouchListener {

	 private final EditText editText;
	 final FuturesOrderFragment page;

	 PasswordTouchListener2(FuturesOrderFragment page, EditText editText) {
		 this.page = page;
		 this.editText = editText;
	 }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The cursor position is saved before the input type changes and restored after, since
		// setInputType can move the selection.
		int selectionStart = editText.getSelectionStart();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			editText.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		editText.setSelection(selectionStart);
		// Returning true consumes the touch, so the view's own click and long-press handling never
		// run.
		return true;
	}
}
