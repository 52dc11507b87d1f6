package com.drateto.securities.model;

/**
 * 轉導/轉跟單/查詢報價/...等業務邏輯的回拋interface
 */
public interface ForwardListener {
    /**
     * @param id - 回拋相關聯ID
     * @param object - 物件
     */
    void onForward(ForwardId id, Object object);
}
