/*
 * Turns link clicks inside a command dialog into a command choice: a URL containing "$CMD" selects
 * one entry of commands and resumes LoginFlow's state loop at index.
 */
package com.drateto.finance.phone.core.object;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommandWebViewClient extends WebViewClient
{
	final LoginFlow flow;
	final CommandItem[] commands;
	final int index;

	CommandWebViewClient(LoginFlow flow, CommandItem[] commands, int index)
	{
		this.flow = flow;
		this.commands = commands;
		this.index = index;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.indexOf("$CMD") > -1) {
			try
			{
				// The number sits between the first "(" and the last ")", e.g. "$CMD(2)" picks
				// commands[2]; a non-number shows an error and leaves pendingCmd and state
				// unchanged.
				String indexText = url.substring(url.indexOf("(") + 1, url.lastIndexOf(")"));
				int commandIndex = Integer.parseInt(indexText);
				flow.pendingCmd = this.commands[commandIndex];
				flow.state = this.index;
			}
			catch (NumberFormatException ex)
			{
				flow.controller.showMessage(7, "處理按鍵命令,無法分辨按鍵索引!");
			}
			return true;
		}
		return false;
	}
}
