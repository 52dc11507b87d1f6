/*
 * Runs certificate import off the UI thread after the password dialog. TWCA accounts install the
 * Base64 certificate name and expect the string "OK". Other accounts pick one of four boolean
 * installers from the NEWCG, new FSCA DB, NEWCG-no-GK and CHT flags, with PKCS#12 import as the
 * fallback. Every outcome posts code 5 along with a success or failure message. The current page
 * is refreshed on TWCA success and after any non-TWCA attempt that does not throw.
 */
package com.drateto.account;

import com.drateto.account.manager.AccountDetailView;
import com.drateto.account.manager.AccountManagerView;
import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

class ImportTask implements Runnable {

	final PasswordConfirmListener3 owner;
	final String password;

	ImportTask(PasswordConfirmListener3 owner, String password){

		this.owner = owner;
		this.password = password;

	}

	@Override
	public void run() {

		PageView view = owner.owner.host.getView();

		if(owner.info.isTWCA()){

			// Defaults to "FAIL" so that an exception from the installer still produces a failure
			// message with that text.
			String result = "FAIL";

			try{

				result = owner.owner.installTwcaCert(owner.context, owner.certName, password, owner.certPath);

			}catch(Exception e){

				e.printStackTrace();

			}

			// Any result other than "OK" is shown to the user as the message itself.
			if(result.equals("OK")){

				owner.owner.postMessage(5, null);
				owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));


				if(view instanceof AccountDetailView){

					((AccountDetailView) view).recreateConnections();

				}else if(view  instanceof AccountManagerView){

					((AccountManagerView) view).handler.sendEmptyMessage(0);

				}

			}else{

				owner.owner.postMessage(5, null);
				owner.owner.postMessage(2, result);

			}

		}else{

			// One try covers all non-TWCA installers; an exception skips the page refresh and
			// posts the generic CA_DL_F text instead of the error-code message.
			try{

				if(true == owner.info.isNEWCG()){

					// NEWCG accounts use uploadFscaCert only when the new FSCA DB is enabled, and
					// importCertAndSave otherwise.
					if(true == ACCInfo.getInstance().isUseNewFSCADB()){

						if(true == owner.owner.uploadFscaCert(owner.context, owner.certData, password, owner.certPath)){

							owner.owner.postMessage(5, null);
							owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));

						}else{

							owner.owner.postMessage(5, null);
							owner.owner.handleError(owner.owner.errorCode, "CA_DL_F");

						}

					}else{

						if(true == owner.owner.importCertAndSave(owner.context, owner.certData, password, owner.certPath)){

							owner.owner.postMessage(5, null);
							owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));

						}else{

							owner.owner.handleError(owner.owner.errorCode, "CA_DL_F");
							owner.owner.postMessage(5, null);

						}

					}

				}else if(true == owner.info.isNEWCGNoGK()){

					if(true == owner.owner.uploadFscaCert(owner.context, owner.certData, password, owner.certPath)){

						owner.owner.postMessage(5, null);
						owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));

					}else{

						owner.owner.postMessage(5, null);
						owner.owner.handleError(owner.owner.errorCode, "CA_DL_F");

					}

				}else if(true == owner.info.isCHTCANOGK){

					if(true == owner.owner.uploadChtCert(owner.context, owner.certData, password, owner.certPath)){

						// On success, CHT certificates also set the current user's CA type to
						// CHCA.
						UserGroup.getInstance().getCurrentUserInfo().setCATYPE("CHCA");
						owner.owner.postMessage(5, null);
						owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));

					}else{

						owner.owner.postMessage(5, null);
						owner.owner.handleError(owner.owner.errorCode, "CA_DL_F");

					}

				}else{

					if(true == owner.owner.importPkcs12Cert(owner.context, owner.certData, password, owner.certPath)){

						owner.owner.postMessage(5, null);
						owner.owner.postMessage(2, owner.info.getMessage("CA_DL_S"));

					}else{

						owner.owner.postMessage(5, null);
						owner.owner.handleError(owner.owner.errorCode, "CA_DL_F");

					}

				}

				// Runs whether the install succeeded or failed, as long as nothing was thrown.
				if(view instanceof AccountDetailView){

					((AccountDetailView) view).recreateConnections();

				}else if(view  instanceof AccountManagerView){

					((AccountManagerView) view).handler.sendEmptyMessage(0);

				}

			}catch(Exception e){

				owner.owner.postMessage(5, null);
				owner.owner.postMessage(2, owner.info.getMessage("CA_DL_F"));

			}

		}

	}

}
