/*
 * Puts a list result into one of the dialog's four tabs on the handler's thread. msg.obj is either
 * null or an array of a key array followed by an optional name array. msg.what (101 to 104) picks
 * the tab and is passed on to updateTabList. For the category tab it also shows, fills or clears
 * the category spinner before the list is updated.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Spinner;

import com.drateto.R;
import com.drateto.finance.phone.core.dialog.DebugLog;

class ProductListHandler extends Handler {

	final ProductSearchDialog dialog;

	ProductListHandler( final ProductSearchDialog searchDialog ) {
		super();
		this.dialog = searchDialog;
	}

	@Override
	public void handleMessage( Message msg ) {
		// These are the default names, used when msg.obj is null or the bundle holds only keys. In
		// the null case keys also stay null.
		String[] names = { "未找到符合之項目!" };
		String[] keys = null;
		if( msg.obj == null ) {
			dialog.showToast( dialog.systemMessage.getMessage( "NO_MATCH_PRODUCT" ) );
		} else {
			Object[] resultBundle = (Object[]) msg.obj;
			DebugLog.debug( "resultBundle[0] == " + resultBundle[0] );
			keys = (String[]) resultBundle[0];
			if( resultBundle.length > 1 ) {
				DebugLog.debug( "resultBundle[1] == " + resultBundle[1] );
				names = (String[]) resultBundle[1];
			}
		}

		switch( msg.what ) {
			case 101: {
				dialog.updateTabList( keys, names, 101 );
				break;
			}
			case 102: {
				dialog.updateTabList( keys, names, 102 );
				break;
			}
			case 103: {
				Spinner categorySpinner = (Spinner) dialog.resultLayout.findViewById( R.id.search_function_spinner01 );
				// The spinner is used only at the third category layer in search mode. Otherwise
				// selectedCategory goes back to -1 and categoryCodes to null, so the next spinner
				// choice is not taken for a repeat.
				final boolean isStockLayer = dialog.tabPagers[2].size() == 3 && dialog.isSearchMode;
				if( isStockLayer ) {
					categorySpinner.setVisibility( View.VISIBLE );
					if( categorySpinner.getAdapter() == null ) {
						categorySpinner.setAdapter( new StringArrayAdapter( dialog, dialog.context, dialog.categoryCodes ) );
						categorySpinner.setOnItemSelectedListener( new SpinnerSelectListener( this ) );
					} else {
						StringArrayAdapter spinnerAdapter = (StringArrayAdapter) categorySpinner.getAdapter();
						spinnerAdapter.setRows( dialog.categoryCodes );
						spinnerAdapter.notifyDataSetChanged();
					}
				} else {
					categorySpinner.setVisibility( View.INVISIBLE );
					categorySpinner.setAdapter( null );
					dialog.selectedCategory = -1;
					dialog.categoryCodes = null;
				}
				dialog.updateTabList( keys, names, 103 );
				break;
			}
			case 104: {
				dialog.updateTabList( keys, names, 104 );
				break;
			}
		}
	}
}
