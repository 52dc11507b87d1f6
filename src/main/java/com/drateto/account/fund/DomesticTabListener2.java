/*
 * Reacts only when the domestic fund tab is selected, by showing a notice that back presses and
 * outside taps cannot close. Its only button is labeled from SystemMessage and returns the user to
 * the offshore tab.
 */
package com.drateto.account.fund;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drateto.cupcake.widget.OnTabChangeListener;
import com.drateto.finance.phone.core.object.SystemMessage;

class DomesticTabListener2 implements OnTabChangeListener {

	final PeriodicFundPage page;

	DomesticTabListener2(PeriodicFundPage page) {
		this.page = page;
	}

	@Override
	public void onTabChanged(String tag) {
		// This literal must stay equal to the page's domestic tab tag, or the notice never
		// appears.
		if (tag.equals("國內基金")) {
			DialogInterface.OnClickListener listener = new DomesticNoticeClickListener(this);
			new AlertDialog.Builder(page.activity).setMessage("內容為目前尚未開放，如有需求請至電營業員。").setPositiveButton(SystemMessage.getInstance().getMessage("OK"), listener).setCancelable(false).show();
		}
	}

}
