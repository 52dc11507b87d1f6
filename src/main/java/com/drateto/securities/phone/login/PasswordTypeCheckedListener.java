/*
 * Records which password type radio is checked: voice sets passwordType to "V" and web to "W". Any
 * other id keeps the previous value. On every change the current value is saved under
 * LOGIN__ACCOUNT_PWDTYPE.
 */
package com.drateto.securities.phone.login;

import android.widget.RadioGroup;

import com.drateto.securities.utility.ParamBuilder;

class PasswordTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
   final LoginDialogHelper helper;

   PasswordTypeCheckedListener(LoginDialogHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      if(checkedId == this.helper.voicePwdRadio.getId()) {
         this.helper.passwordType = "V";
      } else if(checkedId == this.helper.webPwdRadio.getId()) {
         this.helper.passwordType = "W";
      }

      // getBytes uses the platform default charset, which gives one byte for V or W.
      ParamBuilder.saveData(this.helper.activity, "LOGIN__ACCOUNT_PWDTYPE", this.helper.passwordType.getBytes());
   }
}
