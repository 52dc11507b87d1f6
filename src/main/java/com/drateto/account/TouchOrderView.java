/*
 * Builds and runs the overseas order screen. refresh gathers the shared singletons and, when
 * account list 3 exists, inflates the phone or tablet layout into the static orderView and adds it
 * to the main layout. recreateConnections then binds the spinners, inputs and listeners and
 * applies any prefill received through onNotify. Replies arrive in onPacketReceived, which
 * branches on server, error and function codes and clears the busy flags. Network failures become
 * a packet with serverCode -1, so they take the same reply path.
 */
package com.drateto.account;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.INetworkStatusListener;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.ContractInfo;
import com.drateto.securities.object.SizedRecord;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TPParameters;

public class TouchOrderView extends com.drateto.finance.phone.core.view.BaseScreenView implements OrderCallback, NetworkListener, ResponseListener {
    private View.OnClickListener setupClickListener;
    private View.OnClickListener queryPriceListener;
    private View.OnClickListener confirmListener;
    private View.OnClickListener volumeDecListener;
    private View.OnClickListener priceDecListener;
    private View.OnClickListener tpriceDecListener;
    private View.OnClickListener volumeIncListener;
    private View.OnClickListener priceIncListener;
    private View.OnClickListener tpriceIncListener;
    private Handler successHandler;
    private Handler errorHandler;
    private AdapterView.OnItemSelectedListener exchangeListener;
    private AdapterView.OnItemSelectedListener priceTypeListener;
    /**
     * Set by setMode. The value 100117 makes recreateConnections send a price query after applying
     * the prefill.
     */
    private int requestType;
    private String side;
    private UserGroup userGroup;
    /**
     * Supplies the activity, requests, messages and completion callbacks, so it must be set before
     * refresh runs.
     */
    MiddleController host;
    private SizedRecord accountInfo;
    private ACCInfo accInfo;
    private ContractInfo accountDetail;
    private MobileInfo mobileInfo;
    private SystemMessage systemMessage;
    private CertLoginManager marketData;
    private ValueFormatter dataCache;
    /**
     * Static, so the most recently inflated order layout is shared by every instance and read by
     * recreateConnections and getSelectedUserInfo.
     */
    private static View orderView = null;
    private static View cachedView = null;
    /**
     * Cleared together with orderBusy whenever an order or query reply, or a server error reply,
     * arrives.
     */
    private boolean queryBusy;
    private boolean orderBusy;
    /**
     * Set by onNotify. Indexes 2, 3 and 4 feed the date label, the unit field and the side. Each
     * is set to empty once applied, so a later rebuild does not apply it again.
     */
    private String[] prefillValues;
    /**
     * While this is null, a reconnect rebuilds the screen through refresh.
     */
    private StockInfo[] orderItems;
    private String[] exchanges;
    private String[] priceTypes;
    private String productCode;
    private String marketCode;
    private String priceText;
    private TextView dateText_pad;
    private Spinner exchangeSpinner;
    private Spinner priceTypeSpinner;
    private EditText priceInput;
    private EditText tpriceInput;
    private EditText priceOffset;
    private EditText tpriceOffset;
    private TextView bsText;
    PageView viewHost;

    protected TouchOrderView() {
        super(null);
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        return null;
    }

