/*
 * Fills up to three currency slots, one per spinner selection, and rejects a currency that is
 * already in an earlier slot.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class CurrencyPairSelectListener implements AdapterView.OnItemSelectedListener {
    final OrderGoView goView;

    CurrencyPairSelectListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Setting up a spinner's adapter makes it report its initial selection. That first
        // callback only sets restoring, so no slot is filled just by showing the spinner.
        if (this.goView.restoring) {
            // The code is taken from the order type spinner's current position, not from the
            // position passed in, and indexes currencyCodes, which must be at least that long.
            int selectedItemPosition = this.goView.orderTypeSpinner.getSelectedItemPosition();
            // Fill the first empty slot, rejecting a currency that is already chosen
            if (this.goView.extraEdit.getText().toString().length() == 0) {
                this.goView.extraEdit.setText(this.goView.currencyCodes[selectedItemPosition]);
            } else if (this.goView.extraEdit2.getText().toString().length() == 0) {
                if (this.goView.currencyCodes[selectedItemPosition].equals(this.goView.extraEdit.getText().toString())) {
                    this.goView.mainActivity.showMessage(7, this.goView.accInfo.getMessage("GO_CURRSET_ERROR"));
                } else {
                    this.goView.extraEdit2.setText(this.goView.currencyCodes[selectedItemPosition]);
                }
            } else if (this.goView.extraEdit3.getText().toString().length() != 0) {
            } else {
                if (this.goView.currencyCodes[selectedItemPosition].equals(this.goView.extraEdit.getText().toString())) {
                    this.goView.mainActivity.showMessage(7, this.goView.accInfo.getMessage("GO_CURRSET_ERROR"));
                } else if (this.goView.currencyCodes[selectedItemPosition].equals(this.goView.extraEdit2.getText().toString())) {
                    this.goView.mainActivity.showMessage(7, this.goView.accInfo.getMessage("GO_CURRSET_ERROR"));
                } else {
                    this.goView.extraEdit3.setText(this.goView.currencyCodes[selectedItemPosition]);
                }
            }
        } else {
            this.goView.restoring = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
