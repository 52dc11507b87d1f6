/*
 * Receives the view the callback returns for the clicked index, 1 to 3 for buttons and 4 to 6 for
 * images.
 */
package com.drateto.account.speedorder;

import android.view.View;

/**
 * ActionBar 按鈕與圖示的點擊事件
 */
public interface ActionBarItemListener {
    void onItemClick(View view, int which);
}
