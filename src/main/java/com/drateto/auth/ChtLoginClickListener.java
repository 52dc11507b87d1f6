/*
 * Dialog button handler that reads a user id and a password from two fields and trims them. If
 * either is empty it shows the message dialog again; otherwise it sends a login request with both
 * appended to the base query, and ChtLoginCallback handles the reply.
 */
package com.drateto.auth;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.widget.EditText;

class ChtLoginClickListener implements DialogInterface.OnClickListener {
	final AuthFlowManager owner;
	final EditText uidField;
	final EditText pwField;
	final String baseParams;

	ChtLoginClickListener(AuthFlowManager owner, EditText uidField, EditText pwField, String baseParams) {
		this.owner = owner;
		this.uidField= uidField;
		this.pwField = pwField;
		this.baseParams = baseParams;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Editable uidText = this.uidField.getText();
		String uid = uidText.toString().trim();
		
		Editable pwText = this.pwField.getText();
		String pw = pwText.toString().trim();
		
		// The id is checked before the password, so when both are empty only the id-empty message
		// appears.
		if (uid.length() < 1) {
			owner.showMessageDialog(this.owner.config.getMessage("CHT_WIFI_UID_EMPTY"), this.baseParams);
		} else if (pw.length() < 1) {
			owner.showMessageDialog(this.owner.config.getMessage("CHT_WIFI_PW_EMPTY"), this.baseParams);
		} else {
			StringBuilder sb = new StringBuilder(this.baseParams);
			sb.append("&mitakeweb=Y");
			// Uri.encode escapes the credentials, so an '&' or '=' in them cannot split the query
			// string.
			sb.append("&mu=").append(Uri.encode(uid));
			sb.append("&mp=").append(Uri.encode(pw));
			this.owner.serverListener.requestWithCallback(sb.toString(), true, new ChtLoginCallback(this));
		}
	}	
}
