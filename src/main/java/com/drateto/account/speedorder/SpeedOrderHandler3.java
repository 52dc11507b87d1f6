/*
 * Builds, checks and sends a stock order for the speed-order screen from the OrderParams given at
 * construction. buildOrder fills an OrderRequest from the product and params and maps the
 * transaction type and side to an order kind and labels. When a certificate or the account sign
 * flag asks for it, buildOrder also adds raw data and a signature, either from the "#RAWSO"
 * template or from an OrderDetail passed to OrderExtraRequest. validateOrder rejects a request
 * that lacks a required signature, and submitOrder turns the request into a request string and
 * sends it through the MiddleController. Failures reach the inherited handler as message 1 or 2,
 * and buildOrder writes the static fields OrderDetail.currentExchange and
 * OrderExtraRequest.detail.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.view.View;

import com.drateto.account.speedorder.model.StockTransactionType;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

public class SpeedOrderHandler3 extends SpeedOrderTask {

    private StockInfo orderInfo;
    private MiddleController orderSender;
    private Context context;
    private UserInfo userInfo;
    private NetworkListener connector;

    /**
     * Application id from ACCInfo, read once at construction; used as the product id for the first
     * cert-flag lookup and for the non-DCN signData call.
     */
    private String pid;

    public SpeedOrderHandler3(Context context,
                              final MiddleController appContext,
                              OrderParams params,
                              NetworkListener connector) {
        super(context, params);
        this.orderSender = appContext;
        this.userInfo = params.userInfo;
        // The stored context is the controller's activity; the constructor's own context argument
        // goes only to the superclass.
        this.context = appContext.getActivity();
        this.connector = connector;
        this.orderInfo = params.product;

        final ACCInfo accInfo = ACCInfo.getInstance();
        this.pid = accInfo.getAPID();
    }

    @Override
    public void showOrder(View view, OrderRequest request) {

    }

    /**
     * Returns the filled request, or null only when building the "#RAWSO" raw data throws on the
     * signing path.
     */
    @Override
    public OrderRequest buildOrder() {
        final ACCInfo accInfo = ACCInfo.getInstance();

        final OrderRequest orderValue = new OrderRequest();

        orderValue.setAccountId(this.params.accountId);
        // A product named "ABC" with code "1234" gives the name "ABC(1234)".
        orderValue.setProductName(this.orderInfo.name + "(" + this.orderInfo.code + ")");
        orderValue.setStockId(this.orderInfo.code);
        orderValue.setMarketCode(this.orderInfo.marketType);
        orderValue.setExchangeCode(this.orderInfo.exchange);

        String side = this.params.side;
        orderValue.setSide(side);

        // Publishes the current product's exchange through a static field of OrderDetail.
        OrderDetail.currentExchange = orderInfo.exchange;

        final StockTransactionType transactionType = this.params.transactionType;

        orderValue.setPriceType("0");

        // Any side other than "B" counts as sell, and side must be non-null because equals is
        // called on it. MarginTrading splits by side: a buy uses kind "D" as MarginLoad does, and
        // a sell uses kind "G" as StockLoan does.
        switch (transactionType) {
            case Cash:
                orderValue.setOrderKind("C");
                if (side.equals("B")) orderValue.setTradeLabel("現買");
                else
                    orderValue.setTradeLabel("現賣");
                break;
            case MarginLoad:
                orderValue.setOrderKind("D");
                if (side.equals("B")) orderValue.setTradeLabel("資買");
                else
                    orderValue.setTradeLabel("資賣");
                break;
            case StockLoan:
                orderValue.setOrderKind("G");
                if (side.equals("B")) orderValue.setTradeLabel("劵買");
                else
                    orderValue.setTradeLabel("劵賣");
                break;
            case MarginTrading:
                if (side.equals("B")) {
                    orderValue.setOrderKind("D");
                    orderValue.setTradeLabel("資買");
                } else {
                    orderValue.setOrderKind("G");
                    orderValue.setTradeLabel("劵賣");
                }
        }

        if (side.equals("B")) orderValue.setSideLabel("買");
        else
            orderValue.setSideLabel("賣");

        // The EM security fields are set only when params is non-null, ACCInfo allows speed order,
        // marketType is "06" and ACCInfo reports EM state; otherwise they are left untouched.
        if(isSpeedOrderEnabled() && accInfo.isEMState()) {
            String name = "", number = "";
            if (this.orderInfo.depthTable != null) {
                // Column 1 of each depthTable row is searched; column 0 gives the matching entry
                // of the other array.
                String[] numbers = pickColumn(1), names = pickColumn(0);
                String searchKey = accInfo.getMessage("ORDER_EM_SEC");
                // With an empty key the first row is taken, which needs at least one row in
                // depthTable. With a key, the last row whose column 1 contains it wins. With no
                // match, both values stay "".
                if (searchKey.length() == 0) {
                    name = names[0];
                    number = numbers[0];
                } else {
                    for (int i = 0; i < numbers.length; i++) {
                        if (searchKey.length() > 0 && (numbers[i].contains(searchKey))) {
                            name = names[i];
                            number = numbers[i];
                        }
                    }
                }
            }
            orderValue.setEmSecCode(name);
            orderValue.setEmSecName(number);
        }

        // The same price string serves as both price and display code.
        orderValue.setPrice(this.params.price);
        orderValue.setDisplayCode(this.params.price);

        orderValue.setQuantity(this.params.quantity);

        orderValue.setQuantityText(orderValue.getQuantity());
        orderValue.setPriceText(String.valueOf(this.orderInfo.lot));

        UserInfo userInfo = this.params.userInfo;

        TPParameters tpParameters = TPParameters.getInstance();
        // Certificate data is attached only when TPParameters reports isCert64.
        if (tpParameters.isCert64()) {
            final String certificateType = AccountFormBuilder.decryptWithAd(
                    this.context, userInfo);
            orderValue.setCertData(certificateType);
        }

        // This first cert flag is keyed by pid. The "#RAWSO" branch and the non-DCN detail branch
        // later overwrite it with the flag keyed by getProdId(1); the DCN branch keeps it.
        orderValue.setTempData(AccountPrefs.getCertFlag(
                this.context, this.pid, userInfo.getID()));

        orderValue.setFlag("N");
        // Signing happens when the certificate enables it, or always when isSignFlag() forces
        // it.
        boolean isRaw = userInfo.getSCCurrentUDI().isNeedCA() ? true : false;
        if (accInfo.isSignFlag()) {
            isRaw = true;
        }

        final MobileInfo mobileInfo = MobileInfo.getInstance();

        if (isRaw) {
            // With the "#RAWSO" template, one template string is built and signed. Otherwise an
            // OrderDetail is assembled and OrderExtraRequest.build returns an array whose element
            // 0 is signed and whose element 1 becomes the raw data.
            if (RawDataHelper.getInstance().contains("#RAWSO")) {
                String rawData = "";

                // If building the raw data throws, handler message 1 is sent and no request is
                // returned.
                try {
                    rawData = OrderHelper.buildRawDataRequest(this.context, "#RAWSO", userInfo, orderValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.handler.sendMessage(this.handler.obtainMessage(1, e.getMessage()));
                    return null;
                }

                Base64Codec codec = new Base64Codec();

                // Session id comes from the serial number and raw sign from the CA data, both
                // keyed by getProdId(1) and the user ID.
                orderValue.setSessionId(AccountPrefs.getSerialNumber(
                        this.context, mobileInfo.getProdId(1), userInfo.getID()));
                orderValue.setRawSign(AccountPrefs.getCaData(
                        this.context, mobileInfo.getProdId(1), userInfo.getID()));

                orderValue.setTempData(AccountPrefs.getCertFlag(this.context,
                        mobileInfo.getProdId(1), userInfo.getID()));

                // When getCazero is non-zero, the char '\000' is appended before conversion and
                // signing, so both the stored raw data and the signed text end with it.
                if (TPParameters.getInstance().getCazero() != 0) {
                    char c = '\000';
                    rawData = rawData + c;
                }

                orderValue.setRawData(AccountFormBuilder.convertByMode(
                        tpParameters.getSign(), rawData));

                // In sign mode 2 only the text to be signed goes through utf16ToUtf8; the stored
                // raw data was already converted by convertByMode just above.
                if (tpParameters.getSign() == 2) {
                    rawData = AccountFormBuilder.utf16ToUtf8(rawData);
                }

                // prepare runs before every signing call in this method.
                AccountPrefs.prepare(this.context,
                        mobileInfo.getProdId(1), userInfo.getID());

                // A signing failure is only logged: the signed data stays unset and the request is
                // still returned.
                try {
                    final String sign = AccountPrefs.signData(this.context,
                            mobileInfo.getProdId(1), userInfo.getID(), rawData,
                            1 == tpParameters.getP7());
                    orderValue.setSignedData(sign);

                    DebugLog.saveLog(this.context,
                            "S1=pid==" + mobileInfo.getProdId(1) + "\nuid==" +
                                    userInfo.getID() + "\ndata==" + rawData + "\nsign==" +
                                    orderValue.getSign(), null);
                } catch (Exception e) {
                    DebugLog.saveLog(this.context,
                            "S1=pid==" + mobileInfo.getProdId(1) + "\nuid==" +
                                    userInfo.getID() + "\ndata==" + rawData, e);
                }

            } else {
                // The detail records branch, account, user, certificate serial and the order's own
                // codes; these fields feed OrderExtraRequest.build.
                final OrderDetail orderDetail = new OrderDetail();

                orderDetail.setBranchCode(userInfo.getSCCurrentUDI().getBID());
                orderDetail.setAccountNumber(userInfo.getSCCurrentUDI().getAC());
                orderDetail.setUserName(userInfo.getNameTest());
                orderDetail.setIsDefault(userInfo.getSCCurrentUDI().isNeedCA());
                orderDetail.setCertCode(AccountPrefs.getSerialNumber(this.context, MobileInfo.getInstance().getProdId(1), userInfo.getID()));
                orderDetail.setUserIdentity(userInfo.getID());

                orderDetail.setOrderDate(orderValue.getTradeDate());

                orderDetail.setSourceType(1);
                orderDetail.setOrderKind(orderValue.getOrderKind());
                orderDetail.setSideCode(orderValue.getSide().equals("B") ? '\101' : 'B');

                // Order code is '$' when the market flag is "Y"; otherwise the secondary order
                // kind "C" gives '!', "D" gives '"', and any other kind gives '#'.
                orderDetail.setOrderCode(orderValue.getMarketFlag()
                        .equals("Y") ? '$' : orderValue
                        .getSecOrderKind().equals("C") ? '!' : orderValue
                        .getSecOrderKind().equals("D") ? '"' : '#');

                // Price type "0", the value fixed earlier in this method, maps to
                // "S_MARKET_NORMAL", "1" to "S_MARKET_SHARE" and anything else to
                // "S_MARKET_AFTER".
                orderDetail.setMarketTypeName(orderValue.getPriceType()
                        .equals("0") ? "S_MARKET_NORMAL" : orderValue
                        .getPriceType().equals("1") ? "S_MARKET_SHARE" : "S_MARKET_AFTER");
                orderDetail.setOrderTime(ValueFormatter.getInstance().formatTimeOfDay(mobileInfo.getServerTime()));

                orderDetail.setCustomer(userInfo.getPersonalID());

                orderDetail.setAmountText(String.valueOf(this.orderInfo.lot));

                orderDetail.setBizCode(52);
                orderDetail.setDetailCode(this.params.price);

                // For the share market the quantity is used as entered; otherwise it is multiplied
                // by pageSize, so "3" with pageSize 1000 gives 3000. A quantity that is not a
                // whole number makes Integer.parseInt throw, and nothing here catches it.
                if (orderDetail.getMarketName().equals("S_MARKET_SHARE"))
                    orderDetail.setQuantityValue(Integer.parseInt(orderValue
                            .getQuantity()));
                else {
                    orderDetail.setQuantityValue(Integer.parseInt(orderValue
                            .getQuantity())
                            * this.orderInfo.pageSize);
                }

                // Product "MLS" always ends with the quantity as entered, replacing the value set
                // just above.
                if (mobileInfo.getProdId(1).equals("MLS")) {
                    orderDetail.setQuantityValue(Integer.parseInt(orderValue
                            .getQuantity()));
                }

                orderDetail.setStockCodeDetail(this.params.price);

                OrderExtraRequest.detail = orderDetail;
                String[] extraParams = OrderExtraRequest
                        .build(this.context,
                                mobileInfo.getProdId(1), "1", mobileInfo.getServerTime());

                Base64Codec base64Codec = new Base64Codec();
                // For "DCN", md5 is set to 0 and the lookups key on getUnique(1). The session id
                // comes from getCaData and the token from getSerialNumber, and signing uses the
                // plain sign call on element 0.
                if (mobileInfo.getProdId(1).equals("DCN")) {
                    // The DCN lookups key on getUnique(1) instead of the user ID; the existing
                    // note above covers which value fills which field.
                    TPParameters.getInstance().setMd5(0);

                    orderValue.setSessionId(AccountPrefs
                            .getCaData(this.context, mobileInfo.getProdId(1),
                                    mobileInfo.getUnique(1)));
                    orderValue.setSessionToken(AccountPrefs
                            .getSerialNumber(this.context, mobileInfo.getProdId(1),
                                    mobileInfo.getUnique(1)));

                    // Raw data here is the Base64 text of encodeString applied to element 1, not
                    // convertByMode as in the other branches.
                    orderValue.setRawData(base64Codec
                            .encode(ValueFormatter.getInstance().encodeString(extraParams[1])));
                    AccountPrefs.prepare(this.context,
                            mobileInfo.getProdId(1), userInfo.getID());
                    try {
                        orderValue.setSignedData(AccountPrefs
                                .sign(this.context, mobileInfo.getProdId(1),
                                        userInfo.getID(), extraParams[0]));

                        DebugLog.saveLog(this.context,
                                "S2=pid==" + mobileInfo.getProdId(1) + "\nuid==" +
                                        userInfo.getID() + "\ndata==" + extraParams[0] + "\nsign==" +
                                        orderValue.getSign(), null);
                    } catch (Exception e) {
                        DebugLog.saveLog(this.context, "S2=pid==" +
                                        mobileInfo.getProdId(1) + "\nuid==" +
                                        userInfo.getID() + "\ndata==" +
                                        extraParams[0],
                                e);
                    }
                } else {
                    // Same lookups as the "#RAWSO" branch: serial number to session id, CA data to
                    // raw sign and cert flag to temp data, all keyed by getProdId(1).
                    orderValue.setSessionId(AccountPrefs
                            .getSerialNumber(this.context, mobileInfo.getProdId(1),
                                    userInfo.getID()));
                    orderValue.setRawSign(AccountPrefs
                            .getCaData(this.context, mobileInfo.getProdId(1),
                                    userInfo.getID()));
                    orderValue.setTempData(AccountPrefs.getCertFlag(this.context,
                            mobileInfo.getProdId(1), userInfo.getID()));
                    orderValue.setRawData(AccountFormBuilder
                            .convertByMode(tpParameters.getSign(),
                                    extraParams[1]));

                    AccountPrefs.prepare(this.context,
                            mobileInfo.getProdId(1), userInfo.getID());

                    try {
                        // signData here keys on this.pid, which is also what the log line records
                        // as pid.
                        orderValue.setSignedData(AccountPrefs
                                .signData(this.context, this.pid, userInfo.getID(),
                                        extraParams[0], 1 == tpParameters.getP7()));
                        DebugLog.saveLog(this.context,
                                "S2=pid==" + this.pid + "\nuid==" +
                                        userInfo.getID() + "\ndata==" + extraParams[0] +
                                        "\nsign==" + orderValue.getSign(), null);
                    } catch (Exception e) {
                        DebugLog.saveLog(this.context,
                                "S2=pid==" + this.pid +
                                        "\nuid==" + userInfo.getID() +
                                        "\ndata==" + extraParams[0], e);
                    }
                }
            }
        } else {
            // Without signing, the raw data is filled only when a "#RAWSO" template exists.
            if (RawDataHelper.getInstance().contains("#RAWSO")) {
                String orderSignData = "";

                // On failure message 1 is sent, but building goes on and the raw data is converted
                // from the empty string.
                try {
                    orderSignData = OrderHelper.buildRawDataRequest(this.context,
                            "#RAWSO", userInfo, orderValue);
                } catch (Exception e) {
                    this.handler
                            .sendMessage(this.handler.obtainMessage(1,
                                    e.getMessage()));
                    e.printStackTrace();
                }

                orderValue.setRawData(AccountFormBuilder
                        .convertByMode(tpParameters.getSign(),
                                orderSignData));
            }
        }

        return orderValue;
    }

    /**
     * Returns column 1 of depthTable when given 1, and column 0 for any other value. Every row
     * needs at least two entries.
     */
    private String[] pickColumn(int column) {
        // Only called after depthTable was checked for null; the result has one entry per row.
        String[] values = new String[this.orderInfo.depthTable.length];
        for (int i = 0; i < this.orderInfo.depthTable.length; ++i)
            if (column == 1)
                values[i] = this.orderInfo.depthTable[i][1];
            else
                values[i] = this.orderInfo.depthTable[i][0];
        return values;
    }

    /**
     * True when the current account needs no certificate; otherwise the result of
     * OrderHelper.checkCaLogin with the controller's login callback. The sign flag that
     * validateOrder checks plays no part here.
     */
    @Override
    public boolean canExecute() {
        boolean isRaw = this.userInfo.getSCCurrentUDI().isNeedCA();

        return isRaw ? OrderHelper.checkCaLogin(this.context, this.userInfo, this.orderSender.loginHelperCallback) : true;
    }


    /**
     * Builds the order string from the request and MobileInfo values, then sends it with
     * requestData, passing 100000 and "Y". When requestData returns false, handler message 2
     * carries a failure text that includes the price.
     */
    @Override
    public void submitOrder(OrderRequest request) {
        MobileInfo tradeInfo = MobileInfo.getInstance();

        final String orderData = TradeRequestBuilder
                .buildStockOrderWithMode(this.userInfo,
                        request, tradeInfo.getSnWithPrefix(1),
                        DeviceInfo.platform, tradeInfo.getServerTime(),
                        tradeInfo.getGroupKey(2), true);

        boolean result = this.orderSender.requestData(this.connector, orderData, 100000, "Y");
        if (!result) {
            this.handler.sendMessage(this.handler.obtainMessage(2, "下單失敗["
                    + this.params.price + "]!"));
        }
    }

    @Override
    public boolean validateOrder(OrderRequest request) {
        boolean validated = true;
        final ACCInfo accInfo = ACCInfo.getInstance();
        // A null request fails without any handler message.
        if (request == null)
            return false;

        // The signature is required when either the certificate or the account settings ask
        // for it. A null or empty sign then fails.
        if ((this.userInfo.getSCCurrentUDI().isNeedCA()) || (accInfo.isSignFlag())) {
            if ((request.getSign() == null) || (request.getSign().equals(""))) {
                handler.sendMessage(handler.obtainMessage(1,
                            accInfo.getMessage("SNP_CASIGN_MSG")));
                validated = false;
            }
        }

        return validated;
    }

    @Override
    public boolean checkView(View view) {
        return false;
    }

    /**
     * Gates the EM security lookup in buildOrder.
     */
    private boolean isSpeedOrderEnabled() {
        return this.params != null &&
                ACCInfo.getInstance().isSpeedOrderAllowed() &&
                "06".equals(this.orderInfo.marketType);
    }
}
