/*
 * Filters the branch list as the search text changes, clearing filteredBranches and refilling it
 * with records whose name, phone or address contains the text. In modeBranchList an empty box
 * returns to the category buttons and any text searches every group. In modeSearchAll an empty box
 * restores the selected group, or all groups when singleType is false, and text searches that same
 * set. The adapter is notified after each refill.
 */
package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BranchSearchWatcher implements TextWatcher {
    final BranchMapView branchView;

    BranchSearchWatcher(BranchMapView view) {
        this.branchView = view;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int i;
        String[] fields;
        // Clearing first means each keystroke rebuilds the result from allBranches rather than
        // narrowing the previous one.
        branchView.filteredBranches.clear();
        // A mode other than the two known ones leaves the list cleared without notifying the
        // adapter.
        if (branchView.mode == branchView.modeBranchList) {
            String searchText = String.valueOf(s);
            if (searchText.equals("")) {
                branchView.listView.setVisibility(View.GONE);
                branchView.buttonLayout.setVisibility(View.VISIBLE);
            } else {
                for (i = 0; i < branchView.allBranches.size(); i++) {
                    String[] old = (String[]) branchView.allBranches.get(i);
                    for (int j = 1; j < old.length; j++) {
                        fields = old[j].split(";", -1);
                        // Fields 1 to 3 are checked, so each record needs at least four fields;
                        // the break adds a record only once even when several fields match, and
                        // contains is case-sensitive.
                        for (int k = 1; k <= 3; k++) {
                            if (fields[k].contains(s)) {
                                branchView.filteredBranches.add(fields);
                                break;
                            }
                        }
                    }
                }

                branchView.buttonLayout.setVisibility(View.GONE);
                branchView.listView.setVisibility(View.GONE);
                branchView.adapter.notifyDataSetChanged();
                branchView.listView.setVisibility(View.VISIBLE);
            }
        } else if (branchView.mode == branchView.modeSearchAll) {
            String[] old;
            if (String.valueOf(s).equals("")) {
                if (branchView.singleType) {
                    // A button index is used here as a group index in allBranches, which holds
                    // only when group order matches the button labels.
                    old = (String[]) branchView.allBranches.get(branchView.selectedIndex);
                    for (i = 1; i < old.length; i++) {
                        branchView.filteredBranches.add(old[i].split(";", -1));
                    }
                } else {
                    for (i = 0; i < branchView.allBranches.size(); i++) {
                        old = (String[]) branchView.allBranches.get(i);
                        for (int j = 1; j < old.length; j++) {
                            branchView.filteredBranches.add(old[j].split(";", -1));
                        }
                    }
                }
            } else {
                // Non-empty text in modeSearchAll searches only the selected group when grouped,
                // unlike modeBranchList, which searches every group.
                int j;
                int k;
                if (branchView.singleType) {
                    old = (String[]) branchView.allBranches.get(branchView.selectedIndex);
                    for (i = 1; i < old.length; i++) {
                        fields = old[i].split(";", -1);
                        for (j = 1; j <= 3; j++) {
                            if (fields[j].contains(s)) {
                                branchView.filteredBranches.add(fields);
                                break;
                            }
                        }
                    }
                } else {
                    for (i = 0; i < branchView.allBranches.size(); i++) {
                        old = (String[]) branchView.allBranches.get(i);
                        // element 0 is the group key, not a branch
                        for (j = 1; j < old.length; j++) {
                            fields = old[j].split(";", -1);
                            for (k = 1; k <= 3; k++) {
                                if (fields[k].contains(s)) {
                                    branchView.filteredBranches.add(fields);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The list is hidden, notified and shown again, the same sequence the handler uses.
            branchView.listView.setVisibility(View.GONE);
            branchView.adapter.notifyDataSetChanged();
            branchView.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
