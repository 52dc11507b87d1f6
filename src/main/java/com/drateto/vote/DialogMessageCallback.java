/*
 * Shows a dialog chosen by msg.arg1. A value of 0 gives a plain alert of msg.obj, and 1 gives the
 * same alert with msg.arg2 as the gravity. A value of 2 renders msg.obj as HTML in a WebView
 * inside a non-cancelable custom dialog stored in page.dialog. Other arg1 values show nothing, and
 * every message is reported as handled.
 */
package com.drateto.vote;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoDialog;

class DialogMessageCallback implements Handler.Callback {
	final VoteBaseView page;

	DialogMessageCallback (VoteBaseView page) {
		this.page = page;
	}

	@Override
	public boolean handleMessage (Message msg) {
		if (msg.arg1 == 0) {
			DialogUtility.showSimpleAlertDialog(page.activity, msg.obj.toString()).show();
		}
		else if (msg.arg1 == 1) {
			DialogUtility.showSimpleAlertDialogWithGravity(
				page.activity, msg.obj.toString(), msg.arg2).show();
		}
		else if (msg.arg1 == 2) {
			WebView web = new WebView(page.activity);

			StringBuffer data = new StringBuffer();
			data.append("<html>");
			data.append(msg.obj.toString());
			data.append("</body></html>");
			// The base URL is the app's files directory, so relative links in the HTML resolve
			// against files stored there.
			String path = "file://" + page.activity.getFilesDir().getPath() + "/";

			web.loadDataWithBaseURL(path, data.toString(), "text/html", "utf-8", null);
			LinearLayout layout = new LinearLayout(page.activity);
			layout.setLayoutParams(
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.addView(web);
			// The dialog is stored on the page before show(); its OK button goes to
			// MessageDialogOkListener, which is given this callback.
			page.dialog = (DratetoDialog)
				DialogUtility.showCustomAlertDialog(page.activity).
					setView(layout).setTitle("說明訊息").
					setCancelable(false).setPositiveButton(
						page.accInfo.getMessage("OK"), new MessageDialogOkListener(this)).create();
			page.dialog.show();
		}

		return true;
	}
}
