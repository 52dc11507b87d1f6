/*
 * Dispatches messages posted for an AccountsView, picking the action by msg.what and casting
 * msg.obj to the payload type that code expects. Codes 1 and 23 pass a fetched AccountsObject to
 * the page host, code 1 as a completion holder and code 23 as a web view. Code 10 finishes
 * certificate handling, 7 shows a notice dialog, 9 and 24 forward a string, 99 disconnects and 22
 * shows an option notification. A code with no branch is only logged.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserGroup;

class AccountsHandler extends Handler {
	final AccountsView page;
	AccountsHandler( AccountsView page ) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DebugLog.debug("otto, Accounts, handler msg: " + msg.what);

		if( msg.what == 1 ) {
			page.pageHost.disconnect();

			// The holder carries the page variable, the received AccountsObject and the pending
			// command item together, and it is built only after the connection is closed.
			AccountMessageHolder holder = new AccountMessageHolder( page );
			holder.accountVariable = page.variable;
			holder.accountsObject = ( AccountsObject )msg.obj;
			holder.accountItem = page.pendingCommand;

			page.pageHost.onCompleteWithData( 100193, null, holder, page );
		}
		else if ( msg.what == 10 ) {
			// The pending-login flag is cleared before the personal info is shown, so a later
			// message 10 only refreshes the certificate buttons.
			if ( page.pendingLogin ) {
				page.pendingLogin = false;
				UserGroup.getInstance().getUserInfo(0).setCertStatus( page.certStatus );

				page.showPersonalInfo();
			}
			else {
				page.updateCertificateButtons( page.certStatus );
			}
		}
		else if ( msg.what == 7 ) {
			new AlertDialog.Builder( page.activity )
				.setIcon( page.pageHost.getIconResource( 200001 ) )
				.setTitle( page.accInfo.getMessage( "MSG_NOTIFICATION" ) )
				.setMessage( ( String )msg.obj )
				.setPositiveButton( page.accInfo.getMessage( "OK" ), new DismissClickListener2( this ) )
				.setOnCancelListener( new DialogDismissListener3( this ) )
				.show();
		}
		else if ( msg.what == 24 ) {
			page.pageHost.requestDataByIndex( page, ( String )msg.obj, 100000 );
		}
		else if ( msg.what == 9 ) {
			String strTemp = (String)msg.obj;
			page.pageHost.sendObject( 7 , strTemp );
		}

		else if( msg.what == 99 ) {
			page.pageHost.disconnect();
		}
		else if ( msg.what == 22 ) {
			AccountOption accountOption = ( AccountOption )msg.obj;

			if ( accountOption != null ) {
				page.showNotification( accountOption.code, accountOption.name);
			}
		}
		else if ( msg.what == 23 ) {
			if ( page.mm.getProdId( 1 ).equals( "SKIS" )) {
				String url = ((AccountsObject)msg.obj).getURL();
				String command = "";

				// the query part is sent as post data
				if ( url != null && url.indexOf( "?" ) != -1 ) {
					// For "a/b?x=1" the command becomes "a/b" and the data "@POSTDATA@x=1";
					// without a "?" the command stays empty and the URL is passed whole.
					command = url.substring( 0, url.indexOf( "?" ));
					url = "@POSTDATA@" + url.substring( url.indexOf( "?" ) + 1 );
				}

				page.pageHost.changeWebView( 100080, page.pendingCommand.text, command, url, page );
			}
			else {
				page.pageHost.changeWebView( 100080, page.pendingCommand.text, ((AccountsObject)msg.obj).getURL(), msg.obj, page );
			}
		}
	}
}
