/*
 * Notified each time the account web view finishes loading a page.
 */
package com.drateto.securities.accounts;

public interface LoadFinishedCallback 
{
	public void onLoadFinished();
}
