/*
 * Stores the parsed bank branch list on the page and counts one finished load; once the count
 * equals the number of pending requests, it wakes the thread waiting on loadThread.
 */
package com.drateto.finance;

import java.util.List;

class BankBranchLoadCallback implements com.drateto.securities.tpparser.ReportListener {
   final NearbyBranchPage2 page;
   BankBranchLoadCallback(NearbyBranchPage2 page){
      this.page = page;
   }

   @Override public void onReportsParsed(List report_list) {
      page.bankBranches = report_list;
     page.loadedCount++;

     if(page.loadedCount==page.pendingRequests) {
        // notifyAll needs the monitor of the object being waited on, so the lock is taken on
        // loadThread itself.
        synchronized(page.loadThread) {
           page.loadThread.notifyAll();
        }
     }
   }
}
