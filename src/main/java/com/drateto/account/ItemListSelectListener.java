/*
 * Responds to a choice in the item list of the overseas order page. Unless a one-time skip flag is
 * set, it records the chosen position, clears prices when the item changes, and checks that items
 * are tradable. It then fills the option price and requests the futures or option range for the
 * code at that position. Finally it fills the unit field from stored order data or the touch
 * session.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.resources.ViewIds;

class ItemListSelectListener implements OnItemSelectedListener {
  final OverseasOrderPage _this;

  ItemListSelectListener(final OverseasOrderPage _this) {
    this._this = _this;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {

    DebugLog.debug("listenr_itemlist.onItemSelected(" + position + "," + id + ")");

    // A set settingReturned flag swallows exactly one selection and clears itself, so that event
    // neither clears prices nor requests a range.
    if (_this.settingReturned) {
      _this.settingReturned = false;
    } else {
      // Prices are cleared only when a different item replaces an earlier choice; the first
      // selection, with index -1, keeps them.
      if (_this.mSelectedIndex != -1 && _this.mSelectedIndex != position) {
        _this.clearPrices();
      }

      _this.mSelectedIndex = position;

      // An empty contract list shows a message and stops before any range request.
      if (_this.contractSpinner.getAdapter().getCount() < 1) {
        _this.mainFrame.showMessage(7, _this.accInfo.getMessage("EO_ITEM_NO"));
        return;
      }

      // With no tradable items the confirm button is disabled; the next selection with a count of
      // at least one enables it again.
      if (_this.rangeInfo.count < 1) {
        OverseasOrderPage.orderLayout.findViewById(ViewIds.But_Confirm).setEnabled(false);
        _this.mainFrame.showMessage(7, "此交易所無可交易商品!不可下單!");
        return;
      } else {
        OverseasOrderPage.orderLayout.findViewById(ViewIds.But_Confirm).setEnabled(true);
      }

      if (_this.contractCodes != null) {
        _this.optionPriceView.setText("");
        if (_this.storedData != null) {
          // Stored field index 5 seeds the option price; a shorter array leaves the field empty.
          if (_this.storedData.length >= 6) {
            _this.optionPriceView.setText(_this.storedData[5]);
          }
        } else {
          if (_this.dateTextView != null) _this.dateTextView.setText("--");
          if (_this.bsTextView != null) _this.bsTextView.setText("--");
        }
      }

      // Only the futures and options order types send a range request; any other type sends none.
      if (_this.currentOrderType.equals(_this.futuresTypeName)) {
        // rangeInfo.codes shares positions with the item list.
        _this.requestFuturesRange(_this.rangeInfo.codes[position]);
      } else if (_this.currentOrderType.equals(_this.optionsTypeName)) {
        _this.requestOptionRange(_this.rangeInfo.codes[position]);
      }

      // fill the unit field from the touch session or from the stored order data
      if (_this.storedData == null) {
        // With no stored data, the unit comes from touch session value 8, but only when touch is
        // enabled, slot 5 is enabled and its value is not "0".
        if (_this.touchEnabled && _this.touchSession.isEnabled(5) && !"0".equals(_this.touchSession.getValue(5))) {
          ((EditText) OverseasOrderPage.orderLayout.findViewById(ViewIds.ET_UNIT)).setText(_this.touchSession.getValue(8));
        }
      } else if (_this.touchEnabled && _this.touchSession.isEnabled(5)) {
        // A non-empty stored unit at index 3 takes priority and is blanked after use, so later
        // selections use the session value or leave the field as it is.
        if (!"0".equals(_this.touchSession.getValue(5)) && _this.storedData[3].equals("")) {
          ((EditText) OverseasOrderPage.orderLayout.findViewById(ViewIds.ET_UNIT)).setText(_this.touchSession.getValue(8));
        } else if (!_this.storedData[3].equals("")) {
          ((EditText) OverseasOrderPage.orderLayout.findViewById(ViewIds.ET_UNIT)).setText(_this.storedData[3]);
          _this.storedData[3] = "";
        }
      }
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
  }
}
