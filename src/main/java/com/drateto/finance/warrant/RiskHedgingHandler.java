/*
 * Runs the result view's packet handling on the handler's thread. Case 0 replaces the rows and
 * rebuilds the table, case 1 stores the first stock's quote and builds the table, and case 2 shows
 * the error text.
 */
package com.drateto.finance.warrant;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class RiskHedgingHandler extends Handler {
	final RiskHedgingView owner;

	RiskHedgingHandler(RiskHedgingView aView) {
		owner = aView;
	}

	@Override
	public void handleMessage(Message msg) {
        NetworkPacket networkPacket = (NetworkPacket) msg.obj;

        switch (msg.what) {
        case 0: {
        	owner.rows.clear();
			owner.rows = networkPacket.records;
			owner.onRefresh();
			
			// recreateConnections builds only while tableView is null, so nulling it forces a full
			// rebuild.
			owner.tableView = null;
			
			owner.recreateConnections();
			break;
		}
		case 1: {
			owner.quoteMode = true;
			owner.quote = networkPacket.stocks[0];
		    owner.holdingName = owner.quote.name;
			owner.recreateConnections();
			break;
		}
		case 2: {
			DialogHelper.showMessage(owner.host.getActivity(),networkPacket.errorText);
			break;
		}
		default:
			break;
		}
	}
}
