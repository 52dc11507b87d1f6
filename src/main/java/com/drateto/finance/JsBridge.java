/*
 * Exposes notify to page script and posts each message as a CommandRunnable on the view's handler.
 */
package com.drateto.finance;

import android.webkit.JavascriptInterface;

final class JsBridge
{
	JsBridge(ApplyPageView host)
	{
		this.host = host;
	}
	
	 final ApplyPageView host;

 @JavascriptInterface
 public void notify(String msg)
 {
   this.host.handler.post(new CommandRunnable(this, msg));
 }
}
