/*
 * Pairs a notification's text with the activity whose alert should show it.
 */
package com.drateto.securities.object;

import android.app.Activity;

class NotificationMessage {

	final Activity activity;

	String message;

	public NotificationMessage(Activity activity) {
		this.activity = activity;

	}

}
