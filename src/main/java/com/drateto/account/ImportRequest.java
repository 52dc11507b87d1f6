/*
 * Holds what the import step needs: the context, the certificate as Base64 name or raw bytes, and
 * the path.
 */
package com.drateto.account;

import android.content.Context;

class ImportRequest {

	final CertLoginManager owner;
	Context context;
	String certName;
	byte[] certData;
	String certPath;

	ImportRequest(CertLoginManager owner){

		this.owner = owner;

	}

}
