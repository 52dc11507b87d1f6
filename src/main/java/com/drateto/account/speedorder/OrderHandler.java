/*
 * Carries out speed-order requests on a given looper: msg.arg1 picks the action and msg.obj
 * carries a SpeedOrderRequest. Types 1 and 3 turn the request into OrderParams and run a
 * market-specific SpeedOrderTask. Types 2 and 4 build an OrderRequest for a product, signed when
 * the account needs CA, and send it through the MiddleController. Every account lookup uses the
 * accountIndex given at construction.
 */
package com.drateto.account.speedorder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OptionCode;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.WT0002;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

public class OrderHandler extends Handler {

    /**
     * Supplies the activity, sends built requests and reports failure messages with a code.
     */
    private MiddleController messageSink;
    private NetworkListener connector;
    private int accountIndex;

    /**
     * The looper decides which thread runs handleMessage, and with it the order tasks and signing.
     */
    public OrderHandler(MiddleController messageSink, int accountIndex, Looper looper, NetworkListener network) {
        super(looper);
        this.messageSink = messageSink;
        this.connector = network;
        this.accountIndex = accountIndex;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so an obj of another class throws ClassCastException
        // for any type; a null obj fails only when a case 1 to 4 reads it.
        SpeedOrderRequest request = (SpeedOrderRequest) msg.obj;
        int orderType = msg.arg1;
        switch (orderType) {
            // 1 and 3 build and run an order. arg2 becomes quantity as a decimal string.
            case 1:
            case 3:
                OrderParams params = buildOrderParams(request, String.valueOf(msg.arg2));
                executeOrder(params, request.market, request.account, request.orderKind, request.condition);
                break;
            // Types 2 and 4 need a non-empty productName; 2 sends a BID request and 4 an ASK one.
            case 2:
            case 4:
                if (!TextUtils.isEmpty(request.productName)) {
                    sendOrder(request.userInfo, request.productName, (orderType == 2) ? (WT0002.Contract.TYPE.BID) : (WT0002.Contract.TYPE.ASK));
                }
                break;
            default:
                break;
        }
    }

    /**
     * accountId joins branch and account with a dash: BID "B1" and AC "A2" give "B1-A2".
     * transactionType is copied only for stock orders and stays null otherwise.
     */
    private OrderParams buildOrderParams(SpeedOrderRequest request, String quantity) {
        OrderParams params = new OrderParams();

        params.userInfo = request.userInfo;
        UserDetailInfo userDetailInfo = params.userInfo.getCurrentUDI(accountIndex);
        params.accountId = userDetailInfo.getBID() + "-" + userDetailInfo.getAC();

        params.product = request.product;
        params.price = request.price.price;
        params.side = request.side;
        params.quantity = quantity;

        if (request.market == SpeedOrderMarket.STOCK) {
            params.transactionType = request.transactionType;
        }
        return params;
    }

    /**
     * Only STOCK and FUTURES_OPTIONS get a task; the futures/options executor also takes the
     * option account, order kind and condition.
     */
    private void executeOrder(OrderParams orderParams, SpeedOrderMarket market, OptionCode account,
                              FOOrderExecutor.OrderKind orderKind, FOOrderExecutor.Condition condition) {

        SpeedOrderTask orderTask = null;

        if (market == SpeedOrderMarket.STOCK) {
            orderTask = new SpeedOrderHandler3(messageSink.getActivity(), messageSink, orderParams, connector);
        } else if (market == SpeedOrderMarket.FUTURES_OPTIONS) {
            orderTask = new FOOrderExecutor(messageSink.getActivity(), messageSink, orderParams,
                    account, connector, orderKind, condition);
        }

        orderTask.execute();
    }

    /**
     * A null request means the CA login check or signing failed; the user then gets a
     * side-specific failure message with code 0 instead of a network request.
     */
    private void sendOrder(UserInfo userInfo, String productName, WT0002.Contract.TYPE actionType) {
        MobileInfo mobileInfo = MobileInfo.getInstance();
        OrderRequest ri = buildOrderInfo(userInfo, productName, actionType);

        UserDetailInfo udi = userInfo.getCurrentUDI(accountIndex);

        if (ri != null) {
            // The query combines product id, serial, device type, server time, the account's AC
            // and BID, and the built request.
            String query = TradeRequestBuilder.buildWtQueryRequest(userInfo, mobileInfo.getProdId(1), mobileInfo.getSnWithPrefix(1),
                    DeviceInfo.deviceType, mobileInfo.getServerTime(), udi.getAC(), udi.getBID(), ri);
            messageSink.requestDataByIndex(connector, query, 100000);
        } else {
            String msg = (actionType == WT0002.Contract.TYPE.ASK) ? "\u59d4\u8ce3" : "\u59d4\u8cb7";
            msg += "\u522a\u55ae\u59d4\u8a17\u5931\u6557!";
            messageSink.sendRequestWithCode(msg, 0);
        }
    }

