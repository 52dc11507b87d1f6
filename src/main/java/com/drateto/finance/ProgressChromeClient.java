/*
 * Drives the ApplyPageView progress bar from WebView load progress, showing it below 100 and
 * hiding it at 100, while window creation keeps the default behavior.
 */
package com.drateto.finance;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{
  ProgressChromeClient(ApplyPageView page)
  {
	  host = page;
  }

  @Override
  public void onProgressChanged(WebView view, int progress)
  {
    if ((false == this.host.progressBar.isShown()) && (progress < 100))
      this.host.progressBar.setVisibility(0);
    // The break makes the body run at most once, so this only hides a visible bar once loading
    // completes.
    while ((true == this.host.progressBar.isShown()) && (progress >= 100))
    {
      this.host.progressBar.setVisibility(4);
      break;
    }
    super.onProgressChanged(view, progress);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }
  
  final ApplyPageView host;
}
