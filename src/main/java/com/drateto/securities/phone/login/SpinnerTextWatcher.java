/*
 * Text watcher that acts on the first edit while loginInProgress is set: it clears the account
 * field and rebuilds the branch spinner with a tablet or phone adapter. The before and after
 * callbacks do nothing.
 */
package com.drateto.securities.phone.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.drateto.securities.LayoutRes;

import java.util.List;

/*
 * TextWatcher that clears the account field and reloads the branch spinner
 */
class SpinnerTextWatcher implements TextWatcher {
	final LoginDialogHelper owner;
	SpinnerTextWatcher(LoginDialogHelper owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The flag is cleared first, so later edits skip this reset until something sets it again.
		if (owner.loginInProgress) {
			owner.loginInProgress = false;
			owner.accountEdit.setText("");

			List<String> brokers = owner.loadBranchList();
			// Tablets get the pad row and drop-down layouts; phones get the platform simple item
			// with the app's drop-down layout.
			if (owner.isTabletScreen()) {
				owner.accountAdapter = new SpinnerAdapterPad(this, owner.activity, LayoutRes.spinner_textview_pad_login, brokers);
				owner.accountAdapter.setDropDownViewResource(LayoutRes.spinner_drop_textview_pad);
			} else {
				owner.accountAdapter = new SpinnerAdapter(this, owner.activity, android.R.layout.simple_spinner_item, brokers);
				owner.accountAdapter.setDropDownViewResource(LayoutRes.spinner_drop_textview);
			}

			owner.accountSpinner.setAdapter(owner.accountAdapter);
			// The selection goes back to the first branch, because the old index may not fit the
			// new list.
			owner.branchIndex = 0;
			owner.accountSpinner.setSelection(owner.branchIndex);
		}
	}
}
