/*
 * Click handler that lowers the unit count in ET_UNIT of the static order layout by one, with 1 as
 * the floor: an empty field or any value of 1 or less becomes 1, so 3 becomes 2.
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;

import com.drateto.resources.ViewIds;

class UnitDecreaseClickListener implements View.OnClickListener {
    final OverseasOrderPage page;

    UnitDecreaseClickListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onClick(View v) {
        EditText et_UNIT = (EditText) OverseasOrderPage.orderLayout.findViewById(ViewIds.ET_UNIT);
        if (et_UNIT.getText() != null) {
            if (et_UNIT.getText().toString().trim().equals("")) {
                et_UNIT.setText("1");
            } else {
                // parseInt reads the untrimmed text, so text with surrounding spaces throws
                // NumberFormatException even though the emptiness check trims.
                int qty = Integer.parseInt(et_UNIT.getText().toString());
                if (qty <= 1) {
                    et_UNIT.setText("1");
                } else {
                    int unit = qty - 1;
                    et_UNIT.setText(String.valueOf(unit));
                }
            }
        }
    }
}
