/*
 * Callbacks for a drop-down that report a newly chosen position or ask for a refresh.
 */
package com.drateto.securities.model;

/**
 * 帳號下拉選單互動介面
 */
public interface ItemListener {
    void onItemChanged(int position);

    void onRefresh();
}
