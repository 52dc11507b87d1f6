/*
 * Collects the account, certificate, order and price values that an extra signed request turns
 * into text. Every instance field starts as "" (or false or 0 for the primitives), and only
 * setters write them; almost none has a getter. OrderExtraRequest.build takes the instance from
 * its static detail or pendingOrder slot and walks this class's declared fields by reflection. For
 * each non-static String field holding a non-empty value it appends name=value; to the text to
 * sign, so the field names are the keys of that text. The int, char and boolean overloads turn the
 * screens' codes into the String form that build can read.
 */
package com.drateto.securities.object;

/**
 * An order's details that an extra signed request (OrderExtraRequest) carries.
 */
public class OrderDetail {
    /** The market of the product chosen on the order page, and the exchange of a speed order. */
    public static String selected = "";
    /**
     * Being static, both values are one per process rather than one per order, so creating a new
     * OrderDetail does not reset them, and build passes over them because it skips static fields.
     */
    public static String currentExchange = "";

    /**
     * Like every private String field here, it starts as "", so build leaves it out of the signed
     * text until a setter gives it a non-empty value; setting it to null also leaves it out,
     * because the emptiness check treats null as empty.
     */
    private String acAccount = "";

    public void setAcAccount(String acAccount) {
        this.acAccount = acAccount;
    }

    /**
     * The field name, not the setter name, is the key build writes: setAccount("123") adds
     * account=123; to the text to sign, so renaming a field changes what is signed.
     */
    private String account = "";

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * account, accountCode, accountId, accountName, accountNo and accountNumber are six separate
     * fields; setting one never fills another, and each non-empty one is written under its own
     * key.
     */
    private String accountCode = "";

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    private String accountId = "";

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private String accountName = "";

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    private String accountNo = "";

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    private String accountNumber = "";

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    private String accountType = "";

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * amountText, orderAmount and orderValue are kept apart, so an amount given through one setter
     * appears in the signed text only under that field's name.
     */
    private String amountText = "";

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    /**
     * build reads only String fields, so this boolean, like bizCode, category, orderMode, source,
     * sourceType and spread, is held here but never written into the signed text, whatever its
     * value.
     */
    private boolean autoMode;

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    private String bidAccount = "";

    public void setBidAccount(String bidAccount) {
        this.bidAccount = bidAccount;
    }

    private String bidPriceValue = "";

    public void setBidPriceValue(String bidPriceValue) {
        this.bidPriceValue = bidPriceValue;
    }

    /**
     * An int, so it starts at 0 rather than "", and changing it does not change the text that
     * build produces.
     */
    private int bizCode;

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    /**
     * branch, branchCode, branchId, branchNo and orderBranch are distinct keys; build writes each
     * one that is set, so two of them with the same value both appear.
     */
    private String branch = "";

    public void setBranch(String branch) {
        this.branch = branch;
    }

    private String branchCode = "";

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    private String branchId = "";

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    private String branchNo = "";

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    private String brokerCode = "";

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    private String brokerId = "";

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    /**
     * The numbered pairs (buySell, callPut, code, month, the price numerator and denominator,
     * strike) are independent fields: setting buySell1 leaves buySell2 as it was, and each
     * non-empty one goes out under its own key, such as buySell1= and buySell2=.
     */
    private String buySell1 = "";

    public void setBuySell1(String buySell1) {
        this.buySell1 = buySell1;
    }

    private String buySell2 = "";

    public void setBuySell2(String buySell2) {
        this.buySell2 = buySell2;
    }

    private String callPut1 = "";

    public void setCallPut1(String callPut1) {
        this.callPut1 = callPut1;
    }

    private String callPut2 = "";

    /** The day-trade mark of an option order (signed with the order's other fields). */
    public String dayTrade = "";

    /**
     * The public dayTrade field just above has no setter; it is written directly, and build still
     * reads it like the private fields because it makes each field accessible and checks only that
     * the field is a non-static String.
     */
    public void setCallPut2(String callPut2) {
        this.callPut2 = callPut2;
    }

