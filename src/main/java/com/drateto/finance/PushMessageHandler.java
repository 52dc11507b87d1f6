/*
 * Parses a pushed text of semicolon-separated key=value fields into public fields, then either
 * queues UI work on a NotificationHandler or updates shared AppInfo state. A plain message queues
 * code 3 (dialog) when no C parameter came and code 0 (notification) otherwise. A MAIL item whose
 * action AlertManager enables is merged into AppInfo.extraParams under its idCode. If its msgId is
 * new to AppInfo.historyNotifications, it is recorded and then either shown in the open
 * PagedQuoteListView or queued as code 1. The handler reads the same fields later, when the queued
 * message runs.
 */
package com.drateto.finance;

import android.os.Handler;

import com.drateto.finance.phone.core.ControllerTextListener;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DratetoNotification;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;

public class PushMessageHandler implements ControllerTextListener {

	private MobileInfo mobileInfo;

	SystemMessage systemMessage;

	private ValueFormatter preferences;

	/**
	 * Messages carry only a code; NotificationHandler reads everything else from this object's
	 * fields.
	 */
	private Handler handler = new NotificationHandler(this);

	/**
	 * Filled in by onText and read later by NotificationHandler through its owner reference.
	 */
	public String msgId;
	public String mailAction;
	public String date;
	public String subject;
	public String content;
	public String remark;
	public String message;
	public String checkParam;
	public String replyParam;
	public String type;
	public String idCode;

	MiddleController controller;

