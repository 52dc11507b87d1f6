package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row click on the condition list: stores the picked position on the owner, resets its offset to 0
 * and rebuilds its layout.
 */
class DealVolumeItemClickListener implements AdapterView.OnItemClickListener
{
    final ConditionSelectListener view;

    DealVolumeItemClickListener(ConditionSelectListener paramConditionSelectListener)
    {
        this.view = paramConditionSelectListener;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.view.page.selectedItem = paramInt;
        this.view.page.state = 0;
        this.view.page.recreateConnections();
    }
}
