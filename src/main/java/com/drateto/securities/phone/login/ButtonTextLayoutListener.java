/*
 * Runs after the dialog's layout pass. If the negative button's label wraps onto more than one
 * line, it shrinks the label to the small text size. It then unregisters itself so later layouts
 * do not shrink the label again.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.Button;

class ButtonTextLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final LoginDialogHelper owner;
	final AlertDialog dialog;
	final ViewTreeObserver observer;

	ButtonTextLayoutListener(LoginDialogHelper owner, AlertDialog dialog, ViewTreeObserver observer) {
		this.owner = owner;
		this.dialog = dialog;
		this.observer = observer;
	}

	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		Button btn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		// getLineCount only has a real value once layout has run, which is why this check sits in
		// a global layout callback.
		if(btn.getLineCount() > 1) btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.loginHelper.getSize("TEXT_SIZE_SMALL"));
		if(observer.isAlive()) {
			// removeOnGlobalLayoutListener exists from API 16; older releases only have the
			// deprecated spelling.
			if(Build.VERSION.SDK_INT < 16 ) observer.removeGlobalOnLayoutListener(this);
			else observer.removeOnGlobalLayoutListener(this);
		}
	}
}
