/*
 * Handles a tab click by matching the button text against the page's titles in order. bankTitle
 * refreshes the page in place with mode 2 and bankBranches. secTitle, or a key in branchKeys, puts
 * a header and branch list into page.cache and passes it on with 100244.
 */
package com.drateto.finance.secarea;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class BranchTabClickListener implements OnClickListener {

    final BranchAdapter3        owner;
    final int                   index;

    BranchTabClickListener(BranchAdapter3 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        if (((Button) v).getText().equals(owner.page.bankTitle)) {

            owner.page.title = owner.page.bankTitle;

            owner.page.mode = 2;

            owner.page.allBranches = owner.page.bankBranches;

            owner.page.onRefresh();

        } else if (((Button) v).getText().equals(owner.page.secTitle)) {

            owner.page.title = owner.page.secTitle;

            owner.page.cache.put("header", owner.page.title);
            owner.page.cache.put("branches", owner.page.secBranches);
            owner.page.activity.onCompleteWithData(100244, null, owner.page.cache, owner.page);

        } else if (owner.page.branchKeys.contains(((Button) v).getText())) {

            owner.page.title = ((Button) v).getText().toString();

            owner.page.cache.put("header", owner.page.title);
            // The list is looked up by displayList.get(index), the key at the index fixed when the
            // listener was created, not by the button text.
            owner.page.cache.put("branches", owner.page.branchesByKey.get(owner.page.displayList.get(index)));
            owner.page.activity.onCompleteWithData(100244, null, owner.page.cache, owner.page);

        }

    }
}
