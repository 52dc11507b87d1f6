/*
 * Records the URL environment picked in the editor spinner into Properties.label.
 */
package com.drateto.login;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.securities.object.Properties;

class WebViewUrlSelectListener implements AdapterView.OnItemSelectedListener {
	final TestServerIpEditor editor;
	WebViewUrlSelectListener(TestServerIpEditor spawn) {
		editor = spawn;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Index 0 stores an empty label and the others store the index as text; for example, 2
		// gives "2", which onLongClick parses back to preselect the same entry.
		if(position == 0)
			Properties.getInstance().label = "";
		else
			Properties.getInstance().label = String.valueOf(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
}
