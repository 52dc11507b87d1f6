/*
 * When run, reports completion code 100002 to the session's page host. Casting null to PageView
 * selects that onComplete overload.
 */
package com.drateto.account;

import com.drateto.finance.phone.core.PageView;

class RequestRunnable implements Runnable {
    /** 父容器引用 */
    final AccountsView session;

    /**
     * 建構子
     */
    RequestRunnable(AccountsView session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.pageHost.onComplete(100002, (PageView) null);
    }
}
