/*
 * Item-click handler for a link list. On a mobile network it first warns about data charges and
 * leaves opening to the positive listener, which receives the same index. Otherwise it opens
 * urls[index] directly with a browsable view intent.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

class LinkItemListener implements com.drateto.securities.widget.OnItemClickListener {
	final LoginDialogHelper owner;
	final String[] urls;

	LinkItemListener(LoginDialogHelper owner, String[] urls) {
		this.owner = owner;
		this.urls = urls;
	}

	@Override
	public void onItemClick(final int index) {
		if(true == owner.loginHelper.isMobileNetwork()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
			builder.setTitle("資費流量警告");
			builder.setMessage("可能會產生額外的資費，確定前往?");
			builder.setPositiveButton("前往", new TrafficWarnPositiveListener2(this, index));
			builder.setNegativeButton("取消", new CancelDialogClickListener(this));
			builder.show();
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// CATEGORY_BROWSABLE limits the targets to activities that are allowed to open from a
			// web link.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(urls[index]));
			owner.activity.startActivity(intent);
		}
	}
}
