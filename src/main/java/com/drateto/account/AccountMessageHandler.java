/*
 * Routes each message posted to this handler by its what code to a call on the owning
 * AccountsDetailPage, such as reconnecting, showing rows or dialogs, re-sending a query or opening
 * a page. Each branch runs on the looper thread the handler was created on. Each branch casts
 * message.obj to its own type, so a sender must put exactly that type in obj or the cast throws
 * ClassCastException. The notification dialog built for code 7 posts code 2 back here on OK or
 * cancel through QueryConfirmListener and QueryCancelListener, which leads into the refresh
 * branch.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.accounts.AccountOption;
import com.drateto.securities.object.AccountsObject;

import java.util.ArrayList;

class AccountMessageHandler extends Handler {
    AccountMessageHandler(AccountsDetailPage accountsdetailpage) {
        owner = accountsdetailpage;
    }

    final AccountsDetailPage owner;
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 1)
        {
            // Code 1 closes the current connection before the page rebuilds its connections.
            owner.phoneHost.disconnect();
            owner.recreateConnections();
        } else
        if(message.what == 19)
        {
            owner.phoneHost.disconnect();
            owner.phoneHost.onComplete(100081, (PageView) null);
        } else
        if(message.what == 11)
        {
            // Code 11 carries the text to request as a String in obj.
            String text = (String)message.obj;
            owner.requestStockQuote(text);
        } else
        if(message.what == 12)
        {
            StockInfo stockRows[] = (StockInfo[])message.obj;
            // Only the rows come from the message; the server id and stock code are the ones
            // stored earlier on the owner.
            owner.showStockRows(stockRows, owner.forwardServerId, owner.forwardStockCode);
        } else
        if(message.what == 17)
        {
            String values[] = (String[])message.obj;
            owner.showConfirmDialog(values);
        } else
        if(message.what == 18)
        {
            owner.setInfoButtonVisible(true);
        }else
        if(message.what == 15)
        {
            owner.accountPanel.showNotice(owner.lastErrorText, owner.lastNotice);
        } else
        if(message.what == 2)
        {
            // altOrientation is set before either path runs. When the trade helper status is 2 and
            // the response code contains "W8013", the header holder executes and refreshAccount is
            // skipped.
            AccountsDetailPage.altOrientation = 2;
            if(owner.accountPanel.tradeHelper.getStatus() == 2 && owner.accountPanel.getResponseCode().indexOf("W8013") > -1)
            {
                owner.headerHolder.execute();
                return;
            }
            owner.refreshAccount();
        } else
        if(message.what == 20)
        {
            String command = owner.requestInfo.suffix;
            // commandText keeps the unstripped suffix. The working copy then loses everything up
            // to the first ']' and then up to the first '}': "[A]{B}QRY" becomes "{B}QRY" and then
            // "QRY".
            owner.commandText = new String(command);
            if(command.indexOf("]") != -1)
                command = command.substring(1 + command.indexOf("]"));
            if(command.indexOf("}") != -1)
                command = command.substring(1 + command.indexOf("}"));
            owner.accountPanel.setRefreshing(true);
            owner.phoneHost.requestDataByIndex(owner, command, 100000);
            owner.phoneHost.sendRequest("\u91CD\u65B0\u67E5\u8A62\u4E2D\u8ACB\u7A0D\u5019...");
        } else
        if(message.what == 3)
        {
            // requestInfo.text must contain '='; "CMD=abc" splits into command "CMD" and query
            // "abc", while text without '=' makes substring(0, -1) throw.
            int i = owner.requestInfo.text.indexOf("=");
            String commandParts[] = new String[1];
            commandParts[0] = owner.requestInfo.text.substring(0, i);
            String query = owner.requestInfo.text.substring(i + 1);
            DebugLog.debug("Query dialog command == " + query);
            owner.accountRequester.executeQuery(commandParts[0], query, null, null);
        } else
        if(message.what == 13)
            owner.phoneHost.sendRequestWithCode(owner.accInfo.getMessage("FO_EMPTY_DO"), 1);
        else
        if(message.what == 14)
            owner.phoneHost.sendRequestWithCode(owner.accInfo.getMessage("FO_ALERTPRICE_W"), 1);
        else
        if(message.what == 6)
            owner.phoneHost.sendRequestWithCode(owner.accInfo.getMessage("FO_OMPWD_W"), 1);
        else
        if(message.what == 5)
            owner.phoneHost.sendRequestWithCode(owner.accInfo.getMessage("A_CAPWD_W"), 1);
        else
        if(message.what == 7)
            (new AlertDialog.Builder(owner.activity)).setIcon(owner.phoneHost.getIconResource(200001)).setTitle(owner.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String)message.obj).setPositiveButton(owner.accInfo.getMessage("OK"), new QueryConfirmListener(this)).setOnCancelListener(new QueryCancelListener(this)).show();
        else
        if(message.what == 16)
        {
            // retryPending is set before lastResponseText is requested again with index 100000.
            owner.retryPending = true;
            owner.phoneHost.requestDataByIndex(owner, owner.lastResponseText, 100000);
        } else
        if(message.what == 22)
        {
            AccountOption option = (AccountOption)message.obj;
            // A null option is ignored; a non-null obj must be an AccountOption.
            if(option != null)
                owner.showAlertDialog(option);
        } else
        if(message.what == 24)
            owner.accountPanel.refresh();
        else
        if(message.what == 25)
        {
            owner.phoneHost.disconnect();
            AccountsObject accounts = (AccountsObject)message.obj;
            // The page arguments are, in order, getNEWPAGE, getURLMODE, an empty third slot and
            // getURL of the AccountsObject in obj; the connection is already closed when openPage
            // runs.
            String pageInfo[] = {
                accounts.getNEWPAGE(), accounts.getURLMODE(), "", accounts.getURL()
            };
            owner.accountPanel.openPage(pageInfo);
        } else
        if(message.what == 26)
            owner.phoneHost.sendRequestWithCode((String)message.obj, 1);
        else
        if(message.what == 27)
        {
            // Code 27 expects an ArrayList whose element 0 is a String[] and element 1 a
            // StockInfo.
            ArrayList list = (ArrayList)message.obj;
            owner.showPriceChangeDialog((String[])list.get(0), (StockInfo)list.get(1));
        }
    }
}
