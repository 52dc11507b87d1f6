/*
 * Builds and runs the add-position form of the investment calculator. It loads fee settings from
 * the charge table, inflates the layout into the shared ContentViewHelper, styles two mode tabs,
 * wires the click listeners, and validates the price and share-count fields. Network replies
 * arrive through NetworkListener and are posted to AddProductHandler as message 3 when serverCode
 * is 0 and 99 otherwise. Callers set the confirm and result callbacks after construction, when the
 * views and listeners already exist.
 */
package com.drateto.finance.invest;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.helper.ButtonClickCallback;
import com.drateto.finance.helper.ContentViewHelper;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.NumberValidator;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.table.CursorRecordReader;
import com.drateto.finance.sqlite.util.DbManager;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

import java.util.ArrayList;

public class AddProductView implements NetworkListener {

    ContentViewHelper            viewHelper;
    /**
     * The handler is created by the field initializer, before the constructor body runs, so it
     * exists before any packet can be posted.
     */
    private Handler              messageHandler = new AddProductHandler(this);

    /**
     * Starts at 1 regardless of the initialTab passed to the constructor; only initialTab drives
     * the first styling.
     */
    int                          currentTab     = 1;

    MobileInfo                   mobileInfo;
    ValueFormatter               dataManager;

    EditText                     productInput;
    TextView                     productName;
    EditText                     priceInput;
    EditText                     stockAmountInput;

    Quote                        product;
    MiddleController               controller;

    private Button               firstTabButton;
    private Button               secondTabButton;
    private Button               confirmButton;
    private Button               cancelButton;
    private LinearLayout         contentLayout;

    DbManager                    databaseManager;
    ProgressDialog               progressDialog;

    /**
     * Stays null when the charge table has no rows.
     */
    FeeSettings                  chargeInfo;

    ButtonClickCallback          confirmCallback;
    private ImageView            searchIcon;
    ProfitItemCallback           resultCallback;

    private int                  initialTab;

    public AddProductView(MiddleController controller,
                          ContentViewHelper viewHelper,
                          DbManager databaseManager,
                          int initialTab) {

        this.viewHelper = viewHelper;
        this.controller = controller;
        this.initialTab = initialTab;
        dataManager = ValueFormatter.getInstance();
        mobileInfo = MobileInfo.getInstance();
        // The progress dialog is only created here; nothing in this class shows it.
        progressDialog = DialogHelper.createSimpleProgressDialog(controller.getActivity(), null, null);
        this.databaseManager = databaseManager;

        // Only the first row of TB_CHARGE_INFO is read. With zero rows chargeInfo remains null,
        // and the cursor is closed in both cases.
        Cursor cursor = databaseManager.query("TB_CHARGE_INFO", null, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            this.chargeInfo = CursorRecordReader.readRecordByIndex(cursor);
        }
        cursor.close();

        // initViews runs last because it uses the helper, the controller and initialTab set above.
        initViews();
    }

