/*
 * Stores the parsed securities branch list on the page and counts it as loaded. When every started
 * parser has reported, it wakes the loader thread waiting on its monitor. Unlike the bank
 * callback, it builds no group keys.
 */
package com.drateto.finance.secarea;

import com.drateto.securities.tpparser.ReportListener;

import java.util.List;

class SecBranchCallback
  implements ReportListener
{
  SecBranchCallback(BranchPage page)
  {
    this.page = page;
  }

  final BranchPage page;

  @Override
  public void onReportsParsed(List reports)
  {
    this.page.secBranches = reports;
    page.loadedCount += 1;
    if (page.loadedCount == page.pendingCount){
      synchronized(this.page.loader)
      {
        this.page.loader.notifyAll();
      }
    }
    
    
  }
}
