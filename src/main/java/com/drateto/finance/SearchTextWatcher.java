/*
 * Filters the branch list as the search text changes. It refills the page's displayRows from
 * branchRows. For non-empty text it also rebuilds the ListView with a fresh adapter and re-adds
 * the bottom menu, so the list and the adapter both read the filtered rows.
 */
package com.drateto.finance;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.drateto.resources.DrawableIds;

class SearchTextWatcher implements TextWatcher {
    BranchListPage panel;

    SearchTextWatcher(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text restores every row in its original order but keeps the current ListView and
        // adapter.
        if (String.valueOf(s).equals("")) {
            panel.displayRows.clear();
            for (int m = 0; m < panel.branchRows.length; m++) {
                panel.displayRows.add(panel.branchRows[m]);
            }
        }else {
            panel.displayRows.clear();
            for (int m = 0; m < panel.branchRows.length; m++) {
                boolean isAdd = false;
                // Matching is a case-sensitive substring test on fields 1, 2 and 3, so "ab"
                // matches a field "xabc". A row matching several fields is added once. Each row
                // needs at least four fields, or indexing throws.
                if (panel.branchRows[m][1].contains(s)) {
                    isAdd = true;
                }
                if (panel.branchRows[m][2].contains(s)) {
                    isAdd = true;
                }
                if (panel.branchRows[m][3].contains(s)) {
                    isAdd = true;
                }
                if (isAdd) {
                    panel.displayRows.add(panel.branchRows[m]);
                }
            }
            // Both views are removed before the new list is added, so the list comes first and the
            // bottom menu stays last.
            panel.container.removeView(panel.listView);
            panel.container.removeView(panel.extraView);
            ImageView line = new ImageView(panel.host.getActivity());
            line.setImageResource(DrawableIds.main);
            panel.listView = new ListView(panel.host.getActivity());
            BranchListAdapter adapter = new BranchListAdapter(panel);
            panel.listView.setAdapter(adapter);
            panel.listView.setDivider(line.getDrawable());
            panel.listView.setDividerHeight(1);
            // Item taps go to the host, not to this page.
            panel.listView.setOnItemClickListener(panel.host);
            panel.container.addView(panel.listView, panel.listParams);
            // The bottom menu is rebuilt only when getUnique(1) is non-null; otherwise it stays
            // removed after filtering.
            if (panel.mobileInfo.getUnique(1) != null) {
                panel.extraView = panel.getBottomMenuView(null, null);
                panel.container.addView(panel.extraView);

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
