package com.drateto.finance.SubscriptionPrefecture;

/**
 * The actions a subscription row can request. SubscriptionActionHandler.onAction handles every
 * value.
 */
public enum OnSubscriptionActionListener$Action
{
    BUY,SELL,ADD_CUSTOM,QUOTE_DETAIL,SUBSCRIPTION_DETAIL,ACCOUNT_DETAIL,SHOW_SUB_MENU;
}
