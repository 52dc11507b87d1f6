/*
 * Resets the page's order flags and empties the current user's TMP. It then completes with code
 * 100002 when the page has no main listener, or hands that listener to the main context under code
 * 9.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.object.UserGroup;

class  ResetClickListener2 implements View.OnClickListener {
	final FuturesOrderFragment page;
	ResetClickListener2( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void onClick(View v) {
		page.resetOrderFlags();
		//	清空密碼
		UserGroup.getInstance().getCurrentUserInfo().setTMP( "" );

		if ( page.mainListener == null )
			page.mainContext.onComplete( 100002, ( PageView )null );
		else
			page.mainContext.setListener( 9, page.mainListener );
	}
}
