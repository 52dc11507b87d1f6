/*
 * Applies a warrant query reply to a WarrantCalculatorView on the looper it was created with. It
 * closes the connection first, then checks the server and error codes. It then splits the reply
 * text on "_" into resultParts and branches on the view's queryType: 1 fills and enables the input
 * form, and 2 fills both result arrays and opens the result page. Any other queryType keeps only
 * resultParts. Empty text or a nonzero code shows a dialog instead.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class WarrantQueryHandler extends Handler {
    final WarrantCalculatorView calculator;

    WarrantQueryHandler(WarrantCalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public void handleMessage(Message message) {
        // Disconnecting comes before any check, so failed and empty replies also close the
        // connection.
        this.calculator.host.disconnect();
        NetworkPacket packet = (NetworkPacket) message.obj;
        if (packet.serverCode == 0) {
            if (packet.errorCode == 0) {
                String resultText = packet.textBody;
                if ((resultText != null) && (!resultText.equals(""))) {
                    this.calculator.resultParts = resultText.split("_");
                    switch (this.calculator.queryType) {
                        case 1:
                            // A queryType 1 reply needs at least nine parts. Code and name go to
                            // the search box as "code name", then come price, underlying, type,
                            // strike, volatility, interest rate and expiry date in that order.
                            this.calculator.searchEdit.setText(this.calculator.resultParts[0] + " " + this.calculator.resultParts[1]);
                            this.calculator.priceEdit.setEnabled(true);
                            this.calculator.priceEdit.setText(this.calculator.resultParts[2]);
                            this.calculator.underlyingText.setText(this.calculator.resultParts[3]);
                            this.calculator.typeText.setText(this.calculator.resultParts[4]);
                            this.calculator.strikeEdit.setEnabled(true);
                            this.calculator.strikeEdit.setText(this.calculator.resultParts[5]);
                            this.calculator.volatilityEdit.setEnabled(true);
                            this.calculator.volatilityEdit.setText(this.calculator.resultParts[6]);
                            this.calculator.interestRateEdit.setEnabled(true);
                            this.calculator.interestRateEdit.setText(this.calculator.resultParts[7]);
                            this.calculator.expiryDateText = this.calculator.resultParts[8];
                            this.calculator.productCode = this.calculator.resultParts[0];
                            // The calls above only set enabled; this call also makes the four
                            // fields focusable in touch mode.
                            WarrantCalculatorView.setInputsEnabled(this.calculator, true);
                            return;
                        case 2:
                            // A queryType 2 reply needs at least 21 parts. Parts 0 and 1, and
                            // parts 3 and 4, are joined with no separator into single basic
                            // values. Parts 2 and 5 to 9 fill the other basic slots, and parts 10
                            // to 20 are copied as the eleven risk values.
                            this.calculator.basicInfoValues[0] = (this.calculator.resultParts[0] + this.calculator.resultParts[1]);
                            this.calculator.basicInfoValues[1] = this.calculator.resultParts[2];
                            this.calculator.basicInfoValues[2] = (this.calculator.resultParts[3] + this.calculator.resultParts[4]);
                            this.calculator.basicInfoValues[3] = this.calculator.resultParts[5];
                            this.calculator.basicInfoValues[4] = this.calculator.resultParts[6];
                            this.calculator.basicInfoValues[5] = this.calculator.resultParts[7];
                            this.calculator.basicInfoValues[6] = this.calculator.resultParts[8];
                            this.calculator.basicInfoValues[7] = this.calculator.resultParts[9];
                            System.arraycopy(this.calculator.resultParts, 10, this.calculator.riskValues, 0, this.calculator.riskValues.length);
                            this.calculator.showResultPage();
                            return;
                    }
                } else {
                    // Null or empty text counts as no matching product.
                    DialogHelper.showMessage(this.calculator.host.getActivity(), this.calculator.systemMessage.getMessage("NO_MATCH_PRODUCT"));
                }
            } else {
                DialogHelper.showMessage(this.calculator.host.getActivity(), packet.errorText);
            }
        } else {
            DialogHelper.showMessage(this.calculator.host.getActivity(), packet.errorText);
        }
    }
}
