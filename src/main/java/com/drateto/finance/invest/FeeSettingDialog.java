/*
 * A title-less dialog for editing four trading fee settings: it is built from a FeeSettings
 * record, shows that record's values in four edit fields, and reports the confirmed text through a
 * FeeSettingCallback. The record must be set before setupViews runs, because setupViews reads it
 * once and also wires the reset, confirm and cancel listeners. Those listeners reach the
 * package-private edit fields and callback directly. On confirm, validateInputs rejects empty or
 * malformed fields with a message, and only then does the callback run. setCallback can be called
 * at any time before the user taps confirm.
 */
package com.drateto.finance.invest;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.NumberValidator;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class FeeSettingDialog extends Dialog {

    /**
     * Holds the values shown when setupViews fills the edits; user input is never written back
     * into it.
     */
    private FeeSettings feeSettings;
    private TextView titleView;
    private Button resetButton;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Package-private so the reset and confirm listeners can overwrite and read the text; these
     * stay null until setupViews runs.
     */
    EditText feeEdit;
    EditText discountEdit;
    EditText taxEdit;
    EditText taxLoanEdit;
    /**
     * Both flags are cleared at the start of every validateInputs call, so they only carry results
     * within one call.
     */
    private boolean hasEmptyField = false;
    private boolean hasInvalidField = false;

    /**
     * Read by ConfirmClickListener; if it is null, confirm only closes the dialog.
     */
    FeeSettingCallback callback;

    public FeeSettingDialog(Context context, FeeSettings feeSettings) {
        super(context);
        setRecord(feeSettings);
    }

    /**
     * requestWindowFeature has to be called before setContentView, otherwise Android throws
     * because the content already exists.
     */
    public void setupViews(MiddleController controller) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.androidcht_ui_invest_calculatiing_fee_setting);

        titleView = (TextView) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_title);

        resetButton = (Button) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_btn_resetdefault);
        confirmButton = (Button) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_btn_confirm);
        cancelButton = (Button) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_btn_cancel);

        feeEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_edit_fee);
        discountEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_edit_discount);
        taxEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_edit_tax);
        taxLoanEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_fee_setting_edit_tax_loan);

        // Widths, heights and text sizes are design values passed through UIFace.scaleByScreen;
        // the text sizes use COMPLEX_UNIT_PX because the code treats the scaled result as pixels.
        resetButton.setWidth((int) UIFace.scaleByScreen(controller.getActivity(), 80));
        resetButton.setHeight((int) UIFace.scaleByScreen(controller.getActivity(), 35));
        confirmButton.setWidth((int) UIFace.scaleByScreen(controller.getActivity(), 100));
        confirmButton.setHeight((int) UIFace.scaleByScreen(controller.getActivity(), 40));
        cancelButton.setWidth((int) UIFace.scaleByScreen(controller.getActivity(), 100));
        cancelButton.setHeight((int) UIFace.scaleByScreen(controller.getActivity(), 40));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen( controller.getActivity(), 20 ));
        resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen( controller.getActivity(), 12 ));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen( controller.getActivity(), 14 ));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.scaleByScreen( controller.getActivity(), 14 ));

        // discountEdit is filled from getMinCommission and taxLoanEdit from getTransferFee;
        // ProfitAddCallback reads these same getters as its discount and loan rates, so the
        // pairing must stay consistent.
        feeEdit.setText(feeSettings.getCommissionRate());
        discountEdit.setText(feeSettings.getMinCommission());
        taxEdit.setText(feeSettings.getTaxRate());
        taxLoanEdit.setText(feeSettings.getTransferFee());

        // Each call attaches a fresh set of listeners, replacing any earlier ones on the same
        // buttons.
        resetButton.setOnClickListener(new ResetDefaultClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, controller));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    //callback要在Listeners得到事件後呼叫
    public void setCallback(FeeSettingCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true only when all four fields are non-empty and well-formed. Empty fields take
     * priority over format errors: with the fee empty and the tax set to abc, only the empty-field
     * message is shown.
     */
    final boolean validateInputs(MiddleController controller) {
        String msg = null;
        // Collects the label of every empty field, putting the ideographic comma only before the
        // second and later labels.
        StringBuffer error = new StringBuffer();
        hasEmptyField = false;
        hasInvalidField = false;
        // Because of trim, whitespace-only input counts as empty.
        if (feeEdit.getText().toString().trim().equals("")) {
            error.append("手續費率");
            hasEmptyField = true;
        }
        if (discountEdit.getText().toString().trim().equals("")) {
            if (hasEmptyField)
                error.append("、");
            error.append("折扣");
            hasEmptyField = true;
        }
        if (taxEdit.getText().toString().trim().equals("")) {
            if (hasEmptyField)
                error.append("、");
            error.append("交易稅率");
            hasEmptyField = true;
        }
        if (taxLoanEdit.getText().toString().trim().equals("")) {
            if (hasEmptyField)
                error.append("、");
            error.append("借券費率");
            hasEmptyField = true;
        }

        // This is an else-if chain, so only the first bad field is flagged, in the order fee,
        // discount format, discount range, tax, loan; one message names one field.
        if (!feeEdit.getText().toString().trim().equals("")
                && !NumberValidator.isValidNumber(feeEdit.getText().toString().trim())) {
            hasInvalidField = true;
            msg = "手續費率欄位輸入格式錯誤，請重新輸入";
        } else if (!discountEdit.getText().toString().trim().equals("")
                && !NumberValidator.isValidNumber(discountEdit.getText().toString().trim())) {
            hasInvalidField = true;
            msg = "折扣欄位輸入格式錯誤，請重新輸入";
        } else if (!discountEdit.getText().toString().trim().equals("")
                && (Double.valueOf(discountEdit.getText().toString().trim()) > 10 || Double.valueOf(discountEdit.getText().toString().trim()) < .1)) {
            // Reached for a discount that passed isValidNumber but lies outside 0.1 to 10
            // inclusive; for example, 0.05 or 10.5 end here, while 0.1 and 10 pass.
            hasInvalidField = true;
            msg = "折扣數值僅可輸入 0.1 ~ 10.0之間的數字";
        } else if (!taxEdit.getText().toString().trim().equals("")
                && !NumberValidator.isValidNumber(taxEdit.getText().toString().trim())) {
            hasInvalidField = true;
            msg = "交易稅率率欄位輸入格式錯誤，請重新輸入";
        } else if (!taxLoanEdit.getText().toString().trim().equals("")
                && !NumberValidator.isValidNumber(taxLoanEdit.getText().toString().trim())) {
            hasInvalidField = true;
            msg = "借券費率欄位輸入格式錯誤，請重新輸入";
        }

        // Appends the closing phrase to the joined labels, so the message is complete only when at
        // least one label was added.
        if (hasEmptyField) {
            error.append("欄位未輸入數值‧");
            DialogHelper.showMessage(controller.getActivity(), error.toString());
        } else if (hasInvalidField) {
            DialogHelper.showMessage(controller.getActivity(), msg);
        }

        // ConfirmClickListener returns early on false, so the dialog stays open.
        return !(hasEmptyField || hasInvalidField);
    }

    /**
     * Only replaces the stored record; it must be called before setupViews for the new values to
     * appear.
     */
    public void setRecord(FeeSettings feeSettings) {
        this.feeSettings = feeSettings;
    }
}
