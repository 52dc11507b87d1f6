/*
 * Runs FundOrderView actions from the message queue of the Looper of the thread that built it:
 * message 0 shows the error text in obj in a titled dialog, 1 calls requestQuery, and 2 calls
 * submitOrder. Any other what value is ignored.
 */
package com.drateto.account.fund;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.object.SystemMessage;

class MessageHandler extends Handler
{
	final FundOrderView owner;
	MessageHandler(FundOrderView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 0)
		{
			String errorText = (String)msg.obj;
			new AlertDialog.Builder(owner.activity).setMessage(errorText).
			setPositiveButton(SystemMessage.getInstance().getMessage("OK"), new NoOpClickListener(this)).
			setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).show();
		}
		else if(msg.what == 1)
		{
			owner.requestQuery();
		}
		else if(msg.what == 2)
		{
			owner.submitOrder();
		}
	}

}
