/*
 * Rebuilds the list contents when BranchMapView's fields change: message 0 shows one category, and
 * message 1 shows every branch. Each path refills filteredBranches from allBranches and then
 * notifies the adapter, hiding the list while it updates.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BranchMapHandler2 extends Handler {
    final BranchMapView branchView;

    BranchMapHandler2(BranchMapView view) {
        this.branchView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The selected label has the form key;label, and the key picks the group in
            // allBranches whose first element matches; if none matches, filteredBranches keeps its
            // old rows while the title still changes.
            String[] buttons = branchView.buttonLabels[branchView.selectedIndex].split(";");
            for (int i = 0; i < branchView.allBranches.size(); i++) {
                String[] group = (String[]) branchView.allBranches.get(i);
                if (group[0].equals(buttons[0])) {
                    branchView.filteredBranches.clear();
                    for (int j = 1; j < group.length; j++) {
                        // The -1 limit keeps trailing empty fields, so each record keeps its field
                        // positions.
                        branchView.filteredBranches.add(group[j].split(";", -1));
                    }
                    break;
                }
            }

            branchView.setHeaderTitle(buttons[1]);
            branchView.searchInput.setHint("請輸入關鍵字搜尋" + buttons[1] + "據點");
            branchView.buttonLayout.setVisibility(View.GONE);
            branchView.listView.setVisibility(View.GONE);
            branchView.adapter.notifyDataSetChanged();
            branchView.listView.setVisibility(View.VISIBLE);
        } else if (msg.what == 1) {
            branchView.filteredBranches.clear();
            for (int i = 0; i < branchView.allBranches.size(); i++) {
                String[] branches = (String[]) branchView.allBranches.get(i);
                for (int j = 1; j < branches.length; j++) {
                    branchView.filteredBranches.add(branches[j].split(";", -1));
                }
            }
            branchView.buttonLayout.setVisibility(View.GONE);
            branchView.listView.setVisibility(View.GONE);
            branchView.adapter.notifyDataSetChanged();
            branchView.listView.setVisibility(View.VISIBLE);
        }
    }
}
