/*
 * Shows or hides the extendLayout next to a radio group: nodifyOpen makes it visible, nodifyClose
 * sets it to GONE so it takes no space, and other ids leave it as it is. The cast fails unless the
 * group's parent is a LinearLayout.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class NotifyCheckedListener implements RadioGroup.OnCheckedChangeListener{
	final ActionCallbackPage owner;
	NotifyCheckedListener(ActionCallbackPage owner){
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == ViewIds.nodifyOpen){
			((LinearLayout)group.getParent()).findViewById(ViewIds.extendLayout).setVisibility(View.VISIBLE);
		}else if(checkedId == ViewIds.nodifyClose){
			((LinearLayout)group.getParent()).findViewById(ViewIds.extendLayout).setVisibility(View.GONE);
		}
	}
}
