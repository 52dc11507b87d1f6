/*
 * Toggles one row's tick when its checkbox is tapped, keeping selectedCount in step and refusing
 * ticks beyond the group limit.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;

import java.util.regex.Pattern;

class ItemCheckClickListener implements View.OnClickListener 
{
    final ProductListAdapter adapter;
    ItemCheckClickListener(ProductListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view)
    {
        adapter.owner.dirty = true;
        // The checkbox id is its list position, set in getView, so it indexes checked directly.
        boolean isChecked = adapter.owner.checked[view.getId()];
        isChecked = !isChecked;
        adapter.owner.checked[view.getId()] = isChecked;

        // 更新選取商品總數
        if (adapter.owner.checked[view.getId()])
        {
            adapter.owner.selectedCount ++;
        }
        else
        {
            adapter.owner.selectedCount --;
        }
        int maxAdd = AppInfo.customListCount;
        if (Pattern.compile("^[A-Z]+$").matcher(adapter.owner.currentGroup).matches())
        {
            maxAdd = AppInfo.securitiesCustomListCount;
        }
        // Only a new tick can pass the limit; e.g. with a limit of 30 and 30 counted the count
        // reaches 31, so the tick and count are undone and the list is redrawn to clear the box.
        if (adapter.owner.selectedCount > maxAdd)
        {
            adapter.owner.selectedCount --;
            adapter.owner.checked[view.getId()] = false;
            adapter.owner.adapter.notifyDataSetChanged();
            DialogHelper.showMessage(adapter.owner.page.getActivity(), "自選股票超過上限" + maxAdd + "檔!");
        }
    }
}
