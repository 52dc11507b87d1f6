/*
 * Declares one no-argument callback, onAction, that implementers run as an action.
 */
package com.drateto.account.speedorder;

public abstract interface ActionCallback {
	public abstract void onAction();
}
