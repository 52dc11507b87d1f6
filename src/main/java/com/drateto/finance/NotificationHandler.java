/*
 * Runs the UI work that PushMessageHandler queues by message code. Codes 0 and 1 post a
 * custom-layout status notification built from the owner's current mail fields. They keep
 * AppInfo.pushNotifications within AppInfo.maxNotifications by cancelling the oldest entry and
 * advance AppInfo.connectionType, which serves as both the notification ID and the pending-intent
 * request code. Code 3 shows a cancelable dialog with the owner's message, passing a
 * PositiveClickListener and a CancelClickListener that both refresh the controller. Other codes
 * are ignored, and exceptions are printed rather than thrown.
 */
package com.drateto.finance;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DratetoNotification;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.StringResources;
import com.drateto.resources.ViewIds;

class NotificationHandler extends Handler {
	final PushMessageHandler owner;

	NotificationHandler(final PushMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 0: 
			case 1:
				try {
					Context context = owner.controller
							.getActivity();
					NotificationManager notifier = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);

					int iDrawableId = DrawableIds.phone_alarm_on_icon;
					CharSequence tickerText = owner.getCenterName(owner.mailAction) + " "
							+ owner.subject;
					long when = System.currentTimeMillis();

					// Makes room before adding: when one more entry would pass the limit, the
					// oldest entry (index 0) is cancelled and removed. For example, with a limit
					// of 5 and 5 entries, the first is dropped so the new one brings the count
					// back to 5.
					if ((AppInfo.pushNotifications.size() + 1) > AppInfo.maxNotifications) {
						DratetoNotification mi = AppInfo.pushNotifications
								.get(0);

						notifier.cancel(mi.id);

						AppInfo.pushNotifications.remove(mi);
					}

					Intent notificationIntent = new Intent();

					// Targets the package's MyDrateto activity by class name;
					// FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it is already on top
					// instead of starting another.
					notificationIntent.setClassName(context.getPackageName(),
							context.getPackageName() + ".MyDrateto");
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

					Bundle b = new Bundle();
					b.putString("BundleType", "MailDC");
					b.putString("MailACT", owner.mailAction);
					b.putInt("NotificationID", AppInfo.connectionType); // When
																		// click,
																		// to
																		// delete
																		// this
																		// item
																		// in
																		// NotificationList
					b.putString("MailSN", owner.msgId);
					b.putString("MailCode", owner.idCode);
					b.putString("MailSubject", owner.subject);
					b.putString("ProgramIsRunning", "");
					notificationIntent.putExtra("BundleData", b);

					// Broadcast fired when the user dismisses the notification. Its action comes
					// from a string resource, and it carries the same ID so the receiver can match
					// the list entry.
					Intent cancelNotificationData = new Intent(
							context.getString(StringResources.app_notification_delete_callback));
					Bundle info = new Bundle();
					info.putString("BundleType", "CancelAlertData");
					info.putInt("NotificationID", AppInfo.connectionType); // When
																			// click,
																			// to
																			// delete
																			// this
																			// item
																			// in
																			// NotificationList
					info.putString("MailACT", owner.mailAction);
					info.putString("MailCode", owner.idCode);
					info.putString("MailSN", owner.msgId);
					info.putString("ProgramIsRunning", "");
					cancelNotificationData.putExtra("BundleData", info);

					RemoteViews remoteViews = new RemoteViews(
							context.getPackageName(),
							LayoutIds.ui_notification_alert);
					remoteViews.setImageViewResource(
							ViewIds.mail_delete_action,
							DrawableIds.icon);

					remoteViews.setTextViewText(ViewIds.mail_type,
							owner.getCenterName(owner.mailAction));
					remoteViews.setTextViewText(ViewIds.mail_date,
							owner.formatDate(owner.date));
					remoteViews.setTextViewText(ViewIds.mail_title,
							owner.subject);

					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
							context);
					mBuilder.setSmallIcon(DrawableIds.phone_alarm_on_icon);
					
					mBuilder.setTicker(owner.subject);
					mBuilder.setVibrate(new long[] {});
					// Using connectionType as the request code gives each notification its own
					// PendingIntent. With a shared code, FLAG_UPDATE_CURRENT would overwrite the
					// extras of the earlier one.
					mBuilder.setContentIntent(PendingIntent.getActivity(
							context, AppInfo.connectionType, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
					mBuilder.setDeleteIntent(PendingIntent.getBroadcast(
							context, AppInfo.connectionType, 
							cancelNotificationData, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
					mBuilder.setAutoCancel(true);
					mBuilder.setOngoing(false);
					mBuilder.setDefaults(Notification.DEFAULT_SOUND);

					Notification notification = null;
					// From Honeycomb on, the builder takes the RemoteViews layout directly; on
					// older releases the layout is set on the built notification's contentView
					// instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						mBuilder.setContent(remoteViews);
						notification = mBuilder.build();
					} else {
						notification = mBuilder.build();
						notification.contentView = remoteViews;
					}

					// The same ID is recorded in pushNotifications, so the size check above can
					// cancel this notification later.
					notifier.notify(AppInfo.connectionType, notification);
					DratetoNotification mi = new DratetoNotification();
					mi.id = AppInfo.connectionType;
					mi.idCode = owner.idCode;

					AppInfo.pushNotifications
							.add(mi);

					if (Integer.MAX_VALUE < AppInfo.connectionType + 1) {
						AppInfo.connectionType = 1;
					}

					// Advancing gives the next notification a new ID and a new request code.
					AppInfo.connectionType++;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;

			case 3: {

				// Both the confirm listener and the cancel listener end in controller.refresh, so
				// the outcome is the same whichever way the dialog closes.
				DialogHelper.showCancelableDialog(
						owner.controller.getActivity(),
						owner.message, this.owner.systemMessage
								.getMessage("EXIT_PROGRAM"),

						new PositiveClickListener(this), new CancelClickListener(
								this));
				break;
			}

			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
