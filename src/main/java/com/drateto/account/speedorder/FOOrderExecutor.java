/*
 * Turns the order parameters and one futures or options contract into an OrderRequest, signs it
 * when the current account needs CA, and sends it through MiddleController. buildOrder fills and
 * checks the request in validateOrder2, then takes one of three paths. validateOrder checks a
 * built request and submitOrder sends one. Errors go to the inherited handler as message 1 while
 * building and checking, or message 2 while sending. A rejected signature or a failed send clears
 * the inherited running flag.
 */
package com.drateto.account.speedorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountFormBuilder;
import com.drateto.securities.object.OptionCode;
import com.drateto.securities.object.OrderDetail;
import com.drateto.securities.object.OrderExtraRequest;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.StrategyDetailInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.Base64Codec;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

import java.util.HashMap;
import java.util.Map;

public class FOOrderExecutor extends SpeedOrderTask
{
  private Context context;
  private String accountCode;
  private UserInfo user;
  private MiddleController sender;
  private NetworkListener connection;
  private OrderType orderType;
  private OptionCode orderInfo;
  private OrderKind orderKind;
  private Condition condition2;
  private StrategyDetailInfo strategy;
  private Map lookupMap;
  private Map resultMap;

  public FOOrderExecutor(Context context, MiddleController sender, OrderParams params, OptionCode orderInfo, NetworkListener connection, OrderKind orderKind, Condition condition)
  {
    super(context, params);
    this.context = context;
    this.user = params.userInfo;
    // The trade product id keys the account hash that buildOrder sets first; both CA paths later
    // replace it with one keyed by getProdId(1).
    this.accountCode = ACCInfo.getInstance().getTPProdID();
    // Market type "03" selects futures and every other code selects options. The composite types
    // are never chosen here.
    this.orderType = params.product.marketType.equals("03") ? OrderType.FuturesSimple : OrderType.OptionsSimple;
    this.orderKind = orderKind;
    this.condition2 = condition;
    this.orderInfo = orderInfo;
    this.connection = connection;
    this.sender = sender;
    this.lookupMap = new HashMap();
    this.resultMap = new HashMap();
    setEnabled(false);
  }

  /**
   * Copies side, contract, condition and price fields from params, orderInfo and condition2 into
   * request, and returns the error text, which is empty when the order is acceptable. A missing
   * side returns at once with only FO_PRODUCTS_W. An empty stock id adds FO_ID_EMPTY, but the
   * remaining fields are still set.
   */
  private StringBuffer validateOrder2(OrderRequest request)
  {
    StringBuffer buffer = new StringBuffer();
    ACCInfo accInfo = ACCInfo.getInstance();
    ValueFormatter.getInstance();
    if (this.orderType == OrderType.FuturesSimple)
    {
      if (TextUtils.isEmpty(this.params.side))
        return buffer.append(accInfo.getMessage("FO_PRODUCTS_W"));
      request.setBuySell1(this.params.side);
      request.setBuySellText1(this.params.side.equals("B") ? "買" : "賣");
      request.setMonth1(this.orderInfo.fullCode);
      request.setMonthText1(request.getMonth1());
      request.setStockId(this.orderInfo.underlying);
      request.setCondition(this.condition2.getValue());
    }
    else if (this.orderType != OrderType.FuturesComposite)
    {
      if (this.orderType == OrderType.OptionsSimple)
      {
        if (TextUtils.isEmpty(this.params.side))
          return buffer.append(accInfo.getMessage("FO_PRODUCTS_W"));
        request.setBuySell1(this.params.side);
        request.setBuySellText1(this.params.side.equals("B") ? "買" : "賣");
        request.setMonth1(this.orderInfo.fullCode);
        // Options show the month as expiry and serial joined by a slash, for example expiry 5 and
        // serial 2 give "5/2"; futures repeat fullCode instead.
        request.setMonthText1(this.orderInfo.expiry + "/" + this.orderInfo.serial);
        request.setStrike1(this.orderInfo.priceText);
        request.setStrikeText1(this.orderInfo.priceText);
        request.setCallPut1(this.orderInfo.side);
        request.setCallPutText1(this.orderInfo.getSideName());
        request.setCondition(this.condition2.getValue());
        request.setStockId(this.orderInfo.underlying);
      }
      else if (this.orderType == OrderType.OptionsComposite)
      {
      }
    }
    // The position type comes from the futures or options table in TPParameters, looked up by the
    // order kind's label, and any exception falls back to "10".
    try
    {
      if (this.orderType == OrderType.FuturesSimple)
        request.setPositionType((String)TPParameters.getInstance().getF1otrade().get(this.orderKind.getValue()));
      else if (this.orderType == OrderType.OptionsSimple)
        request.setPositionType((String)TPParameters.getInstance().getO1otrade().get(this.orderKind.getValue()));
    }
    catch (Exception e)
    {
      request.setPositionType("10");
      e.printStackTrace();
    }
    if (request.getStockId().equals(""))
    {
      if (buffer.length() > 0)
        buffer.append("\n");
      buffer.append(accInfo.getMessage("FO_ID_EMPTY"));
    }
    request.setPriceCode(this.params.price);
    // The price repeats the price code, except for the market prices "M" and "N", which have none.
    if (!this.params.price.equals("M") && !this.params.price.equals("N"))
      request.setPrice(this.params.price);
    else
      request.setPrice("");
    request.setQuantity(this.params.quantity);
    request.setAccountText(this.params.accountId);
    request.setStockName(this.orderInfo.underlying);
    request.setConditionText(this.condition2.getLabel());
    request.setPositionText(this.orderKind.getValue());
    request.setPriceText(this.params.price);
    return buffer;
  }

