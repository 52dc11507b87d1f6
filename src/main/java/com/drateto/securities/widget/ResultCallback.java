/*
 * Single-method callback that receives one string result.
 */
package com.drateto.securities.widget;

public interface ResultCallback {
    void onResult(String str);
}
