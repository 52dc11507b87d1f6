/*
 * Callback that hands over the Exception raised by an operation.
 */
package com.drateto.finance.phone.core.view;

public interface ErrorCallback {
	public void onError(Exception sender);
}
