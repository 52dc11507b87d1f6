package com.drateto.securities.certificate;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The eye of a password row: the password shows while the eye is held down and is hidden again
 * when it is let go.
 */
class EyeTouchListener implements View.OnTouchListener {
	final TwcaCertManager owner;
	final EditText passwordField;

	EyeTouchListener(TwcaCertManager owner, EditText passwordField) {
		this.owner = owner;
		this.passwordField = passwordField;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		passwordField.setSelection(passwordField.getText().length());
		return true;
	}
}