    @Override
    public void refresh() {
        // Re-fetches every singleton on each refresh, so later methods read the current instances.
        this.userGroup = UserGroup.getInstance();
        this.mobileInfo = MobileInfo.getInstance();
        this.accInfo = ACCInfo.getInstance();
        this.dataCache = ValueFormatter.getInstance();
        this.systemMessage = SystemMessage.getInstance();
        this.marketData = CertLoginManager.getInstance();

        // Account list 3 decides the path. If it exists the order layout is built; otherwise the
        // host gets code 6 with the no-account message and nothing is inflated.
        if (this.userGroup.getAccountNos(3) != null) {
            if (this.isTabletLayout()) {
                orderView = LayoutInflater.from(this.host.getActivity()).inflate(LayoutIds.pad_order_eo, null);
            } else {
                orderView = LayoutInflater.from(this.host.getActivity()).inflate(LayoutIds.order_eo, null);
            }
            ((TextView) orderView.findViewById(ViewIds.TV_TPRICE)).setText(this.accInfo.getMessage("TOUCH_PRICE"));
            // Each refresh inflates and adds a fresh layout, and orderView then points at the
            // newest one.
            this.getMainLayout().addView(orderView);
            ((TextView) orderView.findViewById(ViewIds.order_Title)).setText("海　期　下　單");
            ((TextView) orderView.findViewById(ViewIds.order_Title)).setVisibility(0);
            // The server-setting long press is wired only when AppInfo.loggedIn is true at build
            // time.
            if (AppInfo.loggedIn) {
                ((TextView) orderView.findViewById(ViewIds.order_Title)).setOnLongClickListener(
                    new TitleLongClickListener(this));
            }
            this.recreateConnections();
        } else {
            this.host.sendRequestTo(6, this.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"), this.viewHost);
        }
    }

    @Override
    public void setMode(int mode) {
        this.requestType = mode;
    }

    /**
     * Picks the tablet or phone item and drop-down layouts, so every spinner on this screen
     * matches the current layout mode.
     */
    private ArrayAdapter createAdapter(String[] items) {
        ArrayAdapter adapter;
        if (this.isTabletLayout()) {
            adapter = new ArrayAdapter(this.host.getActivity(), LayoutIds.spinner_textview_pad, items);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
        } else {
            adapter = new ArrayAdapter(this.host.getActivity(), LayoutIds.spinner_textview, items);
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
        }
        return adapter;
    }

    /**
     * Maps the account spinner position to an entry of list 3, splits its text on "-" and selects
     * that account. For example, an entry "A-B" selects with parts "A" and "B". The entry needs a
     * "-", and the spinner order must match getAccountNos.
     */
    private UserInfo getSelectedUserInfo() {
        Object[] accountEntries = this.userGroup.getAccountNos(this.host.getActivity(), 3);
        int selected = ((Spinner) orderView.findViewById(ViewIds.Spinner_Account)).getSelectedItemPosition();
        String[] parts = accountEntries[selected].toString().split("-");
        this.userGroup.selectAccount(3, parts[0], parts[1]);
        return this.userGroup.getCurrentUserInfo();
    }

    @Override
    public void onStateChanged(INetworkStatusListener.NetworkState state) {
        // Rebuilds only on RECONNECT while orderItems is still null; every other state is ignored.
        if (state == INetworkStatusListener.NetworkState.RECONNECT && this.orderItems == null) {
            this.refresh();
        }
    }

    public void recreateConnections() {
        // Fills the account spinner from the display names of list 3 and selects the current
        // account's index in that list.
        String[] accountNames = this.userGroup.getAccountDisplayNames(this.host.getActivity(), 3);
        ArrayAdapter adapter = this.createAdapter(accountNames);
        Spinner spinner = (Spinner) orderView.findViewById(ViewIds.Spinner_Account);
        spinner.setAdapter(adapter);
        spinner.setSelection(this.userGroup.getCurrentAccountIndex(this.host.getActivity(), 3));

        // Keeps the previous exchanges when TPParameters returns null.
        if (TPParameters.getInstance().getEmarkShow() != null) {
            this.exchanges = TPParameters.getInstance().getEmarkShow();
        }

        this.exchangeSpinner = (Spinner) orderView.findViewById(ViewIds.Spinner_Exchange);
        // A null list becomes an empty array, so the adapter receives an empty list rather than
        // null.
        adapter = this.createAdapter(this.exchanges != null ? this.exchanges : new String[0]);
        this.exchangeSpinner.setAdapter(adapter);
        this.exchangeSpinner.setOnItemSelectedListener(this.exchangeListener);

        this.priceTypeSpinner = (Spinner) orderView.findViewById(ViewIds.Spinner_PriceType);
        adapter = this.createAdapter(this.priceTypes != null ? this.priceTypes : new String[0]);
        this.priceTypeSpinner.setAdapter(adapter);
        this.priceTypeSpinner.setOnItemSelectedListener(this.priceTypeListener);

        ((Button) orderView.findViewById(ViewIds.BTN_QUERYPRICE)).setOnClickListener(this.queryPriceListener);

        this.bsText = (TextView) orderView.findViewById(ViewIds.TV_BS);
        this.dateText_pad = (TextView) orderView.findViewById(ViewIds.TV_DATE);

        ((Button) orderView.findViewById(ViewIds.BTN_SETUP)).setOnClickListener(this.setupClickListener);
        this.tpriceInput = (EditText) orderView.findViewById(ViewIds.ET_TPRICE);
        this.tpriceOffset = (EditText) orderView.findViewById(ViewIds.ET_TPRICE_M);
        ((ImageView) orderView.findViewById(ViewIds.IV_TPRICE_DEC)).setOnClickListener(
            this.tpriceDecListener);
        ((ImageView) orderView.findViewById(ViewIds.IV_TPRICE_IN)).setOnClickListener(
            this.tpriceIncListener);

        this.priceInput = (EditText) orderView.findViewById(ViewIds.ET_PRICE);
        this.priceOffset = (EditText) orderView.findViewById(ViewIds.ET_PRICE_M);
        ((ImageView) orderView.findViewById(ViewIds.IV_PRICE_DEC)).setOnClickListener(
            this.priceDecListener);
        ((ImageView) orderView.findViewById(ViewIds.IV_PRICE_IN)).setOnClickListener(
            this.priceIncListener);

        ((EditText) orderView.findViewById(ViewIds.ET_UNIT)).setText("1");
        ((ImageView) orderView.findViewById(ViewIds.IV_DEC)).setOnClickListener(this.volumeDecListener);
        ((ImageView) orderView.findViewById(ViewIds.IV_IN)).setOnClickListener(this.volumeIncListener);

        ((Button) orderView.findViewById(ViewIds.But_Confirm)).setOnClickListener(this.confirmListener);
        ((Button) orderView.findViewById(ViewIds.But_Cancel)).setOnClickListener(
            new CancelClickListener(this));

        // Only non-empty entries are applied. For example, values with "", "2" and "B" at indexes
        // 2 to 4 leave the date label, replace the default unit of 1 with 2, and set the side to
        // B.
        if (this.prefillValues != null) {
            if (!this.prefillValues[2].equals("")) {
                this.dateText_pad.setText(this.prefillValues[2]);
                this.prefillValues[2] = "";
            }
            if (!this.prefillValues[3].equals("")) {
                ((EditText) orderView.findViewById(ViewIds.ET_UNIT)).setText(this.prefillValues[3]);
                this.prefillValues[3] = "";
            }
            if (!this.prefillValues[4].equals("")) {
                // Any non-empty side other than "B" is treated as "S".
                if (this.prefillValues[4].equals("B")) {
                    this.side = "B";
                    this.bsText.setText("買進");
                    orderView.setBackgroundColor(-72989);
                } else {
                    this.side = "S";
                    this.bsText.setText("賣出");
                    orderView.setBackgroundColor(-1835054);
                }
                this.prefillValues[4] = "";
            }
            // In mode 100117, a price query follows the prefill using productCode, marketCode and
            // the date label. It runs only when prefillValues is non-null.
            if (this.requestType == 100117) {
                this.queryPrice(this.productCode, this.marketCode, this.dateText_pad.getText().toString());
            }
        }
        orderView.invalidate();
    }

    /**
     * Shows a progress notice and builds the query. The inputs are the selected account (which
     * also switches the current account), the market and product codes, the date text, and device
     * and session values from MobileInfo. It sends the query with the value 100000, and the reply
     * returns through onPacketReceived.
     */
    private void queryPrice(String productCode, String marketCode, String dateStr) {
        this.host.sendRequest("商品價格資料查詢中...");
        String function = TradeRequestBuilder.buildEbOrderQuery(
            this.getSelectedUserInfo(),
            marketCode,
            productCode,
            dateStr,
            mobileInfo.getSnWithPrefix(1),
            DeviceInfo.deviceId,
            mobileInfo.getServerTime(),
            mobileInfo.getGroupKey(2));
        this.host.requestDataByIndex(this, function, 100000);
    }

    @Override
    public void onNotify(Object values) {
        // Keeps the same array without copying, so the blanking in recreateConnections also
        // changes the caller's array.
        this.prefillValues = (String[]) values;
    }

    @Override
    public void onMessage(String text) {
        this.priceText = text;
    }

    @Override
    public void onNetworkEvent(NetworkHandle.Server server, String func, String detail) {
        // Shows the timeout message for the server and function, followed by " == " and the value
        // ValueFormatter extracts from the detail.
        host.showMessage(
            7,
            this.systemMessage.getMessage(
                "ERROR_PUBLISH_TIMEOUT",
                server.toString(),
                func) + " == " + ValueFormatter.extractFunValue(detail));
    }

    @Override
    public void onPacketReceived(NetworkPacket packet) {
        this.host.disconnect();
        // A nonzero serverCode, including the -1 set by onNetworkEventDetail, shows the error text
        // and reports completion code 9 instead of posting to the handlers.
        if (packet.serverCode == 0) {
            if (packet.errorCode == 0) {
                // W6701 and W6702 replies store their results and post messages 0 and 1. Any other
                // function is taken as an order or query reply whose payload must be an
                // AccountsObject; it clears both busy flags and posts message 2.
                if (packet.functionName.equals("W6701")) {
                    this.accountInfo = packet.securitiesObject;
                    this.successHandler.sendEmptyMessage(0);
                } else if (packet.functionName.equals("W6702")) {
                    this.accountDetail = new ContractInfo();
                    this.accountDetail = packet.loginParser;
                    this.successHandler.sendEmptyMessage(1);
                } else {
                    AccountsObject result = (AccountsObject) packet.payloadObject;
                    this.queryBusy = false;
                    this.orderBusy = false;
                    if (result.getMSG() != null) {
                        this.host.showMessage(7, result.getMSG());
                    } else {
                        this.host.showMessage(7, this.accInfo.getMessage("O_DONE"));
                    }
                    this.successHandler.sendEmptyMessage(2);
                }
            } else {
                this.host.showMessage(7, packet.errorText);
                // A reply with a nonzero errorCode posts message 3 to errorHandler and clears both
                // busy flags after showing the text.
                this.errorHandler.sendEmptyMessage(3);
                this.queryBusy = false;
                this.orderBusy = false;
            }
        } else {
            this.host.showMessage(7, packet.errorText);
            this.host.onComplete(9, this.viewHost);
        }
    }

    @Override
    public void onData(String func, byte[] data) {}

    @Override
    public boolean canHandle(int key) {
        return false;
    }

    @Override
    public boolean handleTouch(int key, View target, MotionEvent event, String[] extra) {
        // Keys 400009 and 400002 end the page through the host with code 9 and are consumed. Other
        // keys return false.
        if (key == 400009 || key == 400002) {
            this.host.onComplete(9, this.viewHost);
            return true;
        }
        return false;
    }

    @Override
    public void setEditable(boolean editable) {}

    @Override
    public void release() {
        super.release();
    }

    @Override
    public PageView getListener() {
        return this;
    }

    @Override
    public void onServerChanged(NetworkHandle.Server server) {
        super.onServerChanged(server);
        // Switching to the TP server while the host is active drops the connection and posts the
        // NO_STABLE_TP_NETWORK notice with code 1.
        if (server == NetworkHandle.Server.TP && this.host.isActive()) {
            this.host.disconnect();
            this.host.sendRequestWithCode(this.systemMessage.getMessage("NO_STABLE_TP_NETWORK"), 1);
        }
    }

    @Override
    public void onNetworkEventDetail(NetworkHandle.Server server, String func, String args, int eventType, boolean isError) {
        // Builds a packet for the failed function with serverCode -1 and the no-network text, then
        // passes it to onPacketReceived. It takes the failure branch there: disconnect, message,
        // then completion code 9.
        NetworkPacket packet = NetworkPacket.parseFunction(func);
        packet.serverCode = -1;
        packet.errorText = SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK");
        this.onPacketReceived(packet);
    }
}
