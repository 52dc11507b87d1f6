/*
 * Notified before a query command runs, with the query key, code and auto-query flag.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

public interface QueryCallback 
{
   public void onQuery(DialogInterface dialog, String key, String code, boolean autoQuery);
}
