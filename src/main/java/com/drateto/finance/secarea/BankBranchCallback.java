package com.drateto.finance.secarea;

import com.drateto.securities.tpparser.BranchInfo;
import com.drateto.securities.tpparser.ReportListener;

import java.util.ArrayList;
import java.util.List;

class BankBranchCallback
  implements ReportListener
{
  BankBranchCallback(BranchPage page)
  {
    this.page = page;
  }

  final BranchPage page;

  @Override
  public void onReportsParsed(List reports)
  {
    this.page.bankBranches = reports;
    page.loadedCount += 1;
    // The keyword index is built from bank branches only, and only when this report is the last
    // one expected.
    if (this.page.loadedCount == this.page.pendingCount)
    {
      synchronized (this.page.loader)
      {
        this.page.loader.notifyAll();
      }
      // Groups branches by b.groupName, with each key kept once in first-seen order. For example, keys A,
      // B, A give [A, B], and A holds two branches.
      for (Object obj : this.page.bankBranches) {
        BranchInfo b = (BranchInfo) obj;
        if (!this.page.branchKeys.contains(b.groupName)) {
          // 將所有關鍵字記住
          this.page.branchKeys.add(b.groupName);
        }
        List branches = null;
        if (this.page.branchesByKey.get(b.groupName) == null) {
          branches = new ArrayList();
        } else {
          branches = (List) this.page.branchesByKey.get(b.groupName);
        }
        branches.add(b);
        this.page.branchesByKey.put(b.groupName, branches);
      }
    }
  }
}
