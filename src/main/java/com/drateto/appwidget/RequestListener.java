/*
 * Each request calls at most one of these, tagged with its id and priority flag.
 */
package com.drateto.appwidget;

public interface RequestListener {
	public void onResult(int id, boolean highPriority, Object result);
	
	public void onTimeout(int id, boolean highPriority, String url, long timeout);
	
	public void onError(int id, boolean highPriority, Object error);
}
