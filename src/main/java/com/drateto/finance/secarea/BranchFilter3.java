/*
 * Filters the branch list by keyword for BranchListAdapter2. performFiltering always scans the
 * page's full branches list, not the shown subset, so each new keyword starts from every branch.
 * publishResults then swaps the page's shownBranches for the matches and tells the adapter to
 * redraw. Under Android's Filter contract the scan runs on a worker thread and the publish step
 * runs on the UI thread.
 */
package com.drateto.finance.secarea;

import android.widget.Filter;

import com.drateto.securities.tpparser.BranchInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BranchFilter3 extends Filter {
	final BranchListAdapter2 adapter;

	BranchFilter3(BranchListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// Matching ignores case because both the query and each field are lowercased. An empty
		// query is contained in every string, so it brings back all branches.
		String query = constraint.toString().toLowerCase();
		FilterResults results = new FilterResults();
		ArrayList matches = new ArrayList();
		Iterator iterator = this.adapter.page.branches.iterator();

		// The nested loops skip branches until one has the query in its name, address or
		// telephone, add that branch, and return once the iterator runs out. For query "road", a
		// branch whose address contains "Road" is kept.
		while(true) {
			while(true) {
				BranchInfo branch;
				do {
					if (!iterator.hasNext()) {
						results.values = matches;
						results.count = matches.size();
						return results;
					}

					branch = (BranchInfo)iterator.next();
				} while(!branch.name.toLowerCase().contains(query) && !branch.address.toLowerCase().contains(query) && !branch.telephone.toLowerCase().contains(query));

				matches.add(branch);
			}
		}
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The adapter's count and rows read shownBranches, so replacing it before
		// notifyDataSetChanged is what makes the result appear.
		this.adapter.page.shownBranches = (List)results.values;
		this.adapter.notifyDataSetChanged();
	}
}
