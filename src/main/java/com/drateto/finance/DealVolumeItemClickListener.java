/*
 * Handles a list-item tap by storing its position as the page's selected item, resetting the
 * page's state to 0 and asking the page to rebuild through recreateConnections.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

class DealVolumeItemClickListener implements AdapterView.OnItemClickListener
{
    final ConditionSelectListener selectListener;

    DealVolumeItemClickListener(ConditionSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        this.selectListener.page.selectedItem = position;
        this.selectListener.page.state = 0;
        this.selectListener.page.recreateConnections();
    }
}
