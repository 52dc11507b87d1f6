/*
 * Reads the tapped column from the header cell's id. Column 0 toggles between modes 0 and 1, and
 * column 3 between modes 2 and 3, so a first tap on either column sorts descending. It then
 * re-sorts, rebuilds the header markers and redraws the list.
 */
package com.drateto.finance;

import android.view.View;

class SortHeaderClickListener2 implements View.OnClickListener
{
    final DealVolumeView view;

    SortHeaderClickListener2(DealVolumeView dealView)
    {
        this.view = dealView;
    }

    @Override
    public void onClick(View v)
    {
        int column = v.getId();
        if (column == 0)
        {
            this.view.sortMode = this.view.sortMode == 0 ? 1 : 0;
            this.view.sort();
            this.view.buildHeaderRow();
            this.view.adapter.notifyDataSetChanged();
        }
        else if (column == 3)
        {
            this.view.sortMode = this.view.sortMode != 2 ? 2 : 3;
            this.view.sort();
            this.view.buildHeaderRow();
            this.view.adapter.notifyDataSetChanged();
        }
    }
}
