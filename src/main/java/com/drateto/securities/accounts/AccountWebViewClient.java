/*
 * Routes link clicks inside an account web view back to its AccountDialogHost. A click is refused
 * while the host is disabled or busy. Otherwise http and https links open outside through a VIEW
 * intent. Any other URL is cut after the host's command prefix and handled as an '@' command, a
 * '$' action or a 'tel:' dial request. Page start, page finish, load errors and SSL errors drive
 * the host's progress indicator, and page finish also fires the optional load-finished callback.
 */
package com.drateto.securities.accounts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.finance.sqlite.util.Logger;
import com.drateto.securities.utility.TPParameters;

import java.util.Locale;

class AccountWebViewClient extends WebViewClient 
{               
    /**
     * Host whose state (disabled flag, broker id, command map, handler, activity) steers every
     * decision in this class.
     */
    final AccountDialogHost owner;
    
	AccountWebViewClient(AccountDialogHost parent)
    {
	   owner = parent;
    }
    
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
        Logger.log("AccountWebView::shouldOverrideUrlLoading() == " + url);
        
        // Returning true swallows the navigation, so clicks while the host is disabled or busy do
        // nothing.
        if(owner.disabled || owner.isBusy())
        {
        	return true;
        }
        else if(owner.brokerId.toUpperCase(Locale.US).equals("ESUN")){
			// For the broker id matched above, picks the signing mode from whether a per-user key
			// file exists; the file name is the broker id, '_', the user id and '_TWCA_GENKEY'.
			boolean isKeyExist = FileStorage.fileExists(owner.activity,
					owner.brokerId.toUpperCase(Locale.US) +
	     			"_" + owner.userGroup.getCurrentUserInfo().getID()+
	     			"_TWCA_GENKEY", false);

			if(isKeyExist){
				TPParameters.getInstance().setSign(2);
			}else{
				TPParameters.getInstance().setSign(0);
			}
		}

        // 以 http 或 https 開頭的 URL 交由系統預設的瀏覽器開啟
        if (url.startsWith("http:") || url.startsWith("https:"))
        {        	
        	Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            owner.activity.startActivity(viewIntent);
        }
        
        else
        {           	
        	// Keeps everything after the first occurrence of commandPrefix. If the prefix is
        	// absent, indexOf gives -1, so the cut starts at the prefix length minus one.
        	String realUrl = url.substring(url.indexOf(owner.commandPrefix) + owner.commandPrefix.length());
        
        	if(realUrl.startsWith("@"))
        	{
        		// An unknown '@' command is not run; instead message 1 with a localized warning is
        		// posted to the host handler.
        		if(owner.commandMap.containsKey(realUrl) == false)
        		{
        			owner.handler.sendMessage(owner.handler.obtainMessage(1, owner.accInfo.getMessage("A_COMMAND_UNFIND_W")));
        		}
        		else
        		{
        			String trCode = (String)owner.commandMap.get(realUrl);        		
                
        			owner.runCommand(realUrl, trCode);
        		}
        	}
        	else if(realUrl.startsWith("$"))
        	{        		
                owner.runAction(realUrl, true);
			}
            // 撥打電話
            else if(realUrl.startsWith("tel:"))
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(realUrl));
                owner.activity.startActivity(intent);
            }
        } 
                     
        // Every path returns true, so the WebView itself never loads the clicked URL.
        return true;
    }
    
   public void onPageStarted(WebView view, String url, Bitmap favicon) 
   {
	   super.onPageStarted(view, url, favicon);

	   owner.showProgress();
   }
   
   public void onPageFinished(WebView view, String url) 
   {
	   super.onPageFinished(view, url);
	
	   owner.hideProgress();
	   
	   if(owner.loadFinishedCallback != null)
	   {
		   owner.loadFinishedCallback.onLoadFinished();
	   }
   }
   
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
   {
	   super.onReceivedError(view, errorCode, description, failingUrl);
	   
	   owner.hideProgress();
   }
   
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
   {
	   // After the default handling runs, the spinner started in onPageStarted is hidden.
	   super.onReceivedSslError(view, handler, error);

	   owner.hideProgress();
   }
}
