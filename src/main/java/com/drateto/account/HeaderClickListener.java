/*
 * Callback that receives the header view that was tapped.
 */
package com.drateto.account;

import android.view.View;

public interface HeaderClickListener {
	public void onHeaderClick(View header);
}