	@Override
	public void onText(MiddleController controller,
			String source) {

		this.controller = controller;
		mobileInfo = MobileInfo.getInstance();
		systemMessage = SystemMessage.getInstance();
		preferences = ValueFormatter.getInstance();

		String[] attrs = source.split(";");
		// A text without the empty-key type field is a plain message, and one without a C parameter has no check.
		type = "";
		checkParam = "";

		DebugLog.debug("ReceivePersonalMessage::setPushMessage()->" + source);

		for (int i = 0; i < attrs.length; i++) {
			// Fields with no '=' or nothing after it are skipped. Only temp[1] is used, so in
			// "MSG=a=b" the value is just "a".
			String[] temp = attrs[i].split("=");
			if (temp.length < 2) {
				continue;
			}
			if (temp[0].equalsIgnoreCase("")) {
				type = temp[1];
			} else if (temp[0].equalsIgnoreCase("MSG")) {
				// This depends on type having been set by an earlier field, so the order of fields
				// in the text matters.
				if (type.equalsIgnoreCase("")) {
					message = temp[1];
				} else {
					// A mail body needs at least six @@-separated parts. For example,
					// "A@@7@@d@@S@@C@@R" sets action A, id 7, date d, subject S, content C and
					// remark R; a seventh part becomes idCode, and without one idCode is set to
					// empty.
					String[] s = temp[1].split("@@");
					if (s.length < 6) {
						continue;
					}
					mailAction = s[0];
					msgId = s[1];
					date = s[2];
					subject = s[3];
					content = s[4];
					remark = s[5];
					if (s.length > 6) {
						idCode = s[6];
					} else {
						idCode = "";
					}
				}
			} else if (temp[0].equalsIgnoreCase("PARAM")) {
				// Each comma item is a one-letter tag followed by its value. C sets checkParam, R
				// sets replyParam and D carries a timed text; K, G and U are accepted and ignored,
				// and empty items are skipped.
				String[] params = temp[1].split(",");
				for (int j = 0; j < params.length; j++) {
					if (params[j].length() == 0) {
						continue;
					}
					if (params[j].charAt(0) == 'C') {
						checkParam = params[j].substring(1);
					} else if (params[j].charAt(0) == 'R') {
						replyParam = params[j].substring(1);
					} else if ((params[j].charAt(0) == 'K')
							|| (params[j].charAt(0) == 'G')) {

					} else if (params[j].charAt(0) == 'D') {
						// A D value has the form "millis:text". For example, "D500:hi" sends "hi"
						// with code 0 only when 500 is greater than AppInfo.lastSyncMillis; a
						// number that fails to parse leaves -99, which is dropped.
						String stringTime = params[j].substring(1);

						if (stringTime.indexOf(":") > -1) {
							String[] tempTime = stringTime.split(":");
							if (tempTime.length > 1) {
								long pushLong = -99;
								try {
									pushLong = Long.parseLong(tempTime[0]);
								} catch (NumberFormatException ex) {

								}

								if (pushLong > -1
										&& AppInfo.lastSyncMillis < pushLong) {
									controller.sendObject(0, tempTime[1]);
								}
							}
						}

					} else if (params[j].charAt(0) == 'U') {

					}
				}

			}
		}

		// Dispatch happens only after every field is parsed, so the C parameter counts wherever it
		// appears in the text.
		if (type.equals("")) {
			if (message != null && !message.equals("")) {
				if (checkParam.equals("")) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		} else if (type.equals("MAIL")) { 
			if (AlertManager.getInstance().isItemEnabled(mailAction)) { // 依據推播項目設定，刪減不需要的Ｍail
				// extraParams keeps, per idCode, a string of
				// "action@id@date@subject@content@remark;" records. A record with the same action
				// is replaced in place, otherwise the new record is appended. For example,
				// "A@1@...;B@2@...;" with incoming action B keeps A and rewrites B with the new
				// fields.
				if (AppInfo.extraParams.containsKey(idCode)) {
					String[] action = ((String) AppInfo.extraParams.get(idCode)).split(
							"\\;");
					AppInfo.extraParams.remove(idCode);
					boolean flag = false;
					String temp = "";
					for (int i = 0; i < action.length; i++) {
						if ((action[i].split("\\@"))[0].equals(mailAction)) {
							temp += mailAction + "@" + msgId + "@" + date + "@"
									+ subject + "@" + content + "@" + remark
									+ ";";

							flag = true;
						} else {
							temp += action[i] + ";";
						}
					}

					if (!flag)
						temp += mailAction + "@" + msgId + "@" + date + "@"
							+ subject + "@" + content + "@" + remark + ";";

					AppInfo.extraParams.put(idCode, temp);
				} else {
					String paramValue = mailAction + "@" + msgId + "@" + date
							+ "@" + subject + "@" + content + "@" + remark
							+ ";";
					AppInfo.extraParams.put(idCode, paramValue);
				}

				boolean isNotificationNew = true;

				// A msgId already in history still updates extraParams above but adds no history
				// entry and raises no notification.
				for (DratetoNotification n : AppInfo.historyNotifications) {
					if (n.msgID.equals(msgId)) {
						isNotificationNew = false;
						break;
					}
				}

				if (true == isNotificationNew) {
					DratetoNotification mi = new DratetoNotification();
					mi.msgID = msgId;
					mi.idCode = idCode;
					mi.msg = subject;
					mi.type = mailAction;
					// Removing the oldest entry first keeps the list at no more than maxListSize.
					if (AppInfo.historyNotifications.size() >= AppInfo.maxListSize) {
						AppInfo.historyNotifications.remove(0);
					}
					AppInfo.historyNotifications.add(mi);

					// The cache key is product ID 2 concatenated with the controller's account
					// name.
					String paramValue = preferences.bytesToString(preferences
							.loadCacheBytesFor(
									"" + mobileInfo.getProdId(2) + ""
											+ this.controller.getAccountName(),
									this.controller));

					CustomListManagement c = CustomListManagement
							.getInstance(controller);

					// The visible list is updated in place only when the activity is on top, the
					// current view is a PagedQuoteListView, firstRun is set and the cached list
					// holds idCode; in every other case a notification is queued.
					if ((true == ValueFormatter.isActivityOnTop(controller
							.getActivity()))
							&& (controller.getView() instanceof PagedQuoteListView)
							&& AppInfo.firstRun
							&& c.hasItemValue(paramValue, idCode)) {
						((PagedQuoteListView) controller.getView())
								.updateMailItem(mailAction, idCode);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			}
		}
	}

	/**
	 * Looks up code in the parallel settings arrays Mail_Center_Code and Mail_Center_Name and
	 * returns the name at the matching index. An unknown code gives an empty string.
	 */
	final String getCenterName(String code) {
		String[] codeMap = (String[]) MiddleController.settings
				.getItem("Mail_Center_Code");
		String[] nameMap = (String[]) MiddleController.settings
				.getItem("Mail_Center_Name");

		String centerName = "";

		for (int i = 0; i < codeMap.length; i++) {
			if (code.equals(codeMap[i])) {
				centerName = nameMap[i];
				break;
			}
		}

		return centerName;
	}

	/**
	 * Needs at least 12 characters laid out year, month, day, hour, minute. For example,
	 * "AAAABBCCDDEE" becomes "AAAA/BB/CC  DD:EE" with two spaces; shorter input throws
	 * StringIndexOutOfBoundsException.
	 */
	final String formatDate(String date) {
		String result = date.substring(0, 4);

		result += "/" + date.substring(4, 6);

		result += "/" + date.substring(6, 8);

		result += "  ";

		result += date.substring(8, 10);

		result += ":" + date.substring(10, 12);

		return result;

	}
}
