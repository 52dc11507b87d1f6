/*
 * Handles the server reply to a certificate download request for CertLoginManager. If the reply
 * has a nonzero server or error code, it clears the owner's busy flag and shows the error text.
 * Otherwise, for TWCA accounts it takes the certificate bytes as Base64 text, and for other
 * accounts as raw bytes. It then wraps them in an ImportRequest and posts that to the owner with
 * message code 3.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.Base64Codec;

class AccountResponseListener implements NetworkListener {

	final CertLoginManager owner;

	AccountResponseListener(CertLoginManager owner){

		this.owner = owner;

	}

	@Override
	public void onPacketReceived(NetworkPacket networkPacket) {

		// Either code being nonzero counts as failure, and busy is cleared so another request can
		// start.
		if(networkPacket.serverCode != 0 || networkPacket.errorCode != 0){

			owner.busy = false;

			owner.host.showMessage(3, networkPacket.errorText);

		}else{

			ACCInfo accInfo = ACCInfo.getInstance();
			byte[] certData = null;
			String certName = null;

			if(true == accInfo.isTWCA()){

				certName = new Base64Codec().encode(networkPacket.tpPacket.caBinary);

			}else{

				certData = networkPacket.tpPacket.caBinary;

			}

			// If there is nothing to import and W9904 is not "Y", it warns and stops instead of
			// posting an empty request; the busy flag is kept set only on the posting path.
			if(null == certData && null == certName && ! accInfo.getW9904().equals("Y")){

				owner.busy = false;

				owner.host.showMessage(3, accInfo.getMessage("CA_DL_W"));

			}else{

				ImportRequest request = new ImportRequest(owner);

				request.context = owner.host.getActivity();
				request.certName = certName;
				request.certData = certData;
				request.certPath = owner.getDeviceId();

				owner.postMessage(3, request);

			}

		}

	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String sn, String message) {

		// Reports a timeout for the given server and serial; the message argument is not used.
		owner.host.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), sn));

	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String sn, String message, int iType, boolean bShowDialog) {

	}

}
