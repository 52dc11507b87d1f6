/*
 * Global-layout listener that judges whether the soft keyboard is open from how much of the root
 * view lies below the visible window frame. It broadcasts KeyboardWillShow with that height, or
 * KeyboardWillHide, through LocalBroadcastManager. On hide it also restores the select layout.
 */
package com.drateto.vote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.drateto.resources.ViewIds;

class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final VoteBaseView page;

	KeyboardListener (VoteBaseView page) {
		this.page = page;
	}

	@Override
	public void onGlobalLayout() {
		LinearLayout selectLayout =
			(LinearLayout)page.contentView.findViewById(ViewIds.layout_vote_select);

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(page.activity);
		InputMethodManager imm =
			(InputMethodManager)page.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		Rect r = new Rect();
		selectLayout.getWindowVisibleDisplayFrame(r);
		int screenHeight = selectLayout.getRootView().getHeight();
		int keypadHeight = screenHeight - r.bottom;	// 輸入法的高度

		// Example: a root height of 2000 and a visible bottom of 1200 give 800, which is above the
		// 300 threshold, so the keyboard counts as shown; a 100-pixel gap counts as hidden.
		if (keypadHeight > screenHeight * 0.15) {	// 當輸入法高度大於整個螢幕高度15%,則說明輸入法被開啟
			Intent intent = new Intent("KeyboardWillShow");
			intent.putExtra("KeyboardHeight", keypadHeight);
			lbm.sendBroadcast(intent);
		}
		else {
			page.showSelectLayout();

			lbm.sendBroadcast(new Intent("KeyboardWillHide"));
		}
	}
}
