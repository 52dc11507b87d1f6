/*
 * UI-thread step after the branch lists load: it rebuilds mergedList with both branch types, then
 * builds the page layout with a new adapter over it.
 */
package com.drateto.finance;

import com.drateto.securities.tpparser.MapAddressXMLParser.BranchType;

class BranchListRefreshTask implements Runnable {
   final BranchLoadTimeoutThread loader;
   BranchListRefreshTask(BranchLoadTimeoutThread loader){
      this.loader = loader;
   }
   @Override public void run() {
     loader.page.filterBranches(BranchType.BOTH);
                                        loader.page.recreateConnections();
   }
}
