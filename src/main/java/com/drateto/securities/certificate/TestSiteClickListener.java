package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.IdResources;

/**
 * OK of the TWCA order dialog: the certificate password and its confirmation must be filled in
 * and equal; then the certificate is applied for with it. Otherwise the dialog is shown again.
 */
class TestSiteClickListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;

	TestSiteClickListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = ((EditText) owner.orderView.findViewById(IdResources.ET_CApw)).getText().toString().trim();
		String confirm = ((EditText) owner.orderView.findViewById(IdResources.ET_CAComfirmpw)).getText().toString().trim();
		if (owner.orderView.getParent() instanceof android.view.ViewGroup) {
			((android.view.ViewGroup) owner.orderView.getParent()).removeView(owner.orderView);
		}
		if (pwd.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showOrderDialog();
		} else if (!pwd.equals(confirm)) {
			owner.host.showMessage("兩次輸入的憑證密碼不一致");
			owner.showOrderDialog();
		} else {
			owner.password = pwd;
			owner.applyCert();
		}
	}
}
