/*
 * Watches tab changes on the fund order screen and blocks the domestic tab with a notice.
 */
package com.drateto.account.fund;

import android.app.AlertDialog;

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.finance.phone.core.object.SystemMessage;

class DomesticTabListener implements OnTabChangeListener
{
	final FundOrderView owner;
	DomesticTabListener(FundOrderView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tag)
	{
		// Only the domestic tag is acted on. The notice cannot be cancelled, so its OK button,
		// which runs ResetTabListener to switch back to the offshore tab, is the only way to close
		// it.
		if(tag.equals("國內基金"))
		{
			new AlertDialog.Builder(owner.activity).setMessage("內容為目前尚未開放，如有需求請至電營業員。")
			.setPositiveButton(SystemMessage.getInstance().getMessage("OK"), new ResetTabListener(this))
			.setCancelable(false).show();
		}
	}

}
