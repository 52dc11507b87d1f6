/*
 * Confirms the indicator-parameter dialog. It reads each EditText as an integer and stops with a
 * message at the first entry that is not a number. Otherwise it applies the values to the given
 * chart, or to fullScreenView when none was given. The values are saved as a comma-terminated list
 * under the formula name joined by "_" with the current formulaType, and then the page refreshes.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;
import android.widget.EditText;
import com.drateto.finance.phone.chart.IndicatorChartView;

// 指標參數輸入視窗 - 確認鈕
class ParamsConfirmListener implements DialogInterface.OnClickListener {
    final DiagramPage owner;
    final EditText[] inputs;
    final IndicatorChartView formula;

    ParamsConfirmListener(DiagramPage page, EditText[] texts, IndicatorChartView chart) {
        this.owner = page;
        this.inputs = texts;
        this.formula = chart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String textValue;
        // Parameters are positional: input j becomes parameter j, and the array has one slot per
        // input.
        int[] numbers = new int[this.inputs.length];
        boolean ok = true;
        for (int j = 0; j < this.inputs.length; j = j + 1) {
            textValue = this.inputs[j].getText().toString();
            int value;
            try {
                value = Integer.parseInt(textValue);
                // Negative input is clamped to 0, so "-5" becomes 0 while "12" stays 12.
                if (value < 0) {
                    value = 0;
                }
            } catch (Exception e) {
                this.owner.activity.showMessage(7, this.owner.messages.getMessage("INPUT_CAN_NOT_STRING"));
                ok = false;
                break;
            }
            numbers[j] = value;
        }
        if (true == ok) {
            StringBuffer paramBuffer = new StringBuffer();
            // Every value is followed by a comma, so inputs 5, 10 and 20 save "5,10,20,".
            for (int k = 0; k < numbers.length; k += 1) {
                paramBuffer.append(numbers[k])
                           .append(",");
            }
            // 沒有指定圖時，參數套用到全螢幕的圖
            if (this.formula == null) {
                this.owner.fullScreenView.setParams(this.owner.formulaType, numbers);
                // The key pairs the formula name with the cycle code, so code 7 saves under the
                // name followed by "_7", and each cycle keeps its own parameters.
                this.owner.saveFormula(new StringBuilder().append(this.owner.fullScreenView.getFormula().getName())
                                                          .append("_")
                                                          .append(this.owner.formulaType)
                                                          .toString(),
                                       paramBuffer.toString());
            } else {
                this.formula.setFormulaParam(this.owner.formulaType, numbers);
                this.owner.saveFormula(new StringBuilder().append(this.formula.getFormula().getName())
                                                          .append("_")
                                                          .append(this.owner.formulaType)
                                                          .toString(),
                                       paramBuffer.toString());
            }
            this.owner.refreshAll();
        }
    }
}
