/*
 * A callback with one method that takes no arguments. The menu session request in this code passes
 * it as null.
 */
package com.drateto.securities.phone.login;

public interface DoneCallback {
	public void onDone();
}
