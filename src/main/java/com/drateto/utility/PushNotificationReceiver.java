/*
 * Handles push-service callbacks: it stores a new registration id, re-registers on unregister when
 * a stored status says so, and turns incoming mail pushes into notifications. showMailNotification
 * drops mails already in the history unless the app is active. When inactive in auth state 6 it
 * forwards the mail as push text. Otherwise it records the mail, posts a custom-layout
 * notification and advances AppInfo.connectionType, which serves as the notification id and the
 * PendingIntent request code. The history and posted-notification lists are capped by
 * AppInfo.maxListSize and AppInfo.maxNotifications, and the oldest entry goes first.
 */
package com.drateto.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DratetoNotification;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

public class PushNotificationReceiver {

	public void onError(final Context context, final String errorId) {
	}

	public void onRegistered(final Context context, final String registerId) {
		// Only a non-null id that differs from the stored one, or arrives when none is stored,
		// updates AppInfo and sets registrationChanged; sending the same id again changes nothing.
		if (registerId != null && (AppInfo.registrationId == null || AppInfo.registrationId.length() == 0
				|| !AppInfo.registrationId.equals(registerId))) {
			AppInfo.registrationId = registerId;
			// The push subscription (SETPUSH) sends the id kept in deviceModel, as OrderHelper.registerGcm keeps it.
			AppInfo.deviceModel = registerId;
			AppInfo.registrationChanged = true;
		}
	}

	public void onUnregistered(final Context context, final String registerId) {
		final byte[] status = OrderHelper.loadFileBytes("offlinePushStatus", context);
		// Re-registers only when the offlinePushStatus file exists and reads "0"; otherwise
		// nothing happens.
		if (status != null && OrderHelper.fromUtf8Bytes(status).equals("0")) {
			com.google.android.gcm.GCMRegistrar.register(context, AppInfo.pushSenderId, AppInfo.pushProjectId);
		}
	}

	public void onDeletedMessages(final Context context, final int total) {
	}