    /**
     * Fills the request in a fixed order: account identity and product, the rendered payload,
     * certificate type and CA serial, then for CA accounts the stored password and P7 flag,
     * converted data and a signature. Returns null when the CA login check fails or signing
     * throws.
     */
    private OrderRequest buildOrderInfo(UserInfo userInfo, String productName, WT0002.Contract.TYPE type) {
        Activity activity = messageSink.getActivity();
        MobileInfo mobileInfo = MobileInfo.getInstance();
        UserDetailInfo userDetailInfo = userInfo.getCurrentUDI(accountIndex);
        OrderRequest request = new OrderRequest();
        request.setAC(userDetailInfo.getAC());
        request.setID(userDetailInfo.getID());
        request.setBID(userDetailInfo.getBID());

        request.setProductName(productName);

        RawDataHelper helper = RawDataHelper.getInstance();
        String cert = "";
        // Without the "#RAWTSS" template, or when rendering throws, the payload stays an empty
        // string; a render error is reported with code 1 but the build goes on.
        if (helper.contains("#RAWTSS")) {
            try {
                cert = helper.get("#RAWTSS").render(activity, request, userInfo, mobileInfo.getProdId(1),
                        mobileInfo.getProdId(2), mobileInfo.getSnWithPrefix(1), mobileInfo.getGroupUa(), DeviceInfo.deviceType, mobileInfo.getServerTime());

            } catch (Exception e) {
                messageSink.sendRequestWithCode(e.getMessage(), 1);
                e.printStackTrace();
            }
        }
        request.setData(cert);

        if (TPParameters.getInstance().isCert64()) {

            request.setCertificateType(AccountFormBuilder.decryptWithAd(activity, userInfo));
        }

        request.setCaInfo(AccountPrefs.getSerialNumber(messageSink.getActivity(), mobileInfo.getProdId(1),
                userInfo.getID()));
        // Accounts that do not need CA skip all of this and get only the side, so their request
        // carries the unsigned payload and no signature.
        if (userDetailInfo.isNeedCA()) {
            if (!OrderHelper.checkCaLogin(activity, userInfo, messageSink.loginHelperCallback)) {
                return null;
            }
            String pass = AccountPrefs.getCaData(activity, mobileInfo.getProdId(1), userInfo.getID());
            String p7 = AccountPrefs.getCertFlag(activity, mobileInfo.getProdId(1), userInfo.getID());

            request.setPassword(pass);
            request.setP7(p7);

            // A non-zero cazero appends one NUL character to the payload before it is stored and
            // signed.
            if (TPParameters.getInstance().getCazero() != 0) {
                cert += (char) 0;
            }

            // For sign mode 2 the stored data comes from convertByMode while the signature covers
            // the utf16ToUtf8 result, because the conversion happens after setData.
            request.setData(AccountFormBuilder.convertByMode(TPParameters.getInstance()
                    .getSign(), cert));

            if (TPParameters.getInstance().getSign() == 2) {
                cert = AccountFormBuilder.utf16ToUtf8(cert);
            }

            AccountPrefs.prepare(activity, mobileInfo.getProdId(1),
                    userInfo.getID());

            try {
                String sign = AccountPrefs.signData(
                        messageSink.getActivity(), mobileInfo.getProdId(1), userInfo.getID(),
                        cert, TPParameters.getInstance().getP7() == 1);

                request.setSign(sign);

                DebugLog.saveLog(messageSink.getActivity(), "F1=pid==" + mobileInfo.getProdId(1)
                        + "\nuid==" + userInfo.getID() + "\ndata==" + cert
                        + "\nsign==" + request.getSign(), null);
            } catch (Exception e) {

                // A signing failure reports the configured CA-sign message with code 1 and returns
                // null, which sendOrder then reports again as a failure.
                messageSink.sendRequestWithCode(ACCInfo.getInstance().getMessage("SNP_CASIGN_MSG"),
                        1);
                return null;
            }
        }
        // "B" for BID, "S" for any other side.
        request.setBuySell((type == WT0002.Contract.TYPE.BID) ? "B" : "S");
        return request;
    }
}
