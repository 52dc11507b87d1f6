/*
 * Dialog for editing the share amount and cost price of one held investment product. showProduct
 * inflates the layout, looks up the views, scales button and text sizes for the activity, fills
 * the fields from the product and wires the confirm and cancel listeners. A confirm click runs
 * validateInput, which checks the fields in a fixed order and reports the first error. On success
 * the two field strings go to the OnAdjustConfirmListener set with setListener. showProduct has to
 * run before validateInput, because it is what assigns amountEdit and priceEdit.
 */
package com.drateto.finance.invest;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.NumberValidator;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

public class AdjustStockDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    private InvestProductDataObject product;
    private TextView productNameView;
    private TextView typeView;
    /**
     * These three fields are package-private so AdjustConfirmClickListener can read the entered
     * text and call the listener.
     */
    EditText amountEdit;
    EditText priceEdit;
    OnAdjustConfirmListener listener;
    /**
     * Product type codes compared with product.getType(): "1" is shown as a long position in red,
     * "2" as a short position in green.
     */
    private final String typeBuy = "1";
    private final String typeSell = "2";

    /**
     * Keeps the context for the error messages shown by validateInput; no views exist until
     * showProduct runs.
     */
    public AdjustStockDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void showProduct(MiddleController controller,
                            InvestProductDataObject product) {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.androidcht_ui_invest_calculatiing_adjust_stocks);
        this.product = product;

        titleView = (TextView) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_title);
        confirmButton = (Button) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_btn_confirm);
        cancelButton = (Button) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_btn_cancel);
        productNameView = (TextView) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_productname);
        typeView = (TextView) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_type);
        amountEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_amount);
        priceEdit = (EditText) findViewById(ViewIds.androidcht_ui_invest_calculating_adjust_stocks_net_price);

        // Button sizes start as 80 by 40 base units, are converted by UIFace.toScaledDimension for
        // the activity and are then truncated to whole pixels.
        confirmButton.setWidth((int) UIFace.toScaledDimension(controller.getActivity(), 80));
        confirmButton.setHeight((int) UIFace.toScaledDimension(controller.getActivity(), 40));
        confirmButton.setGravity(Gravity.CENTER);
        cancelButton.setWidth((int) UIFace.toScaledDimension(controller.getActivity(), 80));
        cancelButton.setHeight((int) UIFace.toScaledDimension(controller.getActivity(), 40));
        cancelButton.setGravity(Gravity.CENTER);

        // Text sizes are scaled the same way and applied as raw pixels (COMPLEX_UNIT_PX), so the
        // TextView applies no further density scaling.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.toScaledDimension(controller.getActivity(), 20));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.toScaledDimension(controller.getActivity(), 14));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.toScaledDimension(controller.getActivity(), 14));
        productNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.toScaledDimension(controller.getActivity(), 16));
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) UIFace.toScaledDimension(controller.getActivity(), 16));

        productNameView.setText(this.product.getProductName());
        amountEdit.setText(this.product.getStockAmount());
        // The price passes through MathUtil.roundToScale with scale 2 and is written with
        // Double.toString, so a value of 12.5 shows as "12.5" rather than in a fixed two-decimal
        // format.
        priceEdit.setText(Double.toString(MathUtil.roundToScale(this.product.getPrice(), 2)));
        // getType must not be null, since equals is called on it; any type other than the two
        // codes leaves typeView with its layout text and color.
        String type = this.product.getType();
        if (type.equals(typeBuy)) {
            typeView.setText("多單");
            typeView.setTextColor(Color.RED);
        } else if (type.equals(typeSell)) {
            typeView.setText("空單");
            typeView.setTextColor(Color.GREEN);
        }

        // A new listener pair is attached each time showProduct runs; the confirm listener reads
        // this dialog's fields at click time.
        confirmButton.setOnClickListener(new AdjustConfirmClickListener(this));
        cancelButton.setOnClickListener(new AdjustCancelClickListener(this));
    }

    /**
     * Optional; without a listener, a valid confirm click has no effect.
     */
    public void setListener(OnAdjustConfirmListener l) {
        this.listener = l;
    }

    /**
     * Returns true only when every check passes; the checks run in order and stop at the first
     * failure, which is shown with DialogHelper.showMessage. Example: amount "5000" with price ""
     * passes the first three checks and fails with the missing cost price message. Both values are
     * trimmed for checking, but the confirm listener passes the untrimmed text on.
     */
    final boolean validateInput() {
        boolean isValid = false;

        String amount = this.amountEdit.getText().toString().trim();
        String price = this.priceEdit.getText().toString().trim();

        if (amountEdit.getText().toString().trim().equals("")) {
            DialogHelper.showMessage(context, "請輸入股數欄位");
        } else if (!NumberValidator.isPositiveInteger(amount)) {
            DialogHelper.showMessage(context, "股數欄位格式輸入錯誤");
        } else if (Double.valueOf(amount) > 9999 * 1000) {
            DialogHelper.showMessage(context, "股數限制介於 1~9999000");
        } else if (priceEdit.getText().toString().trim().equals("")) {
            DialogHelper.showMessage(context, "請輸入成本價");
        } else if (!NumberValidator.isPriceNumber(price)) {
            DialogHelper.showMessage(context, "成本價欄位輸入格式錯誤,輸入格式為 0 ~ 9999.99之間的數值");
        } else {
            isValid = true;
        }

        return isValid;
    }
}
