package com.drateto.securities.accounts;

import com.drateto.securities.model.ForwardId;

/**
 * What an account panel asks its page to do: refresh, forward, query, open a view or send a
 * command.
 */
public interface AccountActionListener {
    void onRefresh();

    void onForward(ForwardId forwardId, Object data);

    void onQueryDetail(String first, String second, String third, String fourth);

    void onOpenView(String first, String second);

    void onQueryProduct(String[] queryArgs);

    boolean onCommand(String command, String args);

    boolean onSubPageCommand(SubPageCommand command);
}