	public void showMailNotification(final Context context, final Intent intent, final Class clazz) {
		// Intents with any other action are ignored.
		if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			NotificationCompat.Builder builder = null;
			final String id = intent.getStringExtra("msgid");
			final String msg = intent.getStringExtra("message");
			final String mail = intent.getStringExtra("msgtype");
			final String code = intent.getStringExtra("stkid");
			final String createTime = intent.getStringExtra("ctime");
			final String mailTime = intent.getStringExtra("time");
			String mustLogin = intent.getStringExtra("login");
			// A push without the login extra is treated as needing login.
			if (mustLogin == null) {
				mustLogin = "Y";
			}
			boolean isNew = true;
			// A mail counts as a repeat when any history entry has the same msgID.
			for (final DratetoNotification n : AppInfo.historyNotifications) {
				if (n.msgID.equals(id)) {
					isNew = false;
					break;
				}
			}
			// A repeat is still processed while the app is active; only a repeat that arrives
			// while inactive is dropped.
			if (isNew || !DratetoApplication.instance.inactive) {
				try {
					// When inactive in auth state 6, the mail is handed as push text to the TL
					// helper instead of a notification. Example:
					// "=MAIL;MSG=type@@id@@ctime@@msg@@0@@0@@code@@", the push server's form (PushMessageHandler).
					if (true == DratetoApplication.instance.inactive
							&& AuthFlowManager.getInstance().getState() == 6) {
						final StringBuffer buffer = new StringBuffer();
						buffer.append("=MAIL;");
						buffer.append("MSG=").append(mail).append("@@");
						buffer.append(id).append("@@");
						buffer.append(createTime).append("@@");
						buffer.append(msg).append("@@");
						buffer.append("0").append("@@");
						buffer.append("0").append("@@");
						buffer.append(code).append("@@");
						final MiddleController instance = DratetoApplication.instance.core;
						instance.getTlHelper().onText(instance, buffer.toString());
					} else {
						final DratetoNotification notification = new DratetoNotification();
						notification.msgID = id;
						notification.idCode = code;
						notification.msg = msg;
						notification.type = mail;
						notification.ctime = createTime;
						notification.time = mailTime;
						notification.login = mustLogin;
						// Example: with maxListSize 50 and 50 entries, the oldest (index 0) is
						// removed before the add, keeping the size at 50.
						if (AppInfo.historyNotifications.size() >= AppInfo.maxListSize) {
							AppInfo.historyNotifications.remove(0);
						}
						AppInfo.historyNotifications.add(notification);
						final Bundle extras = new Bundle();
						extras.putString("MailSN", id);
						extras.putString("MailACT", mail);
						extras.putString("CreateTime", createTime);
						extras.putString("MailCode", code);
						extras.putString("MailSubject", msg);
						extras.putString("MessageTime", mailTime);
						extras.putString("BundleType", "MailDC");
						extras.putString("ProgramIsRunning", "N");
						extras.putString("MustLogin", mustLogin);
						// The current counter value is sent, the same id that manager.notify uses
						// below.
						extras.putInt("NotificationID", AppInfo.connectionType);
						final Intent i = new Intent();
						// Targets the .MyDrateto activity inside the app's own package.
						i.setClassName(context.getPackageName(), context.getPackageName() + ".MyDrateto");
						i.putExtra("BundleData", extras);
						final NotificationManager manager = (NotificationManager) context
								.getSystemService("notification");
						// Cancels the oldest shown notification by its stored id before this one
						// is posted, so at most maxNotifications stay listed.
						if (AppInfo.pushNotifications.size() + 1 > AppInfo.maxNotifications) {
							final DratetoNotification oldest = AppInfo.pushNotifications.get(0);
							manager.cancel(oldest.id);
							AppInfo.pushNotifications.remove(oldest);
						}
						// The delete intent's action comes from string resources; this broadcast
						// fires when the notification is swiped away.
						final Intent intent2 = new Intent(
								context.getString(StringResources.app_notification_delete_callback));
						intent2.putExtra("NotificationID", AppInfo.connectionType);
						intent2.putExtra("ProgramIsRunning", "N");
						final RemoteViews contentView = new RemoteViews(context.getPackageName(),
								LayoutIds.ui_notification_alert);
						contentView.setImageViewResource(ViewIds.mail_delete_action, DrawableIds.icon);
						// The type field is left blank, so the row shows only the time and the
						// message.
						contentView.setTextViewText(ViewIds.mail_type, "");
						contentView.setTextViewText(ViewIds.mail_date, mailTime);
						contentView.setTextViewText(ViewIds.mail_title, msg);
						builder = new NotificationCompat.Builder(context);
						builder.setSmallIcon(DrawableIds.phone_alarm_on_icon);
						builder.setTicker(msg);
						// Pattern: wait 100 ms, vibrate 400 ms, pause 500 ms, vibrate 400 ms.
						builder.setVibrate(new long[] { 100L, 400L, 500L, 400L });
						// 134217728 is PendingIntent.FLAG_UPDATE_CURRENT; the content intent uses
						// counter + 1 as its request code and the delete intent uses the counter
						// itself.
						builder.setContentIntent(PendingIntent.getActivity(context, 1 + AppInfo.connectionType, i,
								134217728 | PendingIntent.FLAG_IMMUTABLE));
						builder.setDeleteIntent(
								PendingIntent.getBroadcast(context, AppInfo.connectionType, intent2, 134217728 | PendingIntent.FLAG_IMMUTABLE));
						builder.setAutoCancel(true);
						builder.setOngoing(false);
						// 1 is Notification.DEFAULT_SOUND.
						builder.setDefaults(1);
						Notification notification2;
						// From API 11 the custom view goes through the builder; older releases set
						// contentView on the built notification.
						if (Build.VERSION.SDK_INT >= 11) {
							builder.setContent(contentView);
							notification2 = builder.build();
						} else {
							notification2 = builder.build();
							notification2.contentView = contentView;
						}
						manager.notify(AppInfo.connectionType, notification2);
						// Only the id is kept, which is all the cap above needs to cancel it
						// later.
						final DratetoNotification posted = new DratetoNotification();
						posted.id = AppInfo.connectionType;
						AppInfo.pushNotifications.add(posted);
						if (2147483647 < 1 + AppInfo.connectionType) {
							AppInfo.connectionType = 1;
						}
						// Advances the counter so the next mail gets a new notification id and new
						// request codes.
						++AppInfo.connectionType;
					}
				} catch (Exception e2) {
					// Any exception in either branch is printed and otherwise ignored.
					e2.printStackTrace();
				}
			}
		}
	}

	public boolean shouldRetry(final Context context, final String registerId) {
		// Returns true on every call.
		return true;
	}

}
