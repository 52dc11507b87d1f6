/*
 * Processes server replies for NewsListPage on the handler's thread. The page's viewState, set by
 * the click listener before the request, tells which reply is expected. A successful list reply
 * replaces rows and reformats each time value; a detail reply stores the body without carriage
 * returns. Either then redraws and disconnects, while a failed reply shows its error text.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.network.object.NetworkPacket;

class NewsHandler extends Handler
{
	final NewsListPage owner;

	NewsHandler(NewsListPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		NetworkPacket np = (NetworkPacket) msg.obj;

		if (np.serverCode == 0
				&& np.errorCode == 0)
		{
			if (owner.viewState == 1)
			{
				owner.rows = np.columnRows;
				
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < owner.rows.length; i++)
				{
					// One buffer is reused for every row, so it is emptied before each value is
					// built.
					buffer.delete(0, buffer.length());
					// Rewrites column 0 in place: if characters 4 to 11 are abcdefgh, the value
					// becomes ab/cd ef:gh. Each value needs at least 12 characters.
					buffer.append(owner.rows[i][0].substring(4, 6)).append("/");
					buffer.append(owner.rows[i][0].substring(6, 8)).append(" ");
					buffer.append(owner.rows[i][0].substring(8, 10)).append(":");
					buffer.append(owner.rows[i][0].substring(10, 12));
					owner.rows[i][0] = buffer.toString();
				}
			}
			else
				owner.content = np.textBody.replaceAll("\r", "");

			owner.recreateConnections();
			owner.host.disconnect();
		}
		else
			owner.host.showMessage(3,
					np.errorText);
	}

}
