/*
 * Toggles whether a row's stock is selected for speech when its horn icon is tapped. It keeps the
 * holder's checked flag, the icon image, the owner's selectedCodes and TtsManager's stored
 * selections in step.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.resources.DrawableIds;

class HornClickListener implements View.OnClickListener {
	final EditListAdapter adapter;
	final int position;
	HornClickListener(final EditListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		if(false == adapter.holders[position].checked) {
			// Turning on is refused once selectedCodes holds ttsMaxLimit codes; e.g. with a limit
			// of 5 and 5 codes, the formatted limit message is shown and nothing changes.
			if(adapter.owner.selectedCodes.size() < AppInfo.ttsMaxLimit) {
				adapter.owner.editing = true;
				
				adapter.holders[position].checked = !adapter.holders[position].checked;
				if(true == adapter.holders[position].checked) {
					adapter.holders[position].icon.
						setImageResource(DrawableIds.horn_on_2);
					
					// The contains check keeps duplicates out of selectedCodes.
					if(!adapter.owner.selectedCodes.contains(adapter.items[position].code)) {
						adapter.owner.selectedCodes.add(adapter.items[position].code);
					}
					
					TtsManager.addSelections(adapter.owner.host, adapter.owner.listKey,
						adapter.items[position].code);
					
					// In offline mode the selection is stored, but the owner's speech switch is
					// not turned on.
					if(!AppInfo.offlineMode) {
						adapter.owner.ttsSwitch.switchOn();
					}
				} else {
					adapter.holders[position].icon.
						setImageResource(DrawableIds.horn_off_2);
					
					if(adapter.owner.selectedCodes.contains(adapter.items[position].code)) {
						adapter.owner.selectedCodes.remove(adapter.items[position].code);
					}
				}
			} else {
				DialogHelper.showMessage(adapter.owner.host.getActivity(),
					String.format(adapter.owner.systemMessage.getMessage("TTS_REACH_MAX_LIMIT"),
						AppInfo.ttsMaxLimit));
			}
		} else {
			// Turning off removes the code both from selectedCodes and from TtsManager's
			// selections for this list key.
			adapter.holders[position].checked = !adapter.holders[position].checked;
			
			adapter.holders[position].icon.
				setImageResource(DrawableIds.horn_off_2);
			
			if(adapter.owner.selectedCodes.contains(adapter.items[position].code)) {
				adapter.owner.selectedCodes.remove(adapter.items[position].code);
			}
			
			TtsManager.removeSelections(adapter.owner.host, adapter.owner.listKey,
				adapter.items[position].code);
		}
	}
}
