/*
 * Shows the IP settings screen's alerts, using the view's SystemMessage for titles and labels.
 * Message 1 follows the switch to normal mode and shows a notice whose OK and back-out both lead
 * to the LOGIN_EXIT message. Message 2 shows the String in obj with a dialog that only closes.
 * Other what values are ignored.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.resources.StringResources;

class IpSettingHandler extends Handler
{
	final IpSettingView view; 
	
	IpSettingHandler(IpSettingView settingView)
	{
		super();
		view = settingView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;

		if (1 == what) {
			// 設為正式站

			AlertDialog alertDialog = new AlertDialog.Builder(view.activity.getActivity()).setIcon(view.activity.getIconResource(200001)).setTitle(view.systemMessage.getMessage("MSG_NOTIFICATION"))
					.setMessage(StringResources.reply_normal_mode_message).setPositiveButton(view.systemMessage.getMessage("OK"), new ExitClickListener2(this))
					.setOnCancelListener(new ExitCancelListener2(this)).show();
		}
		else
		{
			if (2 == what)
			{

				// obj must be a String or null, since any other type fails the cast.
				AlertDialog alertDialog = new AlertDialog.Builder(view.activity.getActivity()).setIcon(view.activity.getIconResource(200001)).setTitle(view.systemMessage.getMessage("MSG_NOTIFICATION"))
						.setMessage((String) msg.obj).setPositiveButton(view.systemMessage.getMessage("OK"), new DismissClickListener8(this))
						.setOnCancelListener(new DismissCancelListener3(this)).show();
			}
		}
	}
}
