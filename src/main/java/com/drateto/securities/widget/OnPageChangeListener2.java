package com.drateto.securities.widget;

/**
 * 翻頁事件監聽者
 */
public interface OnPageChangeListener2 {

    /**
     * 翻頁事件處理
     * @param position 當前選擇的頁數
     */
    void onPageChanged(int position);
}
