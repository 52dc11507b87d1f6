/*
 * Handler that, on any message, gives the stored view focus and asks the input method service of
 * the controller's activity to show the soft keyboard for it, on the thread of the handler's
 * looper.
 */
package com.drateto.finance.phone.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputHandler extends Handler {
	final View view;
	final MiddleController controller;

	SoftInputHandler(MiddleController controller, View view) {
		this.controller = controller;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Focus comes first because the input method only shows the keyboard for a view that has
		// focus.
		view.requestFocusFromTouch();
		InputMethodManager imm = (InputMethodManager) controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
};
