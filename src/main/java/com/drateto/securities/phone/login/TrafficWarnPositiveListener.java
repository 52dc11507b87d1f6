package com.drateto.securities.phone.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "前往" on the charge warning: opens the link the user chose in the browser.
 */
class TrafficWarnPositiveListener implements DialogInterface.OnClickListener {
	final LinkOpenListener parent;
	final int index;

	TrafficWarnPositiveListener(LinkOpenListener parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse(parent.urls[index]));
		parent.owner.activity.startActivity(intent);
	}
}
