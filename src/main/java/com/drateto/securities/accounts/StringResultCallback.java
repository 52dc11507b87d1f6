/*
 * Single-method callback that delivers one string result.
 */
package com.drateto.securities.accounts;

public interface StringResultCallback 
{
	public void onResult(String randomCode);
}
