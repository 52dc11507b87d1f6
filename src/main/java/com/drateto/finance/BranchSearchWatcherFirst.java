/*
 * Runs a live search for the area level. An emptied box redraws the page through
 * recreateConnections. Any other text filters the branch records of every group in allRows into
 * displayRows and swaps the scroll view for a fresh list. It also sets page.searching, which makes
 * getRow and onRowSelected treat taps as branch records.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class BranchSearchWatcherFirst implements TextWatcher {

	final BranchListPage page;
	
	BranchSearchWatcherFirst(BranchListPage branchListPage) {
		page = branchListPage;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		String keyword = String.valueOf(cs);
		
		if (keyword.equals("")) {
			page.searching = false;
			page.clearDisplayRows();
			page.recreateConnections();
			
		} else {
			
			page.searching = true;
			
			page.clearDisplayRows();
			for (int i = 0; i < page.allRows.size(); i++) {
				String[] row = (String[]) page.allRows.get(i);
				// Starts at 1 because index 0 of a group line holds no record. contains is
				// case-sensitive, and else-if adds each record at most once even when several
				// fields match.
				for (int j = 1; j < row.length; j++) {
					String[] branchRow = row[j].split(";");
					if (branchRow[1].contains(keyword)) {// [1] is name
						page.displayRows.add(row[j].split(";"));
					} else if (branchRow[2].contains(keyword)) {// [2] is tel
						page.displayRows.add(row[j].split(";"));
					} else if (branchRow[3].contains(keyword)) {// [3] is address
						page.displayRows.add(row[j].split(";"));
					}
				}
			}
			
			// The area buttons' scroll view is removed, so the results replace it until the box is
			// emptied.
			page.container.removeView(page.listView);
			page.container.removeView(page.extraView);
			page.container.removeView(page.scrollView);
			
			ImageView lineImage = new ImageView(page.host.getActivity());
			lineImage.setImageResource(DrawableIds.main);
			page.listView = new ListView(page.host.getActivity());
			BranchListAdapter ad = new BranchListAdapter(page);
			page.listView.setAdapter(ad);
			page.listView.setDivider(lineImage.getDrawable());
			page.listView.setDividerHeight(1);
			page.listView.setOnItemClickListener(page.host);
			page.container.addView(page.listView, page.listParams);
			
			// Re-added after the list so the bottom menu stays last.
			if (page.mobileInfo.getUnique(1) != null) {
				page.extraView = page.getBottomMenuView((StockInfo[]) null,(StockInfo) null);
				page.container.addView(page.extraView);
			}
		}

	}
	
}
