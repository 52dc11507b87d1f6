/*
 * Background wait for the branch loads. It blocks on its own monitor until a load callback
 * notifies it or the wait times out, then calls host.disconnect(). If at least one list arrived,
 * the page is rebuilt on the UI thread. Otherwise the host gets a timeout message with code 1 and
 * is sent back to the page's back target.
 */
package com.drateto.finance;

class BranchLoadTimeoutThread extends Thread {
   final NearbyBranchPage2 page;
   BranchLoadTimeoutThread(NearbyBranchPage2 page){
      this.page = page;
   }
   @Override public void run() {
      try {
                        synchronized(this) {
                            // Wait up to 20 seconds for the branch lists to arrive
                            this.wait(20000);
                            
                            page.host.disconnect();
                            
                            // One loaded list is enough, so a partial result after the timeout
                            // still goes to the refresh.
                            if(page.loadedCount>0) {
                                // The refresh touches views, so it is posted to the UI thread
                                // instead of running on this thread.
                                page.getActivity().runOnUiThread(new BranchListRefreshTask(this));
                            }else {
                                page.host.sendRequestWithCode("服務據點讀取逾時", 1);
                                page.host.onComplete(9, page.backTarget);
                            }
                        }
                            
                    } catch (InterruptedException e) { }
   }
}
