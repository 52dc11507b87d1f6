/*
 * Carries one order from the order screens to the request builders and sign templates as a
 * Serializable set of strings that start as "". Many setters and getters are aliases over one
 * field, so the stock, futures, overseas and sub-brokerage forms can use their own names while the
 * builders read a single value. Examples are buySell, callPut, date, stockId, sign, rawData,
 * sideText, stockName, orderType, condition and session. Because aliases share storage, the last
 * setter called wins, and the order of a screen's calls decides what is sent. Nothing here
 * validates or converts values.
 */
package com.drateto.securities.object;

import java.io.Serializable;

/**
 * An order as the order screens fill it in: TradeRequestBuilder and the sign templates read it back.
 * The futures form's buySell1, callPut1, month1/2, strike1/2, positionType, strategyCode and
 * condition are the builders' buySell, callPut, date/date2, strikePrice/2, oTrade, ploy and orcn;
 * side and stockCode are buySell and stockId.
 */
public class OrderRequest implements Serializable {
    /**
     * Fixed so that a serialized OrderRequest still reads back after fields are added; changing it
     * makes copies serialized under the old value fail to load.
     */
    private static final long serialVersionUID = 1L;

    /** The most characters a price may have; the broker settings set it. */
    public static int priceLengthLimit = 10;

    /**
     * Has only a setter here, as do many fields in this class; it is still carried in a serialized
     * copy like the others.
     */
    private String aC = "";

    public void setAC(String aC) {
        this.aC = aC;
    }

    private String account = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String accountForm = "";

    public void setAccountForm(String accountForm) {
        this.accountForm = accountForm;
    }

    private String accountHash = "";

    public void setAccountHash(String accountHash) {
        this.accountHash = accountHash;
    }

    private String accountId = "";

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    private String accountInfoA = "";

    public void setAccountInfoA(String accountInfoA) {
        this.accountInfoA = accountInfoA;
    }

    private String accountInfoB = "";

    public void setAccountInfoB(String accountInfoB) {
        this.accountInfoB = accountInfoB;
    }

    private String accountInfoC = "";

    public void setAccountInfoC(String accountInfoC) {
        this.accountInfoC = accountInfoC;
    }

    private String accountName = "";

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Public as well as wrapped by getAccountNo and setAccountNo, so a direct write and a setter
     * write land on the same field.
     */
    public String accountNo = "";

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    private String accountText = "";

    public String getAccountText() {
        return accountText;
    }

    public void setAccountText(String accountText) {
        this.accountText = accountText;
    }

    /**
     * account, accountId, accountName, accountNo, accountText, accountType and accountForm are
     * separate fields; filling one leaves the others at "".
     */
    private String accountType = "";

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    private String afterFlag = "";

    public String getAfterFlag() {
        return afterFlag;
    }

    private String allAmountFlag = "";

    public String getAllAmountFlag() {
        return allAmountFlag;
    }

    /**
     * amount and orderAmount are two fields with their own getters, so a builder reading
     * getOrderAmount does not see a value given to setAmount.
     */
    private String amount = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String aon = "";

    public String getAon() {
        return aon;
    }

    private String aonFlag = "";

    public void setAonFlag(String aonFlag) {
        this.aonFlag = aonFlag;
    }

    private String askCode = "";

    public void setAskCode(String askCode) {
        this.askCode = askCode;
    }

    /**
     * askPrice, bidPrice and basePrice each have their own getter and setter and share nothing.
     */
    private String askPrice = "";

    public String getAskPrice() {
        return askPrice;
    }

    public void setAskPrice(String askPrice) {
        this.askPrice = askPrice;
    }

    private String askSide = "";

    public String getAskSide() {
        return askSide;
    }

    private String bID = "";

    public void setBID(String bID) {
        this.bID = bID;
    }

    private String basePrice = "";

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    private String bidCode = "";

    public void setBidCode(String bidCode) {
        this.bidCode = bidCode;
    }

    private String bidPrice = "";

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    private String branchId = "";

    public String getBranchId() {
        return branchId;
    }

    private String branchNo = "";

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    /** The overseas order page's side, which the W1701 builder sends as BS (getBuySell). */
    public void setBsFlag(String bsFlag) {
        // Writes the shared buySell field, the same one setBuySell, setBuySell1 and setSide write;
        // after setBsFlag("B") and then setSide("S"), getBuySell returns "S".
        this.buySell = bsFlag;
    }

    private String bsText = "";

    public void setBsText(String bsText) {
        this.bsText = bsText;
    }

    /**
     * The single store behind getBuySell, getBuySell1 and getSide; buySell2 is a separate field,
     * so a second side never overwrites the first.
     */
    private String buySell = "";

    public String getBuySell() {
        return buySell;
    }

    public void setBuySell(String buySell) {
        this.buySell = buySell;
    }

