package com.drateto.securities.certificate;

import android.view.View;

/**
 * The screen a certificate manager reports to: a changed action check box, a message and an error.
 */
public interface CertData {
	void onCheckChanged(View view, int index, boolean state);

	void onMessage(String msg);

	void onError(String err);
}
