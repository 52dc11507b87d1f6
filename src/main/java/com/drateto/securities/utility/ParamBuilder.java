package com.drateto.securities.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.TickInfo;
import com.drateto.securities.object.UserInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the trading screens: request times, stored login data, the values of the
 * server's signing templates (name -> "format-type", see RawData), tick steps, masking and input.
 */
public class ParamBuilder {
    private static final String DIGITS = "0123456789";
    private static final String ALNUM = DIGITS + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    // ---- time -------------------------------------------------------------------------------

    /** The TIME field of a TP command: yyyyMMddHHmmss. */
    public static String formatTime(long timeInMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(timeInMillis));
    }

    /** The futures mode (fMode) adds the milliseconds; otherwise formatTime. */
    public static String formatTimeWithMode(long timeInMillis, boolean fMode) {
        if (fMode)
            return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(timeInMillis));
        return formatTime(timeInMillis);
    }

    /** Now on the server's clock, offset being server time minus device time in ms. */
    public static String getServerTime(long offset) {
        return formatTime(System.currentTimeMillis() + offset);
    }

    public static String getCurrentTime(long timeMargin) {
        return getServerTime(timeMargin);
    }

    public static String toDateString(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    // ---- stored data ------------------------------------------------------------------------

    public static String buildKey(String prefix, String id) {
        return prefix + id;
    }

    public static String makeKey(String prefix, String id) {
        return buildKey(prefix, id);
    }

    public static String buildParam(String prefix, String id) {
        return buildKey(prefix, id);
    }

    public static byte[] loadData(Context context, String key) {
        return FileStorage.readFile(context, key);
    }

    public static byte[] readData(Context context, String key) {
        return loadData(context, key);
    }

    public static boolean saveData(Context context, String key, byte[] data) {
        return FileStorage.writeFile(context, key, data);
    }

    public static boolean save(Context context, String key, byte[] data) {
        return saveData(context, key, data);
    }

    /** A stored text value, or null when none is stored. */
    public static String getParam(Context context, String key) {
        byte[] data = loadData(context, key);
        return data == null ? null : FileStorage.decodeUtf8(data);
    }

    /** The accounts list stored under key (serialized UserInfo[]), or null. */
    public static UserInfo[] loadAccounts(Context context, String key) {
        byte[] data = FileStorage.readFile(context, key);
        if (data == null)
            return null;
        try {
            return (UserInfo[]) FileStorage.deserialize(data);
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static UserInfo[] loadUsers(Context context, String key) {
        return loadAccounts(context, key);
    }

    public static boolean saveUsers(Context context, String prefix, String accountId, UserInfo[] users) {
        return saveUserInfos(context, prefix, accountId, users);
    }

    public static boolean saveUserInfos(Context context, String prefix, String id, UserInfo[] users) {
        try {
            return FileStorage.writeFile(context, prefix + id + "MAM", FileStorage.serialize(users));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveAccounts(Context context, String prefix, String id, UserInfo[] users) {
        return saveUserInfos(context, prefix, id, users);
    }

    public static boolean saveAccounts(Context context, String prefix, boolean check, String id, UserInfo[] users) {
        return saveUserInfos(context, prefix, id, users);
    }

    /**
     * Keeps the accounts of this login under the broker's key (with the branch and account of the
     * login added for the per-account login types): the list logged in last is restored from it.
     */
    public static boolean saveAccountLogin(Context context, String uniqueAccount, String accountId, UserInfo[] users, String brokerId, boolean perAccount) {
        return saveUserInfos(context, brokerId, uniqueAccount + (perAccount ? accountId : ""), users);
    }

    public static String join(String[] values, String separator) {
        return values == null ? "" : TextUtils.join(separator, values);
    }

    public static String decode(String field) {
        try {
            return URLDecoder.decode(field, "UTF-8");
        } catch (Exception e) {
            return field;
        }
    }

    /** A reply field: URL-encoded text, trimmed; "" for none. */
    public static String decodeField(String field) {
        return TextUtils.isEmpty(field) ? "" : decode(field).trim();
    }

    // ---- signing templates -------------------------------------------------------------------

    /**
     * Fills the template (name -> "format-type") with the value each name stands for: first a
     * getter of the user, then one of the order (getNAME, any case), then the named extras. Names
     * with no value stay out, so formatting the template reports them.
     */
    static Hashtable fill(Hashtable template, Object order, UserInfo user, Object... extras) {
        Hashtable result = new Hashtable();
        if (template == null)
            return result;
        for (Enumeration e = template.keys(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            Object value = getProperty(user, name);
            if (value == null)
                value = getProperty(order, name);
            for (int i = 0; value == null && i + 1 < extras.length; i += 2) {
                if (name.equalsIgnoreCase((String) extras[i]))
                    value = extras[i + 1];
            }
            if (value != null)
                result.put(name, String.valueOf(value));
        }
        return result;
    }

    static Object getProperty(Object bean, String name) {
        if (bean == null)
            return null;
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterTypes().length == 0 && m.getName().equalsIgnoreCase("get" + name)) {
                try {
                    return m.invoke(bean);
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return null;
    }

    public static Hashtable buildParams(Context context, Hashtable template, Object order, UserInfo user, String session, String replyForNotice, String key, String policy, String hash, long timeInMillis) {
        // The order screens pass the product id, group key, serial, agent and platform in these places.
        return fill(template, order, user, "SESSION", session, "PID", session, "NOTICE", replyForNotice,
                "GK", replyForNotice, "KEY", key, "SN", key, "POLICY", policy, "UA", policy, "HASH", hash,
                "PLATFORM", hash, "TIME", formatTime(timeInMillis));
    }

    public static Hashtable buildOrderParams(Context context, Hashtable template, Object order, UserInfo user, String prodId, String groupKey, String sn, String ua, String device, long serverTime) {
        return fill(template, order, user, "PID", prodId, "GK", groupKey, "SN", sn, "UA", ua,
                "DEVICE", device, "TIME", formatTime(serverTime));
    }

    public static Hashtable fillParams(Context context, Hashtable template, Object order, UserInfo user, String brokerId, String clientIp, String appVersion, String session, String platform, String device) {
        return fill(template, order, user, "BROKER", brokerId, "CLIENTIP", clientIp, "VER", appVersion,
                "SESSION", session, "PLATFORM", platform, "DEVICE", device);
    }

    public static Hashtable build(Context context, Hashtable template, Object order, UserInfo user, String prodId, String groupKey, String sn, String ua, String device, Object index) {
        return fill(template, order, user, "PID", prodId, "GK", groupKey, "SN", sn, "UA", ua,
                "DEVICE", device, "INDEX", index);
    }

    public static Hashtable buildSignParams(Context context, Hashtable template, Object order, UserInfo user, String apid, String device, String app, String model, String os, String version) {
        return fill(template, order, user, "APID", apid, "DEVICE", device, "APP", app, "MODEL", model,
                "OS", os, "VER", version);
    }

    public static Hashtable buildSignTable(Context context, Hashtable template, Object order, UserInfo user, String prodId, String platform, String version, String model, String uniqueId, String phone) {
        return fill(template, order, user, "PID", prodId, "PLATFORM", platform, "VER", version,
                "MODEL", model, "UID", uniqueId, "PHONE", phone);
    }

    /** A form command of the web pages with the user's login fields. */
    public static String build(String command, UserInfo user) {
        if (user == null)
            return command;
        return command + ";ID=" + user.getID() + ";KEY=" + user.getKEY() + ";";
    }

    public static String buildRequest(String command) {
        return command;
    }

    public static String toParamString(String command) {
        return command;
    }

    // ---- products and ticks -----------------------------------------------------------------

    /** The order-page code of a product: its code without the market suffix ("2330.TW" -> "2330"). */
    public static String build(String code) {
        if (code == null)
            return "";
        int dot = code.indexOf('.');
        return dot > 0 ? code.substring(0, dot) : code;
    }

    /** The order-page name of a product: the issuer's, else the code. */
    public static String build(String code, String issuer) {
        return TextUtils.isEmpty(issuer) ? build(code) : issuer;
    }

    public static String buildFlag(String code) {
        return build(code);
    }

    public static String getCodeParam(String code) {
        return build(code);
    }

    public static String buildCode(String code, String issuer) {
        return build(code, issuer);
    }

    public static String getNameParam(String code, String issuer) {
        return build(code, issuer);
    }

    /** Warrants trade in the markets whose code starts with "W". */
    public static boolean isWarrant(String marketCode) {
        return marketCode != null && marketCode.toUpperCase(Locale.US).startsWith("W");
    }

    /** The tick band of the market that holds price; the default band when none does. */
    public static TickInfo getTickInfo(String type, String market, String price) {
        List list = ACCInfo.getInstance().getTickInfoList(type, market);
        if (list != null) {
            for (Object o : list) {
                if (((TickInfo) o).matchesRange(price))
                    return (TickInfo) o;
            }
        }
        return new TickInfo();
    }

    /** The band below the given one, or null. */
    public static TickInfo getNextTickInfo(String type, String market, TickInfo tickInfo) {
        List list = ACCInfo.getInstance().getTickInfoList(type, market);
        if (list == null || tickInfo == null)
            return null;
        for (Object o : list) {
            if (((TickInfo) o).index == tickInfo.index - 1)
                return (TickInfo) o;
        }
        return null;
    }

    public static String tickUp(String price, String tick) {
        return new BigDecimal(price).add(new BigDecimal(tick)).stripTrailingZeros().toPlainString();
    }

    public static String tickDown(String price, String tick) {
        return new BigDecimal(price).subtract(new BigDecimal(tick)).stripTrailingZeros().toPlainString();
    }

    // ---- ids and accounts -------------------------------------------------------------------

    /** Hides the middle of an ID: "A123456789" -> "A12****789". */
    public static String maskId(String id) {
        if (id == null || id.length() < 7)
            return id;
        StringBuilder sb = new StringBuilder(id);
        for (int i = 3; i < id.length() - 3; i++)
            sb.setCharAt(i, '*');
        return sb.toString();
    }

    public static String maskAccount(String account) {
        return maskId(account);
    }

    /** Left-pads with c to the 10 characters of an ID number. */
    public static String pad(String value, char c) {
        StringBuilder sb = new StringBuilder(value == null ? "" : value);
        while (sb.length() < 10)
            sb.insert(0, c);
        return sb.toString();
    }

    /** Branch and account apart: "9A9512345" -> "9A95-12345" (the first four are the branch). */
    public static String formatAccountNumber(String account) {
        if (account == null || account.length() <= 4 || account.indexOf('-') >= 0)
            return account;
        return account.substring(0, 4) + "-" + account.substring(4);
    }

    public static String formatAccount(String account) {
        return formatAccountNumber(account);
    }

    /** A Taiwan ID number: a letter, 1 or 2, eight digits, and the check digit. */
    public static boolean isValidId(String id) {
        if (id == null || !id.matches("[A-Za-z][12]\\d{8}"))
            return false;
        int code = "ABCDEFGHJKLMNPQRSTUVXYWZIO".indexOf(Character.toUpperCase(id.charAt(0))) + 10;
        int sum = code / 10 + (code % 10) * 9;
        for (int i = 1; i < 9; i++)
            sum += (id.charAt(i) - '0') * (9 - i);
        sum += id.charAt(9) - '0';
        return sum % 10 == 0;
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists())
                return true;
        }
        return false;
    }

    // ---- views ------------------------------------------------------------------------------

    public static KeyListener getNumberKeyListener() {
        return DigitsKeyListener.getInstance(DIGITS);
    }

    public static KeyListener createKeyListener() {
        return getNumberKeyListener();
    }

    public static KeyListener getKeyListener() {
        return DigitsKeyListener.getInstance(ALNUM);
    }

    public static float measureTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /** An image that the server handed out and the app stored under name; null when none is. */
    public static Drawable loadDrawable(Context context, String name) {
        byte[] data = FileStorage.readFile(context, name);
        if (data == null)
            return null;
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public static Drawable loadImage(Context context, String name) {
        return loadDrawable(context, name);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null)
            finishEditing(view);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void finishEditing(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchUrl(Context context, String url) {
        openUrl(context, url);
    }
}
