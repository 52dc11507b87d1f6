/*
 * Filter that matches branches against the search text. performFiltering scans allBranches on the
 * Filter's worker thread, and publishResults stores the matches as filteredBranches and refreshes
 * the adapter on the UI thread.
 */
package com.drateto.finance.secarea;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.drateto.securities.tpparser.BranchInfo;

class BranchFilter2 extends Filter {

	final BranchListAdapter adapter;

	BranchFilter2(BranchListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// Matching is a case-insensitive substring test on name, address or telephone; for example
		// "Road" matches an address containing "road".
		String filterString = constraint.toString().toLowerCase();
		FilterResults results = new FilterResults();

		final List list = new ArrayList();

		BranchInfo info;
		for (Iterator itor = adapter.branchView.allBranches.iterator(); itor.hasNext(); ) {
			info = (BranchInfo) itor.next();
			if (info.name.toLowerCase().contains(filterString) || info.address.toLowerCase().contains(filterString) || info.telephone.toLowerCase().contains(filterString))
				list.add(info);
		}

		results.values = list;
		results.count = list.size();

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Assigned here rather than in performFiltering, so the adapter's list only changes on the
		// UI thread.
		adapter.branchView.filteredBranches = (List) results.values;
		adapter.notifyDataSetChanged();
	}
}
