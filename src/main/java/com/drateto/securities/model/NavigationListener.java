/*
 * Callbacks that navigate by deep-link string, optionally paired with a custNo string, and that
 * open, close or refresh a page named by an action string.
 */
package com.drateto.securities.model;

/**
 * 相關頁面互動
 */
public interface NavigationListener {
    void onNavigate(String deeplink);

    void onNavigatePair(String deeplink, String custNo);

    void onOpenPage(String action);

    void onClosePage(String action);

    void onRefreshPage(String action);
}
