package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Picks the minutes or seconds between batches (0 to 59), preset from the field, and writes the
 * choice back before the batch totals are recomputed.
 */
class StartTimePickClickListener implements View.OnClickListener {
    final EditText editText;
    final AccountOrderPage orderPage;

    StartTimePickClickListener(AccountOrderPage accountOrderPage, EditText editText) {
        this.orderPage = accountOrderPage;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        final NumberPicker picker = new NumberPicker(this.orderPage.getActivity());
        picker.setMinValue(0);
        picker.setMaxValue(59);
        String text = this.editText.getText().toString().trim();
        picker.setValue(text.matches("\\d+") ? Math.min(59, Integer.parseInt(text)) : 0);
        new AlertDialog.Builder(this.orderPage.getActivity()).setView(picker)
                .setPositiveButton(this.orderPage.accInfo.getMessage("OK"), new NumberPickedListener(this, picker))
                .setNegativeButton(this.orderPage.accInfo.getMessage("CANCEL"), null).show();
    }
}
