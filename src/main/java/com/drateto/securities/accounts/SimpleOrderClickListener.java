/*
 * Sends a trade confirm request built from dialog params and two chosen values. params[1] gives
 * the action, params[2] the date unless it is empty, and values[0] and values[1] the code and
 * value. When the current account's isNeedCA() is true and getRawdo() is set, the filled and
 * formatted fields go through verifyRequest, and a false result cancels the send. Otherwise
 * submitted is set and the buildTradeConfirm message is sent through the host.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

import com.drateto.securities.object.RequestMessages;
import com.drateto.securities.object.TradeRequest;
import com.drateto.securities.utility.FieldValues;
import com.drateto.securities.utility.TPParameters;

import java.util.Hashtable;

/**
 * Sends a trade confirm request built from the given params and chosen values.
 */
class SimpleOrderClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final String[] params;
	final String[] values;

	SimpleOrderClickListener(AccountDialogHost owner, String[] params, String[] values) {
		this.owner = owner;
		this.params = params;
		this.values = values;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TradeRequest request = new TradeRequest();
		request.setAction(params[1]);

		// An empty params[2] puts the current user's ID in the date instead; a null params[2]
		// throws here.
		if (!params[2].equals("")) {
			request.setDate(params[2]);
		} else {
			request.setDate(owner.userGroup.getCurrentUserInfo()
					.getID());
		}
		// values needs at least two entries.
		request.setCode(values[0]);
		request.setValue(values[1]);

		if (TPParameters.getInstance().isSignRequired() == true) {
			request.setSignData(com.drateto.securities.object.SignData.create(owner.context, owner.userGroup.getCurrentUserInfo()));
		}

		request.setClientTag(com.drateto.securities.utility.OrderUtils.getClientTag(
				owner.context, owner.brokerId, owner.userGroup.getCurrentUserInfo().getID()));

		if (owner.userGroup.getCurrentUserInfo().getSCCurrentUDI().isNeedCA() == true) {

			boolean ok_next = true;
			if( TPParameters.getInstance().getRawdo() != null )
			{
				Hashtable param_hash = TPParameters.getInstance().getRawdo();
				Hashtable hash = FieldValues.fill( owner.context,
						param_hash, request, owner.userGroup.getCurrentUserInfo(), owner.brokerId, owner.platformCode,
						owner.productCode, owner.phoneNumber, owner.appVersion, owner.deviceId );
				String data = "";
				try
				{
					data = TPParameters.getInstance().formatRawdo(hash);
				}
				catch (Exception e)
				{
					// A formatting failure goes to the handler as message 1, and verifyRequest
					// still runs with data left as "".
					owner.handler.sendMessage(owner.handler.obtainMessage(1, e.getMessage()));
					e.printStackTrace();
				}
				ok_next = owner.verifyRequest( request, data );
			}
			if( ok_next == false )
				return;
		}

		// Set only after any required verification returned true, just before the request is
		// packed and sent.
		owner.submitted = true;
		
		String req = RequestMessages.buildTradeConfirm(owner.userGroup.getCurrentUserInfo(), request, owner.productCode,
				owner.appVersion, owner.deviceId, owner.platformCode);
		
		AccountDialogHost.sendRequest( owner, AccountDialogHost.toPacket(owner, req), null );
	}
}
