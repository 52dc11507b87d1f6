/*
 * Shows the system message OSF_NOT_SUPPORT_TTS as a short toast; EditListAdapter uses it in place
 * of a horn toggle for stocks passing isOsfStock.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.Toast;

class TtsClickListener implements View.OnClickListener {
	final EditListAdapter adapter;
	
	TtsClickListener(final EditListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(final View v) {
		Toast.makeText(adapter.owner.getActivity(),
			adapter.owner.systemMessage.getMessage("OSF_NOT_SUPPORT_TTS"), Toast.LENGTH_SHORT).show();
	}
}
