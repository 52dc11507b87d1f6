/*
 * Callback that reports account selection, value changes and submission messages.
 */
package com.drateto.securities.accounts;

public interface AccountSelectCallback 
{
	public void onSelect(String key, String value);
	
	public void onChange(String key, String value);
	
	public void onSubmit(String message);
}
