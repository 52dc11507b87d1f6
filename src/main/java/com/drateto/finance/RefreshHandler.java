/*
 * Runs the page's view work on the handler's thread. A setup message rebuilds the views, resets
 * connections and starts the background refresh loop; a redraw message repaints both tables; a
 * title message refreshes the title bar.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.NetworkHandle.Server;

class RefreshHandler extends Handler 
{	
	final StockTablePage owner;
	
	RefreshHandler(StockTablePage owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if(StockTablePage.MSG_SETUP == msg.what)
		{		
			owner.recreateConnections();
			
			owner.host.disconnect();
			
			// Registers all stocks, base entry included, for push quotes, but only when the mobile
			// settings allow list push.
			if(owner.mobileInfo.isListPush())
			{
				owner.host.sendToServer("Reg", owner.stocks, false, Server.PUSH);
			}
				
			// Set before the thread starts so RefreshTask's first check does not end its loop at
			// once.
			owner.refreshing = true;
			
			new Thread(new RefreshTask(this)).start();			
		}
		else if(StockTablePage.MSG_REDRAW == msg.what)
		{
			owner.leftTable.invalidate();
			owner.rightTable.invalidate();			
			// Clearing this makes RefreshTask wait for the next pushed quote before recomputing.
			owner.pendingRedraw = false;
		}
		else if(StockTablePage.MSG_TITLE == msg.what)
		{
			if(null != owner.titleBar)
				owner.titleBar.refresh();
		}
	}
}
