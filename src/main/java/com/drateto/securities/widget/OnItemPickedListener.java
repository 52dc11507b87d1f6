package com.drateto.securities.widget;

/**
 * 處理相機攝影後續動作
 */
public interface OnItemPickedListener {

    /**
     * 攝影完成事件
     * @param encodedBase64 照片編碼
     * @param orgWidth 原圖寬度
     * @param orgHeight 原圖高度
     */
    void onItemPicked(String encodedBase64, int orgWidth, int orgHeight);
}
