/*
 * Animates the refresh header's top margin down to zero in 60-pixel steps on a background thread.
 * Each step is applied on the UI thread through progress updates.
 */
package com.drateto.finance.phone.core.view;

import android.os.AsyncTask;

class ScrollToHiddenTask extends AsyncTask<Void,Integer,Void>
{
	final RefreshableView view;

	ScrollToHiddenTask(RefreshableView view)
	{
		this.view = view;
	}

	protected Void scrollToTop(Void ... x)
	{
		int margin = view.headerParams.topMargin;
		while(true)
		{
			// Example: starting at 150, it publishes 90 and 30. The next step reaches -30, so it
			// sets state 2 and publishes 0, which leaves the margin exactly at zero.
			margin -= 60;
			if(margin<=0)
			{
				RefreshableView.state = 2;
				publishProgress(0);

				if(null!=view.listener)
					view.listener.onPullReleased();

				return(null);
			}
			publishProgress(margin);
			view.sleepMillis(10);
		}
	}

	/**
	 * Runs on the UI thread for every published step, including the final zero.
	 */
	protected void onScrollProgress(Integer ... values)
	{
		view.showRefreshingText();

		view.headerParams.topMargin = values[0];
		view.headerView.setLayoutParams(view.headerParams);
	}

	protected Void doInBackground(Void ... voi)
	{
		return(scrollToTop(voi));
	}

	protected void onProgressUpdate(Integer ... values)
	{
		onScrollProgress(values);
	}
}
