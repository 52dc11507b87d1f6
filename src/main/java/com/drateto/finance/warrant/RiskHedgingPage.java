/*
 * Builds the risk hedging input form and routes its network replies. refresh computes a
 * screen-based scale and calls recreateConnections, which inflates the form once and attaches a
 * listener object to each control; those listeners write form state (strategyOption, dateIndex,
 * tradeUnitIndex, queryPending, progressDialog) straight into this object's package-private
 * fields. onPacketReceived uses queryPending to tell an item name lookup from a full query and
 * forwards replies as coded messages to RiskHedgingHandler2. handleTouch either leaves the page or
 * discards the result view and rebuilds the form.
 */
package com.drateto.finance.warrant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.DrawableIds;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

public class RiskHedgingPage extends BaseScreenView implements NetworkListener {
    /**
     * Gives the activity, sends requests and switches pages; the result view is built against it
     * too.
     */
    MiddleController host;
    Activity activity;
    private PageView pageHost;

    /**
     * Result view made by RiskHedgingHandler2 after a query; non-null means results are on screen
     * and stops another from being built.
     */
    RiskHedgingView queryTask;
    /**
     * The inflated form; recreateConnections builds only while this is null, so nulling it forces
     * a rebuild.
     */
    private View contentView;

    /**
     * Set by RiskHedgingQueryListener before a query; dismissed and nulled by either reply
     * callback.
     */
    ProgressDialog progressDialog;

    EditText itemIdInput;
    EditText itemUnitInput;
    TextView itemNameText;
    TextView itemDateSelection;
    TextView tradeUnitSelection;

    private Button strategyButton1;
    private Button strategyButton2;

    /**
     * True while a name lookup started by the id field's focus listener awaits its reply;
     * onPacketReceived uses it to route the next packet, then resets it.
     */
    boolean queryPending;

    /**
     * 1 or 2, set by the strategy buttons; onRefresh colors the buttons from it and the query
     * sends it as text.
     */
    int strategyOption;
    int dateIndex;
    int tradeUnitIndex;

    /**
     * Multiplier for text sizes and widths, set in refresh; 14 sp text becomes 14 * scale sp.
     */
    private float scale;
    private float scaleDivisor;
    /**
     * Built during construction, so by Android's rule it runs messages on the looper of the thread
     * that constructs the page.
     */
    private Handler messageHandler = new RiskHedgingHandler2(this);
    SystemMessage systemMessage;

    public RiskHedgingPage(MiddleController mainController, PageView pageView) {
        super(mainController);

        queryPending = false;
        // Placeholders: recreateConnections replaces strategyOption, dateIndex and tradeUnitIndex
        // with configured defaults when it builds the form.
        strategyOption = 2;
        dateIndex = 0;
        tradeUnitIndex = 0;
        scaleDivisor = 3.0f;

        host = mainController;
        this.pageHost = pageView;
        systemMessage = SystemMessage.getInstance();
        activity = host.getActivity();
    }