  /**
   * Reads eight request fields into two four-slot legs. For the strategy types tested below, it
   * calls fillLegs when the legs meet that type's test. Unknown types and failed tests leave the
   * request unchanged. Slots compared with parseDouble must hold numbers, or a
   * NumberFormatException escapes to buildOrder.
   */
  private void applyStrategyRule(String strategyType, OrderRequest request)
  {
    ACCInfo.getInstance();
    String[] firstLeg = new String[4];
    String[] secondLeg = new String[4];
    firstLeg[0] = request.getStrikeCode();
    secondLeg[0] = request.getBidPrice();
    firstLeg[1] = request.getOrderSide();
    secondLeg[1] = request.getAskPrice();
    firstLeg[2] = request.getCondition();
    secondLeg[2] = request.getQuantity();
    firstLeg[3] = request.getAskSide();
    secondLeg[3] = request.getPriceValue();
    if (strategyType.equals("價格價差"))
    {
      // Legs move when slot 2 of the first leg is lower and its slot 3 is "C", or when it is
      // higher and slot 3 is "P"; for example 10 against 20 with "C" moves them.
      if ((Double.parseDouble(firstLeg[2]) < Double.parseDouble(secondLeg[2])) && (firstLeg[3].equals("C")))
        fillLegs(firstLeg, secondLeg, request);
      else if ((Double.parseDouble(firstLeg[2]) > Double.parseDouble(secondLeg[2])) && (firstLeg[3].equals("P")))
        fillLegs(firstLeg, secondLeg, request);
    }
    else if (strategyType.equals("跨月價差"))
    {
      // bring both contract months to eight digits before comparing
      String firstMonth = firstLeg[1];
      // A six-character month such as 123456 becomes 12345603, and an eight-character one such as
      // 123456W1 becomes 12345601.
      if (firstMonth.length() == 6)
        firstMonth = firstMonth + "03";
      else if (firstMonth.length() == 8)
        firstMonth = firstMonth.replace("W", "0");
      String secondMonth = secondLeg[1];
      if (secondMonth.length() == 6)
        secondMonth = secondMonth + "03";
      else if (secondMonth.length() == 8)
        secondMonth = secondMonth.replace("W", "0");
      // Legs move only when the first month is numerically later than the second.
      if (Double.parseDouble(firstMonth) > Double.parseDouble(secondMonth))
        fillLegs(firstLeg, secondLeg, request);
    }
    else if (strategyType.equals("跨式組合"))
    {
      // This type, "勒式組合" and "轉換/逆轉組合" all move legs only when the first leg's slot 3 is "P" and
      // the second's is "C".
      if ((firstLeg[3].equals("P")) && (secondLeg[3].equals("C")))
        fillLegs(firstLeg, secondLeg, request);
    }
    else if (strategyType.equals("勒式組合"))
    {
      if ((firstLeg[3].equals("P")) && (secondLeg[3].equals("C")))
        fillLegs(firstLeg, secondLeg, request);
    }
    else if ((strategyType.equals("轉換/逆轉組合")) && (firstLeg[3].equals("P")) && (secondLeg[3].equals("C")))
      fillLegs(firstLeg, secondLeg, request);
  }

