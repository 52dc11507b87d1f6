/*
 * Handles a pick from the function list. Only keys starting with "@" that exist in the link table
 * open anything; each one gets a new controller with forced refresh and code 100121, which makes
 * reloadFlag true.
 */
package com.drateto.account.menu;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.widget.OnFunctionSelectListener;

final class PageSelectListener implements OnFunctionSelectListener {

    final MiddleController host;

    PageSelectListener(MiddleController host) {
        this.host = host;
    }

    @Override
    public void onSelect(String key) {
        if (key.startsWith("@")) {
            UserGroup userGroup = UserGroup.getInstance();
            if (userGroup.getACO().getLinkFunc().containsKey(key)) {
                AccountMenuController controller = AccountMenuController.create(host);
                controller.refresh(true);
                controller.openByCode(100121, key);
            }
        }
    }
}
