/*
 * Sends a plain order when a dialog button is clicked. params[1] to params[3] fill action, order
 * number and order date, then optional sign data and the client tag are added. When the current
 * user's getGCCurrentUDI() reports isNeedCA() and getRawid() is configured, the request fields are
 * filled into that table, formatted and passed to the host's verifyRequest. A false result stops
 * the send; otherwise the host is marked submitted and the buildPlainOrder message is packed and
 * sent.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

import com.drateto.securities.object.RequestMessages;
import com.drateto.securities.object.TradeRequest;
import com.drateto.securities.utility.FieldValues;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * Sends the plain order request built from the given params.
 */
class PlainOrderClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final String[] params;

	PlainOrderClickListener(AccountDialogHost owner, String[] params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TradeRequest request = new TradeRequest();
		// params must hold at least four entries; params[0] is not read.
		request.setAction(params[1]);
		request.setOrderNumber(params[2]);
		request.setOrderDate(params[3]);

		if (TPParameters.getInstance().isSignRequired() == true) {
			request.setSignData(com.drateto.securities.object.SignData.create(owner.context, owner.userGroup.getCurrentUserInfo()));
		}

		request.setClientTag(com.drateto.securities.utility.OrderUtils.getClientTag(
				owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));

		// This check goes through getGCCurrentUDI() rather than getSCCurrentUDI(). There is no
		// per-broker path, so when getRawid() is null, ok_next stays true.
		if (owner.userGroup.getCurrentUserInfo().getGCCurrentUDI().isNeedCA() == true) {

			boolean ok_next = true;
			if( TPParameters.getInstance().getRawid() != null )
			{
				Hashtable param_hash = TPParameters.getInstance().getRawid();
				Hashtable hash = FieldValues.fill( owner.context,
						param_hash, request, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.platformCode,
						owner.productCode, owner.phoneNumber, owner.appVersion, owner.deviceId );
				String data = "";
				try
				{
					data = TPParameters.getInstance().formatRawid(hash);
				}
				catch (Exception e)
				{
					// A formatting failure is reported as handler message 1, and verifyRequest
					// still runs with data left as "".
					owner.handler.sendMessage(owner.handler.obtainMessage(1, e.getMessage()));
					e.printStackTrace();
				}
				ok_next = owner.verifyRequest( request, data );
			}
			if( ok_next == false )
				return;
		}

		owner.submitted = true;
		
		String req = RequestMessages.buildPlainOrder(owner.userGroup.getCurrentUserInfo(), request, owner.productCode,
				owner.appVersion, owner.deviceId, owner.platformCode);
		
		AccountDialogHost.sendRequest( owner, AccountDialogHost.toPacket(owner, req), null );
	}
}
