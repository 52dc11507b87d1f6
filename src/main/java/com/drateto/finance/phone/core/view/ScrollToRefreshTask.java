/*
 * Moves the header's top margin back toward the view's initial margin in 60-pixel steps off the UI
 * thread. On completion it pins the margin exactly to that value, sets state 3 and notifies
 * onRefreshing.
 */
package com.drateto.finance.phone.core.view;

import android.os.AsyncTask;

class ScrollToRefreshTask extends AsyncTask<Void,Integer,Integer>
{
	final RefreshableView view;

	ScrollToRefreshTask(RefreshableView view)
	{
		this.view = view;
	}

	protected Integer scrollInBackground(Void ... values)
	{
		int margin = view.headerParams.topMargin;
		while(true)
		{
			margin -= 60;
			// Stops before passing the target. Example: from 200 with initialMargin 50, it
			// publishes 140 and 80; the next value, 20, is at or below 50, so it returns 50.
			if(margin<=view.initialMargin)
				return(view.initialMargin);
			publishProgress(margin);
			view.sleepMillis(10);
		}
	}

	protected void onScrollProgress(Integer ... values)
	{
		view.headerParams.topMargin = values[0];
		view.headerView.setLayoutParams(view.headerParams);
	}

	/**
	 * Called from onPostExecute on the UI thread, so the final layout change and the listener call
	 * both happen there.
	 */
	protected void finishScroll(Integer result)
	{
		view.headerParams.topMargin = result;
		view.headerView.setLayoutParams(view.headerParams);

		RefreshableView.state = 3;
		
		if(null!=view.listener)
			view.listener.onRefreshing();
	}

	protected Integer doInBackground(Void ... voi)
	{
		return(scrollInBackground(voi));
	}

	protected void onPostExecute(Integer result)
	{
		finishScroll(result);
	}

	protected void onProgressUpdate(Integer ... values)
	{
		onScrollProgress(values);
	}
}
