/*
 * Checks the password typed into the page's confirmation field before an order is sent, and sends
 * the order only on a match.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.drateto.securities.object.OrderRequest;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final FuturesOrderFragment page;
	final CheckBox saveBox;
	final OrderRequest accountInfo;
	PasswordConfirmListener( FuturesOrderFragment page, CheckBox saveBox, OrderRequest accountInfo ) {
		this.page = page;
		this.saveBox = saveBox;
		this.accountInfo = accountInfo;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		// When getCapwd is nonzero, an empty field is refused at once with code 0; when it is
		// zero, an empty field still goes on to the comparison below.
		if ( TPParameters.getInstance().getCapwd() != 0 && page.passwordCText.getText().length() <= 0 ) {
			page.resetOrderFlags();
			page.mainContext.sendRequestWithCode( page.accountInfo.getMessage( "O_TPPWD_W" ), 0 );
		}
		else {
			// The typed text must equal the password stored for this product id and the selected
			// user's key; on a match it may be copied into the user's TMP before the request held
			// here is sent.
			if ( page.passwordCText.getText().toString().equals( AccountPrefs.getPassword(page.mainContext.getActivity(), page.mobileInfo.getProdId( 1 ), page.getSelectedUser().getKEY() ) ) ) {
				if ( saveBox != null && saveBox.isChecked() ) {
					page.getSelectedUser().setTMP( page.passwordCText.getText().toString() );
				}
				page.sendOrder( accountInfo );
			}
			else {
				page.mainContext.sendRequestWithCode( page.accountInfo.getMessage( "O_CAPWD_W" ), 1 );
				
				page.resetOrderFlags();
			}
		}
	}
}
