/*
 * Shrinks the news text by one step, down to step -5. It applies the new size to the list adapter
 * or the article views and saves the step, the same way ZoomInClickListener does.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.R;

class ZoomOutClickListener implements android.view.View.OnClickListener {
	ZoomOutClickListener(NewsView newsview) {
		super();
		host = newsview;
	}

	@Override
	public void onClick(View view) {
		// Nothing changes while the controller reports that it is connected.
		if (host.pageHost.isConnected()) {
			return;
		}
		// Step -5 is the floor, so a move to -6 is refused. From -1 with fontStepSize 4, the size
		// drops to base - 8 px.
		if (host.fontStep - 1 <= -6) {
			return;
		}
		host.fontStep = host.fontStep - 1;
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

	final NewsView host;
}
