/*
 * Callback for a stock-name lookup made for the group identified by key. It passes the result to
 * CustomListManagement, and in both the success and error paths saves the catalog name list under
 * "LIST_STK_NAME_".
 */
package com.drateto.finance.phone.core.custom;

import android.app.Activity;

import com.drateto.finance.phone.core.StockNameCallback;

import java.util.Map;

class CustomNameCallback implements StockNameCallback{

    final CustomListManagement management;
    final Activity activity;
    final String key;

    CustomNameCallback(CustomListManagement management, Activity activity, String key)
    {
        this.management = management;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onError(String errorMessage) {
        // runOnUiThread posts the toast to the UI thread; the values are then reset through
        // updateItemValues(null, null) before saving.
        activity.runOnUiThread(new NameFailToast(this,errorMessage));
        management.updateItemValues(null, null);
        management.saveToPrefs("LIST_STK_NAME_",management.getCatalogNameList());
    }

    @Override
    public void onResult(Map result) {
        // A null or empty result skips the update but still saves the current name list.
        if (result != null && result.size() > 0)
        {
            management.updateItemValues(key, result);
        }
        String list_str = management.getCatalogNameList();
        management.saveToPrefs("LIST_STK_NAME_",list_str);
    }
}
