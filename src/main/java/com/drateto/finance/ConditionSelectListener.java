/*
 * Handles a spinner selection on an AlertSettingPage. It records the chosen group, resets the item
 * choice, and then shows either the condition list or a "nothing to choose" label, depending on
 * whether that group has any entries.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

/**
 * 條件選取監聽
 *
 */
class ConditionSelectListener implements AdapterView.OnItemSelectedListener {
    final AlertSettingPage page;

    ConditionSelectListener(AlertSettingPage page) {
        this.page = page;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position is used directly as the index into page.conditionGroups.
        this.page.selectedGroup = position;
        // The item index is reset to the first entry because the previous choice belonged to
        // another group.
        this.page.selectedItem = 0;
        // A group whose String[] is empty takes the else branch, which hides the list and shows
        // the no-data label.
        if (((String[]) this.page.conditionGroups.get(this.page.selectedGroup)).length > 0) {
            // A visibility of 0 is View.VISIBLE, so an already shown list only needs its adapter
            // notified. Otherwise the label is set to 8 (GONE), the list is shown, and the adapter
            // and click listener are attached.
            if (((ListView) this.page.contentView.findViewById(ViewIds.condition_list)).getVisibility() == 0) {
                this.page.conditionAdapter.notifyDataSetChanged();
            } else {
                ((TextView) this.page.contentView.findViewById(ViewIds.condition_list_nodata)).setVisibility(8);
                ((ListView) this.page.contentView.findViewById(ViewIds.condition_list)).setVisibility(0);
                ((ListView) this.page.contentView.findViewById(ViewIds.condition_list)).setAdapter(this.page.conditionAdapter);
                ((ListView) this.page.contentView.findViewById(ViewIds.condition_list)).setOnItemClickListener(new DealVolumeItemClickListener(this));
            }
        } else {
            ((TextView) this.page.contentView.findViewById(ViewIds.condition_list_nodata)).setVisibility(0);
            ((TextView) this.page.contentView.findViewById(ViewIds.condition_list_nodata)).setText("無條件可選擇!");
            ((TextView) this.page.contentView.findViewById(ViewIds.condition_list_nodata)).setTextSize(2, 14.0F * this.page.scale);
            ((ListView) this.page.contentView.findViewById(ViewIds.condition_list)).setVisibility(8);
        }
    }

    /**
     * Clearing the selection leaves the stored group and item indexes unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
