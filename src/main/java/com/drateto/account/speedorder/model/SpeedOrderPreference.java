/*
 * Holds the speed-order settings of the currently selected user account, backed by a
 * SharedPreferences file whose name is built from that account's identifiers. The constructor
 * resolves the file name and then calls loadPreferences, which copies each stored value into a
 * public field, substituting defaults and sanitising numbers. Setters update one field and
 * immediately persist the same key as a string, so later loads read it back with getString.
 * toString renders a timestamped, labelled dump of the fields for debug output.
 */
package com.drateto.account.speedorder.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.PreferenceCommitter;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeedOrderPreference {
	/**
	 * Type selectors for setTotalOrderLimit and setSingleOrderLimit; 0 picks the stock fields and
	 * 1 the futures/options fields.
	 */
	private final int stockTypeIndex = 0;
	private final int foTypeIndex = 1;
	
	private final Context context;
	private String preferenceName;

	/**
	 * Raw Lists of String quantities such as "5" and "10", filled by splitToList from a
	 * comma-separated stored value.
	 */
	public List stockCommonUseOrderCount;
	public List futuresOptionsCommonUseOrderCount;
	public int stockMaxSingleOrderCounts;
	public int stockMaxTotalOrderCounts;
	public int foMaxSingleOrderCounts;
	public int foMaxTotalOrderCounts;
	/**
	 * Seconds before auto exit; loading turns 0 or non-numeric text into 999.
	 */
	public int autoExitSecond;
	public String marketPriceType;
	public String quoteDisplayMode;
	public String orderRestriction;
	public boolean transactionConfirmWindow;
	public boolean cancelOrderConfirmWindow;
	public boolean activeReportSwitch;

	public SpeedOrderPreference(Context context) {
		this.context = context;

		UserInfo userInfo = UserGroup.getInstance().getCurrentUserInfo();
		UserDetailInfo udi = userInfo.getCurrentUDI(userInfo.currentType);
		// Account-specific prefix, so each user and account combination gets its own preference
		// file.
		String keyPrefix = userInfo.getID() + "_" + udi.getBID() + "_" + udi.getAC();
		this.preferenceName = keyPrefix + "_SpeedOrderPreference";

		loadPreferences();
	}

	/**
	 * Re-reads every field from the file and returns the SharedPreferences for further reads.
	 * Counts and seconds are read as strings, matching how setIntValue saves them.
	 */
	public SharedPreferences loadPreferences() {
		SharedPreferences pref = this.context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE);

		this.transactionConfirmWindow = pref.getBoolean("TransactionConfirmWindow", true);
		this.cancelOrderConfirmWindow = pref.getBoolean("CancelOrderConfirmWindow", true);
		this.activeReportSwitch = pref.getBoolean("ActiveReportSwitch", false);
		this.quoteDisplayMode = pref.getString("QuoteDisplayMode", "0");
		this.orderRestriction = pref.getString("OrderRestriction", "0");
		this.stockCommonUseOrderCount = splitToList(pref.getString("StockCommonUseOrderCount", "5,10,20,30,40"));
		this.futuresOptionsCommonUseOrderCount = splitToList(pref.getString("FuturesOptionsCommonUseOrderCount", "5,10,20,30,40"));
		setTotalOrderLimit(this.stockTypeIndex, pref.getString("StockMaxTotalOrderCounts", "0"));
		setTotalOrderLimit(this.foTypeIndex, pref.getString("FoMaxTotalOrderCounts", "0"));
		setSingleOrderLimit(this.stockTypeIndex, pref.getString("StockMaxSingleOrderCounts", "0"));
		setSingleOrderLimit(this.foTypeIndex, pref.getString("FoMaxSingleOrderCounts", "0"));
		setAutoExitSecond(pref.getString("AutoExitSecond", "999"));
		this.marketPriceType = pref.getString("MarketPriceType", "0");
		return pref;
	}

	/**
	 * Appends a comma after every item, so ["5","10"] gives "5,10,"; a null or empty list gives
	 * "".
	 */
	public String toCommaString(List<String> list) {
		String result = "";
		if (null != list && !list.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String item : list)
				sb.append(item).append(",");
			
			result = sb.toString();
		}

		return result;
	}

	/**
	 * contentType is a fully-qualified class name such as "java.lang.String" and picks the putter.
	 * An unmatched type writes nothing, but the editor is still handed to PreferenceCommitter.
	 * content must match the chosen type or the cast throws ClassCastException.
	 */
	public void savePreference2(String key, Object content, String contentType) {
		DebugLog.debug("PreferenceObject::savePreference(" + key + "," + content + ")");
		SharedPreferences pref = this.context.getSharedPreferences(this.preferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		if (contentType.equals(String.class.getName())) {
			editor.putString(key, (String) content);
		} else if (contentType.equals(Boolean.class.getName())) {
			editor.putBoolean(key, (Boolean) content);
		} else if (contentType.equals(Integer.class.getName())) {
			editor.putInt(key, (Integer) content);
		} else if (contentType.equals(Float.class.getName())) {
			editor.putFloat(key, (Float) content);
		} else if (contentType.equals(Long.class.getName())) {
			editor.putLong(key, (Long) content);
		}

		PreferenceCommitter.applyPrefs(editor);
	}

	/**
	 * String.split drops trailing empty strings, so "5,10," from toCommaString yields ["5","10"];
	 * an empty input yields a single empty item.
	 */
	private List splitToList(String text) {
		String[] split = text.split(",");
		List items = new ArrayList();

		items.clear();
		for (String aSplit : split)
			items.add(aSplit);

		return items;
	}

	private void setTotalOrderLimit(int typeID, String totalOrderStr) {
		if (typeID == this.stockTypeIndex)
			this.stockMaxTotalOrderCounts = parseIntOrZero(totalOrderStr);
		else if (typeID == this.foTypeIndex)
			this.foMaxTotalOrderCounts = parseIntOrZero(totalOrderStr);
	}

	private void setSingleOrderLimit(int typeID, String singleOrderStr) {
		int result = parseIntOrZero(singleOrderStr);

		if (typeID == this.stockTypeIndex)
			this.stockMaxSingleOrderCounts = result;
		else if (typeID == this.foTypeIndex)
			this.foMaxSingleOrderCounts = result;
	}

	private void setAutoExitSecond(String value) {
		int result = parseIntOrZero(value);
		// Example: stored "0" and "abc" both parse to 0 and become 999, while "30" stays 30.
		this.autoExitSecond = (result == 0) ? 999 : result;
	}

	/**
	 * Accepts only non-empty all-digit text: "30" gives 30, while "", "-5" or "3.5" give 0. A
	 * digit string beyond int range such as "9999999999" passes the check, and Integer.parseInt
	 * then throws NumberFormatException.
	 */
	private int parseIntOrZero(String value) {
		return (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) ? Integer.parseInt(value) : 0;
	}

	/**
	 * Only the three string settings are readable here; any other key returns null.
	 */
	public String getSettingValue(String key) {
		String result = null;

		if (key.equals("QuoteDisplayMode")) {
			result = this.quoteDisplayMode;
		} else if (key.equals("OrderRestriction")) {
			result = this.orderRestriction;
		} else if (key.equals("MarketPriceType")) {
			result = this.marketPriceType;
		}

		return result;
	}

	/**
	 * A field is updated only for the five listed keys, but the value is persisted under any key,
	 * so unknown keys still end up in the file.
	 */
	public void setSettingValue(String key, String value) {
		DebugLog.debug("PreferenceObject::setSettingPreference(" + key + "," + value + ")");

		if (key.equals("QuoteDisplayMode")) {
			this.quoteDisplayMode = value;
		} else if (key.equals("OrderRestriction")) {
			this.orderRestriction = value;
		} else if (key.equals("MarketPriceType")) {
			this.marketPriceType = value;
		} else if (key.equals("StockCommonUseOrderCount")) {
			// Keeps the list field in step with the stored text, matching what a reload would
			// produce.
			this.stockCommonUseOrderCount = splitToList(value);
		} else if (key.equals("FuturesOptionsCommonUseOrderCount")) {
			this.futuresOptionsCommonUseOrderCount = splitToList(value);
		}

		savePreference2(key, value, String.class.getName());
	}

	/**
	 * Updates the matching count field, then stores the number as its decimal string. Writing 0
	 * for AutoExitSecond sets the field to 0, but the next load turns it into 999.
	 */
	public void setIntValue(String key, int value) {
		if (key.equals("StockMaxSingleOrderCounts")) {
			this.stockMaxSingleOrderCounts = value;
		} else if (key.equals("FoMaxSingleOrderCounts")) {
			this.foMaxSingleOrderCounts = value;
		} else if (key.equals("StockMaxTotalOrderCounts")) {
			this.stockMaxTotalOrderCounts = value;
		} else if (key.equals("FoMaxTotalOrderCounts")) {
			this.foMaxTotalOrderCounts = value;
		} else if (key.equals("AutoExitSecond")) {
			this.autoExitSecond = value;
		}

		savePreference2(key, String.valueOf(value), String.class.getName());
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		
		// A fresh timestamp on each call tells successive dumps apart; every line ends with CRLF.
		builder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append("\r\n");
		builder.append("交易確認視窗：").append(this.transactionConfirmWindow).append("\r\n");
		builder.append("刪單確認視窗：").append(this.cancelOrderConfirmWindow).append("\r\n");
		builder.append("主動回報開關：").append(this.activeReportSwitch).append("\r\n");
		builder.append("報價畫面設定：").append(this.quoteDisplayMode).append("\r\n");
		builder.append("下單商品：").append(this.orderRestriction).append("\r\n");
		builder.append("自動退出閃電下單 ：").append(autoExitSecond).append("\r\n");
		
		builder.append("[STOCK]").append("\r\n");
		builder.append("張數設定：").append(toCommaString(stockCommonUseOrderCount)).append("\r\n");
		builder.append("委託數量上限警示：").append(stockMaxTotalOrderCounts).append("\r\n");
		builder.append("單筆委託上限：").append(stockMaxSingleOrderCounts).append("\r\n");
		
		builder.append("[FUTURES_OPRIONS]").append("\r\n");
		builder.append("口數設定：").append(toCommaString(futuresOptionsCommonUseOrderCount)).append("\r\n");
		builder.append("市價按鈕：").append(marketPriceType).append("\r\n");
		builder.append("委託數量上限警示：").append(foMaxTotalOrderCounts).append("\r\n");
		builder.append("單筆委託上限：").append(foMaxSingleOrderCounts).append("\r\n");
		
		builder.append("\r\n");
		
		return builder.toString();
	}
}
