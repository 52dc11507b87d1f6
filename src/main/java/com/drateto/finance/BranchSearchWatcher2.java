/*
 * Filters the locator page's list as the search text changes and rebuilds the list view.
 * onTextChanged clears branchItems and refills it from nearestBranches: every row when the text is
 * empty, otherwise only rows whose column 1, 2 or 3 contains the text. It then swaps in a new
 * ListView with a fresh BranchListAdapter3 and re-adds the bottom menu when getUnique(1) is
 * non-null. The other two callbacks do nothing.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class BranchSearchWatcher2 implements TextWatcher
{
  final BranchLocatorPage page;

  BranchSearchWatcher2(BranchLocatorPage page)
  {
    this.page = page;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int changeStart, int before, int count)
  {
    if (this.page.branchItems != null)
      this.page.branchItems.clear();
    // start tells the filter loop where to begin. After the empty-text copy it equals
    // nearestBranches.length, so the filter loop adds nothing and goes straight to the rebuild.
    int start = 0;
    // Empty text restores every nearestRows entry, then the list view is rebuilt below.
    if (String.valueOf(s).equals(""))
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
    // The loop has no condition; its only exit is the rebuild block that runs once i reaches
    // nearestBranches.length.
    for (int i = start; ; i++)
    {
      if (i >= this.page.nearestBranches.length)
      {
        // Removing both views first means the new list is added at the end of contentLayout, with
        // the menu added after it.
        this.page.contentLayout.removeView(this.page.branchList);
        this.page.contentLayout.removeView(this.page.bottomMenu);
        ImageView divider = new ImageView(this.page.appContext.getActivity());
        divider.setImageResource(DrawableIds.main);
        this.page.branchList = new ListView(this.page.appContext.getActivity());
        this.page.branchList.setAdapter(new BranchListAdapter3(this.page));
        this.page.branchList.setDivider(divider.getDrawable());
        this.page.branchList.setDividerHeight(1);
        this.page.branchList.setOnItemClickListener(this.page.appContext);
        this.page.contentLayout.addView(this.page.branchList, this.page.listParams);
        // With no unique id, break ends the loop and the method returns without a bottom menu.
        if (this.page.mobileInfo.getUnique(1) == null)
          break;
        this.page.bottomMenu = this.page.getBottomMenuView((StockInfo[])null, (StockInfo)null);
        this.page.contentLayout.addView(this.page.bottomMenu);
        return;
      }
      // contains is a case-sensitive substring test, so "12" matches a column 2 value of
      // "02-1234". Columns 1 to 3 must be non-null.
      boolean nameMatches = this.page.nearestBranches[i][1].contains(s);
      boolean phoneMatches = this.page.nearestBranches[i][2].contains(s);
      boolean addressMatches = this.page.nearestBranches[i][3].contains(s);
      if ((!nameMatches) && (!phoneMatches) && (!addressMatches))
        continue;
      this.page.branchItems.add(this.page.nearestBranches[i]);
    }
  }
}
