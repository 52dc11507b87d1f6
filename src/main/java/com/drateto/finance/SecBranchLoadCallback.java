/*
 * Stores the parsed securities branch list on the page and counts one finished load. When the
 * count equals pendingRequests, it wakes the thread waiting on loadThread, which then builds the
 * list.
 */
package com.drateto.finance;

import java.util.List;

class SecBranchLoadCallback implements com.drateto.securities.tpparser.ReportListener {
   final NearbyBranchPage2 page;
   SecBranchLoadCallback(NearbyBranchPage2 page){
      this.page = page;
   }
   @Override public void onReportsParsed(List report_list) {
      page.secBranches = report_list;
                    page.loadedCount++;
                    
                    if(page.loadedCount==page.pendingRequests) {
                        // notifyAll needs the monitor of the waiting object, so the lock is taken
                        // on loadThread itself.
                        synchronized(page.loadThread) {
                            page.loadThread.notifyAll();
                        }
                    }
   }
}
