/*
 * Long-press handler that opens the server setting dialog for the fragment's activity; returning
 * true consumes the press, so no regular click follows.
 */
package com.drateto.account;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.drateto.finance.phone.core.view.BaseScreenView;

class ItemLongClickListener implements OnLongClickListener {
  final FuturesOrderFragment _this;

  ItemLongClickListener(final FuturesOrderFragment _this) {
    this._this = _this;
  }

  @Override
  public boolean onLongClick(final View v) {
    BaseScreenView.showServerSettingDialog(_this.getActivity());
    return true;
  }
}
