/*
 * Shows a password field's text in plain form while a finger is held on the attached view, and
 * masks it again on release or cancel.
 */
package com.drateto.account;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class PasswordVisibilityTouchListener implements View.OnTouchListener {
  final PersonalAccountView2 outer;

  final EditText editText;

  PasswordVisibilityTouchListener(PersonalAccountView2 outer,
                                  EditText editText) {
    this.outer = outer;
    this.editText = editText;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Read before the input type changes so the cursor can be put back at the same place
    // afterwards.
    int index = editText.getSelectionStart();
    // Only down, up and cancel change the type. Every other action keeps the current one.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      editText
          .setInputType(InputType.TYPE_CLASS_TEXT
              | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else if (event.getAction() == MotionEvent.ACTION_UP
        || event.getAction() == MotionEvent.ACTION_CANCEL) {
      editText.setInputType(InputType.TYPE_CLASS_TEXT
          | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    editText.setSelection(index);// 依原來游標移到指定位置

    // Returning true consumes every touch, so the view gets no click or long-click from these
    // events.
    return true;
  }

}