    /**
     * Alias of getBuySell: there is no buySell1 field, so futures forms using the 1 suffix read
     * the same value as the builders' buySell.
     */
    public String getBuySell1() {
        return buySell;
    }

    public void setBuySell1(String buySell1) {
        this.buySell = buySell1;
    }

    private String buySell2 = "";

    public String getBuySell2() {
        return buySell2;
    }

    public void setBuySell2(String buySell2) {
        this.buySell2 = buySell2;
    }

    /** The sub-brokerage order's side text, as its confirmation reads it (getSideText). */
    public void setBuySellLabel(String buySellLabel) {
        // Lands in sideText, which setSideText also writes, so whichever of the two runs last is
        // what getSideText returns.
        this.sideText = buySellLabel;
    }

    /**
     * buySellName, buySellText and their numbered forms are separate fields; setting them never
     * changes the buySell code that getBuySell returns.
     */
    private String buySellName = "";

    public String getBuySellName() {
        return buySellName;
    }

    public void setBuySellName(String buySellName) {
        this.buySellName = buySellName;
    }

    private String buySellName2 = "";

    public String getBuySellName2() {
        return buySellName2;
    }

    public void setBuySellName2(String buySellName2) {
        this.buySellName2 = buySellName2;
    }

    private String buySellText = "";

    public String getBuySellText() {
        return buySellText;
    }

    public void setBuySellText(String buySellText) {
        this.buySellText = buySellText;
    }

    private String buySellText1 = "";

    public String getBuySellText1() {
        return buySellText1;
    }

    public void setBuySellText1(String buySellText1) {
        this.buySellText1 = buySellText1;
    }

    private String buySellText2 = "";

    public String getBuySellText2() {
        return buySellText2;
    }

    public void setBuySellText2(String buySellText2) {
        this.buySellText2 = buySellText2;
    }

    private String caCn = "";

    public String getCaCn() {
        return caCn;
    }

    private String caData = "";

    public void setCaData(String caData) {
        this.caData = caData;
    }

    private String caInfo = "";

    public void setCaInfo(String caInfo) {
        this.caInfo = caInfo;
    }

    private String caSn = "";

    public String getCaSn() {
        return caSn;
    }

    private String callPut = "";

    public String getCallPut() {
        return callPut;
    }

    public void setCallPut(String callPut) {
        this.callPut = callPut;
    }

    /**
     * Alias of getCallPut; callPut2 is a separate field with its own getter and setter.
     */
    public String getCallPut1() {
        return callPut;
    }

    public void setCallPut1(String callPut1) {
        this.callPut = callPut1;
    }

    private String callPut2 = "";

    public String getCallPut2() {
        return callPut2;
    }

    public void setCallPut2(String callPut2) {
        this.callPut2 = callPut2;
    }

    /** The overseas option's call or put, which the W1701 builder sends as CAPU (getCallPut). */
    public String getCallPutCode() {
        return callPut;
    }

    public void setCallPutCode(String callPutCode) {
        // setCallPutCode, setCallPut1 and setCallPut all write one field, so the last of the three
        // decides the value every getter of it returns.
        this.callPut = callPutCode;
    }

    /**
     * callPutHint, callPutName and the callPutText fields are held apart from callPut; none of
     * their setters changes it.
     */
    private String callPutHint = "";

    public void setCallPutHint(String callPutHint) {
        this.callPutHint = callPutHint;
    }

    private String callPutName = "";

    public String getCallPutName() {
        return callPutName;
    }

    public void setCallPutName(String callPutName) {
        this.callPutName = callPutName;
    }

    private String callPutText = "";

    public String getCallPutText() {
        return callPutText;
    }

    public void setCallPutText(String callPutText) {
        this.callPutText = callPutText;
    }

    private String callPutText1 = "";

    public String getCallPutText1() {
        return callPutText1;
    }

    public void setCallPutText1(String callPutText1) {
        this.callPutText1 = callPutText1;
    }

    private String callPutText2 = "";

    public String getCallPutText2() {
        return callPutText2;
    }

    public void setCallPutText2(String callPutText2) {
        this.callPutText2 = callPutText2;
    }

    private String cert = "";

    public String getCert() {
        return cert;
    }

    private String certContent = "";

    public void setCertContent(String certContent) {
        this.certContent = certContent;
    }

    private String certData = "";

    public void setCertData(String certData) {
        this.certData = certData;
    }

    private String certExtra = "";

    public void setCertExtra(String certExtra) {
        this.certExtra = certExtra;
    }

    private String certFlag = "";

    public void setCertFlag(String certFlag) {
        this.certFlag = certFlag;
    }

    private String certId = "";

    public void setCertId(String certId) {
        this.certId = certId;
    }

    private String certInfo = "";

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

    private String certNumber = "";

    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    private String certSerial = "";

    public void setCertSerial(String certSerial) {
        this.certSerial = certSerial;
    }

