/*
 * Shows a paging menu for the result view, offering only the page moves that are valid for
 * currentPage and pageCount.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class PageMenuClickListener implements View.OnClickListener {
	final RiskHedgingView owner;

	PageMenuClickListener(RiskHedgingView aView) {
		owner = aView;
    }

    @Override
    public void onClick(View view) {
        // Labels and action keys grow as parallel comma-joined strings, so the dialog index
        // matches its action; labels must hold no comma. Page 1 of 3 offers next and refresh, page
        // 2 of 3 offers all three, and page 1 of 1 offers refresh only.
        String items = "";
        String actions = "";

        if (owner.currentPage <= owner.pageCount && owner.currentPage != 1) {
            items = items + "上一頁";

            actions = actions + "previous";
        }

        if (owner.currentPage >= 1 && owner.currentPage != owner.pageCount) {
            if (items.equals("")) {
                items = items + "下一頁";

                actions = actions + "next";
            } else {
                items = items + ("," + "下一頁");

                actions = actions + ("," + "next");
            }
        }

        if (items.equals("")) {
            items = items + "重新整理";

            actions = actions + "reload";
        } else {
            items = items + ("," + "重新整理");

            actions = actions + ("," + "reload");
        }

        String itemArray[] = items.split(",");
        final String actionArray[] = actions.split(",");

        DialogHelper.showListDialog(owner.activity, itemArray, "功能選項",
            new PageMenuItemClickListener(this, actionArray));
    }
}
