/*
 * Checks the certificate password entered in the import dialog. If it passes, shows progress and
 * starts an ImportTask thread that installs the certificate this listener carries.
 */
package com.drateto.account;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.object.ACCInfo;

class PasswordConfirmListener3 implements DialogInterface.OnClickListener {

	final CertLoginManager owner;
	final EditText passwordField;
	final ACCInfo info;
	final Context context;
	final String certName;
	final String certPath;
	final byte[] certData;

	PasswordConfirmListener3(
			CertLoginManager owner,
			EditText passwordField,
			ACCInfo info,
			Context context,
			String certName,
			String certPath,
			byte[] certData
	){

		this.owner = owner;
		this.passwordField = passwordField;
		this.info = info;
		this.context = context;
		this.certName = certName;
		this.certPath = certPath;
		this.certData = certData;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// Busy is cleared on every press, including when validation fails, so the user can retry.
		owner.busy = false;

		// Surrounding whitespace is dropped before the length checks.
		String password = passwordField.getText().toString().trim();

		if(0 == password.length()){

			owner.postMessage(2, info.getMessage("CA_DL_PWD_W"));

		}else if(info.isCAPwLimit() && (password.length() < info.getCAPwLimitMin() || password.length() > info.getCAPwLimitMax())){

			// A zero bound becomes an empty string in the message; for example, min 6 and max 0
			// give "6" and "" as the parameters.
			String min = 0 == info.getCAPwLimitMin() ? "" : String.valueOf(info.getCAPwLimitMin());
			String max = 0 == info.getCAPwLimitMax() ? "" : String.valueOf(info.getCAPwLimitMax());

			String content = info.getMessageWithParams("CA_DL_PWD_LIMIT2", min, max);

			owner.postMessage(2, content);

		}else{

			try{

				owner.postMessage(4, info.getMessage("CA_IMPORT_DATA"));

				// Import runs on a new thread so this dialog callback returns at once; the catch
				// covers only creating and starting that thread.
				new Thread(new ImportTask(this, password)).start();

			}catch(Exception e){

				owner.postMessage(5, null);
				owner.postMessage(2, info.getMessage("CA_DL_F"));

			}

		}

	}

}
