/*
 * Whenever the user picks another account type on the add-account page, clears the account and
 * password fields and swaps the account hint and example text.
 */
package com.drateto.account.manager;

import android.widget.RadioGroup;

import com.drateto.resources.ViewIds;

class AccountTypeListener implements RadioGroup.OnCheckedChangeListener {

    final AddMultikeyAccountPage page;

    AccountTypeListener(AddMultikeyAccountPage addMultikeyAccountPage) {
        page = addMultikeyAccountPage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every branch clears both fields, so a number typed for one type is not carried over to
        // another; an id matching none of the three radios changes nothing.
        if (checkedId == ViewIds.RB_stock) {
            page.accountInput.setText("");
            page.passwordInput.setText("");
            page.accountInput.setHint("請輸入證券帳號");
            page.explainView.setText("帳號範例：9655-1234567，請輸入1234567");
        }
        else if (checkedId == ViewIds.RB_fo) {
            page.accountInput.setText("");
            page.passwordInput.setText("");
            page.accountInput.setHint("請輸入期貨帳號");
            // Futures numbers have a longer prefix in the example, but only the last seven digits
            // are entered, the same as for the other two types.
            page.explainView.setText("帳號範例：F026000-1234567，請輸入1234567");
        }
        else if (checkedId == ViewIds.RB_go) {
            page.accountInput.setText("");
            page.passwordInput.setText("");
            page.accountInput.setHint("請輸入複委託帳號");
            page.explainView.setText("帳號範例：9655-1234567，請輸入1234567");
        }
    }

}