    private String certType = "";

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * Stores the decimal text, so setCertType(2) and setCertType("2") leave the same value in
     * certType.
     */
    public void setCertType(int certType) {
        this.certType = String.valueOf(certType);
    }

    private String certificate = "";

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    private String certificateType = "";

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    private String cn = "";

    public String getCn() {
        return cn;
    }

    private String commodityId = "";

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    /**
     * Also returned by getOrcn, so the futures form's condition and the builders' orcn are one
     * value; orderCondition is a different field not tied to either.
     */
    private String condition = "";

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    private String conditionText = "";

    public String getConditionText() {
        return conditionText;
    }

    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    private String confirmFlag = "";

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    private String contractMonth = "";

    public void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }

    /**
     * Public, so besides setCurrency and getCurrency it can be written directly; currencyCode,
     * currencyType and currencyAccount are separate fields.
     */
    public String currency = "";

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currencyAccount = "";

    public String getCurrencyAccount() {
        return currencyAccount;
    }

    private String currencyCode = "";

    public String getCurrencyCode() {
        return currencyCode;
    }

    private String currencyType = "";

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    /** The raw data the speed order's cancel renders (OrderHandler): the builders send it as RAWDATA. */
    public void setData(String data) {
        // setData and setRawData write the same field, so a later setRawData replaces what setData
        // stored, and the reverse.
        this.rawData = data;
    }

    /**
     * Also set by setMonth1 and read by getMonth1; getEDate reads month and getMonthText reads
     * displayDate instead, so these month-like values each come from their own setter.
     */
    private String date = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Written only by setMonth2 and read by both getDate2 and getMonth2.
     */
    private String date2 = "";

    public String getDate2() {
        return date2;
    }

    /**
     * dayTrade, dayTrade2 and dayTradeFlag are three separate fields; only the first two have
     * getters.
     */
    private String dayTrade = "";

    public String getDayTrade() {
        return dayTrade;
    }

    public void setDayTrade(String dayTrade) {
        this.dayTrade = dayTrade;
    }

    private String dayTrade2 = "";

    public String getDayTrade2() {
        return dayTrade2;
    }

    public void setDayTrade2(String dayTrade2) {
        this.dayTrade2 = dayTrade2;
    }

    private String dayTradeFlag = "";

    public void setDayTradeFlag(String dayTradeFlag) {
        this.dayTradeFlag = dayTradeFlag;
    }

    private String displayCode = "";

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    private String displayDate = "";

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    /** The W1701 order's DATE: the month the overseas order page sets (setMonth). */
    public String getEDate() {
        // Returns month, which only setMonth writes; the date field filled by setDate and
        // setMonth1 does not reach this getter.
        return month;
    }

    /** The W1701 order's EOTRADE: the overseas order page's position kind (setKindCode). */
    public String getEOTrade() {
        // kindCode is written only by setKindCode; setKind and setKindName fill other fields that
        // this getter does not read.
        return kindCode;
    }

    /** The W1701 order's EORDERPRICE1: the overseas order page's price, or M for a market order (setPriceFlag). */
    public String getEOrderPrice1() {
        // The same field getPriceFlag returns; price, priceCode and priceValue are separate, so a
        // price given through setPrice does not appear here.
        return priceFlag;
    }

    private String eOrderPrice2 = "";

    public String getEOrderPrice2() {
        return eOrderPrice2;
    }

    private String eOrderPrice3 = "";

    public String getEOrderPrice3() {
        return eOrderPrice3;
    }

    private String eTouch1 = "";

    public String getETouch1() {
        return eTouch1;
    }

    private String eTouch2 = "";

    public String getETouch2() {
        return eTouch2;
    }

    private String eTouch3 = "";

    public String getETouch3() {
        return eTouch3;
    }

    private String emSecCode = "";

    public void setEmSecCode(String emSecCode) {
        this.emSecCode = emSecCode;
    }

    private String emSecName = "";

    public void setEmSecName(String emSecName) {
        this.emSecName = emSecName;
    }

    private String encodedData = "";

    public String getEncodedData() {
        return encodedData;
    }

    public void setEncodedData(String encodedData) {
        this.encodedData = encodedData;
    }

    private String encryptedAccount = "";

    public void setEncryptedAccount(String encryptedAccount) {
        this.encryptedAccount = encryptedAccount;
    }

    /**
     * everyVolume, volume and subVolume are separate fields, each read through its own getter.
     */
    private String everyVolume = "";

    public String getEveryVolume() {
        return everyVolume;
    }

    public void setEveryVolume(String everyVolume) {
        this.everyVolume = everyVolume;
    }

    /** The sub-brokerage order's market, sent as MARK (getMark). */
    public void setExchange(String exchange) {
        // mark has no setter under its own name, so this is how it gets a value; getMark then
        // returns it.
        this.mark = exchange;
    }

    private String exchangeCode = "";

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    /**
     * Ten numbered extra fields, each independent; a value set on one never shows in another, and
     * all of them are carried in a serialized copy.
     */
    private String extraField0 = "";

    public void setExtraField0(String extraField0) {
        this.extraField0 = extraField0;
    }

    private String extraField1 = "";

    public void setExtraField1(String extraField1) {
        this.extraField1 = extraField1;
    }

    private String extraField2 = "";

    public void setExtraField2(String extraField2) {
        this.extraField2 = extraField2;
    }

    private String extraField3 = "";

    public void setExtraField3(String extraField3) {
        this.extraField3 = extraField3;
    }

    private String extraField4 = "";

    public void setExtraField4(String extraField4) {
        this.extraField4 = extraField4;
    }

    private String extraField5 = "";

    public void setExtraField5(String extraField5) {
        this.extraField5 = extraField5;
    }

    private String extraField6 = "";

    public void setExtraField6(String extraField6) {
        this.extraField6 = extraField6;
    }

    private String extraField7 = "";

    public void setExtraField7(String extraField7) {
        this.extraField7 = extraField7;
    }

    private String extraField8 = "";

    public void setExtraField8(String extraField8) {
        this.extraField8 = extraField8;
    }

    private String extraField9 = "";

    public void setExtraField9(String extraField9) {
        this.extraField9 = extraField9;
    }

    private String extraInfo = "";

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private String flag = "";

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String gParam = "";

    public String getGParam() {
        return gParam;
    }

    private String gtc = "";

    public String getGtc() {
        return gtc;
    }

    private String gtcDate = "";

    public void setGtcDate(String gtcDate) {
        this.gtcDate = gtcDate;
    }

    private String gtcEndDate = "";

    public String getGtcEndDate() {
        return gtcEndDate;
    }

    private String gtcFlag = "";

    public void setGtcFlag(String gtcFlag) {
        this.gtcFlag = gtcFlag;
    }

    private String high = "";

    public String getHigh() {
        return high;
    }

    /**
     * iD (written by setID) and id (read by getId) are two separate fields, so a value given to
     * setID is not what getId returns.
     */
    private String iD = "";

    public void setID(String iD) {
        this.iD = iD;
    }

    private String id = "";

    public String getId() {
        return id;
    }

    /** The sub-brokerage order's product, sent as GSTOCKID (getStockId). */
    public String getItemCode() {
        // Reads stockId, as getStockId and getStockCode do; setItemCode, setProductCode,
        // setProductId, setStockCode and setStockId all write it, so the last of those five calls
        // decides the product every builder sends.
        return stockId;
    }

    public void setItemCode(String itemCode) {
        this.stockId = itemCode;
    }

    /** Its name, as its confirmation reads it (getStockName). */
    public void setItemName(String itemName) {
        // Shares stockName with setStockName, so the later call decides what getStockName returns.
        this.stockName = itemName;
    }

    /**
     * kind, kindCode and kindName are three fields; only kindName has a getter under its own name,
     * and kindCode is read through getEOTrade.
     */
    private String kind = "";

    public void setKind(String kind) {
        this.kind = kind;
    }

    private String kindCode = "";

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    private String kindName = "";

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    private String loginValue = "";

    public void setLoginValue(String loginValue) {
        this.loginValue = loginValue;
    }

    private String low = "";

    public String getLow() {
        return low;
    }

    private String mark = "";

    public String getMark() {
        return mark;
    }

    /**
     * market, marketCode, marketFlag and mark are four separate fields; setExchange fills mark,
     * not these.
     */
    private String market = "";

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    private String marketCode = "";

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    private String marketFlag = "";

    public String getMarketFlag() {
        return marketFlag;
    }

    public void setMarketFlag(String marketFlag) {
        this.marketFlag = marketFlag;
    }

    /** The stock order's MT: its session (0 regular, 1 odd lot, 2 after hours), as the stock page sets it. */
    public String getMarketType() {
        // There is no marketType field; the value is session, the one setSession writes and
        // getSession returns.
        return session;
    }

    private String month = "";

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Alias of getDate; setMonth1 and setDate both write date.
     */
    public String getMonth1() {
        return date;
    }

    public void setMonth1(String month1) {
        this.date = month1;
    }

    /**
     * Alias of getDate2; setMonth2 is the only setter of date2.
     */
    public String getMonth2() {
        return date2;
    }

    public void setMonth2(String month2) {
        this.date2 = month2;
    }

    private String monthCode = "";

    public String getMonthCode() {
        return monthCode;
    }

    public void setMonthCode(String monthCode) {
        this.monthCode = monthCode;
    }

    private String monthName = "";

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    /**
     * Returns displayDate, which setDisplayDate writes; it is unrelated to monthText1 and
     * monthText2.
     */
    public String getMonthText() {
        return displayDate;
    }

    private String monthText1 = "";

    public String getMonthText1() {
        return monthText1;
    }

    public void setMonthText1(String monthText1) {
        this.monthText1 = monthText1;
    }

    private String monthText2 = "";

    public String getMonthText2() {
        return monthText2;
    }

    public void setMonthText2(String monthText2) {
        this.monthText2 = monthText2;
    }

    /**
     * movePoint and movingPoint are two fields; setMovingPoint and getMovingPoint use only
     * movingPoint, and getMovePoint reads the other.
     */
    private String movePoint = "";

    public String getMovePoint() {
        return movePoint;
    }

    private String movingPoint = "";

    public String getMovingPoint() {
        return movingPoint;
    }

    public void setMovingPoint(String movingPoint) {
        this.movingPoint = movingPoint;
    }

    /**
     * Written by setPositionType and read by both getOTrade and getPositionType; oTrade2 is a
     * separate field.
     */
    private String oTrade = "";

    public String getOTrade() {
        return oTrade;
    }

    private String oTrade2 = "";

    public String getOTrade2() {
        return oTrade2;
    }

    private String ono = "";

    public String getOno() {
        return ono;
    }

    private String opType = "";

    public String getOpType() {
        return opType;
    }

    private String optionCode = "";

    public void setOptionCode(String optionCode) {
        this.optionCode = optionCode;
    }

    private String optionType = "";

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Alias of getCondition, so setCondition("X") makes getOrcn return "X"; getOrcn2 reads the
     * separate orcn2 field.
     */
    public String getOrcn() {
        return condition;
    }

    private String orcn2 = "";

    public String getOrcn2() {
        return orcn2;
    }

    private String orderAccount = "";

    public void setOrderAccount(String orderAccount) {
        this.orderAccount = orderAccount;
    }

    private String orderAmount = "";

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    private String orderBranch = "";

    public void setOrderBranch(String orderBranch) {
        this.orderBranch = orderBranch;
    }

    private String orderCondition = "";

    public String getOrderCondition() {
        return orderCondition;
    }

    public void setOrderCondition(String orderCondition) {
        this.orderCondition = orderCondition;
    }

    private String orderCondition2 = "";

    public void setOrderCondition2(String orderCondition2) {
        this.orderCondition2 = orderCondition2;
    }

    private String orderConditionName = "";

    public String getOrderConditionName() {
        return orderConditionName;
    }

    public void setOrderConditionName(String orderConditionName) {
        this.orderConditionName = orderConditionName;
    }

    private String orderConditionName2 = "";

    public String getOrderConditionName2() {
        return orderConditionName2;
    }

    public void setOrderConditionName2(String orderConditionName2) {
        this.orderConditionName2 = orderConditionName2;
    }

    private String orderData = "";

    public String getOrderData() {
        return orderData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    private String orderDate = "";

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    private String orderKind = "";

    public String getOrderKind() {
        return orderKind;
    }

    public void setOrderKind(String orderKind) {
        this.orderKind = orderKind;
    }

    private String orderKindText = "";

    public String getOrderKindText() {
        return orderKindText;
    }

    public void setOrderKindText(String orderKindText) {
        this.orderKindText = orderKindText;
    }

    private String orderNo = "";

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /** The price the futures order screens set as the price code (a price, or "M"/"N"). */
    public String getOrderPrice() {
        // Alias of getPriceCode; getOrderPrice2 reads priceCode2, which setPriceCode2 writes, so
        // the two prices never overwrite each other.
        return priceCode;
    }

    public String getOrderPrice2() {
        return priceCode2;
    }

    /**
     * orderSide is its own field; setSide does not write it, because setSide writes buySell.
     */
    private String orderSide = "";

    public String getOrderSide() {
        return orderSide;
    }

    public void setOrderSide(String orderSide) {
        this.orderSide = orderSide;
    }

    private String orderSubtype = "";

    public String getOrderSubtype() {
        return orderSubtype;
    }

    private String orderType = "";

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    private String orderValue = "";

    public String getOrderValue() {
        return orderValue;
    }

    private String ou = "";

    public String getOu() {
        return ou;
    }

    private String p7 = "";

    public void setP7(String p7) {
        this.p7 = p7;
    }

    private String param = "";

    public String getParam() {
        return param;
    }

    /**
     * The one field with no initial value: it stays null until setParams is called, so getParams
     * can return null, and it hands back the array itself, so element changes a caller makes show
     * in this order too.
     */
    private String[] params;

    public String[] getParams() {
        return params;
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    private String password = "";

    public void setPassword(String password) {
        this.password = password;
    }

    private String plainData = "";

    public void setPlainData(String plainData) {
        this.plainData = plainData;
    }

    private String ploy = "";

    public String getPloy() {
        return ploy;
    }

    private String positionText = "";

    public String getPositionText() {
        return positionText;
    }

    public void setPositionText(String positionText) {
        this.positionText = positionText;
    }

    /**
     * Alias of getOTrade; setPositionType is the setter of the field both read.
     */
    public String getPositionType() {
        return oTrade;
    }

    public void setPositionType(String positionType) {
        this.oTrade = positionType;
    }

    private String price = "";

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The numerator and denominator are kept as the text given; this class does no arithmetic on
     * them.
     */
    private String price1Denominator = "";

    public String getPrice1Denominator() {
        return price1Denominator;
    }

    public void setPrice1Denominator(String price1Denominator) {
        this.price1Denominator = price1Denominator;
    }

    private String price1Numerator = "";

    public String getPrice1Numerator() {
        return price1Numerator;
    }

    public void setPrice1Numerator(String price1Numerator) {
        this.price1Numerator = price1Numerator;
    }

    private String price2Denominator = "";

    public String getPrice2Denominator() {
        return price2Denominator;
    }

    public void setPrice2Denominator(String price2Denominator) {
        this.price2Denominator = price2Denominator;
    }

    private String price2Numerator = "";

    public String getPrice2Numerator() {
        return price2Numerator;
    }

    public void setPrice2Numerator(String price2Numerator) {
        this.price2Numerator = price2Numerator;
    }

    /**
     * Read by getPriceCode and getOrderPrice; separate from price, priceFlag and priceValue, each
     * of which has its own getter.
     */
    private String priceCode = "";

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    private String priceCode2 = "";

    public void setPriceCode2(String priceCode2) {
        this.priceCode2 = priceCode2;
    }

    /**
     * Read by getPriceFlag and getEOrderPrice1, so the overseas price and this flag are one value.
     */
    private String priceFlag = "";

    public String getPriceFlag() {
        return priceFlag;
    }

    public void setPriceFlag(String priceFlag) {
        this.priceFlag = priceFlag;
    }

    private String priceName = "";

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    private String priceName2 = "";

    public String getPriceName2() {
        return priceName2;
    }

    public void setPriceName2(String priceName2) {
        this.priceName2 = priceName2;
    }

    private String priceText = "";

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    private String priceType = "";

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    private String priceValue = "";

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    /** The overseas order page's product, which the W1701 builder sends as ESTOCKID (getStockId). */
    public void setProductCode(String productCode) {
        // Writes stockId, so it replaces any value that setStockId, setStockCode, setItemCode or
        // setProductId stored before it.
        this.stockId = productCode;
    }

    /** The order query's price change names the stock its product (STKID). */
    public void setProductId(String productId) {
        this.stockId = productId;
    }

    private String productName = "";

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String productType = "";

    public String getProductType() {
        return productType;
    }

    /**
     * quantity, quantity2 and quantityText are separate; only the first two have getters.
     */
    private String quantity = "";

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    private String quantity2 = "";

    public String getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(String quantity2) {
        this.quantity2 = quantity2;
    }

    private String quantityText = "";

    public void setQuantityText(String quantityText) {
        this.quantityText = quantityText;
    }

    private String queryFlag = "";

    public void setQueryFlag(String queryFlag) {
        this.queryFlag = queryFlag;
    }

    /**
     * Written by setRawData and by setData, read by getRawData.
     */
    private String rawData = "";

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    private String rawSign = "";

    public void setRawSign(String rawSign) {
        this.rawSign = rawSign;
    }

    private String recommend = "";

    public String getRecommend() {
        return recommend;
    }

    private String registerInfo = "";

    public void setRegisterInfo(String registerInfo) {
        this.registerInfo = registerInfo;
    }

    /**
     * A boolean, so it starts false rather than "", and a serialized copy carries it with the
     * strings.
     */
    private boolean result;

    public void setResult(boolean result) {
        this.result = result;
    }

    private String sMark = "";

    public String getSMark() {
        return sMark;
    }

    private String secCode = "";

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    private String secName = "";

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    private String secOrderKind = "";

    public String getSecOrderKind() {
        return secOrderKind;
    }

    private String serialNo = "";

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Shared with getMarketType: setSession("1") makes getMarketType return "1" as well.
     */
    private String session = "";

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    private String sessionId = "";

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private String sessionKey = "";

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    private String sessionToken = "";

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    private String sfba = "";

    public String getSfba() {
        return sfba;
    }

    /**
     * Alias of getBuySell, and setSide below writes the same field.
     */
    public String getSide() {
        return buySell;
    }

    public void setSide(String side) {
        this.buySell = side;
    }

    private String sideLabel = "";

    public void setSideLabel(String sideLabel) {
        this.sideLabel = sideLabel;
    }

    /**
     * Written by setSideText and setBuySellLabel, read by getSideText.
     */
    private String sideText = "";

    public String getSideText() {
        return sideText;
    }

    public void setSideText(String sideText) {
        this.sideText = sideText;
    }

    /**
     * One store behind getSign, getSignature, setSign and setSignature; signData, signResult,
     * signedData and signSource are separate fields.
     */
    private String sign = "";

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String signData = "";

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    private String signResult = "";

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    private String signSource = "";

    public void setSignSource(String signSource) {
        this.signSource = signSource;
    }

    /** The order's signature: the same value as getSign(), which the builders send as SIGN. */
    public String getSignature() {
        return sign;
    }

    public void setSignature(String signature) {
        this.sign = signature;
    }

    private String signedData = "";

    public String getSignedData() {
        return signedData;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    private String smsPassword = "";

    public void setSmsPassword(String smsPassword) {
        this.smsPassword = smsPassword;
    }

    private String specialFlag = "";

    public void setSpecialFlag(String specialFlag) {
        this.specialFlag = specialFlag;
    }

    private String state = "";

    public String getState() {
        return state;
    }

    /**
     * Alias of getStockId; setStockCode writes the same stockId.
     */
    public String getStockCode() {
        return stockId;
    }

    public void setStockCode(String stockCode) {
        this.stockId = stockCode;
    }

    /**
     * Starts as "", so a builder that reads it before any product setter runs gets an empty
     * string, not null.
     */
    private String stockId = "";

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    private String stockName = "";

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    private String stockType = "";

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    private String stop = "";

    public String getStop() {
        return stop;
    }

    private String stopPrice1 = "";

    public String getStopPrice1() {
        return stopPrice1;
    }

    public void setStopPrice1(String stopPrice1) {
        this.stopPrice1 = stopPrice1;
    }

    private String stopPrice2 = "";

    public String getStopPrice2() {
        return stopPrice2;
    }

    public void setStopPrice2(String stopPrice2) {
        this.stopPrice2 = stopPrice2;
    }

    private String stopType = "";

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }

    /**
     * The only setter of ploy, which getPloy returns.
     */
    public void setStrategyCode(String strategyCode) {
        this.ploy = strategyCode;
    }

    /**
     * Alias of getStrikePrice; setStrike1 and setStrikePrice both write strikePrice.
     */
    public String getStrike1() {
        return strikePrice;
    }

    public void setStrike1(String strike1) {
        this.strikePrice = strike1;
    }

    /**
     * Alias of getStrikePrice2; setStrike2 is the only setter of strikePrice2.
     */
    public String getStrike2() {
        return strikePrice2;
    }

    public void setStrike2(String strike2) {
        this.strikePrice2 = strike2;
    }

    private String strikeCode = "";

    public String getStrikeCode() {
        return strikeCode;
    }

    public void setStrikeCode(String strikeCode) {
        this.strikeCode = strikeCode;
    }

    /**
     * Written by setStrikePrice and setStrike1; strikeCode, strikeRaw, strikeText, strikeValue and
     * strikePriceName are separate fields.
     */
    private String strikePrice = "";

    public String getStrikePrice() {
        return strikePrice;
    }

    public void setStrikePrice(String strikePrice) {
        this.strikePrice = strikePrice;
    }

    private String strikePrice2 = "";

    public String getStrikePrice2() {
        return strikePrice2;
    }

    private String strikePriceName = "";

    public String getStrikePriceName() {
        return strikePriceName;
    }

    public void setStrikePriceName(String strikePriceName) {
        this.strikePriceName = strikePriceName;
    }

    private String strikeRaw = "";

    public void setStrikeRaw(String strikeRaw) {
        this.strikeRaw = strikeRaw;
    }

    private String strikeText = "";

    public void setStrikeText(String strikeText) {
        this.strikeText = strikeText;
    }

    private String strikeText1 = "";

    public String getStrikeText1() {
        return strikeText1;
    }

    public void setStrikeText1(String strikeText1) {
        this.strikeText1 = strikeText1;
    }

    private String strikeText2 = "";

    public String getStrikeText2() {
        return strikeText2;
    }

    public void setStrikeText2(String strikeText2) {
        this.strikeText2 = strikeText2;
    }

    private String strikeValue = "";

    public void setStrikeValue(String strikeValue) {
        this.strikeValue = strikeValue;
    }

    private String subAccount = "";

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    private String subVolume = "";

    public String getSubVolume() {
        return subVolume;
    }

    private String tCurrency = "";

    public String getTCurrency() {
        return tCurrency;
    }

    private String tempData = "";

    public void setTempData(String tempData) {
        this.tempData = tempData;
    }

    private String terminalInfo = "";

    public void setTerminalInfo(String terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    private String tickValue = "";

    public void setTickValue(String tickValue) {
        this.tickValue = tickValue;
    }

    private String timeInForce = "";

    public void setTimeInForce(String timeInForce) {
        this.timeInForce = timeInForce;
    }

    private String totalTime = "";

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /** The W1012 order's trigger price (TOUCH): the price the stop page sets. */
    public String getTouch() {
        // Returns triggerPrice, the field getTriggerPrice and setTriggerPrice use; touchPrice is
        // separate, so setTouchPrice does not change it.
        return triggerPrice;
    }

    private String touchBase = "";

    public String getTouchBase() {
        return touchBase;
    }

    /** The W1012 order's TOUCHDIR: the touch page's direction ("0" trade price at or over TOUCH, "1" at or under). */
    public String getTouchDir() {
        // getTouchDir and getTouchDirection read one field, and setTouchDirection is its only
        // setter.
        return touchDirection;
    }

    private String touchDirection = "";

    public String getTouchDirection() {
        return touchDirection;
    }

    public void setTouchDirection(String touchDirection) {
        this.touchDirection = touchDirection;
    }

    private String touchInterval = "";

    public String getTouchInterval() {
        return touchInterval;
    }

    private String touchPrice = "";

    public String getTouchPrice() {
        return touchPrice;
    }

    public void setTouchPrice(String touchPrice) {
        this.touchPrice = touchPrice;
    }

    private String touchTime = "";

    public String getTouchTime() {
        return touchTime;
    }

    private String touchVolume = "";

    public String getTouchVolume() {
        return touchVolume;
    }

    private String tradeCode = "";

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    private String tradeData = "";

    public void setTradeData(String tradeData) {
        this.tradeData = tradeData;
    }

    private String tradeDate = "";

    public String getTradeDate() {
        return tradeDate;
    }

    private String tradeLabel = "";

    public void setTradeLabel(String tradeLabel) {
        this.tradeLabel = tradeLabel;
    }

    /**
     * tradePassword, tradePwd and password are three fields; only tradePassword has a getter, so a
     * value given through setTradePwd or setPassword is not what getTradePassword returns.
     */
    private String tradePassword = "";

    public String getTradePassword() {
        return tradePassword;
    }

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    private String tradePwd = "";

    public void setTradePwd(String tradePwd) {
        this.tradePwd = tradePwd;
    }

    private String tradeTime = "";

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    /**
     * tradeType and tradeType2 are separate fields, as are tradeTypeName and tradeTypeName2.
     */
    private String tradeType = "";

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    private String tradeType2 = "";

    public void setTradeType2(String tradeType2) {
        this.tradeType2 = tradeType2;
    }

    private String tradeTypeName = "";

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    private String tradeTypeName2 = "";

    public String getTradeTypeName2() {
        return tradeTypeName2;
    }

    public void setTradeTypeName2(String tradeTypeName2) {
        this.tradeTypeName2 = tradeTypeName2;
    }

    private String tradeUnit = "";

    public String getTradeUnit() {
        return tradeUnit;
    }

    private String transactionType = "";

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    private String triggerPrice = "";

    public String getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(String triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    /** The touch page's trigger kind, which the W1012 builder sends as TTYPE (getOrderType). */
    public void setTriggerType(String triggerType) {
        // Shares orderType with setOrderType, so a trigger kind and an order type set afterwards
        // overwrite each other, and getOrderType returns whichever came last.
        this.orderType = triggerType;
    }

    private String underlying = "";

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    /**
     * unitCount and unitSize are separate fields with their own getters and setters.
     */
    private String unitCount = "";

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    private String unitSize = "";

    public String getUnitSize() {
        return unitSize;
    }

    public void setUnitSize(String unitSize) {
        this.unitSize = unitSize;
    }

    private String validDate = "";

    public String getValidDate() {
        return validDate;
    }

    private String volume = "";

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }



    /**
     * currency is public, so this returns whatever setCurrency or a direct write left last.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * gtcDate is written by setGtcDate and read here; gtc and gtcEndDate are separate fields.
     */
    public String getGtcDate() {
        return gtcDate;
    }

    /**
     * Returns what setGtcFlag stored; it is not tied to the gtc field that getGtc reads.
     */
    public String getGtcFlag() {
        return gtcFlag;
    }

    /**
     * The same field getEDate returns, written only by setMonth.
     */
    public String getMonth() {
        return month;
    }

    /**
     * sideCode is separate from buySell and sideText; none of their setters writes it.
     */
    private String sideCode = "";

    public String getSideCode() {
        return sideCode;
    }

    /** The side the overseas order's confirmation shows: the page's side text (setBsText). */
    public String getSideName() {
        // setBsFlag fills buySell while setBsText fills bsText, so the side sent and the side
        // shown come from two separate calls.
        return bsText;
    }

    private String extraValue = "";

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * orderCode is separate from orderNo, which getOrderNo and setOrderNo use.
     */
    private String orderCode = "";

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * payCurrency is separate from currency and currencyCode; only its setter is shown.
     */
    private String payCurrency = "";

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    /**
     * Public fields with no accessors, read and written directly; like the other strings they
     * start as "".
     */
    public String netNos = "";

    public String remark = "";
}
