/*
 * Checkbox click handler for the selection grid. The view id is the product index, so a click
 * flips that product's flag in outer.selected and adjusts selectedCount to match.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;

import java.util.regex.Pattern;

class SelectionClickListener implements View.OnClickListener
{
	final SelectionGridAdapter adapter;

	SelectionClickListener(SelectionGridAdapter gridAdapter)
    {
		this.adapter = gridAdapter;
	}

	public void onClick(View v)
    {
        adapter.outer.changed = true;

        adapter.outer.selected[v.getId()] = !adapter.outer.selected[v.getId()];

        adapter.outer.selectedCount = adapter.outer.selected[v.getId()] ? adapter.outer.selectedCount + 1
                : adapter.outer.selectedCount - 1;

        // Group keys made only of uppercase letters use the securities limit; all other keys use
        // customListCount.
        int selectedLimit = Pattern.compile("^[A-Z]+$").matcher( adapter.outer.currentGroupKey).matches() ? AppInfo.securitiesCustomListCount
                : AppInfo.customListCount;

        // For example, with a limit of 30 a 31st check is reverted: the count goes back to 30, the
        // flag is cleared, and the grid is redrawn so the box shows unchecked before the message
        // appears.
        if (adapter.outer.selectedCount > selectedLimit) {
        	adapter.outer.selectedCount--;
        	adapter.outer.selected[v.getId()] = false;
        	adapter.outer.adapter.notifyDataSetChanged();
        	DialogHelper.showMessage(adapter.outer.activityHost.getActivity(), "自選股票超過上限" + selectedLimit + "檔!");
        }

    }
}
