/*
 * Puts the dialog's password into the order request and, when getTpwd is nonzero, stores or
 * deletes the saved copy under accountKey; the order is then sent in every case.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class SavePasswordListener implements DialogInterface.OnClickListener {
	final FuturesOrderFragment page;
	final EditText input;
	final OrderRequest accountInfo;
	final CheckBox saveBox;
	final String accountKey;
	SavePasswordListener( FuturesOrderFragment page, EditText input, OrderRequest accountInfo, CheckBox saveBox, String accountKey ) {
		this.page = page;
		this.input = input;
		this.accountInfo = accountInfo;
		this.saveBox = saveBox;
		this.accountKey = accountKey;
	}

	public void onClick(DialogInterface d, int which) {
		if (input  != null){
			// The request gets the trimmed text while the file below gets the raw text, so " ab "
			// is sent as "ab" but stored as " ab ".
			accountInfo.setPassword( input.getText().toString().trim());
		}
		
		if ( TPParameters.getInstance().getTpwd() != 0 ) {
			if ( saveBox != null && saveBox.isChecked() ) {
				FileStorage.writeFile(page.mainContext.getActivity(), accountKey, input.getText().toString().getBytes() );
			}
			else {
				// An unchecked or missing box deletes any copy saved earlier.
				FileStorage.deleteFile(page.mainContext.getActivity(), accountKey );
			}
		}
		page.sendOrder( accountInfo );
	}
}
