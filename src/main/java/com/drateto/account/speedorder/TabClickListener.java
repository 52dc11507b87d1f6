/*
 * Switches the dialog to one tab. The clicked tab's button is disabled and the others are enabled,
 * then resultLayout's children are replaced with a newly built view for tabIds[tabIndex].
 */
package com.drateto.account.speedorder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

class TabClickListener implements View.OnClickListener {

	final ProductSearchDialog dialog;
	final int tabIndex;

	TabClickListener( ProductSearchDialog searchDialog, int index ) {
		dialog = searchDialog;
		tabIndex = index;
	}

	@Override
	public void onClick( View v ) {
		for( Button button : dialog.tabButtons ) {
			if( button == dialog.tabButtons[tabIndex] ) {
				button.setEnabled( false );
			} else {
				button.setEnabled( true );
			}
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT );
		dialog.resultLayout.removeAllViews();
		dialog.resultLayout.addView( dialog.createTabView( dialog.tabIds[tabIndex] ), params );
	}
}
