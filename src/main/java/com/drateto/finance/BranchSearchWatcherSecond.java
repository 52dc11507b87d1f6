/*
 * Applies the area-level filtering to the step 3 search box and still searches the records of
 * every group in allRows, not only the chosen one. Results go to displayRows with page.searching
 * set, and an emptied box redraws step 3 through recreateConnections.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.DrawableIds;

class BranchSearchWatcherSecond implements TextWatcher {

	final BranchListPage page;
	
	BranchSearchWatcherSecond(BranchListPage branchListPage) {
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
				// Index 0 of a group line holds no record; else-if keeps each matching record to a
				// single entry.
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
			
			// The list and bottom menu are rebuilt rather than refreshed, with the bottom menu
			// added back after the new list.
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
			
			if (page.mobileInfo.getUnique(1) != null) {
				page.extraView = page.getBottomMenuView((StockInfo[]) null,(StockInfo) null);
				page.container.addView(page.extraView);
			}
		}
	}

}
