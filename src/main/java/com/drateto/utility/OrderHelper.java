/*
 * Static helpers that turn quote data, device identity and stored settings into order screens,
 * push registration, catalog downloads and outbound links. The order path starts at placeOrder,
 * which checks the quote and market type and hands off to placeStockOrder, placeOptionOrder or
 * placeFuturesOrder. Each of these builds a positional string array and passes it, with a numeric
 * request code, to MiddleController.onCompleteWithData. Per-instrument settings are read from
 * MiddleController.settings through resolveKeyVariant, which tries the most specific key first.
 * Catalog lists are fetched by checkListFileNeedsDownload and parsed by parseEOList, which sets
 * the CatalogStore sync flags that stop later downloads; lastCheckTime is the only field of this
 * class, used by isRecentlyChecked to throttle repeated clicks.
 */
package com.drateto.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.core.object.MarketUtils;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CatalogStore;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.LoginFlow;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OrderHelper {

  /**
   * Time in milliseconds of the last click that isRecentlyChecked let through. It starts at 0, so
   * the first call sees a very large gap, returns false and records the current time.
   */
  private static long lastCheckTime = 0;

  /**
   * Failures are not thrown to the caller: an error text is left in AppInfo.osVersion instead.
   */
  public static void unregisterGcm(Context p_Activity) {
    try {
      GCMRegistrar.unregister(p_Activity);
    } catch (Exception e) {
      AppInfo.osVersion = "退訂GCM服務錯誤!";
    }
  }

  /**
   * On success AppInfo.osVersion is set to null, and on failure it holds a fixed error text, so
   * callers can test that field to learn the outcome. The current registration id is kept in
   * AppInfo.deviceModel.
   */
  public static void registerGcm(Context p_Activity) {
    try {
      // checkDevice throws UnsupportedOperationException when the device cannot use GCM, and
      // checkManifest throws IllegalStateException for a bad manifest; each is mapped to its own
      // message below.
      GCMRegistrar.checkDevice(p_Activity);
      GCMRegistrar.checkManifest(p_Activity);
      AppInfo.deviceModel = GCMRegistrar.getRegistrationId(p_Activity);

      // Registration is requested only when no id is stored yet, passing AppInfo.clientKey and
      // AppInfo.clientSecret as the sender ids. GCMRegistrar.register returns before registration
      // completes, so the value logged next may still be empty.
      if (AppInfo.deviceModel == null || AppInfo.deviceModel.length() < 1) {
        GCMRegistrar.register(p_Activity, AppInfo.clientKey, AppInfo.clientSecret);
      }

      DebugLog.debug(AppInfo.deviceModel);

      AppInfo.osVersion = null;
    } catch (UnsupportedOperationException e) {
      AppInfo.osVersion = "此裝置不支援GCM服務!";
    } catch (IllegalStateException e) {
      AppInfo.osVersion = "Android_Manifest設定GCM服務有誤!";
    }
  }

  /**
   * Builds five help texts, one per connection option, in the same order as terms. Each text is a
   * description, a newline, an apply text, a blank line and then the push-service paragraph. For
   * each part a stored file named in terms is used when it exists, otherwise the built-in default
   * at the same index.
   */
  public static String[] buildPushDescriptions(Context p_Activity) {
    String[][] terms = {{"InternetDescription", ""}, {"CHTDescription", "CHTSubscribe"}, {"FETDescription", "FETSubscribe"}, {"VIBODescription", "VIBOSubscribe"},
                        {"QMADescription", "QMASubscribe"}};

    String[] defaultConnection = {
        "連線說明：\n" +
            "如您為一般電信業資費或上網吃到飽資費，請選擇【一般網際網路連線】。" +
            "若已申請看盤吃到飽優惠方案，請另將連線方式改成您所申請之電信業方案。",
        "210元之連線說明：\n" +
            "若您已申請中華電信【至尊優惠包】請選擇此連線方式，且APN設定成emome；【中華-至尊優惠包】每月僅需210元，提供本軟體國內上網吃到飽服務。",
        "300元之連線說明：\n" +
            "若您已申請遠傳【ｅ券商300型】請選擇此連線方式，且APN設定成internet；【遠傳-ｅ券商】每月僅需300元，提供本軟體國內上網吃到飽服務。",
        "台灣之星行動股市連線說明：\n" +
            "若您已申請【台灣之星行動股市】請選擇此連線方式，且行動網路的APN設定成：台灣之星電信(wap) 或TStar。\n" +
            "【台灣之星行動股市】每月僅需250元，提供本軟體國內上網吃到飽服務。",
        "亞太行動股市連線說明：\n" + "尚未給予文案。"};

    String[] defaultApplyTexts = {"",
                                  "申租方式：\n" +
                                      "中華手機直播800告知客服申租【mPro至尊優惠包】。",
                                  "申租方式：\n" +
                                      "遠傳手機直撥2889語音申租【ｅ券商300型】。",
                                  "申租方式：\n" +
                                      "如您尚未申請台灣之星行動股市。請直撥123告知客服申租【台灣之星行動股市】加值服務，即可開始享受看盤吃到飽服務。",
                                  "申租方式：\n" + "尚未給予文案。"
    };

    // The size 5 must match terms.length and both default arrays, or the loop indexes past an
    // array.
    String[] result = new String[5];
    for (int i = 0; i < terms.length; i++) {
      // A missing file comes back as null, which selects the built-in default; an existing file is
      // decoded as trimmed UTF-8.
      byte[] datas = loadFileBytes(terms[i][0], p_Activity);
      if (datas == null) {
        result[i] = defaultConnection[i];
      } else {
        result[i] = fromUtf8Bytes(datas);
      }

      result[i] += "\n";

      byte[] datasContent = loadFileBytes(terms[i][1], p_Activity);
      if (datasContent == null) {
        result[i] += defaultApplyTexts[i];
      } else {
        result[i] += fromUtf8Bytes(datasContent);
      }

      result[i] += "\n\n";
      String pushMessageDescription = "" +
          "訊息推播服務說明：\n" + "本APP支援在不開啟的狀況下可以收到來自於本系統發送至設備端的訊息，其中包含您所訂閱的訊息通知！訊息傳送的方式是透過設備端作業系統所提供的推播服務。若您的一般網際網路(不含至尊或是E券商)數據連線費用不是包月計算，您可選擇關閉APP系統設定中的離線訊息推播設定！您一樣可以訂閱您所需要的訊息通知，但是訊息通知方式僅限於本APP開啟連線的狀況下。";
      // The push paragraph is dropped on API levels below 8, leaving only description and apply
      // text.
      if (Build.VERSION.SDK_INT < 8) {
        pushMessageDescription = "";
      }

      result[i] += pushMessageDescription;
    }

    return result;
  }

  /**
   * A configured VersionUpdateUrl wins, with its ${PackageName} placeholder replaced by
   * AppInfo.appVersion. Otherwise the URL is built from product id, unique id, version name,
   * serial, version code and device id, and the host is chosen by whether product id 2 equals
   * "CHT".
   */
  public static String getVersionUpdateUrl() {
    String v_URL;
    if (!(MiddleController.settings.containsItem("VersionUpdateUrl"))) {
      MobileInfo info = MobileInfo.getInstance();
      if (info.getProdId(2).equals("CHT")) {
        v_URL = "http://ad0100.emome.net/JCHT/a.asp?p=" + info.getProdId(2) + "&a=" + info.getUnique(2) + "&j=" + AppInfo.versionName
            + "&s=" + info.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId + "&dev=phone";
      } else {
        v_URL = "http://update.example/V/d.asp?p=" + info.getProdId(2) + "&a=" + info.getUnique(2) + "&j=" + AppInfo.versionName
            + "&s=" + info.getSnWithPrefix(2) + "&c=" + AppInfo.versionCode + "&i=" + DeviceInfo.deviceId + "&dev=phone";
      }
    } else {
      v_URL = ((String)MiddleController.settings.getItem("VersionUpdateUrl")).replace("${PackageName}", AppInfo.appVersion);
    }
    return v_URL;
  }

  /**
   * Builds a totalRows by totalColumns table, puts the first maxStartRow2 rows of source2 at the
   * top, then maxStartRow rows of source1 starting at index source2.length. Rows are copied as
   * references, so the result shares row arrays with both sources. Example: source2 with 3 rows,
   * maxStartRow2 3, maxStartRow 2 and totalRows 5 gives source2 rows in 0 to 2 and source1 rows 0
   * and 1 in 3 and 4. Rows that nothing is copied into stay as fresh rows of nulls.
   */
  public static String[][] mergeStringTable(int totalRows, int totalColumns, String[][] source1, int maxStartRow, String[][] source2, int maxStartRow2) {
    int[] v_Alloc = new int[]{totalRows, totalColumns};
    final String[][] dest = (String[][])java.lang.reflect.Array.newInstance(String.class, v_Alloc);
    System.arraycopy(source2, 0, dest, 0, maxStartRow2);
    // When maxStartRow is 0 only source2 is copied, so source1 may then be empty.
    if (maxStartRow > 0) {
      System.arraycopy(source1, 0, dest, source2.length, maxStartRow);
    }
    return dest;
  }

  /**
   * Same merge as mergeStringTable for int tables. Rows that nothing is copied into keep the fresh
   * rows of zeros.
   */
  public static int[][] mergeIntTable(int totalRows, int totalColumns, int[][] source1, int maxStartRow, int[][] source2, int maxStartRow2) {
    int[] v_Alloc = new int[]{totalRows, totalColumns};
    int[][] dest = (int[][])java.lang.reflect.Array.newInstance(int.class, v_Alloc);
    System.arraycopy(source2, 0, dest, 0, maxStartRow2);
    if (maxStartRow > 0) {
      System.arraycopy(source1, 0, dest, source2.length, maxStartRow);
    }
    return dest;
  }

  /**
   * Returns the summed glyph widths of the string at text size fWidth, cut to an int; null or
   * empty input gives 0.
   */
  public static int measureTextWidth(String strDesName, float fWidth) {
    int iReturn = 0;
    if (strDesName != null && strDesName.length() != 0) {
      float[] wordWidths = new float[strDesName.length()];
      Paint textPaint = new Paint();
      textPaint.setTextSize(fWidth);
      textPaint.getTextWidths(strDesName, wordWidths);

      // The per-character widths are summed into element 0, so after the loop wordWidths[0] holds
      // the total. Example: widths 10.5, 8.25 and 8.25 give 27.0, returned as 27.
      for (int a = 1; a < wordWidths.length; a++) {
        wordWidths[0] += wordWidths[a];
      }
      iReturn = (int)wordWidths[0];
    }

    return iReturn;
  }

  public static byte[] loadFileBytes(String p_File, Context context) {
    return FileStorage.readFile(context, p_File);
  }

  public static void saveFileBytes(String p_File, byte[] p_Data, Context context) {
    FileStorage.writeFile(context, p_File, p_Data);
  }

  /**
   * Returns null only if the platform lacks UTF-8, which the catch covers.
   */
  public static byte[] toUtf8Bytes(String source) {
    byte[] bytes = null;
    try {
      bytes = source.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return bytes;
  }

  /**
   * A null buffer gives an empty string instead of throwing.
   */
  public static String fromUtf8Bytes(byte[] bufferUtf8) {
    String iString = "";
    if (bufferUtf8 != null) {
      iString = decodeUtf8(bufferUtf8, 0, bufferUtf8.length);
    }
    return iString;
  }

  /**
   * The result is trimmed, so leading and trailing whitespace in stored text is lost. A runtime
   * failure, such as a range outside the array, is logged and "" is returned.
   */
  public static String decodeUtf8(byte[] p_Data, int p_offset, int p_length) {
    String v_String = "";
    try {
      v_String = (new String(p_Data, p_offset, p_length, "UTF-8")).trim();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (RuntimeException ee) {
      DebugLog.debug("no utf8 char==" + new String(p_Data, p_offset, p_length).trim());
    }
    return v_String;
  }

  /**
   * Reads an image from the app's private files. A missing file gives null rather than an
   * exception, and Drawable.createFromStream can also return null for data it cannot decode.
   */
  public static Drawable loadDrawableFile(Context activity, String p_File) {
    Drawable buffer = null;
    try {
      InputStream fIn = activity.openFileInput(p_File);
      try {
        buffer = Drawable.createFromStream(fIn, p_File);
      } finally {
        // The stream is closed in finally even if decoding throws, and an error on close is
        // ignored.
        try {
          fIn.close();
        } catch (IOException e) {
        }
      }
    } catch (FileNotFoundException v_FNF) {
    }
    return buffer;
  }

  /**
   * Picks the settings key for one instrument, from most to least specific: code_key, then
   * marketType plus exchange _key, then _exchange_key, then marketType_key, then key itself.
   * Example with hypothetical values code X1, market M, exchange E and key K: it checks X1_K,
   * ME_K, _E_K and M_K in turn and returns K if none exist. The returned key is not checked for
   * existence in the last case.
   */
  public static String resolveKeyVariant(MiddleController mainController, StockInfo stockInfo, String key) {
    String result;

    if (MiddleController.settings.containsItem(stockInfo.code + "_" + key)) {
      result = stockInfo.code + "_" + key;
    } else if (MiddleController.settings.containsItem(stockInfo.marketType + stockInfo.exchange + "_" + key)) {
      result = stockInfo.marketType + stockInfo.exchange + "_" + key;
    } else if (MiddleController.settings.containsItem("_" + stockInfo.exchange + "_" + key)) {
      result = "_" + stockInfo.exchange + "_" + key;
    } else if (MiddleController.settings.containsItem(stockInfo.marketType + "_" + key)) {
      result = stockInfo.marketType + "_" + key;
    } else {
      result = key;
    }

    return result;
  }

  /**
   * For market type "03" each range entry is a string array whose element 0 lists codes joined by
   * "_"; elements 1 and 2 are returned on a match. The base entry is tried first, then entries
   * numbered from 2 upward until one is missing. Market type "04" skips the base entry, starts at
   * number 3 and matches by code prefix. Any other case, or no match, falls back to the
   * per-instrument RTDiagram_Range key.
   */
  public static String[] getRtDiagramRange(MiddleController mainController, StockInfo stockInfo) {
    if ((stockInfo.marketType).equals("03") && MiddleController.settings.containsItem("Future_RTDiagram_Range")) {
      int q = 2;
      String[] stringList = ((String[])MiddleController.settings.getItem("Future_RTDiagram_Range"));
      String[] tempList = stringList[0].split("_".substring(0));
      String _code;
      // The code is compared without its last two characters, or without the two before a "/".
      // Example: "AB12" becomes "AB", and "AB12/AB13" has its slash at 4, giving "AB".
      int slash = (stockInfo.code).indexOf("/");
      if (slash > -1) {
        _code = (stockInfo.code).substring(0, slash - 2);
      } else {
        _code = (stockInfo.code).substring(0, (stockInfo.code).length() - 2);
      }
      for (int i = 0; i < tempList.length; i++) {
        if (tempList[i].equals(_code)) {
          String[] result = {stringList[1], stringList[2]};
          return result;
        }
      }

      // Entries are numbered without gaps; the first missing number ends the search.
      while (true) {
        String[] tmpList = ((String[])MiddleController.settings.getItem("Future_RTDiagram_Range" + q));
        if (tmpList == null) {
          break;
        }

        tempList = tmpList[0].split("_".substring(0));

        int flag2 = (stockInfo.code).indexOf("/");
        if (flag2 > -1) {
          _code = (stockInfo.code).substring(0, flag2 - 2);
        } else {
          _code = (stockInfo.code).substring(0, (stockInfo.code).length() - 2);
        }
        for (int i = 0; i < tempList.length; i++) {
          if (tempList[i].equals(_code)) {
            String[] result = {tmpList[1], tmpList[2]};
            return result;
          }
        }
        q++;
      }
    } else if ((stockInfo.marketType).equals("04") && MiddleController.settings.containsItem("Future_RTDiagram_Range")) {
      int p = 3;
      while (true) {
        String[] tmpList = ((String[])MiddleController.settings.getItem("Future_RTDiagram_Range" + p));
        if (tmpList == null) {
          break;
        }
        // Here the code only has to start with a listed item, with no characters stripped.
        String[] tempList = tmpList[0].split("_".substring(0));
        for (int i = 0; i < tempList.length; i++) {
          if ((stockInfo.code).startsWith(tempList[i])) {
            String[] result = {tmpList[1], tmpList[2]};
            return result;
          }
        }
        p++;
      }
    }
    return ((String[])MiddleController.settings.getItem(resolveKeyVariant(mainController, stockInfo, "RTDiagram_Range")));
  }

  public static String[] getStringArrayConfig(MiddleController sNSModel, StockInfo stockInfo, String key) {
    return ((String[])MiddleController.settings.getItem(resolveKeyVariant(sNSModel, stockInfo, key)));
  }

  /**
   * Compares the decimal text of v_Value with each string in the per-instrument array. Example: 5
   * matches an entry "5" but not "05".
   */
  public static boolean containsCodeValue(MiddleController sNSModel, StockInfo stockInfo, String p_Key, int v_Value) {
    boolean isFound = false;
    String v_SValue = Integer.toString(v_Value);
    String[] v_OList = getStringArrayConfig(sNSModel, stockInfo, p_Key);
    for (int c = 0; c < v_OList.length; c++) {
      if (v_OList[c].equals(v_SValue)) {
        isFound = true;
        break;
      }
    }
    return isFound;
  }

  /**
   * Stores each alert's code and on/off state in the local file pushMessageStatus and sends a
   * compact form to the server. Alert codes must be decimal integers and are used as bit
   * positions.
   */
  public static void saveMessagePushStatus(MiddleController sNSModel) {
    final AlertManager v_AManager = AlertManager.getInstance();
    long v_Value = 0;
    double v_Power;
    String v_CusValue = "";
    for (AlertItem v_AiItem : (ArrayList<AlertItem>)v_AManager.getItems()) {
      if (v_AiItem.enabled) {
        // Each enabled alert adds 2 to the power of its code. Example: codes 1 and 3 enabled give
        // 2 + 8 = 10.
        v_Power = Math.pow(2, Integer.parseInt(v_AiItem.code));
        v_Value += v_Power;
      }

      // The local record lists every alert, enabled or not, for example "1,Y;2,N;3,Y;".
      v_CusValue += v_AiItem.code + "," + (v_AiItem.enabled ? "Y" : "N") + ";";
    }

    // The server value is the global switch digit followed by the decimal mask, so an enabled
    // manager with mask 10 sends "110".
    String v_NetworkValue = (v_AManager.isEnabled() ? "1" : "0") + Long.toString(v_Value);
    OrderHelper.saveFileBytes("pushMessageStatus", OrderHelper.toUtf8Bytes(v_CusValue), sNSModel.getActivity());
    ValueFormatter.sendNetworkQuery(sNSModel, v_NetworkValue);
  }

  // --------------------- RAW DATA ------------------------

  public static AccountVariable buildAccountVariable() {
    // Product ids at indexes 1 and 2, unique id 1, the prefixed serial, device id, group UA and
    // server time fill the account variable.
    MobileInfo v_Info = MobileInfo.getInstance();
    AccountVariable v_AVariable = new AccountVariable(v_Info.getProdId(2), v_Info.getProdId(1), v_Info.getUnique(1), DeviceInfo.platform);
    v_AVariable.sn = MobileInfo.getInstance().getSnWithPrefix(1);
    v_AVariable.imei = DeviceInfo.deviceId;
    v_AVariable.groupUa = MobileInfo.getInstance().getGroupUa();
    v_AVariable.serverTime = MobileInfo.getInstance().getServerTime();
    return v_AVariable;
  }

  /**
   * Looks up the raw-data template registered under p_ID and renders it with the order, the user
   * and the current device and product identifiers. An unknown p_ID leaves get returning nothing
   * to render.
   */
  public static String buildRawDataRequest(Context context, String p_ID, UserInfo userInfo, OrderRequest orderInfo) {
    RawDataHelper rHelper = RawDataHelper.getInstance();
    MobileInfo v_Info = MobileInfo.getInstance();
    return rHelper.get(p_ID).render(context, orderInfo, userInfo, v_Info.getProdId(1), v_Info.getGroupKey(2), v_Info.getSnWithPrefix(1), v_Info.getGroupUa(), DeviceInfo.deviceId, v_Info.getServerTime());
  }

  /**
   * Returns true when a certificate for product id 1 and this user id is stored. Otherwise it
   * shows the certificate-apply flow and returns false, so the caller should stop the login step.
   */
  public static boolean checkCaLogin(Context context, UserInfo userInfo, ITPLoginHelper helper) {
    boolean isValidate = true;

    String dn = MobileInfo.getInstance().getProdId(1);
    if (!AccountPrefs.hasCertificate(context, dn, userInfo.getID())) {
      isValidate = false;
      showCaApplyDialog(context, userInfo, helper);
    }
    return isValidate;
  }

  private static void showCaApplyDialog(Context context, UserInfo userInfo, ITPLoginHelper helper) {
    MobileInfo v_Info = MobileInfo.getInstance();
    ACCInfo v_ACCInfo = ACCInfo.getInstance();
    String redirect = null;
    // The redirect choice comes from the helper's REDIRECT_CAAPPLY resource. Only a first element
    // of exactly "Y" starts the in-app certificate check, and any other value shows the notice
    // dialog.
    if (helper.isValid("REDIRECT_CAAPPLY")) {
      redirect = ((String[])helper.lookupResource("REDIRECT_CAAPPLY"))[0];
    }

    if (redirect != null && redirect.equals("Y")) {
      // Serial, time margin, phone model and device id are copied into the login info before
      // LoginFlow checks the certificate.
      TPLoginInfo loginInfo = new TPLoginInfo();
      loginInfo.SN = v_Info.getSnWithPrefix(1);
      loginInfo.TimeMargin = v_Info.getServerTime();
      loginInfo.PhoneModel = DeviceInfo.model;
      loginInfo.PhoneIMEI = DeviceInfo.deviceId;
      new LoginFlow(helper, loginInfo).checkCertificate();
    } else {
      // The OK button's CertDownloadClickListener receives the context, messages, user and device
      // info it needs to act on the click.
      new AlertDialog.Builder(context).setTitle(v_ACCInfo.getMessage("MSG_NOTIFICATION")).setMessage(v_ACCInfo.getMessage("CA_NOT_EXIT"))
          .setPositiveButton(v_ACCInfo.getMessage("OK"), new CertDownloadClickListener(context, v_ACCInfo, userInfo, v_Info)).show();
    }
  }

  /**
   * Lists the current page's custom groups in a dialog, each name followed by its item count in
   * brackets. The code array is passed to AddStockClickListener in the same order as the names, so
   * a chosen row index selects the matching group code.
   */
  public static void showCustomerGroupMenu(MiddleController controller, PageView currentPage, String quoteUrl, String accountUrl) {
    final CustomListManagement clm = CustomListManagement.getInstance(controller);
    final SystemMessage akMessage = SystemMessage.getInstance();
    final MobileInfo info = MobileInfo.getInstance();

    final List groups = clm.getGroupsByProduct(currentPage);
    final String[] name = GroupDAO.getGroupNames(groups);
    final String[] code = GroupDAO.getGroupCodes(groups);
    // One count per group code; a group named G with 4 items is shown as "G (4)".
    final int[] counts = clm.getItemStates(code);
    for (int a = 0; a < counts.length; a++) {
      name[a] += " (" + Integer.toString(counts[a]) + ")";
    }

    (new android.app.AlertDialog.Builder(controller.getActivity())).setTitle(akMessage.getMessage("CUSTOMER_GROUP_MENU")).setItems(name,
                                                                                                                                 new AddStockClickListener(code,
                                                                                                                                                           clm,
                                                                                                                                                           info,
                                                                                                                                                           quoteUrl,
                                                                                                                                                           controller,
                                                                                                                                                           akMessage,
                                                                                                                                                           accountUrl)).setNegativeButton(akMessage.getMessage("BACK"),
                                                                                                                                                                                          new DismissClickListener()).show();
  }

  /**
   * Checks are made in order: a missing quote and a non-empty stockInfo.source each show a message
   * and stop. When ValueFormatter.isTpOrderAllowed fails, ValueFormatter.showOrderUnavailable is
   * used instead. Otherwise the market decides the screen: group-one members, market "04", group
   * zero, group three, then market "09", US or A-share stocks; the order matters because an
   * instrument can meet more than one test. The _page and orderId arguments reach the chosen
   * helper in that position.
   */
  public static void placeOrder(MiddleController controller, StockInfo stockInfo, String _page, String orderId, PageView currentPage) {
    controller.getActivity();

    ACCInfo v_ACCInfo = ACCInfo.getInstance();
    if (stockInfo == null) {
      controller.showMessage(7, "無有效商品報價資訊，無法提供下單功能!");
    } else if (!TextUtils.isEmpty(stockInfo.source)) {
      controller.showMessage(7, stockInfo.source);
    } else if (ValueFormatter.isTpOrderAllowed(stockInfo)) {
      // A group-one quote on exchange ZZ skips this branch and falls through to the later tests.
      if (ValueFormatter.isGroupOneMember(stockInfo) && !stockInfo.exchange.equalsIgnoreCase("ZZ")) {
        // Without a usable bid price (empty or "--") nothing is shown and no screen opens.
        if (!stockInfo.bidPrice.equals("") && !stockInfo.bidPrice.equals("--")) {
          String[] _values;
          // Codes with "/" get two sides. BS mode "0" leaves both blank, "1" or any unknown mode
          // gives S then B, and "2" gives B then S.
          if (stockInfo.code.indexOf("/") > -1) {
            String firstSide = "S";
            String secondSide = "B";
            if (v_ACCInfo.getBSMode().equals("0")) {
              firstSide = "";
              secondSide = "";
            } else if (v_ACCInfo.getBSMode().equals("1")) {
              firstSide = "S";
              secondSide = "B";
            } else if (v_ACCInfo.getBSMode().equals("2")) {
              firstSide = "B";
              secondSide = "S";
            }
            // The 11-slot array puts the code in slot 1, the sides in slots 6 and 7 and "1" in
            // slot 10, all sent with request 100154.
            _values = new String[]{"", stockInfo.code, "", "", "", "", firstSide, secondSide, "", "", "1"};
          } else {
            String buySell = "B";
            if (v_ACCInfo.getBSMode().equals("0")) {
              buySell = "";
            } else if (v_ACCInfo.getBSMode().equals("1")) {
              buySell = "B";
            } else if (v_ACCInfo.getBSMode().equals("2")) {
              buySell = "S";
            }
            _values = new String[]{"", stockInfo.code, "", "", "", "", buySell, "", "", "", "1"};
          }
          controller.onCompleteWithData(100154, null, _values, currentPage);
        }
      } else if (stockInfo.marketType.equals("04") && !stockInfo.exchange.equalsIgnoreCase("ZZ")) {
        // Market "04" orders need at least one account of type 1 and a usable bid price; otherwise
        // nothing happens.
        if (UserGroup.getInstance().getAccountListByType(1).size() > 0 && !stockInfo.bidPrice.equals("") && !stockInfo.bidPrice.equals("--")) {
          String buySell = "B";
          if (v_ACCInfo.getBSMode().equals("0")) {
            buySell = "";
          } else if (v_ACCInfo.getBSMode().equals("1")) {
            buySell = "B";
          } else if (v_ACCInfo.getBSMode().equals("2")) {
            buySell = "S";
          }

          String _code = ParamBuilder.build(stockInfo.code);
          String _issuer = ParamBuilder.build(stockInfo.code, stockInfo.issuer);
          // Slot 2 joins lot and pinyin, slot 4 holds the issuer parameter, slot 8 the code
          // parameter and slot 6 the side taken from the BS mode.
          String[] _values = new String[]{"", stockInfo.code, stockInfo.lot + stockInfo.pinyin, "", _issuer, "", buySell, "", _code, "", "1"};

          controller.onCompleteWithData(100154, null, _values, currentPage);
        }
      } else if (ValueFormatter.hasGroupZero(stockInfo)) {
        placeOptionOrder(controller, stockInfo, _page, orderId, currentPage);
      } else if (ValueFormatter.isGroupThreeMember(stockInfo)) {
        placeFuturesOrder(controller, stockInfo, _page, orderId, currentPage);
      } else if (!stockInfo.exchange.equals("ZZ") && (stockInfo.marketType.equals("09") || MarketUtils.isUsCode(stockInfo.marketType) || MarketUtils
          .isAShareCode(stockInfo.marketType))) {
        placeStockOrder(controller, stockInfo, _page, orderId, currentPage);
      } else {
        String[] v_GStatus = ValueFormatter.getOrderStatus(stockInfo);
        // The second element of the order status is shown when present and non-empty, otherwise
        // the generic O_UNAVAILBLE message.
        String v_ShowMessage = v_GStatus == null || v_GStatus.length <= 1 || TextUtils.isEmpty(v_GStatus[1]) ? ACCInfo.getInstance().getMessage("O_UNAVAILBLE") : v_GStatus[1];
        controller.showMessage(7, v_ShowMessage);
      }
    } else {
      ValueFormatter.showOrderUnavailable(controller, stockInfo);
    }
  }

  /**
   * Here p_OrderKey is a side or order key and p_OlType may be empty. The market must be in the
   * trade list and have a mark group, and exchange ZZ is refused first. Product data is cleared
   * before the 8-slot array is built and sent with request 100115.
   */
  public static void placeStockOrder(MiddleController controller, StockInfo stockInfo, String p_OrderKey, String p_OlType, PageView currentPage) {
    final TPParameters v_Params = TPParameters.getInstance();
    final ACCInfo v_ACCInfo = ACCInfo.getInstance();
    if (stockInfo.exchange.equals("ZZ")) {
      controller.showMessage(7, v_ACCInfo.getMessage("O_STOCK_UNAVAILBLE"));
      return;
    }
    if (p_OlType == null) {
      p_OlType = "";
    }
    if (v_Params.getTradeList().contains(stockInfo.marketType)) {
      if (!v_Params.containsMarkGroup(stockInfo.marketType)) {
        DialogHelper.showMessage(controller.getActivity(), v_ACCInfo.getMessage("ERROR_SUBBROKERAGE_ORDER_REJECT"));
      } else {
        controller.sendProductData("ClearAll", null, true);
        String markGp = v_Params.getMarkGroupOf(stockInfo.marketType);
        String code = stockInfo.getDisplayCode();
        CertificateHelper v_Helper = new CertificateHelper(controller.getActivity(), MobileInfo.getInstance().getProdId(1));
        // An empty key defaults to "B" before the rules below may change it.
        if (TextUtils.isEmpty(p_OrderKey)) {
          p_OrderKey = "B";
        }
        // With a non-empty p_OlType, BS mode "0" blanks the key, and certificate option 2 then
        // adds its prefix, even to that blank key. With an empty p_OlType, certificate option 0
        // replaces the key with the helper's default value.
        if (!TextUtils.isEmpty(p_OlType)) {
          if (ACCInfo.getInstance().getBSMode().equals("0")) {
            p_OrderKey = "";
          }
          if (v_ACCInfo.isOrderSetupFlag() && v_Helper.isEnabled(2)) {
            p_OrderKey = v_Helper.applyPrefix(p_OrderKey);
          }
        } else if (v_ACCInfo.isOrderSetupFlag() && v_Helper.isEnabled(0)) {
          p_OrderKey = v_Helper.getDefaultValue();
        }

        String[] _values;
        _values = new String[]{markGp, code, "", p_OrderKey, "", "", stockInfo.code, p_OlType};
        // The quote is stored on the Application object, cast to ItemHolder, before the order
        // screen request is sent.
        ItemHolder itemholder = ((ItemHolder)controller.getActivity().getApplication());
        itemholder.setItem(stockInfo);

        controller.onCompleteWithData(100115, null, _values, currentPage);
      }
    } else {
      controller.showMessage(7, v_ACCInfo.getMessage("O_UNAVAILBLE"));
    }
  }

  /**
   * placeOrder passes its page and order-id arguments here as buySell and quantity. An empty
   * quantity opens request 100153 with a price filled from the quote, unless the page title
   * contains ShowWebView. A given quantity, or a web view page, uses request 100107.
   */
  public static void placeOptionOrder(MiddleController controller, StockInfo stockInfo, String buySell, String quantity, PageView currentPage) {
    final ACCInfo v_ACCInfo = ACCInfo.getInstance();
    String[] _values;
    if (buySell == null) {
      buySell = "";
    }

    if (quantity == null) {
      quantity = "";
    }
    if (stockInfo.exchange.equals("ZZ")) {
      controller.showMessage(7, v_ACCInfo.getMessage("O_STOCK_UNAVAILBLE"));
    } else if (TPParameters.getInstance().getTradeList().contains(stockInfo.marketType)) {
      // Product data is cleared before building the request, as in the other order helpers.
      controller.sendProductData("ClearAll", null, true);
      _values = new String[]{stockInfo.code, "", "", "", buySell, quantity};
      CertificateHelper v_Helper = new CertificateHelper(controller.getActivity(), MobileInfo.getInstance().getProdId(1));

      if (TextUtils.isEmpty(quantity)) {
        String buySellEx = getOrderPrice(stockInfo, v_Helper);
        String orderSide = "B";
        if (v_ACCInfo.getBSMode().equals("0")) {
          orderSide = "";
        } else if (v_ACCInfo.getBSMode().equals("1")) {
          orderSide = "B";
        } else if (v_ACCInfo.getBSMode().equals("2")) {
          orderSide = "S";
        }

        String quantityType = "C";
        // With certificate option 0 and a page that is not a web view, quantity type, side and
        // price are all left blank for the user to fill.
        if (v_ACCInfo.isOrderSetupFlag() && v_Helper.isEnabled(0)) {
          if (!currentPage.getTitle().contains("ShowWebView")) {
            quantityType = "";
            orderSide = "";
            buySellEx = "";
          }
        }
        _values = new String[]{stockInfo.code, "", "", quantityType, orderSide, buySellEx};
        // a web view page keeps the side that was passed in
        String sideValue = orderSide;
        if (currentPage.getTitle().contains("ShowWebView")) {
          sideValue = buySell;
        }

        // Slots 3 and 5 get the same values the array was built with; only slot 4 can change, to
        // the passed buySell on web view pages.
        _values[3] = quantityType;
        _values[4] = sideValue;
        _values[5] = buySellEx;
      } else {
        // With a quantity given, slot 3 is fixed to "C" and the passed side and quantity are used
        // as they are.
        _values = new String[]{stockInfo.code, "", "", "C", buySell, quantity};
      }

      if (!currentPage.getTitle().contains("ShowWebView") && TextUtils.isEmpty(quantity)) {
        controller.onCompleteWithData(100153, null, _values, currentPage);
      } else {
        controller.onCompleteWithData(100107, null, _values, currentPage);
      }
    } else {
      controller.showMessage(7, v_ACCInfo.getMessage("O_STOCK_UNAVAILBLE"));
    }
  }

  /**
   * With certificate option 1 the helper's type picks the price: 1 bid, 2 last, 3 previous close,
   * and any other type bid. An empty or "0" price then falls back to stockInfo.change. Without
   * that option the bid price is used, or change when the bid is empty. A null quote returns "".
   */
  public static String getOrderPrice(StockInfo stockInfo, CertificateHelper v_Helper) {
    String price = "";
    if (stockInfo != null) {
      if (v_Helper.isEnabled(1)) {
        if (v_Helper.getType() == 1) {
          price = stockInfo.bidPrice;
        } else if (v_Helper.getType() == 2) {
          price = stockInfo.lastPrice;
        } else if (v_Helper.getType() == 3) {
          price = stockInfo.prevClose;
        } else {
          price = stockInfo.bidPrice;
        }

        if (TextUtils.isEmpty(price) || price.equals("0")) {
          price = stockInfo.change;
        }
      } else {
        if (TextUtils.isEmpty(stockInfo.bidPrice)) {
          price = stockInfo.change;
        } else {
          price = stockInfo.bidPrice;
        }
      }
    }

    return price;
  }

  /**
   * An empty p_OrderId sets isOption and opens request 100160; otherwise request 100116 is used
   * with the given id. The action defaults to "B", and for the empty-id case certificate option 0
   * blanks it. The market must be in the trade list, or FO_STOCK_UNAVAILBLE is shown.
   */
  public static void placeFuturesOrder(MiddleController controller, StockInfo stockInfo, String p_Action, String p_OrderId, PageView currentPage) {
    final ACCInfo v_ACCInfo = ACCInfo.getInstance();
    if (TPParameters.getInstance().getTradeList().contains(stockInfo.marketType)) {
      controller.sendProductData("ClearAll", null, true);
      String buySell = "B";
      if (TextUtils.isEmpty(p_Action)) {
        p_Action = buySell;
      }

      boolean isOption = TextUtils.isEmpty(p_OrderId);

      if (isOption) {
        CertificateHelper v_Helper = new CertificateHelper(controller.getActivity(), MobileInfo.getInstance().getProdId(1));
        if (v_ACCInfo.isOrderSetupFlag() && v_Helper.isEnabled(0)) {
          p_Action = "";
        }
      }

      String[] _values = ValueFormatter.getInstance().buildOrderParams(stockInfo, p_Action, p_OrderId);

      if (isOption) {
        controller.onCompleteWithData(100160, null, _values, currentPage);
      } else {
        controller.onCompleteWithData(100116, null, _values, currentPage);
      }
    } else {
      controller.showMessage(7, v_ACCInfo.getMessage("FO_STOCK_UNAVAILBLE"));
    }
  }

  /**
   * Requests the list file reqCode from the product's PCOMS folder, sending the stored catalog
   * version so the server can reply without data. The reply goes to p_Listener, which is expected
   * to call parseEOList.
   */
  private static void downloadListFile(MiddleController controller, String reqCode, NetworkListener p_Listener) {
    MobileInfo info = MobileInfo.getInstance();
    RequestBuilder rBuilder = RequestBuilder.getInstance();
    String realUrl = "PCOMS\\" + info.getProdId(1);
    controller.requestDataFull(p_Listener, rBuilder.build(reqCode, CatalogStore.getInstance().getVersion(reqCode), realUrl, ".txt"), "STK", 100000, NetworkHandle.Server.OSFQUERY);
  }

  /**
   * Flag 0 or 2 reads the cached file p_ID.txt. Flag 1 uses the network payload, or the cache when
   * the payload is null. Any other flag leaves the buffer null, which later also reads the cache.
   * Only fresh network data is saved, and the version is taken from the packet's rawBytes. A
   * successful parse of ELIST, PLIST or OLIST sets the matching sync flag.
   */
  public static void parseEOList(MiddleController controller, NetworkPacket networkPacket, String p_ID) {
    DebugLog.debug("parseEOList(" + p_ID + ")");
    SystemMessage akMessage = SystemMessage.getInstance();
    String v_FileName = p_ID + ".txt";
    boolean isLoadedFile = false;
    byte[] dataBuffer = null;
    CatalogStore catalogModel = CatalogStore.getInstance();
    try {
      if (networkPacket.flag == 0 || networkPacket.flag == 2) {
        isLoadedFile = true;
        dataBuffer = ValueFormatter.getInstance().readFileBytes(controller.getActivity(), v_FileName);
      } else if (networkPacket.flag == 1) {//網路封包
        dataBuffer = networkPacket.payload;
        if (networkPacket.payload == null) {
          isLoadedFile = true;
          dataBuffer = ValueFormatter.getInstance().readFileBytes(controller.getActivity(), v_FileName);
        }
      }
    } catch (Exception ee) {
      ee.printStackTrace();
      //如果不是從 file读取数据，就再从file读一次
      if (!isLoadedFile) {
        dataBuffer = ValueFormatter.getInstance().readFileBytes(controller.getActivity(), v_FileName);
      }
    }

    try {
      if (dataBuffer == null) {
        //檔案為null，讀取檔案資料
        dataBuffer = ValueFormatter.getInstance().readFileBytes(controller.getActivity(), v_FileName);
        // Neither network nor cache gave data, so the user is told no product matched and nothing
        // is parsed.
        if (dataBuffer == null) {
          controller.sendRequestWithCode(akMessage.getMessage("NO_MATCH_PRODUCT"), 1);
          return;
        }
      }
      catalogModel.parseCatalog(ValueFormatter.getInstance().bytesToString(dataBuffer), p_ID);
      //檔案有更新 存檔
      if (networkPacket.flag == 1 && !isLoadedFile) {
        ValueFormatter.getInstance().saveFileBytes(controller.getActivity(), v_FileName, dataBuffer);
        catalogModel.setVersion(p_ID, ValueFormatter.getInstance().bytesToString(networkPacket.rawBytes));
      }

      if (p_ID.equals("ELIST")) {
        CatalogStore.stockSynced = true;
      } else if (p_ID.equals("PLIST")) {
        CatalogStore.optionSynced = true;
      } else if (p_ID.equals("OLIST")) {
        CatalogStore.indexSynced = true;
      }
    } catch (Exception ee) {
      ee.printStackTrace();
      controller.sendRequestWithCode(akMessage.getMessage("NO_MATCH_PRODUCT"), 1);
    }
  }

  /**
   * Returns true only when a download was sent through p_Listener. Non-futures calls handle ELIST
   * and PLIST, and futures calls handle only OLIST; any other code, or a list already synced,
   * returns false with no request.
   */
  public static boolean checkListFileNeedsDownload(MiddleController controller, String reqCode, NetworkListener p_Listener, boolean isFutures) {
    boolean result = false;
    if (!isFutures) {
      boolean requestStock = reqCode.equals("ELIST");
      boolean requestPlist = reqCode.equals("PLIST");
      boolean needsStocks = requestStock && !CatalogStore.stockSynced;
      boolean needsOptions = requestPlist && !CatalogStore.optionSynced;
      if (needsStocks || needsOptions) {
        downloadListFile(controller, reqCode, p_Listener);
        result = true;
      }
    } else {
      boolean requestOlist = reqCode.equals("OLIST");
      boolean needsIndices = requestOlist && !CatalogStore.indexSynced;
      if (needsIndices) {
        downloadListFile(controller, reqCode, p_Listener);
        result = true;
      }
    }
    return result;
  }

  /**
   * Returns true when the last allowed click was less than the configured interval ago, and false
   * otherwise, recording now as the new last time. Example with a 1000 ms interval: a click 300 ms
   * later returns true and leaves the time unchanged, and one 1200 ms later returns false and
   * resets it. A zero or negative gap, as after a clock change, also counts as expired.
   */
  public static boolean isRecentlyChecked() {
    int timerValue = ACCInfo.getInstance().getPreventFastClickInterval();
    long currentTime = System.currentTimeMillis();
    long timeDiff = currentTime - lastCheckTime;

    boolean isTimerNotExpired = (0 < timeDiff && timeDiff < timerValue);

    boolean result;
    if (isTimerNotExpired) {
      result = true;
    } else {
      result = false;
      lastCheckTime = currentTime;
    }
    return result;
  }

  /**
   * Opens the URL in an external viewer only if it matches an entry of the url_linkout string
   * array; the return value tells the caller whether it was opened.
   */
  public static boolean openLinkIfAllowed(Context context, String url) {
    String[] v_Strings = context.getResources().getStringArray(com.drateto.R.array.url_linkout);
    boolean isUrlPermitted = false;

    Uri uri = Uri.parse(url);
    for (String item : v_Strings) {
      if (matchesLinkout(uri, url, item)) {
        isUrlPermitted = true;
        break;
      }
    }

    if (isUrlPermitted) {
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    }

    return isUrlPermitted;
  }

  /**
   * Entries containing "://" are case-insensitive prefixes of the whole URL. Entries without it
   * are host[/path] rules: a leading "." is ignored, and the host must equal the entry host or end
   * with "." plus it. The path must then start with the entry path. An empty entry matches
   * nothing.
   */
  private static boolean matchesLinkout(Uri uri, String url, String item) {
    if (TextUtils.isEmpty(item)) {
      return false;
    }
    if (item.contains("://")) {
      if (!url.regionMatches(true, 0, item, 0, item.length())) {
        return false;
      }
      // A prefix match counts when the URL ends there or the entry ends with "/"; otherwise the
      // next character must end the host or path. This stops an entry for host H from matching a
      // longer host that only starts with H.
      if (url.length() == item.length() || item.endsWith("/")) {
        return true;
      }
      char next = url.charAt(item.length());
      // A ":" after the prefix means a port follows, so the hosts are compared instead and any
      // port is accepted.
      if (next == ':') {
        String entryHost = Uri.parse(item).getHost();
        return entryHost != null && entryHost.equalsIgnoreCase(uri.getHost());
      }
      return next == '/' || next == '?' || next == '#';
    }
    String host = uri.getHost();
    if (host == null) {
      return false;
    }
    int slash = item.indexOf('/');
    String itemHost = slash > -1 ? item.substring(0, slash) : item;
    String itemPath = slash > -1 ? item.substring(slash) : "";
    if (itemHost.startsWith(".")) {
      itemHost = itemHost.substring(1);
    }
    if (itemHost.length() == 0) {
      return false;
    }
    // The port is compared only when the entry host has one and the URL names one; otherwise the
    // bare host is used.
    String actualHost = (itemHost.indexOf(':') > -1 && uri.getPort() > -1) ? host + ":" + uri.getPort() : host;
    actualHost = actualHost.toLowerCase();
    itemHost = itemHost.toLowerCase();
    // Example: entry host H matches host H and a.H but not aH, since a subdomain needs the dot.
    boolean hostMatches = actualHost.equals(itemHost) || actualHost.endsWith("." + itemHost);
    String path = uri.getPath() == null ? "" : uri.getPath();
    return hostMatches && path.startsWith(itemPath);
  }
}
