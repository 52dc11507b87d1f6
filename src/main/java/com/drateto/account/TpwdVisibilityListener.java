/*
 * Switches the trade-password field in the given dialog view between visible and masked text as
 * the checkbox changes, keeping the cursor in place. The field is looked up by ViewIds.ET_TPWD on
 * every change, so the view passed in must contain it.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class TpwdVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
	final FuturesOrderFragment page;

	final View view;

	TpwdVisibilityListener(FuturesOrderFragment page, View view)
	{
		this.page = page;
		this.view = view;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
			// The cursor position is read before the input type changes and restored afterwards,
			// since setInputType can move the selection.
			int selectionStart = ((EditText) view.findViewById(ViewIds.ET_TPWD))
					.getSelectionStart();
			if (isChecked)
				((EditText) view.findViewById(ViewIds.ET_TPWD))
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			else
				((EditText) view.findViewById(ViewIds.ET_TPWD))
						.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			((EditText) view.findViewById(ViewIds.ET_TPWD))
					.setSelection(selectionStart);
	}
}
