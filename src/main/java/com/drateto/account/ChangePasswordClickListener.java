/*
 * Builds and shows the dialog for changing the certificate password. It chooses a tablet or phone
 * layout, stores the old, new and confirm fields on the account view, applies broker-specific
 * length and key limits, and puts a watcher on each field. Confirmation goes to
 * ChangePasswordConfirmListener, which reads the three fields back from the view, so they must be
 * set before the dialog opens.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.utility.ParamBuilder;

class ChangePasswordClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  ChangePasswordClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {

    // 顯示憑證密碼變更對話框
    View changePwlayout;
    // isTabletLayout picks pad_change_pw over change_pw, and both layouts must contain every id
    // looked up below.
    if (outer.isTabletLayout()) {
      changePwlayout = LayoutInflater.from(outer.controller.getActivity()).inflate(LayoutIds.pad_change_pw, null);
    } else {
      changePwlayout = LayoutInflater.from(outer.controller.getActivity()).inflate(LayoutIds.change_pw, null);
    }


    // With long-touch show enabled, the layout's own three password fields are hidden. Each is
    // replaced by a view from createPasswordEye, whose et_show_password field becomes the input.
    // Otherwise the layout's fields are used directly.
    if (outer.accInfo.isLongTouchShowPw) {
      outer.extraView1 = outer.createPasswordEye();
      outer.extraView2 = outer.createPasswordEye();
      outer.extraView3 = outer.createPasswordEye();

      outer.pinInput = (EditText) outer.extraView1
          .findViewById(ViewIds.et_show_password);
      outer.newPinInput = (EditText) outer.extraView2
          .findViewById(ViewIds.et_show_password);
      outer.confirmPinInput = (EditText) outer.extraView3
          .findViewById(ViewIds.et_show_password);

      outer.pinInput.setHint("");
      outer.newPinInput.setHint("");
      outer.confirmPinInput.setHint("");

      changePwlayout.findViewById(ViewIds.ET_Oldpw)
          .setVisibility(View.GONE);
      changePwlayout.findViewById(ViewIds.ET_Newpw)
          .setVisibility(View.GONE);
      changePwlayout.findViewById(
          ViewIds.ET_Comfirmpw).setVisibility(
          View.GONE);

      // One LayoutParams object, full width with weight 1, is shared by all three added views.
      android.widget.LinearLayout.LayoutParams lp = null;
      lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.weight = 1f;

      // The three new views are added into layout_orginalpw, layout_new_pw and layout_new_pw2, the
      // same row order as old, new and confirm.
      outer.extraView1.setLayoutParams(lp);
      outer.extraView2.setLayoutParams(lp);
      outer.extraView3.setLayoutParams(lp);

      ((LinearLayout) changePwlayout
          .findViewById(ViewIds.layout_orginalpw))
          .addView(outer.extraView1);
      ((LinearLayout) changePwlayout
          .findViewById(ViewIds.layout_new_pw))
          .addView(outer.extraView2);
      ((LinearLayout) changePwlayout
          .findViewById(ViewIds.layout_new_pw2))
          .addView(outer.extraView3);
    } else {
      outer.pinInput = (EditText) changePwlayout
          .findViewById(ViewIds.ET_Oldpw);
      outer.newPinInput = (EditText) changePwlayout
          .findViewById(ViewIds.ET_Newpw);
      outer.confirmPinInput = (EditText) changePwlayout
          .findViewById(ViewIds.ET_Comfirmpw);
    }

    // When TPProdID upper-cased equals ESUN, each field is capped at 10 characters. setFilters
    // replaces any filters the field already had.
    if (outer.accInfo.getTPProdID()
        .toUpperCase().equals("ESUN")) {
      outer.pinInput
          .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
              10)});
      outer.newPinInput
          .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
              10)});
      outer.confirmPinInput
          .setFilters(new InputFilter[]{new InputFilter.LengthFilter(
              10)});
    }

    // When isPwKeyLimit is set, each field gets its own key listener from ParamBuilder, one new
    // instance per field.
    if (outer.accInfo.isPwKeyLimit()) {
      outer.pinInput.setKeyListener(ParamBuilder.createKeyListener());
      outer.newPinInput.setKeyListener(ParamBuilder.createKeyListener());
      outer.confirmPinInput.setKeyListener(ParamBuilder.createKeyListener());
    }

    // Each watcher is bound to its own field, so a rejected character clears only the field being
    // typed into.
    outer.pinInput
        .addTextChangedListener(new PasswordInputWatcher(
            outer, outer.pinInput));
    outer.newPinInput
        .addTextChangedListener(new PasswordInputWatcher(
            outer, outer.newPinInput));
    outer.confirmPinInput
        .addTextChangedListener(new PasswordInputWatcher(
            outer, outer.confirmPinInput));

    // The negative button has no listener and only closes the dialog.
    new AlertDialog.Builder(outer.controller.getActivity())
        .setView(changePwlayout).setTitle("變更憑證密碼")
        .setPositiveButton("確定",
            new ChangePasswordConfirmListener(this))
        .setNegativeButton("取消", null).show();
  }

}