    @Override
    public void onPacketReceived(NetworkPacket iNetworkPacket) {
        // A reply ends any wait, so a progress dialog left by RiskHedgingQueryListener is closed
        // and dropped.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Success needs both serverCode and errorCode at 0; a pending lookup then goes to the
        // handler as code 1 and any other reply as a query result, code 0.
        if (iNetworkPacket.serverCode == 0) {
            if (iNetworkPacket.errorCode == 0) {
                if (queryPending) {
                    queryPending = false;
                    messageHandler.sendMessage(messageHandler.obtainMessage(1, iNetworkPacket));
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(0, iNetworkPacket));
                }
            } else {
                // A failed lookup only blanks the item name, posted to the handler's thread; a
                // failed query shows the packet's error text through code 2.
                if (queryPending) {
                    queryPending = false;
                    messageHandler.post(() -> itemNameText.setText(""));
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(2, iNetworkPacket));
                }
            }
        } else {
            // A non-zero serverCode is treated the same way as an error code.
            if (queryPending) {
                queryPending = false;
                messageHandler.post(() -> itemNameText.setText(""));
            } else {
                messageHandler.sendMessage(messageHandler.obtainMessage(2, iNetworkPacket));
            }
        }
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server domain, String session, String functionCode) {
        // The progress dialog is closed before the failure message, as in onPacketReceived.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The text is ERROR_PUBLISH_TIMEOUT filled with domain and session, then " == " and the
        // value ValueFormatter extracts from functionCode.
        host.showMessage(3, systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
                domain.toString(), session) + " == " + ValueFormatter.extractFunValue(functionCode));
    }

    @Override
    public void refresh() {
        // Example: heightPixels 1920 at density 3.0 gives 1920 / 480 = 4 inches, and 4 / 3.0 gives
        // scale 1.333, so 14 sp labels become about 18.7 sp and the id field 150 * 1.333 = 200 px
        // wide.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen height in inches, divided down to a text/width scale factor
        scale = (float) metrics.heightPixels /
                ((float) 160.0f * metrics.density) /
                scaleDivisor;

        // scale must be set before this, because the form takes its text sizes and widths from it
        // when built.
        recreateConnections();
    }

    @Override
    public boolean canHandle(int iType) {
        return false;
    }

    @Override
    public void setMode(int iMode) {

    }

    @Override
    public void setEditable(boolean bEditable) {

    }

    @Override
    public boolean handleTouch(int iType, View v, MotionEvent e, String[] cmd) {
        boolean res = false;
        // Only these two touch types are handled; any other returns false and changes nothing.
        if ((res = (iType == 400009 || iType == 400002))) {
            // Leave the page, or drop the result view and rebuild the input form
            if (queryTask == null) {
                // With no result view showing, control passes back to pageHost through the host.
                host.setListener(9, pageHost);
            } else {
                // Nulling both lets recreateConnections inflate a fresh form that rereads the
                // configured defaults, so earlier choices, the typed unit and the item id are not
                // kept; scale keeps its last value from refresh.
                queryTask = null;
                contentView = null;
                recreateConnections();
            }
        }
        return res;
    }

    @Override
    public View createView(Context mContext, ViewGroup mViewGroup) {
        // Returns no view; the content comes from recreateConnections through setMainView.
        return null;
    }

    @Override
    public void release() {
        super.release();

    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server domain, String session, String functionCode, int code,
            boolean flag) {
    }

    /**
     * Builds the form only when contentView is null: inflates the layout, sets labels from
     * systemMessage, scales text and widths, attaches a listener to each control and installs the
     * result with setMainView. While contentView is set, a call does nothing.
     */
    public void recreateConnections() {
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(LayoutIds.ui_risk_hedging, null);

            Button rightText = new Button(activity);
            rightText.setSingleLine();
            rightText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_RIGHT_BUTTON")));
            rightText.setTextColor(0xffffffff);
            rightText.setBackgroundResource(DrawableIds.phn_btn_selector_transparent);
            rightText.setOnClickListener(new RiskHedgingQueryListener(this));

            LinearLayout layoutTop = (LinearLayout) contentView.findViewById(ViewIds.layoutTop);
            layoutTop.addView(createHeaderWithButtons(systemMessage.getMessage("RISK_HEDGING_TITLE"),
                    3, null, rightText));

            TextView itemIdText = (TextView) contentView.findViewById(ViewIds.ItemID_Text);
            itemIdText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_ITEM_ID")));
            itemIdText.setTextSize(2, 14.0f * scale);
            itemIdInput = (EditText) contentView.findViewById(ViewIds.ItemID_Input);
            itemIdInput.setTextSize(2, 14.0f * scale);
            itemIdInput.setWidth((int) (150.0f * scale));
            itemIdInput.setOnClickListener(new RiskHedgingItemIdClickListener(this));
            // Losing focus here starts the item name lookup; several other controls clear this
            // field's focus on tap, which fires it.
            itemIdInput.setOnFocusChangeListener(new RiskHedgingItemIdFocusListener(this));

            itemNameText = (TextView) contentView.findViewById(ViewIds.ItemName_Text);
            itemNameText.setTextSize(2, 14.0f * scale);

            TextView strategyText = (TextView) contentView.findViewById(ViewIds.Strategy_Text);
            strategyText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_STRATEGY")));
            strategyText.setTextSize(2, 14.0f * scale);
            strategyButton1 = (Button) contentView.findViewById(ViewIds.Strategy_Button1);
            strategyButton1.setText(systemMessage.getMessage("RISK_HEDGING_STRATEGY_BTN1"));
            strategyButton1.setTextSize(2, 14.0f * scale);
            strategyButton1.setWidth((int) (100.0f * scale));
            strategyButton1.setOnClickListener(new RiskHedgingStrategyOneListener(this));
            strategyButton2 = (Button) contentView.findViewById(ViewIds.Strategy_Button2);
            strategyButton2.setText(systemMessage.getMessage("RISK_HEDGING_STRATEGY_BTN2"));
            strategyButton2.setTextSize(2, 14.0f * scale);
            strategyButton2.setWidth((int) (100.0f * scale));
            strategyButton2.setOnClickListener(new RiskHedgingStrategyTwoListener(this));
            // The default must parse as an int; it is read before onRefresh, which needs both
            // strategy buttons assigned above to color them.
            strategyOption = Integer.parseInt(systemMessage.getMessage("RISK_HEDGING_STRATEGY_OPTION_DEFAULT"));
            onRefresh();

            TextView itemUnitText = (TextView) contentView.findViewById(ViewIds.ItemUnit_Text);
            itemUnitText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT")));
            itemUnitText.setTextSize(2, 14.0f * scale);
            itemUnitInput = (EditText) contentView.findViewById(ViewIds.ItemUnit_Input);
            // The default is set before the watcher is attached below, so it is not clamped.
            itemUnitInput.setText(systemMessage.getMessage("RISK_HEDGING_ITEM_UNIT_DEFAULT"));
            itemUnitInput.setTextSize(2, 14.0f * scale);
            itemUnitInput.setWidth((int) (200.0f * scale));
            itemUnitInput.clearFocus();
            itemUnitInput.setOnClickListener(new RiskHedgingItemUnitClickListener(this));
            itemUnitInput.addTextChangedListener(new RiskHedgingItemUnitWatcher(this));

            Button b1 = (Button) contentView.findViewById(ViewIds.ItemUnit_Decrease);
            b1.setOnClickListener(new DecrementClickListener(this));
            Button b2 = (Button) contentView.findViewById(ViewIds.ItemUnit_Increase);
            b2.setOnClickListener(new IncrementClickListener(this));

            TextView conditionText = (TextView) contentView.findViewById(ViewIds.Condition_Text);
            conditionText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_ITEM_CONDITION")));
            conditionText.setTextSize(2, 14.0f * scale);

            // One default key picks both dateIndex and the row shown in itemDateSelection, so the
            // shown date and the index sent start in agreement; it must lie within the menu's
            // length.
            dateIndex = Integer.parseInt(systemMessage.getMessage("RISK_HEDGING_ITEM_DATE_MENU_DEFAULT"));
            TextView itemDateText = (TextView) contentView.findViewById(ViewIds.ItemDate_Text);
            itemDateText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_ITEM_DATE")));
            itemDateText.setTextSize(2, 14.0f * scale);

            // A comma-separated list: "A,B,C" gives rows 0 to 2, and the same array goes to the
            // listener so dialog positions map onto it.
            final String[] menu = systemMessage.getMessage("RISK_HEDGING_ITEM_DATE_MENU").split(",");
            itemDateSelection = (TextView) contentView.findViewById(ViewIds.ItemDate_Selection);
            itemDateSelection.setText(menu[Integer.parseInt(
                    systemMessage.getMessage("RISK_HEDGING_ITEM_DATE_MENU_DEFAULT"))]);
            itemDateSelection.setTextSize(2, 14.0f * scale);
            Button queryDateButton = (Button) contentView.findViewById(ViewIds.ItemDate_Query);
            queryDateButton.setOnClickListener(new RiskHedgingDateListener(this, menu));

            // The trade unit index and its shown row share one default key, as with the date.
            tradeUnitIndex = Integer.parseInt(systemMessage.getMessage("RISK_HEDGING_TRADE_UNIT_MENU_DEFAULT"));
            TextView tradeUnitText = (TextView) contentView.findViewById(ViewIds.TradeUnit_Text);
            tradeUnitText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_TRADE_UNIT")));
            tradeUnitText.setTextSize(2, 14.0f * scale);

            final String[] tradeMenu = systemMessage.getMessage("RISK_HEDGING_TRADE_UNIT_MENU").split(",");
            tradeUnitSelection = (TextView) contentView.findViewById(ViewIds.TradeUnit_Selection);
            tradeUnitSelection.setText(tradeMenu[Integer.parseInt(
                    systemMessage.getMessage("RISK_HEDGING_TRADE_UNIT_MENU_DEFAULT"))]);
            tradeUnitSelection.setTextSize(2, 14.0f * scale);
            Button queryTradeButton = (Button) contentView.findViewById(ViewIds.TradeUnit_Query);
            queryTradeButton.setOnClickListener(new RiskHedgingTradeUnitListener(this, tradeMenu));

            TextView descriptionText = (TextView) contentView.findViewById(ViewIds.Description);
            descriptionText.setText(Html.fromHtml(systemMessage.getMessage("RISK_HEDGING_DESCRIPTION")));
            descriptionText.setTextSize(2, 12.0f * scale);

            LinearLayout bottomMenuView = (LinearLayout) contentView.findViewById(ViewIds.layoutDown);
            bottomMenuView.addView(getBottomMenuView((StockInfo[]) null, (StockInfo) null));

            ScrollView scrollView = (ScrollView) contentView.findViewById(ViewIds.layout);
            scrollView.setOnTouchListener(new RiskHedgingScrollTouchListener(this));
            setMainView(contentView);
        }
    }

    /**
     * Colors the strategy pair from strategyOption: 1 highlights button 2 in green and greys
     * button 1, 2 highlights button 1 in red and greys button 2, and any other value leaves them
     * unchanged.
     */
    final void onRefresh() {
        switch (strategyOption) {
            case 1:
                strategyButton1.setBackgroundResource(DrawableIds.cht_btn_gray_left);
                strategyButton1.setTextColor(0xff888888);
                strategyButton2.setBackgroundResource(DrawableIds.cht_btn_green_right);
                strategyButton2.setTextColor(0xffffffff);
                break;
            case 2:
                strategyButton1.setBackgroundResource(DrawableIds.cht_btn_red_left);
                strategyButton1.setTextColor(0xffffffff);
                strategyButton2.setBackgroundResource(DrawableIds.cht_btn_gray_right);
                strategyButton2.setTextColor(0xff888888);
                break;
        }
    }
}