    private void initViews() {

        // The layout must be set before the lookups below, which all search the helper's current
        // content.
        viewHelper.setContentView(LayoutIds.androidcht_ui_invest_calculatiing_add_product, 1);

        try {
            // Sets three header labels: back, the page title and fee settings.
            viewHelper.setHeaderButtons("返回", "新增部位", "費用設定");

            LinearLayout.LayoutParams params;
            contentLayout = (LinearLayout) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_content_layout);
            productInput = (EditText) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodinput);
            productName = (TextView) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodname);
            priceInput = (EditText) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_price);
            stockAmountInput = (EditText) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_stock_amount);

            firstTabButton = (Button) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_toolbar_b1);
            secondTabButton = (Button) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_toolbar_b2);
            confirmButton =
                (Button) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_confirm_button);
            cancelButton =
                (Button) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_cancel_button);

            searchIcon =
                (ImageView) viewHelper.findViewById(ViewIds.androidcht_ui_invest_calculating_add_product_prodsearch);

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the screen-scaled value is applied as raw
            // pixels.
            productName.setTextSize(0,
                (int) UIFace.scaleByScreen(controller.getActivity(),
                    16));
            
            // The ids 1 and 2 equal the two mode values applyTabStyle accepts.
            this.firstTabButton.setId(1);
            this.secondTabButton.setId(2);


            this.firstTabButton.setHeight((int) UIFace.scaleByScreen(controller.getActivity(), 35));
            this.secondTabButton.setHeight((int) UIFace.scaleByScreen(controller.getActivity(), 35));

            this.firstTabButton.setTextSize(0, (int) UIFace.scaleByScreen(controller.getActivity(), 16));
            this.secondTabButton.setTextSize(0, (int) UIFace.scaleByScreen(controller.getActivity(), 16));
            // Styling needs contentLayout, confirmButton and cancelButton already looked up;
            // calling it earlier would throw a NullPointerException.
            applyTabStyle(this.initialTab);

            // The product input gets a fixed scaled width of 100, and the name label below takes
            // the remaining row width through weight 1.0.
            params =
                new LinearLayout.LayoutParams(
                    (int) UIFace.scaleByScreen(controller.getActivity(),
                        100),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            productInput.setLayoutParams(params);

            params =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0F);

            productName.setLayoutParams(params);
            // Listeners are bound only after every lookup succeeds. A ViewNotFoundException skips
            // the rest of the method, leaving the form without listeners.
            bindListeners();
        } catch (ContentViewHelper.ViewNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 marks the first tab, sets a red-toned background and uses red buttons. Mode 2 marks
     * the second tab, sets a green-toned background and uses blue buttons. Any other value changes
     * nothing.
     */
    void applyTabStyle(int mode) {
        if (mode == 1) {
            this.firstTabButton.setBackgroundResource(DrawableIds.cht_toggle_blue_button_toggled);
            this.secondTabButton.setBackgroundResource(DrawableIds.cht_toggle_black_button_selector);
            this.contentLayout.setBackgroundColor(Color.parseColor("#FF9797"));
            this.firstTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.secondTabButton.setTextColor(Color.parseColor("#DDDDDD"));
            this.confirmButton.setBackgroundResource(DrawableIds.cht_btn_red);
            this.cancelButton.setBackgroundResource(DrawableIds.cht_btn_red);
        } else if (mode == 2) {
            this.secondTabButton.setBackgroundResource(DrawableIds.cht_toggle_blue_button_toggled);
            this.firstTabButton.setBackgroundResource(DrawableIds.cht_toggle_black_button_selector);
            this.contentLayout.setBackgroundColor(Color.parseColor("#99FF99"));
            this.secondTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.firstTabButton.setTextColor(Color.parseColor("#DDDDDD"));
            this.confirmButton.setBackgroundResource(DrawableIds.cht_btn_blue);
            this.cancelButton.setBackgroundResource(DrawableIds.cht_btn_blue);
        }
    }

    /**
     * Both helper callbacks are replaced, so ForwardingClickListener now routes its clicks to
     * FeeSettingClickListener while this form is in place.
     */
    private void bindListeners() {

        this.viewHelper.setButtonClickCallback(new OuterForwardClickListener(this));
        this.viewHelper.setConfirmClickCallback(new FeeSettingClickListener(this));
        this.firstTabButton.setOnClickListener(new ModeOneClickListener(this));
        this.secondTabButton.setOnClickListener(new ModeTwoClickListener(this));
        this.confirmButton.setOnClickListener(new OrderSubmitClickListener(this));

        this.cancelButton.setOnClickListener(new ClearClickListener2(this));

        // Tapping the product field itself, as well as the search icon, triggers a listener.
        productInput.setOnClickListener(new SearchNameClickListener(this));
        this.searchIcon.setOnClickListener(new AddProductButtonListener2(this));
    }

    public void setConfirmCallback(ButtonClickCallback callback) {
        this.confirmCallback = callback;
    }

    public void setResultCallback(ProfitItemCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String igUID,
                                     String strategyId,
                                     int code,
                                     boolean logined) {}

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String igUID,
                               String strategyId) {
        // Every timeout event shows the same exchange-timeout message, whatever the server or
        // strategy.
        controller.showMessage(3,
            SystemMessage.getInstance().getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        // Only serverCode is tested: 0 becomes message 3 and anything else 99. The packet travels
        // with the message in both cases.
        Message msg = messageHandler.obtainMessage();


        if (packet.serverCode == 0) {
            msg.what = 3;
            msg.obj = packet;
        } else {
            msg.what = 99;
            msg.obj = packet;
        }
        msg.sendToTarget();
    }

    /**
     * Builds one label per quote from getF48, adding a space and getF51 when that value is
     * non-empty. Returns null when the list is null or holds fewer than two quotes. For example,
     * two quotes give a two-entry array and one quote gives null.
     */
    CharSequence[] formatProductLabels(ArrayList quotes) {

        CharSequence[] quoteInfos = null;

        if (quotes != null && quotes.size() > 1) {

            quoteInfos = new CharSequence[quotes.size()];

            for (int i = 0; i < quotes.size(); i++) {

                if (((Quote) quotes.get(i)).getF51() != null
                    && ((Quote) quotes.get(i)).getF51().length() > 0) {
                    quoteInfos[i] = ((Quote) quotes.get(i)).getF48() +
                        " " +
                        ((Quote) quotes.get(i)).getF51();
                } else {
                    quoteInfos[i] = ((Quote) quotes.get(i)).getF48();
                }
            }
        }
        return quoteInfos;
    }

    /**
     * Checks run in a fixed order: product chosen, price present, price numeric and in range,
     * shares present, and shares a positive integer in 1 to 9999000. The first failure shows its
     * message and returns false. For example, price "12.5" with shares "1000" passes, while shares
     * "10000000" fails the range check.
     */
    final boolean validateInput() {

        String priceInputString = priceInput.getText().toString().trim();
        String stockAmountInputString = stockAmountInput.getText().toString().trim();
        double price = 0;
        double amount = 0;

        // A product counts as chosen when the name label is non-empty; the text in productInput is
        // not checked.
        if (productName.getText().toString().equals("")) {
            DialogHelper.showMessage(controller.getActivity(),
                "請選擇要新增的股票");
            return false;
        }
        if (priceInput.getText().toString().trim().equals("")) {
            DialogHelper.showMessage(controller.getActivity(), 
                "請輸入價格");
            return false;
        } else if (NumberValidator.isDecimalNumber(priceInputString)) {
            price = Double.valueOf(priceInputString);
            // The price must lie from 0.01 to 9999.99; for example 0.005 and 10000 are rejected.
            if (!(price < 0.01) && !(price > 9999.99)) {
                if (stockAmountInput.getText().toString().trim().equals("")) {
                    DialogHelper.showMessage(controller.getActivity(), 
                        "請輸入股數欄位");
                    return false;
                } else if (NumberValidator.isPositiveInteger(stockAmountInputString)) {

                    // Shares are parsed as a double and compared against the bounds inclusively:
                    // 9999000 passes and 9999001 fails.
                    amount = Double.valueOf(stockAmountInputString);
                    if (!(amount < 1) && !(amount > 9999000)) {
                        return true;
                    } else {
                        DialogHelper.showMessage(controller.getActivity(),
                            "股數限制介於 1~9999000");
                        return false;
                    }
                } else {
                    DialogHelper.showMessage(controller.getActivity(),
                        "股數欄位格式輸入錯誤");
                    return false;
                }

            } else {
                DialogHelper.showMessage(controller.getActivity(),
                    "價格欄位輸入格式錯誤,輸入格式為 0.01 ~ 9999.99之間的數值");
                return false;
            }
        } else {
            // A non-numeric price gets the same message as an out-of-range one.
            DialogHelper.showMessage(controller.getActivity(),
                "價格欄位輸入格式錯誤,輸入格式為 0.01 ~ 9999.99之間的數值");
            return false;
        }

    }
}
