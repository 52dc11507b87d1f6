package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

/**
 * Filters the branch list while the user types. Only onTextChanged does any work.
 */
class BranchSearchWatcher2 implements TextWatcher
{
  final BranchLocatorPage page;

  BranchSearchWatcher2(BranchLocatorPage paramBranchLocatorPage)
  {
    this.page = paramBranchLocatorPage;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.page.branchItems != null)
      this.page.branchItems.clear();
    int start = 0;
    // Empty text restores every nearestRows entry, then the list view is rebuilt below.
    if (String.valueOf(paramCharSequence).equals(""))
    {
      for (int k = 0; ; k++)
      {
        if (k >= this.page.nearestBranches.length)
        {
          start = k;
          break;
        }
        this.page.branchItems.add(this.page.nearestBranches[k]);
      }
    }
    // A row matches when column 1, 2 or 3 contains the text (String.contains, so case-sensitive).
    // After the last row, the list view and footer are rebuilt once.
    for (int i = start; ; i++)
    {
      if (i >= this.page.nearestBranches.length)
      {
        this.page.contentLayout.removeView(this.page.branchList);
        this.page.contentLayout.removeView(this.page.bottomMenu);
        ImageView localImageView = new ImageView(this.page.appContext.getActivity());
        localImageView.setImageResource(DrawableIds.main);
        this.page.branchList = new ListView(this.page.appContext.getActivity());
        this.page.branchList.setAdapter(new BranchListAdapter3(this.page));
        this.page.branchList.setDivider(localImageView.getDrawable());
        this.page.branchList.setDividerHeight(1);
        this.page.branchList.setOnItemClickListener(this.page.appContext);
        this.page.contentLayout.addView(this.page.branchList, this.page.listParams);
        // break leaves the loop and the method, so no footer is added.
        if (this.page.mobileInfo.getUnique(1) == null)
          break;
        this.page.bottomMenu = this.page.getBottomMenuView((StockInfo[])null, (StockInfo)null);
        this.page.contentLayout.addView(this.page.bottomMenu);
        return;
      }
      boolean bool1 = this.page.nearestBranches[i][1].contains(paramCharSequence);
      boolean bool2 = this.page.nearestBranches[i][2].contains(paramCharSequence);
      boolean bool3 = this.page.nearestBranches[i][3].contains(paramCharSequence);
      if ((!bool1) && (!bool2) && (!bool3))
        continue;
      this.page.branchItems.add(this.page.nearestBranches[i]);
    }
  }
}
