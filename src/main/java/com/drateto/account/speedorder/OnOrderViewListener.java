/*
 * Called with the view the callback returns for index 0, looked up when the message is handled.
 */
package com.drateto.account.speedorder;

import android.view.View;

/**
 * ActionBar 中央區塊的點擊事件
 */
public interface OnOrderViewListener {
    void onViewClick(View view);
}
