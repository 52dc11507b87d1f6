package com.drateto.securities.accounts;

/**
 * A page that shows the trading server's active messages: order and deal reports.
 */
public interface IActiveMessage {

    enum ActiveType {
        ORDER, DEAL
    }

    void onActiveMessage(ActiveType type, Object data);
}
