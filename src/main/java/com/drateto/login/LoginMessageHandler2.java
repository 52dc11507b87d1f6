/*
 * Runs the login controller's queued steps, choosing the action by msg.what and reading or
 * changing LoginController fields such as host, authorizer and pendingReauth. Message 66008 sets
 * the third-party unique ID and checks the stored phone number, then posts 1, 2 or 4 to
 * controller.handler; the cases for those values here open the next page or start certificate
 * login. Messages 14 and 15 show modal dialogs whose listeners lead to opening the update URL,
 * exiting, or re-running 66008.
 */
package com.drateto.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.drateto.account.CertLoginManager;
import com.drateto.auth.AppSettings;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.ACCInfo;

class LoginMessageHandler2 extends Handler
{
	final LoginController controller;

	LoginMessageHandler2(LoginController controller)
	{
		this.controller = controller;
	}

	public void handleMessage(Message msg)
	{
		if (msg.what == 20)
		{
			// msg.obj is passed on unchanged as the data for completion code 100150.
			controller.host.onCompleteWithData(100150, null, msg.obj, null);
		}
		else if (msg.what == 0)
		{
			// View 1100 may be absent from contentLayout, in which case the message does nothing.
			if (controller.contentLayout.findViewById(1100) != null)
			{
				((TextView) controller.contentLayout.findViewById(1100)).setText(controller.messageBuffer.toString());
			}
		}
		else if (msg.what == 8)
		{
			controller.onRefresh();
		}
		else if (msg.what == 19)
		{
			// pendingReauth stays true only while handleMustLogin reports that it took over; on
			// false the flag is cleared and the flow moves to step 66009.
			controller.pendingReauth = true;

			if (LoginManager.handleMustLogin(controller.host, "N") == false)
			{
				controller.pendingReauth = false;
				controller.authorizer.setFlowStep(66009);
			}
		}
		else if (msg.what == 14)
		{
			// msg.obj must be a String, or the cast throws ClassCastException. OK opens the update
			// URL, while Cancel and the back key both end with the thank-you message.
			AlertDialog dlg = new AlertDialog.Builder(controller.host.getActivity()).setTitle(controller.systemMessage.getMessage("MSG_NOTIFICATION"))
			.setMessage((String) msg.obj)
			.setPositiveButton(controller.systemMessage.getMessage("OK"), new OpenUrlClickListener(this))
			.setNegativeButton(controller.systemMessage.getMessage("CANCEL"), new ExitClickListener(this))
			.setOnCancelListener(new ExitCancelListener(this))
			.create();
			// Disabling outside taps keeps the dialog from being cancelled by a stray touch, so
			// only its buttons or the back key close it.
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		}
		else if (msg.what == 15)
		{
			// Both OK and cancel post 66008, so closing this dialog by any route reruns the
			// unique-ID and phone-check step.
			AlertDialog dlg = new AlertDialog.Builder(controller.host.getActivity()).setIcon(controller.host.getIconResource(200001))
			.setTitle(controller.systemMessage.getMessage("MSG_NOTIFICATION"))
			.setMessage((String) msg.obj)
			.setPositiveButton(controller.systemMessage.getMessage("OK"), new RetryClickListener(this))
			.setOnCancelListener(new RetryCancelListener(this))
			.create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
		}
		else if (msg.what == 66008)
		{
			// The ID and phone checks apply only to login type 3 or when CBS_LOGIN is on; any
			// other case posts 2 and goes straight to certificate login.
			if (ACCInfo.getInstance().getLoginType() == 3 || MiddleController.isFeatureEnabled("CBS_LOGIN") == true)
			{
				// pollingInterval selects the unique-ID source: 100003 keeps the current value,
				// 100005 sets a fixed string, and any other value uses DeviceInfo.deviceId. Every
				// branch then copies getUnique(2) into the TP unique ID.
				if (AppInfo.pollingInterval == 100003)
				{
					ACCInfo.getInstance().setTPUniqueID(controller.mobileInfo.getUnique(2));
				}
				else if (AppInfo.pollingInterval == 100005)
				{
					controller.mobileInfo.setUnique("FETBoss");
					ACCInfo.getInstance().setTPUniqueID(controller.mobileInfo.getUnique(2));
				}
				else
				{
					controller.mobileInfo.setUnique(DeviceInfo.deviceId);
					ACCInfo.getInstance().setTPUniqueID(controller.mobileInfo.getUnique(2));
				}

				// 判斷是否要檢查電話號碼
				TelPhoneStore.loadPhoneNumber(controller.context);

				// The phone check applies only to carrier type 0, the first plan in
				// ChargePlanPage. phoneLoaded is tested before phoneSaved, and a missing number or
				// one that differs from the unique ID posts 1 or 4 respectively.
				if (true == TelPhoneStore.phoneLoaded && AppSettings.getCarrierType() == 0 && (TelPhoneStore.phoneNumber == null || TelPhoneStore.phoneValue == null || TelPhoneStore.phoneValue.equalsIgnoreCase(controller.mobileInfo.getUnique(2)) == false))
				{
					controller.handler.sendEmptyMessage(1);
				}
				else if (true == TelPhoneStore.phoneSaved && AppSettings.getCarrierType() == 0 && (TelPhoneStore.phoneNumber == null || TelPhoneStore.phoneValue == null || TelPhoneStore.phoneValue.equalsIgnoreCase(controller.mobileInfo.getUnique(2)) == false))
				{
					controller.handler.sendEmptyMessage(4);
				}
				else
				{
					controller.loginHelper.init2();
				}
			}
			else
			{
				controller.handler.sendEmptyMessage(2);
			}

			// sendEmptyMessage only queues a message, so step 66001 is set right after posting,
			// whichever branch ran.
			controller.authorizer.setFlowStep(66001);
		}
		else if (msg.what == 1)
		{
			controller.host.onComplete(100139, (PageView) null);
		}
		else if (msg.what == 2)
		{
			// Certificate login uses the account ID held by serverIpManager.
			CertLoginManager.getInstance().login(controller.host, 0, controller.serverIpManager.getAccountId());
		}
		else if (msg.what == 4)
		{
			controller.host.onComplete(100140, (PageView) null);
		}
	}
}
