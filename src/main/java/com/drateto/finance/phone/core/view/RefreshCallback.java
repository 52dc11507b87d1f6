/*
 * Callback for the pull-to-refresh stages: released, refreshing and cancelled.
 */
package com.drateto.finance.phone.core.view;

public interface RefreshCallback
{
	public void onPullReleased();
	public void onRefreshing();
	public void onRefreshCancelled();
}
