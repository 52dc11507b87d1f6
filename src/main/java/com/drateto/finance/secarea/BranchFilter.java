package com.drateto.finance.secarea;

import android.widget.Filter;

import com.drateto.securities.tpparser.BranchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps branches whose name, address or telephone contains the typed text, ignoring case.
 */
class BranchFilter extends Filter {

    final BranchAdapter3 owner;

    BranchFilter(BranchAdapter3 owner) {
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // constraint must be non-null. An empty constraint matches every branch, since every
        // string contains "". Lower-casing uses the default locale.
        String text = constraint.toString().toLowerCase();

        // Creating a ArrayList which will hold the filtered
        // data
        FilterResults filterResults = new FilterResults();

        ArrayList<BranchInfo> filteredList = new ArrayList<BranchInfo>();

        // Looping all branches
        for (BranchInfo info : owner.page.allBranches) {

            // Searching for name, address or telephone which contains entered text.
            // For case insensitivity both values (to be searched and entered
            // text)
            // are converted to lower case
            if (info.name.toLowerCase().contains(text) || info.address.toLowerCase().contains(text)
                    || info.telephone.toLowerCase().contains(text))

                filteredList.add(info);
        }

        // Setting the Filter Result with filteredList
        filterResults.values = filteredList;
        filterResults.count = filteredList.size();

        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        // This runs on the UI thread. Replacing filteredBranches changes what the row indexes used
        // by the click listeners refer to.
        owner.page.filteredBranches = (List<BranchInfo>) filterResults.values;
        // Notifying the data set with the new filtered value.
        owner.notifyDataSetChanged();

    }
}
