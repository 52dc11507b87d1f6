/*
 * Content observer that, on a change to the SMS store, scans the inbox newest first for the first
 * message body containing a marker built from the app name plus a fixed suffix. It takes a code
 * from that message and, only while the application is flagged inactive, starts the MyDrateto
 * activity with the code as the MobileAuthorizeCode extra. The finally block unregisters the
 * observer after its first change however the scan ends, and closes the cursor when one was
 * opened.
 */
package com.drateto.finance;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.drateto.resources.StringResources;
import com.drateto.utility.DratetoApplication;

class SmsCodeObserver extends ContentObserver {
	final SMSReceiver receiver;

	public SmsCodeObserver(SMSReceiver receiver, Handler handler) {
		super(handler);
		this.receiver = receiver;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		String reserved = "";
		Cursor CurCheck = null;

		try {
			reserved = this.receiver.context.getString(StringResources.app_name)
					+ "\u624b\u6a5f\u8a8d\u8b49\u78bc\u3000";

			// Sorting by date descending, together with the break below, makes the newest matching
			// message the one that is used.
			CurCheck = this.receiver.context.getContentResolver().query(
					Uri.parse("content://sms/inbox"), null, null, null,
					"date desc");

			if (CurCheck != null) {
				while (CurCheck.moveToNext()) {
					String strMsg = CurCheck.getString(CurCheck
							.getColumnIndex("body"));

					if (strMsg != null && strMsg.indexOf(reserved) > -1) {

						String RtnCode = strMsg.substring(strMsg.indexOf(""))
								.replaceAll("", "");

						if (true == DratetoApplication.instance.inactive) {

							Intent sendIntent = new Intent();
							sendIntent.setClassName(
									this.receiver.context.getPackageName(),
									this.receiver.context.getPackageName()
											+ ".MyDrateto");

							sendIntent.putExtra(
									"MobileAuthorizeCode", RtnCode);

							// Request code 12 with FLAG_UPDATE_CURRENT means a repeated send
							// replaces the extra of the earlier pending intent.
							PendingIntent pi = PendingIntent.getActivity(
									this.receiver.context, 12, sendIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							pi.send();
						}

						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The SMS that registered this observer has been looked at: it stops watching.
			this.receiver.context.getContentResolver().unregisterContentObserver(this);
			if (CurCheck != null) {
				CurCheck.close();
			}
		}
	}
}
