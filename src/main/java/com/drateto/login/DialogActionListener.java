/*
 * Callback contract for a dialog's three buttons; each call receives the dialog involved.
 */
package com.drateto.login;

import android.content.DialogInterface;

public interface DialogActionListener {
	public void onPositiveClick(DialogInterface dialog);
	public void onNegativeClick(DialogInterface dialog);
	public void onNeutralClick(DialogInterface dialog);
}
