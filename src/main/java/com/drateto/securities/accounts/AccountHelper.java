package com.drateto.securities.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.AccountPrefs;
import com.drateto.securities.utility.TPParameters;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the account query dialogs. A query command starts with its kind in brackets,
 * "[kind]" or "{kind}" (JSON form), and a kind is "type.variant": the type picks the account
 * list (see accountType), the variant the query options.
 */
public class AccountHelper {
	public static final String DEFAULT_THEME = "證券";
	/** The sub-brokerage (G) accounts. */
	public static final String GLIST_THEME = "複委託";
	/** The overseas futures (E) accounts. */
	public static final String ELIST_TYPE = "海外期貨";
	/**
	 * Tab names, replaced by the server's texts when the accounts view starts; the tab, the saved
	 * tab ("thi") and the order buttons are compared with these.
	 */
	public static String goTabName = GLIST_THEME;
	public static String osfTabName = ELIST_TYPE;

	/** The kind in the command's leading brackets, or "" when it has none. */
	public static String getQueryKind(String command) {
		if (command == null || command.length() < 2) {
			return "";
		}
		char open = command.charAt(0);
		int end = open == '[' ? command.indexOf(']') : open == '{' ? command.indexOf('}') : -1;
		return end > 0 ? command.substring(1, end) : "";
	}

	/** The account type part of a kind ("13.2" gives "13"). */
	public static String getAccountKind(String queryKind) {
		String kind = getQueryKind(queryKind);
		if (kind.length() == 0) {
			kind = queryKind == null ? "" : queryKind;
		}
		int dot = kind.indexOf('.');
		return dot > -1 ? kind.substring(0, dot) : kind;
	}

	/**
	 * The account type of a kind, as buildLayout lists them: securities 0, futures and options 1,
	 * sub-brokerage 2, overseas futures 3; -1 for a kind without accounts.
	 */
	static int accountType(String kind) {
		if (kind.equals("0") || kind.equals("2") || kind.equals("6") || kind.equals("7") || kind.equals("20")) {
			return 0;
		} else if (kind.equals("1") || kind.equals("3") || kind.equals("8") || kind.equals("10")) {
			return 1;
		} else if (kind.equals("11") || kind.equals("12") || kind.equals("13") || kind.equals("14") || kind.equals("15")) {
			return 2;
		} else if (kind.equals("16") || kind.equals("19")) {
			return 3;
		}
		return -1;
	}

	/**
	 * "NO_ACCOUNT" for a kind without accounts, "SINGLE" for a plain command with one account
	 * (it runs without asking), "LIST" otherwise.
	 */
	public static String getAccountMode(String queryKind, boolean jsonCommand) {
		String kind = getAccountKind(queryKind);
		if (kind.equals("9")) {
			return "LIST";
		}
		int type = accountType(kind);
		if (type < 0) {
			return "NO_ACCOUNT";
		}
		if (!jsonCommand && UserGroup.getInstance().getAccountListByType(type).size() == 1) {
			return "SINGLE";
		}
		return "LIST";
	}

	/** The message given when a kind has no account to query. */
	public static String getCommandName(String accountKind) {
		return ACCInfo.getInstance().getMessage("NO_ACCOUNT_ERROR_MESSAGE");
	}

	/** The accounts of a kind, as options of code "BID-AC" and the account's display name. */
	public static List getAccountList(Activity activity, String accountKind) {
		List<AccountOption> result = new ArrayList<>();
		UserGroup group = UserGroup.getInstance();
		if (accountKind.equals("9")) {
			String[] ids = group.getLoggedInUserIDs();
			for (int i = 0; ids != null && i < ids.length; i++) {
				result.add(new AccountOption(ids[i], ids[i]));
			}
			return result;
		}
		int type = accountType(accountKind);
		if (type < 0) {
			return result;
		}
		List list = group.getAccountList(activity, type);
		String name = group.getCurrentUserInfo() == null ? "" : group.getCurrentUserInfo().getNameTest();
		for (int i = 0; i < list.size(); i++) {
			UserDetailInfo info = (UserDetailInfo) list.get(i);
			result.add(new AccountOption(info.getBidAccount(), info.getAccountDisplayName(name)));
		}
		return result;
	}

	public static String[] getAccountNames(List accountList) {
		String[] names = new String[accountList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((AccountOption) accountList.get(i)).name;
		}
		return names;
	}

	/** Makes the chosen account ("BID-AC") the current one of its kind's type. */
	public static void saveSelectedAccount(String code, String accountKind) {
		int type = accountType(accountKind);
		int dash = code.indexOf('-');
		if (type >= 0 && dash > 0) {
			UserGroup.getInstance().selectAccount(type, code.substring(0, dash), code.substring(dash + 1));
		}
	}

	/** Whether the kind's variant has query types to choose from. */
	public static boolean hasQueryType(String queryKind) {
		int dot = queryKind.indexOf('.');
		String variant = dot > -1 ? queryKind.substring(dot + 1) : "0";
		String[] types = TPParameters.getInstance().getQtypeShow(variant);
		return types != null && types.length > 0;
	}

	/** The option first selected for a command: the first one. */
	public static int getSelectionIndex(String key) {
		return 0;
	}

	/**
	 * The default values of a kind's conditions, "code:value@" for each "[code,..,..,(value)]"
	 * item, in the form the condition dialog sends.
	 */
	public static String getAccvarParam(String accvar) {
		StringBuffer sb = new StringBuffer();
		if (accvar == null) {
			return "";
		}
		for (String item : accvar.split(";")) {
			String[] fields = item.replace("[", "").replace("]", "").split(",");
			if (fields.length > 3 && fields[3].indexOf('(') > -1 && fields[3].indexOf(')') > fields[3].indexOf('(')) {
				sb.append(fields[0]).append(":")
						.append(fields[3].substring(fields[3].indexOf('(') + 1, fields[3].indexOf(')'))).append("@");
			}
		}
		return sb.toString();
	}