    private int category;

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * The certificate values are plain strings here; this class neither parses nor checks them,
     * and each non-empty one is added to the signed text exactly as it was set.
     */
    private String certCode = "";

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }

    private String certId = "";

    public void setCertId(String certId) {
        this.certId = certId;
    }

    private String certIssuer = "";

    public void setCertIssuer(String certIssuer) {
        this.certIssuer = certIssuer;
    }

    private String certSerial = "";

    public void setCertSerial(String certSerial) {
        this.certSerial = certSerial;
    }

    private String certSubject = "";

    public void setCertSubject(String certSubject) {
        this.certSubject = certSubject;
    }

    /**
     * clientIp and ip are two fields and two keys; filling one does not fill the other.
     */
    private String clientIp = "";

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    private String code1 = "";

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    private String code2 = "";

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    private String commodityId = "";

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    private String companyId = "";

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * condition and orderCondition are separate fields, so the signed text can carry both
     * condition= and orderCondition= when both are set.
     */
    private String condition = "";

    public void setCondition(String condition) {
        this.condition = condition;
    }

    private String contractName = "";

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    private String currencyCode = "";

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String customer = "";

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    private String customerId = "";

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * date, orderDate, validDate and timestamp are all free text with no format checked here; each
     * is signed as given.
     */
    private String date = "";

    public void setDate(String date) {
        this.date = date;
    }

    private String destAccount = "";

    public void setDestAccount(String destAccount) {
        this.destAccount = destAccount;
    }

    private String destBank = "";

    public void setDestBank(String destBank) {
        this.destBank = destBank;
    }

    private String detailCode = "";

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    /**
     * eNumber and enumber differ only in case; both are kept, and build writes each under its
     * exact name, so eNumber=… and enumber=… can both appear in the same text.
     */
    private String eNumber = "";

    public void setENumber(String eNumber) {
        this.eNumber = eNumber;
    }

    /**
     * encodedData and encodedId are carried as given; nothing here encodes or decodes them.
     */
    private String encodedData = "";

    public void setEncodedData(String encodedData) {
        this.encodedData = encodedData;
    }

    private String encodedId = "";

    public void setEncodedId(String encodedId) {
        this.encodedId = encodedId;
    }

    private String enumber = "";

    public void setEnumber(String enumber) {
        this.enumber = enumber;
    }

    private String hiddenFlag = "";

    public void setHiddenFlag(String hiddenFlag) {
        this.hiddenFlag = hiddenFlag;
    }

    private String ip = "";

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Filled either by this String setter, which takes any text, or by the boolean overload
     * further down, which stores only "Y" or "N".
     */
    private String isDefault = "";

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    private String itemCode = "";

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    private String kindText = "";

    public void setKindText(String kindText) {
        this.kindText = kindText;
    }

    private String loginKey = "";

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    /**
     * marketCode, marketType and marketTypeName are three keys; the int overload of setMarketType
     * fills only marketType.
     */
    private String marketCode = "";

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    private String marketName = "";

    public String getMarketName() {
        return marketName;
    }

    private String marketType = "";

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    /**
     * Stores the decimal text of the number, so setMarketType(2) and setMarketType("2") leave the
     * same value; a negative number keeps its sign, as in "-1", and 0 gives "0", which is
     * non-empty and so is signed.
     */
    public void setMarketType(int marketType) {
        this.marketType = String.valueOf(marketType);
    }

    private String marketTypeName = "";

    public void setMarketTypeName(String marketTypeName) {
        this.marketTypeName = marketTypeName;
    }

    private String month1 = "";

    public void setMonth1(String month1) {
        this.month1 = month1;
    }

    private String month2 = "";

    public void setMonth2(String month2) {
        this.month2 = month2;
    }

    private String monthCode = "";

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    private String mp = "";

    public void setMp(String mp) {
        this.mp = mp;
    }

    /**
     * Written by this String setter or by the boolean overload below; an empty string here removes
     * it from the signed text, which the boolean overload cannot do.
     */
    private String needCA = "";

    public void setNeedCA(String needCA) {
        this.needCA = needCA;
    }

    private String orderAccount = "";

    public void setOrderAccount(String orderAccount) {
        this.orderAccount = orderAccount;
    }

    private String orderAmount = "";

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    private String orderBranch = "";

    public void setOrderBranch(String orderBranch) {
        this.orderBranch = orderBranch;
    }

    private String orderCode = "";

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    private String orderCondition = "";

    public void setOrderCondition(String orderCondition) {
        this.orderCondition = orderCondition;
    }

    private String orderDate = "";

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    private String orderKind = "";

    public void setOrderKind(String orderKind) {
        this.orderKind = orderKind;
    }

    /**
     * An int and so outside the signed text; the String-valued orderType and orderKind are the
     * order fields that build does write.
     */
    private int orderMode;

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    private String orderSubtype = "";

    public void setOrderSubtype(String orderSubtype) {
        this.orderSubtype = orderSubtype;
    }

    private String orderTime = "";

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    private String orderType = "";

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Same conversion as the other int overloads: setOrderType(3) stores "3" in the field the
     * String setter writes, and the later of the two calls wins.
     */
    public void setOrderType(int orderType) {
        this.orderType = String.valueOf(orderType);
    }

    private String orderTypeValue = "";

    public void setOrderTypeValue(String orderTypeValue) {
        this.orderTypeValue = orderTypeValue;
    }

    private String orderValue = "";

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    /**
     * Like the other String fields, a non-empty password is written into the text to sign under
     * the key password.
     */
    private String password = "";

    public void setPassword(String password) {
        this.password = password;
    }

    private String phoneNumber = "";

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private String positionText = "";

    public void setPositionText(String positionText) {
        this.positionText = positionText;
    }

    private String positionType = "";

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    /**
     * price, priceValue, priceText, priceFlag and priceType are separate keys; setting one leaves
     * the others at "".
     */
    private String price = "";

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The numerator and denominator parts are kept as the text given; this class does no
     * arithmetic on them.
     */
    private String price1Denominator = "";

    public void setPrice1Denominator(String price1Denominator) {
        this.price1Denominator = price1Denominator;
    }

    private String price1Numerator = "";

    public void setPrice1Numerator(String price1Numerator) {
        this.price1Numerator = price1Numerator;
    }

    private String price2Denominator = "";

    public void setPrice2Denominator(String price2Denominator) {
        this.price2Denominator = price2Denominator;
    }

    private String price2Numerator = "";

    public void setPrice2Numerator(String price2Numerator) {
        this.price2Numerator = price2Numerator;
    }

    private String priceFlag = "";

    public void setPriceFlag(String priceFlag) {
        this.priceFlag = priceFlag;
    }

    private String priceText = "";

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    private String priceType = "";

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    /**
     * setPriceType(1) stores "1"; the int and String forms write the same field, so the last call
     * decides the signed value.
     */
    public void setPriceType(int priceType) {
        this.priceType = String.valueOf(priceType);
    }

    private String priceValue = "";

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    private String productType = "";

    public void setProductType(String productType) {
        this.productType = productType;
    }

    private String quantity = "";

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * setQuantity(1000) stores "1000"; quantity and quantityValue are separate fields, each with
     * its own int overload.
     */
    public void setQuantity(int quantity) {
        this.quantity = String.valueOf(quantity);
    }

    private String quantityValue = "";

    public void setQuantityValue(String quantityValue) {
        this.quantityValue = quantityValue;
    }

    public void setQuantityValue(int quantityValue) {
        this.quantityValue = String.valueOf(quantityValue);
    }

    private String securityCode = "";

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    /**
     * One of the few fields with a getter, so callers can read the session back as well as have it
     * signed.
     */
    private String session = "";

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * side, sideCode, sideText and sideValue are four keys; setSide(int) and setSideCode(char)
     * fill only their own field, so setting the code form leaves sideText as it was.
     */
    private String side = "";

    public void setSide(String side) {
        this.side = side;
    }

    private String sideCode = "";

    public void setSideCode(String sideCode) {
        this.sideCode = sideCode;
    }

    private String sideText = "";

    public void setSideText(String sideText) {
        this.sideText = sideText;
    }

    private String sideValue = "";

    public void setSideValue(String sideValue) {
        this.sideValue = sideValue;
    }

    /**
     * signData and signedData are separate keys, and both go into the text build produces if set.
     */
    private String signData = "";

    public void setSignData(String signData) {
        this.signData = signData;
    }

    private String signedData = "";

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    private int source;

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * sourceAccount and sourceBank are signed like the other strings; the int fields source and
     * sourceType never are.
     */
    private String sourceAccount = "";

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    private String sourceBank = "";

    public void setSourceBank(String sourceBank) {
        this.sourceBank = sourceBank;
    }

    private int sourceType;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private boolean spread;

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    /**
     * stockCode, stockCodeDetail and stockId are three separate keys with no link between them in
     * this class.
     */
    private String stockCode = "";

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    private String stockCodeDetail = "";

    public void setStockCodeDetail(String stockCodeDetail) {
        this.stockCodeDetail = stockCodeDetail;
    }

    private String stockId = "";

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    private String strategyIndex = "";

    public void setStrategyIndex(String strategyIndex) {
        this.strategyIndex = strategyIndex;
    }

    private String strike1 = "";

    public void setStrike1(String strike1) {
        this.strike1 = strike1;
    }

    private String strike2 = "";

    public void setStrike2(String strike2) {
        this.strike2 = strike2;
    }

    private String strikePrice = "";

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    private String subAccount = "";

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    private String subAccountNo = "";

    public void setSubAccountNo(String subAccountNo) {
        this.subAccountNo = subAccountNo;
    }

    private String timestamp = "";

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    private String tradeType = "";

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    private String tradeTypeName = "";

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    private String traderId = "";

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    private String triggerPrice = "";

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    /**
     * setType(int) below writes the same field, storing its decimal text.
     */
    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    private String unitSize = "";

    public void setUnitSize(String unitSize) {
        this.unitSize = unitSize;
    }

    private String userCode = "";

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * userCode, userId, userIdentity and userName are separate keys; each is signed only if
     * non-empty.
     */
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userIdentity = "";

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    private String userName = "";

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String validDate = "";

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    private String volume = "";

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /** The code forms the order screens pass: a character code, or a flag as "Y"/"N". */
    public void setSide(int code) {
        // The int is cast to char, so only its low 16 bits count: setSide(66) stores "B", and
        // 65602 (65536 + 66) wraps to the same character.
        setSide(String.valueOf((char) code));
    }

    public void setTradeType(int code) {
        // Same cast as setSide: the code becomes a one-character string in tradeType, replacing
        // any text the String setter stored.
        setTradeType(String.valueOf((char) code));
    }

    public void setSideCode(char code) {
        // Always makes a one-character string; even '\0' gives a string of length one, which is
        // non-empty, so build still writes sideCode.
        setSideCode(String.valueOf(code));
    }

    public void setOrderCode(char code) {
        // As with setSideCode, the result is one character long and so is always written into the
        // signed text.
        setOrderCode(String.valueOf(code));
    }

    public void setNeedCA(boolean needCA) {
        // true gives "Y" and false gives "N"; both are non-empty, so after this overload the field
        // always reaches the signed text, while the String setter can clear it with "".
        setNeedCA(needCA ? "Y" : "N");
    }

    public void setIsDefault(boolean isDefault) {
        // The same "Y"/"N" mapping as setNeedCA, stored in the field the String setIsDefault
        // writes.
        setIsDefault(isDefault ? "Y" : "N");
    }
}