  /**
   * Writes secondLeg into kind, stock code, strike code and order side, and firstLeg into bid
   * code, ask code, bid price and ask price.
   */
  private void fillLegs(String[] firstLeg, String[] secondLeg, OrderRequest request)
  {
    request.setKind(secondLeg[0]);
    request.setStockCode(secondLeg[1]);
    request.setStrikeCode(secondLeg[2]);
    request.setOrderSide(secondLeg[3]);
    request.setBidCode(firstLeg[0]);
    request.setAskCode(firstLeg[1]);
    request.setBidPrice(firstLeg[2]);
    request.setAskPrice(firstLeg[3]);
  }

  /**
   * Returns the lookupMap entry for name when there is one, else name itself; a null name also
   * posts FO_NO_DATA as message 1 and returns null.
   */
  private String translateName(String name)
  {
    if (name == null)
      this.handler.sendMessage(this.handler.obtainMessage(1, ACCInfo.getInstance().getMessage("FO_NO_DATA")));
    else if (this.lookupMap.containsKey(name))
      return (String)this.lookupMap.get(name);
    return name;
  }

  /**
   * Three paths exist. With CA, the request is signed from the "#RAWFO" raw template or from an
   * extra request. Without CA, only the encoded data is set from the template. Failed validation
   * returns null.
   */
  @Override
  public OrderRequest buildOrder()
  {
    MobileInfo mobileInfo = MobileInfo.getInstance();
    OrderRequest request = new OrderRequest();
    request.setProductName(this.orderInfo.underlying);
    request.setStockCode(this.orderInfo.fullCode);
    if (TPParameters.getInstance().isCert64())
      request.setEncryptedAccount(AccountFormBuilder.decryptWithAd(this.context, this.user));
    request.setAccountHash(AccountPrefs.getPrefValue(this.context, this.accountCode, this.user.getID()));
    // Any error text is posted as message 1 and no request is returned.
    StringBuffer errors = validateOrder2(request);
    if (errors.length() <= 0)
    {
      RawDataHelper rawDataHelper = RawDataHelper.getInstance();
      // Under CA, a "#RAWFO" template takes precedence over the OrderDetail path.
      if (this.user.getFCCurrentUDI().isNeedCA())
      {
        if (rawDataHelper.contains("#RAWFO"))
        {
          String data = "";
          try
          {
            data = OrderHelper.buildRawDataRequest(this.context, "#RAWFO", this.user, request);
          }
          catch (Exception e)
          {
            // If building the raw data fails, no request is returned.
            this.handler.sendMessage(this.handler.obtainMessage(1, e.getMessage()));
            e.printStackTrace();
            return null;
          }
          new Base64Codec();
          // A and C take the CA data and the cert flag, and the hash is re-read under
          // getProdId(1).
          request.setAccountInfoA(AccountPrefs.getCaData(this.context, mobileInfo.getProdId(1), this.user.getID()));
          request.setAccountInfoC(AccountPrefs.getCertFlag(this.context, mobileInfo.getProdId(1), this.user.getID()));
          request.setAccountHash(AccountPrefs.getPrefValue(this.context, mobileInfo.getProdId(1), this.user.getID()));
          // With cazero set, a NUL character is appended, so it is both encoded and signed.
          if (TPParameters.getInstance().getCazero() != 0)
            data = data + '\0';
          request.setEncodedData(AccountFormBuilder.convertByMode(TPParameters.getInstance().getSign(), data));
          // For sign mode 2 the encoded data keeps the original text while the signature covers
          // the UTF-8 converted text, so swapping these steps changes what each one holds.
          if (TPParameters.getInstance().getSign() == 2)
            data = AccountFormBuilder.utf16ToUtf8(data);
          AccountPrefs.clearPrefs(this.context, mobileInfo.getProdId(1), this.user.getID());
          // Signing failures are only logged and the signature stays unset, which validateOrder
          // rejects when sign-space is on.
          try
          {
            request.setSignature(AccountPrefs.signData(this.context, mobileInfo.getProdId(1), this.user.getID(), data, TPParameters.getInstance().getP7() == 1));
            DebugLog.saveLog(this.context, "F1=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + data + "\nsign==" + request.getSignature(), null);
          }
          catch (Exception e)
          {
            DebugLog.saveLog(this.context, "F1=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + data, e);
          }
        }
        else
        {
          // Without a raw template, a strategy other than "自訂" first rearranges the legs, then an
          // OrderDetail built from the current account and the request yields the signed and
          // encoded parts.
          if ((this.strategy != null) && (!this.strategy.getTYPE().equals("自訂")))
            applyStrategyRule(this.strategy.getTYPE(), request);
          OrderDetail detail = new OrderDetail();
          detail.setType(this.user.getFCCurrentUDI().getType());
          detail.setBidAccount(this.user.getFCCurrentUDI().getBID());
          detail.setAcAccount(this.user.getFCCurrentUDI().getAC());
          detail.setUserId(this.user.getID());
          detail.setHiddenFlag(this.user.getFCCurrentUDI().getFTemp());
          detail.setIp(this.user.getIP());
          detail.setCategory(1);
          // For product "CSC" with no condition, the account id is translated and used as both the
          // product name and the detail's account code.
          if ((mobileInfo.getProdId(1).equals("CSC")) && ((request.getCondition() == null) || (request.getCondition().equals(""))))
          {
            String name = translateName(request.getAccountId());
            request.setProductName(name);
            detail.setAccountCode(name);
          }
          else
          {
            detail.setAccountCode(request.getAccountId());
          }
          detail.setCode1(request.getStrikeCode());
          detail.setCode2(request.getOrderSide());
          detail.setCondition(request.getCondition());
          detail.setSideValue(request.getAskSide());
          detail.setBidPriceValue(request.getBidPrice());
          detail.setOrderTypeValue(request.getAskPrice());
          detail.setQuantityValue(request.getQuantity());
          detail.setPriceValue(request.getPriceValue());
          detail.setSideText(request.getSideText());
          detail.setEncodedData(request.getEncodedData());
          detail.setOrderSubtype(request.getOrderSubtype());
          detail.setKindText(this.orderKind.getValue());
          // The market code is the server time in compact date form.
          detail.setMarketCode(ValueFormatter.getInstance().formatDateCompact(mobileInfo.getServerTime()));
          if (mobileInfo.getProdId(1).equals("TCS"))
            detail.setEnumber(this.user.getFCCurrentUDI().getENumber());
          if (mobileInfo.getProdId(1).equals("MLS"))
          {
            if (!this.orderType.isSimple())
              detail.setAutoMode(true);
            detail.setMp(this.user.getMP());
          }
          // The detail is passed through a static field rather than as an argument, so it is
          // assigned before build runs.
          OrderExtraRequest.detail = detail;
          // extraData[0] is the text that gets signed and extraData[1] the text that gets encoded.
          String[] extraData = OrderExtraRequest.build(this.context, mobileInfo.getProdId(1), "4", mobileInfo.getServerTime());
          Base64Codec codec = new Base64Codec();
          if (mobileInfo.getProdId(1).equals("DCN"))
          {
            // For "DCN", md5 is reset to 0, A and C both take the cert flag and B the CA data, and
            // extraData[1] goes through Base64Codec instead of the sign-mode conversion.
            TPParameters.getInstance().setMd5(0);
            request.setAccountInfoA(AccountPrefs.getCertFlag(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setAccountInfoB(AccountPrefs.getCaData(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setAccountInfoC(AccountPrefs.getCertFlag(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setAccountHash(AccountPrefs.getPrefValue(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setEncodedData(codec.encode(ValueFormatter.getInstance().encodeString(extraData[1])));
            AccountPrefs.clearPrefs(this.context, mobileInfo.getProdId(1), this.user.getID());
            try
            {
              request.setSignature(AccountPrefs.signData(this.context, mobileInfo.getProdId(1), this.user.getID(), extraData[0], TPParameters.getInstance().getP7() == 1));
              DebugLog.saveLog(this.context, "F2=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + extraData[0] + "\nsign==" + request.getSignature(), null);
            }
            catch (Exception e)
            {
              DebugLog.saveLog(this.context, "F2=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + extraData[0], e);
            }
          }
          else
          {
            // Other products fill the CA fields the same way as the raw-template path.
            request.setAccountInfoA(AccountPrefs.getCaData(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setAccountInfoC(AccountPrefs.getCertFlag(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setAccountHash(AccountPrefs.getPrefValue(this.context, mobileInfo.getProdId(1), this.user.getID()));
            request.setEncodedData(AccountFormBuilder.convertByMode(TPParameters.getInstance().getSign(), extraData[1]));
            AccountPrefs.clearPrefs(this.context, mobileInfo.getProdId(1), this.user.getID());
            try
            {
              request.setSignature(AccountPrefs.signData(this.context, mobileInfo.getProdId(1), this.user.getID(), extraData[0], TPParameters.getInstance().getP7() == 1));
              DebugLog.saveLog(this.context, "F3=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + extraData[0] + "\nsign==" + request.getSignature(), null);
            }
            catch (Exception e)
            {
              DebugLog.saveLog(this.context, "F3=pid==" + mobileInfo.getProdId(1) + "\nuid==" + this.user.getID() + "\ndata==" + extraData[0], e);
            }
          }
        }
      }
      else if (rawDataHelper.contains("#RAWFO"))
      {
        String data = "";
        try
        {
          data = OrderHelper.buildRawDataRequest(this.context, "#RAWFO", this.user, request);
        }
        catch (Exception e)
        {
          this.handler.sendMessage(this.handler.obtainMessage(1, e.getMessage()));
          e.printStackTrace();
        }
        request.setEncodedData(AccountFormBuilder.convertByMode(TPParameters.getInstance().getSign(), data));
      }
    }
    else
    {
      this.handler.sendMessage(this.handler.obtainMessage(1, errors.toString()));
      return null;
    }
    return request;
  }

  @Override
  public boolean canExecute()
  {
    // Only accounts that need CA must pass checkCaLogin, which is given the sender's login
    // callback; all other accounts can always execute.
    return this.user.getFCCurrentUDI().isNeedCA() ? OrderHelper.checkCaLogin(this.context, this.user, this.sender.loginHelperCallback) : true;
  }

  @Override
  public boolean checkView(View view)
  {
    return false;
  }

  /**
   * Rejects a null request (buildOrder has posted why), and when CA is required, sign-space is
   * on, and the signature is null or empty. That rejection posts SNP_CASIGN_MSG and stops the task.
   */
  @Override
  public boolean validateOrder(OrderRequest request)
  {
    boolean valid = false;
    if (request == null)
      return false;
    if (this.user.getFCCurrentUDI().isNeedCA() && ACCInfo.getInstance().isSignSpace() && ((request.getSignature() == null) || (request.getSignature().equals(""))))
    {
      this.handler.sendMessage(this.handler.obtainMessage(1, ACCInfo.getInstance().getMessage("SNP_CASIGN_MSG")));
      this.running = false;
    }
    else
    {
      valid = true;
    }
    return valid;
  }

  @Override
  public void showOrder(View view, OrderRequest request)
  {
  }

  @Override
  public void submitOrder(OrderRequest request)
  {
    MobileInfo mobileInfo = MobileInfo.getInstance();
    // The order string is built in futures/options mode from the user, the request, the prefixed
    // serial, the product key, the server time and group key 2.
    String orderData = TradeRequestBuilder.buildFuturesOptionOrderWithMode(this.user, request, mobileInfo.getSnWithPrefix(1), DeviceInfo.productKey, mobileInfo.getServerTime(), mobileInfo.getGroupKey(2), true);
    // When requestData returns false, message 2 reports the failure with the price and the task
    // stops running.
    if (!this.sender.requestData(this.connection, orderData, 100000, "Y"))
    {
      this.handler.sendMessage(this.handler.obtainMessage(2, "下單失敗[" + this.params.price + "]!"));
      this.running = false;
    }
  }

  /**
   * The value is what the request carries as its condition, and getLabel turns it back into the
   * constant's name.
   */
  public enum Condition
  {
    ROD(""),
    FOK("1"),
    IOC("2");

    private String value;

    Condition(String value)
    {
      this.value = value;
    }

    public String getLabel()
    {
      // Any value other than "1", "2" or "" gives an empty label.
      return this.value.equals("1") ? "FOK" : this.value.equals("2") ? "IOC" : this.value.equals("") ? "ROD" : "";
    }

    public String getValue()
    {
      return this.value;
    }
  }

  /**
   * The label is both the key into the position-type tables and the position text on the request.
   */
  public enum OrderKind
  {
    Auto("自動"),
    NewPosition("新倉"),
    Offset("平倉"),
    DayTrade("當沖");

    private String value;

    OrderKind(String value)
    {
      this.value = value;
    }

    public String getValue()
    {
      return this.value;
    }
  }

  public enum OrderType
  {
    FuturesSimple(0),
    FuturesComposite(1),
    OptionsSimple(2),
    OptionsComposite(3);

    private int value;

    OrderType(int value)
    {
      this.value = value;
    }

    /**
     * True for FuturesSimple and OptionsSimple, through their values 0 and 2.
     */
    public boolean isSimple()
    {
      return (this.value == 0) || (this.value == 2);
    }
  }
}