	/** The kind part of a command ("[13.2]" of "[13.2]FUN=..."), which keys its saved query. */
	public static String getSavedKey(String command) {
		String kind = getQueryKind(command);
		return kind.length() == 0 ? "" : command.substring(0, kind.length() + 2);
	}

	/** The key of a query saved by saveCommand for this command. */
	public static String getPrefixKey(String key, String trCode) {
		return key + getSavedKey(trCode);
	}

	/** Keeps a sent command, so the same query can be sent again without the dialog. */
	public static void saveCommand(String key, String savedKey, String command) {
		UserGroup.getInstance().getQuerySelectData().put(key + savedKey, command);
	}

	public static void setTitleStyle(TextView title, int textSize) {
		title.setTextSize(0, (float) textSize);
		title.setPadding(10, 10, 0, 10);
		title.setTextColor(-1);
	}

	public static ArrayAdapter<String> createAdapter(Context context, String[] items, boolean phone) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
				items == null ? new String[0] : items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** Start and end dates (yyyyMMdd) in the wrong order are shown as an error. */
	public static boolean isInvalidDateRange(Context context, String startDate, String endDate) {
		if (startDate != null && endDate != null && startDate.compareTo(endDate) > 0) {
			Toast.makeText(context, "查詢起日不可大於迄日", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	/** Keeps an alert dialog open after its button (false) or lets it close again (true). */
	public static void setDialogDismissible(DialogInterface dialog, boolean dismissible) {
		try {
			Field field = android.app.Dialog.class.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, dismissible);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The name of a menu text "KEY=name{template}": the part after "=", without the template. */
	public static String getDisplayName(String text) {
		if (text == null) {
			return "";
		}
		String name = text.indexOf('=') > -1 ? text.substring(text.indexOf('=') + 1) : text;
		return name.indexOf('{') > -1 ? name.substring(0, name.indexOf('{')) : name;
	}

	/**
	 * How many account tabs the accounts view shows: one for the fund (100057) and Hong Kong
	 * (100058) views, otherwise one per list present (sub-brokerage and overseas futures only
	 * outside multi-securities mode, one fund tab for ILIST or TILIST).
	 */
	public static int getAccountTypeCount(int accountCode, AccountsObject accounts) {
		if (accountCode == 100057 || accountCode == 100058) {
			return 1;
		}
		boolean multi = ACCInfo.getInstance().isMultiSecurities();
		int count = 0;
		if (accounts.getLIST() != null) count++;
		if (accounts.getFOLIST() != null) count++;
		if (accounts.getGLIST() != null && !multi) count++;
		if (accounts.getELIST() != null && !multi) count++;
		if (accounts.getILIST() != null || accounts.getTILIST() != null) count++;
		return count;
	}

	/** The menu list tag of an account tab, or null for a tab without menu items. */
	public static String getTabMenuKey(String tab) {
		if (tab.equals("證券")) return "TLIST";
		if (tab.equals("期權")) return "FOLIST";
		if (tab.equals(goTabName)) return "GLIST";
		if (tab.equals(osfTabName)) return "ELIST";
		if (tab.equals("基 金")) return "TILIST";
		return null;
	}

	/** Whether a logged-in user has an account of the market type. */
	public static boolean hasAccount(String marketType) {
		int type = marketType.equals("證券") ? 0 : marketType.equals("期權") ? 1
				: marketType.equals(goTabName) ? 2 : marketType.equals(osfTabName) ? 3 : -1;
		return type >= 0 && !UserGroup.getInstance().getAccountListByType(type).isEmpty();
	}

	/** The kinds of account an order is checked for. */
	public enum AccountType {
		FuturesOptions, OverSeasStock
	}

	/**
	 * Whether the user can sign an order of the type: it needs an account of that type and a
	 * stored certificate, which in mode 1 must not have expired. Otherwise the handler gets
	 * message 2 with the reason.
	 */
	public static boolean checkAccount(Context context, UserInfo user, AccountType type, Handler handler, int mode) {
		ACCInfo accInfo = ACCInfo.getInstance();
		UserDetailInfo account = type == AccountType.FuturesOptions ? user.getFCCurrentUDI() : user.getGCCurrentUDI();
		String error = null;
		if (account == null) {
			error = accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE");
		} else if (!AccountPrefs.hasCertificate(context, accInfo.getAPID(), user.getID())) {
			error = accInfo.getMessage("A_CAPWD_W");
		} else if (mode == 1 && AccountPrefs.isCertificateExpired(context, accInfo.getAPID(), user.getID())) {
			error = accInfo.getMessage("A_CAPWD_W");
		}
		if (error != null && handler != null) {
			handler.sendMessage(handler.obtainMessage(2, error));
		}
		return error == null;
	}

	/** "MULTI" when the name's kind has several accounts to choose from, else the name shown. */
	public static String buildAccountLabel(String displayName, boolean hasTemplate) {
		if (displayName != null && getAccountMode(displayName, hasTemplate).equals("LIST")) {
			return "MULTI";
		}
		return getDisplayName(displayName);
	}

	/** Whether a command runs with no account to choose (it names no account kind). */
	public static boolean isSpecialCommand(String command) {
		return getAccountMode(getQueryKind(command), false).equals("NO_ACCOUNT");
	}
}
