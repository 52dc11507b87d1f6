/*
 * Confirm handler of callApp's switch prompt. It starts the package's launch intent when the
 * package manager returns one. Otherwise it opens the package's Google Play details page with a
 * VIEW intent.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LaunchAppClickListener implements DialogInterface.OnClickListener {
	final MenuActionHandler menu;
	final MiddleController page;
	final String packageName;

	LaunchAppClickListener(MenuActionHandler menu, MiddleController page, String packageName) {
		this.menu = menu;
		this.page = page;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent i = page.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity, and control then goes on to the store link.
			if (i != null) {
				page.getActivity().startActivity(i);
				return;
			}
		} catch (ActivityNotFoundException anfe) {
			// A failed start is only logged, and control falls through to the store link.
			anfe.printStackTrace();
		}

		// 導其至Google Store
		String url = "https://play.google.com/store/apps/details?id=".concat(packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		page.getActivity().startActivity(intent);
	}
}
