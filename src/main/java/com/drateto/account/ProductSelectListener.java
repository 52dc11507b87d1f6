/*
 * Handles a product selection. It records the position, takes optionCode from exchanges and key
 * from the catalog's current codes at that position, and loads item data for that key. The
 * position must be valid for both arrays.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import com.drateto.securities.object.CatalogStore;

class ProductSelectListener implements OnItemSelectedListener {
  final OverseasOrderPage _this;

  ProductSelectListener(final OverseasOrderPage _this) {
    this._this = _this;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
    _this.currentPosition = position;
    final String[] code = CatalogStore.getInstance().getCurrentCodes();
    // Without current codes only the position is recorded, and nothing loads.
    if (code != null) {
      _this.optionCode = _this.exchanges[position];
      _this.key = code[position];

      // a stored product code takes precedence over the selected one and is consumed once
      if (_this.storedData != null) {
        // A non-empty stored code overrides the picked key once and is blanked after use. The
        // exchange spinner is moved to each index whose code matches, so the last match wins, and
        // data loads for the stored key.
        if (!_this.storedData[0].equals("")) {
          _this.key = _this.storedData[0];
          _this.storedData[0] = "";
          for (int i = 0; i < code.length; i++)
            if (code[i].equals(_this.key)) {
              _this.exchangeSpinner.setSelection(i);
            }
          _this.loadItemData(_this.key);
        } else {
          _this.loadItemData(_this.key);
        }
      } else {
        _this.loadItemData(_this.key);
      }
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
  }
}
