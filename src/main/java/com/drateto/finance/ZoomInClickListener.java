/*
 * Enlarges the news text by one step, up to step 5. It resizes either the list adapter's text or
 * the article title and body, then saves the step under fontSizeKey so the next NewsView starts at
 * that size.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.R;

class ZoomInClickListener implements android.view.View.OnClickListener {
	ZoomInClickListener(NewsView newsview) {
		super();
		host = newsview;
	}

	@Override
	public void onClick(View view) {
		// At step 5 nothing happens. From step 2 with fontStepSize 4, the size becomes base + 12
		// px.
		if (host.fontStep + 1 < 6) {
			host.fontStep = host.fontStep + 1;
			host.currentFontSize = host.baseFontSize + host.fontStep * host.fontStepSize;
			if (host.showingList) {
				NewsListAdapter newslistadapter = (NewsListAdapter) ((ListView) host.pageHost
						.getActivity().findViewById(1980)).getAdapter();
				newslistadapter.setTextSize(host.currentFontSize);
				newslistadapter.notifyDataSetChanged();
			} else {
				TextView titleView = (TextView) host.pageHost.getActivity().findViewById(
						R.id.news_details_title);
				TextView contentView = (TextView) host.pageHost.getActivity().findViewById(
						R.id.news_details_content);
				titleView.setTextSize(0, host.currentFontSize);
				contentView.setTextSize(0, host.currentFontSize);
			}
			host.settingsStore.saveCacheBytesFor(host.fontSizeKey,
					host.settingsStore.encodeString(Integer.toString(host.fontStep)), host.pageHost);
		}
	}

	final NewsView host;
}
