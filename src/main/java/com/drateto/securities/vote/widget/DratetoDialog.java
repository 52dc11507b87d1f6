package com.drateto.securities.vote.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** An alert of the vote screens: a title, a message and, by type, a positive button. */
public class DratetoDialog extends AlertDialog {

	public DratetoDialog(Context context) {
		super(context);
	}

	public DratetoDialog(Context context, String title, String message, int type) {
		super(context);
		setTitle(title);
		setMessage(message);
	}

	/** With dismiss set the button also closes the dialog; listener may be null. */
	public void setPositiveButton(String text, final boolean dismiss, final DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null)
					listener.onClick(dialog, which);
				if (dismiss)
					dialog.dismiss();
			}
		});
	}
}
