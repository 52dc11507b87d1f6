/*
 * Supplies the login page URL and takes back the extracted result.
 */
package com.drateto.login;

public interface LoginPageSource {
	public String getUrl();
	public void	  setResult(String result);
}
