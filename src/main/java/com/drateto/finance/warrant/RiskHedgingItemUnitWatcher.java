/*
 * Keeps the unit field's text in range as it changes: empty or below 1 becomes "1", and above the
 * configured maximum becomes that maximum.
 */
package com.drateto.finance.warrant;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

class RiskHedgingItemUnitWatcher implements TextWatcher {

    final RiskHedgingPage page;

    RiskHedgingItemUnitWatcher(RiskHedgingPage riskHedgingPage) {
        page = riskHedgingPage;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals("")) {
            page.itemUnitInput.setText("1");
        } else {
            // The text is parsed as a base-10 integer.
            BigInteger bigInteger = new BigInteger(s.toString());
            // Each setText here fires this watcher again with the corrected text, which is then in
            // range, so it stops after one more pass; for example "0" is replaced by "1".
            if (bigInteger.compareTo(new BigInteger("1")) == -1) {
                page.itemUnitInput.setText("1");
            } else if ((!page.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX").equals("")) && bigInteger.compareTo(new BigInteger(page.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"))) == 1) {
                page.itemUnitInput.setText(page.systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT_MAX"));
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
