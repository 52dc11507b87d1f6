/*
 * Receives parsed branches and counts each delivery. On the last expected delivery, it wakes the
 * waiting load thread and groups the branches by group name into headers and branchesByHeader.
 */
package com.drateto.finance.secarea;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.tpparser.ReportListener;

class BranchParseListener implements ReportListener {

	final BranchListView branchView;

	BranchParseListener(BranchListView branchView) {
		this.branchView = branchView;
	}
	
    @Override
    public void onReportsParsed(List reports) {
        Iterator it;
          // Each delivery replaces allBranches, which the search filter scans.
          branchView.allBranches = reports;
          branchView.receivedCount ++;

          // Group the branches once all reports have arrived.
          if (branchView.receivedCount == branchView.pendingCount) {

              // NOTE: Unblock the thread for refresh if succeeded.
              synchronized (branchView.loadThread) {
                  // Wakes BranchLoadThread early instead of letting its 20-second wait run out.
                  branchView.loadThread.notifyAll();
              }

              // Put each branch under its header.
              it = branchView.allBranches.iterator();

              // Groups keep first-seen order; for example, branches in groups A, B, A give headers
              // [A, B], with A mapped to two branches.
              while (it.hasNext()) {
                  BranchInfo branch = (BranchInfo) it.next();

                  // Add branch into headers.
                  if (!branchView.headers.contains(branch.groupName)) {
                      branchView.headers.add(branch.groupName);
                  }

                  // Prepare all branches by header.
                  List branches;
                  // A list is created for a group seen for the first time; for an existing group,
                  // put stores the same list again.
                  if (branchView.branchesByHeader.get(branch.groupName) == null) {
                      branches = new ArrayList();
                  }
                  else {
                      branches = (List) branchView.branchesByHeader.get(branch.groupName);
                  }

                  branches.add(branch);
                  branchView.branchesByHeader.put(branch.groupName, branches);
              }
          }
      }
}
