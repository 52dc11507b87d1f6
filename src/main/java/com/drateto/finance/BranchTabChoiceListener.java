/*
 * Switches the locator page's data source when a tab choice is picked. Choice 0 reloads securities
 * branches for the first city and calls loadBranchFile. Choice 1 reloads them and empties
 * bankBranches. Choice 2 empties securities branches and calls loadBranchFile.
 * computeNearestBranches then runs, and branchItems is refilled with every nearest row before a
 * new ListView and adapter take the old list's place.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

/**
 * Handles a pick in the branch tab dialog. The index chooses the data source; the list and the
 * optional footer are then rebuilt. items holds the dialog labels, so the button shows
 * items[which].
 */
class BranchTabChoiceListener implements DialogInterface.OnClickListener
{
  final BranchMenuClickListener menuListener;
  final String[] items;

  BranchTabChoiceListener(BranchMenuClickListener menuListener, String[] items)
  {
    this.menuListener = menuListener;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Clearing the search first keeps the box in step with the unfiltered list built below.
    this.menuListener.page.searchEdit.setText("");
    if (which == 0)
    {
      // branchCities[0][0] is the key column of the first city row.
      this.menuListener.page.securitiesBranches = this.menuListener.page.accInfo.getSecuritiesBranchInfo(this.menuListener.page.branchCities[0][0]);
      this.menuListener.page.loadBranchFile();
      // Choice 0 uses 12 for the button text size, while choices 1 and 2 use 14.
      this.menuListener.button.setTextSize(12.0F);
    }
    else if (which == 1)
    {
      this.menuListener.page.securitiesBranches = this.menuListener.page.accInfo.getSecuritiesBranchInfo(this.menuListener.page.branchCities[0][0]);
      // The null is overwritten at once, so the net effect is an empty array.
      this.menuListener.page.bankBranches = ((String[][])null);
      this.menuListener.page.bankBranches = new String[0][0];
      this.menuListener.button.setTextSize(14.0F);
    }
    else if (which == 2)
    {
      // Choice 2 starts from an empty source. Any other index changes no source, but still reads
      // items[which].
      this.menuListener.page.securitiesBranches = ((String[][])null);
      this.menuListener.page.securitiesBranches = new String[0][0];
      this.menuListener.page.loadBranchFile();
      this.menuListener.button.setTextSize(14.0F);
    }
    // Runs only after the source fields for the choice have been set.
    this.menuListener.page.computeNearestBranches();
    this.menuListener.button.setText(this.items[which]);
    this.menuListener.page.contentLayout.removeView(this.menuListener.page.branchList);
    this.menuListener.page.contentLayout.removeView(this.menuListener.page.bottomMenu);
    ImageView divider = new ImageView(this.menuListener.page.appContext.getActivity());
    divider.setImageResource(DrawableIds.main);
    // branchItems is cleared, then gets every nearestBranches row in order, with no search filter.
    if (this.menuListener.page.branchItems != null)
      this.menuListener.page.branchItems.clear();
    for (int i = 0; i < this.menuListener.page.nearestBranches.length; i++)
      this.menuListener.page.branchItems.add(this.menuListener.page.nearestBranches[i]);
    // A new ListView is created each time; the old one was removed from contentLayout above.
    this.menuListener.page.branchList = new ListView(this.menuListener.page.appContext.getActivity());
    this.menuListener.page.branchList.setAdapter(new BranchListAdapter3(this.menuListener.page));
    this.menuListener.page.branchList.setDivider(divider.getDrawable());
    this.menuListener.page.branchList.setDividerHeight(1);
    this.menuListener.page.branchList.setOnItemClickListener(this.menuListener.page.appContext);
    this.menuListener.page.contentLayout.addView(this.menuListener.page.branchList, this.menuListener.page.listParams);
    // The footer is added only when getUnique(1) is non-null, the same rule BranchSearchWatcher2
    // uses.
    if (this.menuListener.page.mobileInfo.getUnique(1) != null)
    {
      this.menuListener.page.bottomMenu = this.menuListener.page.getBottomMenuView((StockInfo[])null, (StockInfo)null);
      this.menuListener.page.contentLayout.addView(this.menuListener.page.bottomMenu);
    }
  }
}
