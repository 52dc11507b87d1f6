/*
 * Callback contract with three hooks: finish, a result Hashtable, and a server Hashtable with
 * proxy URL and NetworkHandle.Server arrays.
 */
package com.drateto.finance.phone.core.object;

import com.drateto.finance.phone.network.NetworkHandle;

import java.util.Hashtable;

public abstract interface NetworkCallback
{
  public abstract void onFinish();

  public abstract void onResult(Hashtable serverMap);

  public abstract void onServerResult(Hashtable serverMap, String[] proxyUrls, NetworkHandle.Server[] proxyTypes);
}
