/*
 * Applies a choice from the group menu. The picked index selects the current group key, the ticks
 * are reset to that group's contents, the list is redrawn, and the tab button shows the new label.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class GroupItemClickListener implements DialogInterface.OnClickListener 
{
    final GroupMenuClickListener owner;
    final View anchor;
    GroupItemClickListener(GroupMenuClickListener menu, View view)
    {
        owner = menu;
        anchor = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int item)
    {
    	owner.owner.selectedGroupIndex = item;
    	owner.owner.currentGroup = owner.owner.groupKeys[owner.owner.selectedGroupIndex];
    	owner.owner.refreshSelection(true);

    	owner.owner.adapter.notifyDataSetChanged();
        Button groupTab = (Button) anchor;
        groupTab.setText(owner.owner.groupLabels[owner.owner.selectedGroupIndex]);
    }
}
