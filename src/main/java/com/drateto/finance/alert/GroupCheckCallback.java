/*
 * Adapter-wide listener for group check boxes that also receives the box view and the group
 * position.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.CompoundButton;

public interface GroupCheckCallback extends CompoundButton.OnCheckedChangeListener {

	public void onGroupChecked(View checkBox, int position, boolean checked);
	
}
