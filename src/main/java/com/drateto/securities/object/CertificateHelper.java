package com.drateto.securities.object;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.FileStorage;

/**
 * The user's order settings of one product: which items the broker offers (ACCInfo's order setup
 * enable list), their values (the broker's defaults from the order setup params until the user
 * saves his own) and the extra values.
 */
public class CertificateHelper {
    /**
     * The next order asks for the trade password: with item 14 at "3" (ask once) only the first
     * order does, and its confirm clears this.
     */
    public static boolean requirePassword = true;

    private final Context context;
    private final String prodId;
    private final String[] values;
    private final String[] extraValues;

    public CertificateHelper(Context context, String prodId) {
        this.context = context;
        this.prodId = prodId;
        String[] defaults = ACCInfo.getInstance().getOrderSetupParam();
        values = load("_ORDER_SETUP", defaults);
        extraValues = load("_ORDER_SETUP_EXTRA", null);
    }

    private String[] load(String name, String[] defaults) {
        String[] result = new String[20];
        byte[] data = FileStorage.readFile(context, prodId + name);
        String[] saved = data == null ? defaults : FileStorage.decodeUtf8(data).split(",", -1);
        for (int i = 0; i < result.length; i++)
            result[i] = saved != null && i < saved.length && saved[i] != null ? saved[i] : "";
        return result;
    }

    /** The one-time trade password step is still set for the next order. */
    public boolean hasStep() {
        return requirePassword;
    }

    /** Clears the one-time step once an order has gone. */
    public void reset() {
        requirePassword = false;
    }

    public boolean save() {
        return FileStorage.writeFile(context, prodId + "_ORDER_SETUP", FileStorage.getUtf8Bytes(TextUtils.join(",", values)))
                && FileStorage.writeFile(context, prodId + "_ORDER_SETUP_EXTRA", FileStorage.getUtf8Bytes(TextUtils.join(",", extraValues)));
    }

    /** The broker offers item index ("1" or "Y" in its order setup enable list). */
    public boolean isEnabled(int index) {
        String[] enable = ACCInfo.getInstance().getOrderSetupEnable();
        return enable != null && index < enable.length && ("1".equals(enable[index]) || "Y".equalsIgnoreCase(enable[index]));
    }

    public boolean isTypeEnabled(int index) {
        return isEnabled(index);
    }

    public boolean isExtraEnabled(int index) {
        return !TextUtils.isEmpty(extraValues[index]);
    }

    public String getValue(int index) {
        return values[index];
    }

    public void setValue(int index, String value) {
        values[index] = value == null ? "" : value;
    }

    /** A value by its item number given as text ("1" is item 1). */
    public String getValue(String tag) {
        try {
            return getValue(Integer.parseInt(tag.trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    /** The order side with item 2's value (the order kind the user set) in front of it. */
    public String applyPrefix(String side) {
        return getValue(2) + side;
    }

    public String getDefaultValue() {
        return getValue(0);
    }

    public String getExtraValue(int index) {
        return extraValues[index];
    }

    public void setExtraValue(int index, String value) {
        extraValues[index] = value == null ? "" : value;
    }

    /** The default price of item 1: 1 the deal price, 2 the bid, 3 the ask. */
    public int getType() {
        try {
            return Integer.parseInt(getValue(1));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The broker gives order setups (ACCInfo's order setup flag). */
    public boolean isRequired() {
        return ACCInfo.getInstance().isOrderSetupFlag();
    }

    /** Item 0, the default side: 1 none, 2 buy, 3 sell. */
    public int getDefaultSide() {
        return toInt(getValue(0));
    }

    /** Item 2, what a touch on a price does (1 nothing). */
    public int getClickMode() {
        return toInt(getValue(2));
    }

    /** Item 3: each order is confirmed first unless it is "0". */
    public boolean isConfirmEnabled() {
        return isEnabled(3) && !"0".equals(getValue(3));
    }

    /** Item 4: the order form is kept after an order when it is "0". */
    public boolean isKeepQuote() {
        return isEnabled(4) && "0".equals(getValue(4));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
