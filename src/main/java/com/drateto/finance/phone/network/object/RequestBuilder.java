/*
 * Builds the semicolon-separated command strings that the app sends as QUERY requests. Nearly
 * every builder starts with begin, which writes the FUN, ORG, PID and VER header, adds its own
 * KEY=VALUE; pairs through put, and finishes with end, which appends LGKEY, so LGKEY is always the
 * last pair. mailAction and markAllRead write the header themselves, with ORG, PID and VER
 * supplied by the caller. The class is used as a shared singleton. Its one piece of state,
 * periodType, is set by each GETCHART builder and read back later through getPeriodType.
 */
package com.drateto.finance.phone.network.object;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.ConnectionInfo;

import java.util.ArrayList;

/**
 * Builds the command text of every QUERY request: "FUN=NAME;ORG=GPHONE;PID=..;VER=..;KEY=VAL;..;LGKEY=..;".
 * NetworkHandle frames the text (PacketEncoder.buildRequest); the reply comes back under the same
 * FUN name and ParserFactory picks its parser by that name.
 */
public class RequestBuilder {

	/** Every quote field QuoteDecoder.parseField knows. */
	public static final String QUOTE_FIELDS = "012345abcdefghijklmnopqrxsytCDEFGHIKLMWRSTUV";

	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static RequestBuilder instance;

	/** Period of the last GETCHART request; PriceListParser splits the reply's rows by it. */
	private String periodType = "";

	/**
	 * Synchronized so that concurrent first calls create only one instance; every caller then
	 * shares the same periodType.
	 */
	public static synchronized RequestBuilder getInstance() {
		if (instance == null)
			instance = new RequestBuilder();
		return instance;
	}

	/**
	 * Default header: PID is MobileInfo's product id and VER its serial with prefix, both asked
	 * for with argument 2.
	 */
	private StringBuilder begin(String fun) {
		MobileInfo info = MobileInfo.getInstance();
		return begin(fun, info.getProdId(2), info.getSnWithPrefix(2));
	}

	/**
	 * The header order is fixed. For example, begin("GETSTK", "P1", "V1") yields
	 * "FUN=GETSTK;ORG=GPHONE;PID=P1;VER=V1;".
	 */
	private StringBuilder begin(String fun, String pid, String ver) {
		StringBuilder b = new StringBuilder();
		b.append("FUN=").append(fun).append(";");
		put(b, "ORG", "GPHONE");
		put(b, "PID", pid);
		put(b, "VER", ver);
		return b;
	}

	/**
	 * A null value still writes the key with an empty value, so put(b, "T", null) appends "T=;".
	 * Ints and StringBuilders are appended as their text, so put(b, "B", 0) appends "B=0;".
	 */
	private static StringBuilder put(StringBuilder b, String key, Object value) {
		b.append(key).append('=').append(value == null ? "" : value).append(';');
		return b;
	}

	/**
	 * Every public builder returns through here, either directly or by delegating, so the LGKEY
	 * read from MobileInfo at build time closes each command.
	 */
	private String end(StringBuilder b) {
		return put(b, "LGKEY", MobileInfo.getInstance().getLGKey()).toString();
	}

	/**
	 * This is "" until a GETCHART request has been built; after that it holds the period of the
	 * most recent one, from whichever of the four chart builders ran last.
	 */
	public String getPeriodType() {
		return periodType;
	}

	// ---- GETSTK: quotes of one or more codes (S) with the fields F ----

	public String build(String codes, String fields) {
		// For example, build("2330", "01") gives the header, then "S=2330;F=01;", then LGKEY.
		StringBuilder b = begin("GETSTK");
		put(b, "S", codes);
		put(b, "F", fields);
		return end(b);
	}

	public String build(String codes) {
		// Requests every known field, so the reply carries all that parseField can read.
		return build(codes, QUOTE_FIELDS);
	}

	/** type (may be null), code, product id. */
	public String buildQuery(String type, String codes, String prodId) {
		StringBuilder b = begin("GETSTK");
		put(b, "S", codes);
		put(b, "F", QUOTE_FIELDS);
		// A null type still sends "T=;", because put writes empty values.
		put(b, "T", type);
		put(b, "P", prodId);
		return end(b);
	}

	// ---- GETRANGE / GETHOT / GETSTKGRP: the items of a category from B to E ----

	private String range(String fun, String code, String fields, int from, int to, String market) {
		// Shared by GETRANGE, GETHOT and GETSTKGRP. B and E are written as decimal numbers, for
		// example "B=0;E=20;".
		StringBuilder b = begin(fun);
		put(b, "S", code);
		put(b, "F", fields);
		put(b, "B", from);
		put(b, "E", to);
		// M is left out entirely when market is null, instead of being sent as "M=;".
		if (market != null)
			put(b, "M", market);
		return end(b);
	}

	public String buildStockQuery(String code, String fields, int from, int to) {
		return range("GETRANGE", code, fields, from, to, null);
	}

	public String build(String code, int from, int to) {
		return range("GETRANGE", code, QUOTE_FIELDS, from, to, null);
	}

	/** The option table (GETOPTEX) of a category, items B to E, of a month (YM, "" for the nearest). */
	public String build(String code, int from, int to, String month) {
		StringBuilder b = begin("GETOPTEX");
		put(b, "S", code);
		put(b, "B", from);
		put(b, "E", to);
		put(b, "YM", month);
		return end(b);
	}

	/** The hot list of a market (TypeMarketPage's choice, 100066): market code, its title, rows. */
	public String queryCategoryList(String market, String title, int from, int to) {
		// The market code is sent twice, as S and as M.
		return range("GETHOT", market, QUOTE_FIELDS, from, to, market);
	}

	/** The warrant list (GETWRNTDT) of an underlying code or a market, from a row, with a row count. */
	public String buildListQuery(String code, String market, String prodId, int from, int to) {
		// Takes PID from the caller but keeps VER from MobileInfo.
		StringBuilder b = begin("GETWRNTDT", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "S", code);
		put(b, "B", from);
		put(b, "E", to);
		put(b, "M", market);
		return end(b);
	}

	public String buildHotQuery(String code, String fields, int from, int to) {
		return range("GETHOT", code, fields, from, to, null);
	}

	public String buildHotListRequest(String code, int from, int to) {
		return range("GETHOT", code, QUOTE_FIELDS, from, to, null);
	}

	public String buildGroupListRequest(String code, int from, int to, String market) {
		return range("GETSTKGRP", code, QUOTE_FIELDS, from, to, market);
	}

	public String buildInfo(String group) {
		// A fixed range of rows 0 to 999 asks for the whole group in one reply.
		return range("GETSTKGRP", group, QUOTE_FIELDS, 0, 999, null);
	}

	// ---- QRYSTK: search by keyword ----

	public String buildSearchQuery(String keyword, String fields, int from, int to, String prodId, String ver,
			String market) {
		StringBuilder b = begin("QRYSTK", prodId, ver);
		put(b, "K", keyword);
		put(b, "F", fields);
		put(b, "B", from);
		put(b, "E", to);
		put(b, "M", market);
		return end(b);
	}

	public String buildSearchQuery(String market, String keyword, String prodId) {
		MobileInfo info = MobileInfo.getInstance();
		// Searches ask only for fields "0123" over rows 0 to 999, with VER from MobileInfo.
		return buildSearchQuery(keyword, "0123", 0, 999, prodId, info.getSnWithPrefix(2), market);
	}

	/** The warrant calculator's search: the warrant of a code or name (WRNTINFO, read as "_" parts). */
	public String buildSearchQuery(String keyword) {
		StringBuilder b = begin("WRNTINFO");
		put(b, "S", keyword);
		return end(b);
	}

	// ---- GETFILE: file name, version (yyyyMMddHHmmss), folder, extension ----

	public String build(String name, String version, String folder, String ext) {
		StringBuilder b = begin("GETFILE");
		// FN joins folder, backslash, name and extension. Folder "img", name "a" and ext ".png"
		// give "FN=img\a.png;". A null or empty folder drops the folder and its backslash, and a
		// null ext is left off. The command then carries VER twice: first the header's, then the
		// file version.
		put(b, "FN", (folder == null || folder.length() == 0 ? "" : folder + "\\") + name + (ext == null ? "" : ext));
		put(b, "VER", version);
		return end(b);
	}

	// ---- GETTD: a text document (code, parameter, version, folder, file, refresh) ----

	public String build(String code, String param, String version, String folder, String file, String flag) {
		StringBuilder b = begin("GETTD");
		put(b, "S", code);
		put(b, "P", param);
		// Same folder rule as GETFILE, but no extension is added.
		put(b, "FN", (folder == null || folder.length() == 0 ? "" : folder + "\\") + file);
		put(b, "VER", version);
		put(b, "R", flag);
		return end(b);
	}

	// ---- custom lists (GETSTKGRP loads, SETSTKGRP saves) ----

	/** product id, key or group, codes, codes to drop / extra data. */
	public String buildCustomListRequest(String prodId, String key, String codes, String extra) {
		// Saving uses the caller's product id as PID, as loading does in getCustomListCommand.
		StringBuilder b = begin("SETSTKGRP", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "K", key);
		put(b, "S", codes);
		put(b, "X", extra);
		return end(b);
	}

	public String getCustomListCommand(String key, String prodId) {
		StringBuilder b = begin("GETSTKGRP", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "K", key);
		return end(b);
	}

	// ---- ticks, daily deals, charts, options ----

	/** fun is GETTICK or GETETICK. */
	public String build(String fun, String market, String code, int from, int to) {
		// The function name is passed through as given, so one builder serves both GETTICK and
		// GETETICK.
		StringBuilder b = begin(fun);
		put(b, "S", code);
		put(b, "M", market);
		put(b, "B", from);
		put(b, "E", to);
		return end(b);
	}

	/**
	 * RealTimeDiagramPage's minute rows of an index ("POW", "OTC") after lastTime (HHMM, "" for the
	 * day), each "HHMM,3 amounts,3 counts,3 averages" as QuoteDecoder.parseCandleData reads them. No
	 * file names the command; GETJB is this app's name for it, after the page's "JB_" menu codes.
	 */
	public String buildQuery(String lastTime, String stockId) {
		// B carries lastTime, so only rows after that time are asked for.
		StringBuilder b = begin("GETJB");
		put(b, "S", stockId);
		put(b, "B", lastTime);
		return end(b);
	}

	public String buildDailyQuery(String code, String market, String period) {
		StringBuilder b = begin("GETDEALSD");
		put(b, "S", code);
		put(b, "M", market);
		put(b, "P", period);
		return end(b);
	}

	/** code, market, period, start date, end date, count. */
	public String buildChartQuery(String code, String market, String period, String start, String end, String count) {
		StringBuilder b = begin("GETCHART");
		put(b, "S", code);
		put(b, "M", market);
		put(b, "P", period);
		// The period is recorded as the text is built, before anything is sent. A later chart
		// build replaces it, so the parser splits rows by the period of the last command built.
		periodType = period;
		put(b, "D", start);
		put(b, "DE", end);
		put(b, "N", count);
		return end(b);
	}

	public String buildQuoteRequest(String code, String market, String period, String revert, String start,
			String count) {
		StringBuilder b = begin("GETCHART");
		put(b, "S", code);
		put(b, "M", market);
		put(b, "P", period);
		periodType = period;
		put(b, "D", start);
		put(b, "N", count);
		put(b, "RV", revert);
		return end(b);
	}

	public String getMinuteRequest(String code, String market, String period, String first, String second,
			String count) {
		StringBuilder b = begin("GETCHART");
		put(b, "S", code);
		put(b, "M", market);
		put(b, "P", period);
		periodType = period;
		put(b, "P1", first);
		put(b, "P2", second);
		put(b, "N", count);
		return end(b);
	}

	public String buildChartRequest(String code, String indicator, String period, String start, String end) {
		StringBuilder b = begin("GETCHART");
		put(b, "S", code);
		put(b, "I", indicator);
		put(b, "P", period);
		periodType = period;
		put(b, "D", start);
		put(b, "DE", end);
		return end(b);
	}

	/** type, period, code, first bar, last bar (checks the cached bars against the server). */
	public String build(String type, String period, String code, String first, String last) {
		StringBuilder b = begin("GETCHART");
		put(b, "T", type);
		put(b, "S", code);
		put(b, "P", period);
		periodType = period;
		put(b, "FB", first);
		put(b, "LB", last);
		return end(b);
	}

	/** type ("ICA"), code, period, count, start date, end date. */
	public String buildQuery(String type, String code, String period, String count, String start, String end) {
		StringBuilder b = begin("GETICDATA");
		put(b, "T", type);
		put(b, "S", code);
		put(b, "P", period);
		put(b, "N", count);
		put(b, "D", start);
		put(b, "DE", end);
		return end(b);
	}

	private String option(String fun, String code, String market, boolean all, String from, String comm,
			String optCode, String scale) {
		StringBuilder b = begin(fun);
		put(b, "S", code);
		put(b, "M", market);
		// The boolean is sent as "A=Y;" or "A=N;".
		put(b, "A", all ? "Y" : "N");
		put(b, "B", from);
		put(b, "C", comm);
		put(b, "O", optCode);
		put(b, "SC", scale);
		return end(b);
	}

	public String getDiagramRequest(String code, String market, boolean all, String from, String comm,
			String optCode, String scale) {
		return option("GETOPT", code, market, all, from, comm, optCode, scale);
	}

	public String getFuturesDiagramRequest(String code, String market, boolean all, String from, String comm,
			String optCode, String scale) {
		return option("GETOPTEX", code, market, all, from, comm, optCode, scale);
	}

	// ---- news ----

	public String build(String type, String subType, String count) {
		StringBuilder b = begin("GETNEWS");
		put(b, "T", type);
		put(b, "ST", subType);
		put(b, "N", count);
		return end(b);
	}

	public String buildNewsListRequest(String type, String subType) {
		// Fixes the news count at "100".
		return build(type, subType, "100");
	}

	public String buildStockNewsRequest(String type, String code) {
		StringBuilder b = begin("GETNEWS");
		put(b, "T", type);
		put(b, "S", code);
		put(b, "N", "100");
		return end(b);
	}

	public String buildStockListQuery(String type, String code, String subType, String count) {
		StringBuilder b = begin("GETNEWS");
		put(b, "T", type);
		put(b, "S", code);
		put(b, "ST", subType);
		put(b, "N", count);
		return end(b);
	}

	public String buildNewsDetailRequest(String type, String id) {
		StringBuilder b = begin("NEWSDOC");
		put(b, "T", type);
		put(b, "ID", id);
		return end(b);
	}

	// ---- warrants ----

	public String buildWarrantQuery(String code, String price, String strike, String volatility, String rate,
			String days) {
		StringBuilder b = begin("CALCWRNT");
		put(b, "S", code);
		put(b, "PR", price);
		put(b, "K", strike);
		put(b, "V", volatility);
		put(b, "R", rate);
		put(b, "D", days);
		return end(b);
	}

	public String buildWarrantQuery(String securities, String name, String market, int type, int side, int days,
			int leverage, int ratio, int page, int count) {
		StringBuilder b = begin("QRYWRNTDT");
		put(b, "S", securities);
		put(b, "N", name);
		put(b, "M", market);
		put(b, "T", type);
		put(b, "BS", side);
		put(b, "D", days);
		put(b, "L", leverage);
		put(b, "R", ratio);
		put(b, "PG", page);
		put(b, "C", count);
		return end(b);
	}

	/** item, strategy, date or quantity, unit or price, ..., page size, page. */
	public String buildRiskHedgingQuery(String id, String strategy, String a, String b2, String c, String pageSize,
			String page) {
		StringBuilder b = begin("WRNTHEDGE");
		put(b, "ID", id);
		put(b, "ST", strategy);
		put(b, "A", a);
		put(b, "B", b2);
		put(b, "C", c);
		put(b, "PS", pageSize);
		put(b, "PG", page);
		return end(b);
	}

	/** The risk hedging table's reference quote: the quote of the item (its first stock is read). */
	public String buildHoldingQuery(String accountId) {
		// Plain GETSTK with all quote fields, using the account id as the code.
		return build(accountId);
	}

	/** The risk hedging's item lookup: the quote of a code (its name is shown). */
	public String buildItemQuery(String code) {
		// Plain GETSTK with all quote fields for one code.
		return build(code);
	}

	// ---- price alerts ----

	public String queryAlerts(String key, String prodId) {
		StringBuilder b = begin("GETALERTS");
		put(b, "K", key);
		put(b, "ID", prodId);
		return end(b);
	}

	public String buildAlertListRequest(String id, String key, String type) {
		StringBuilder b = begin("GETALERTS");
		put(b, "K", key);
		put(b, "ID", id);
		put(b, "T", type);
		return end(b);
	}

	public String buildAlertListQuery(String codes, String id) {
		StringBuilder b = begin("GETALERT");
		put(b, "S", codes);
		put(b, "ID", id);
		return end(b);
	}

	/** code, keys, user id, settings, name [, price, reference] — OSF when the last two are given. */
	private String setAlerts(String code, String keys, String id, String setting, String name, String price,
			String reference, boolean osf) {
		StringBuilder b = begin("SETALERTS");
		put(b, "S", code);
		put(b, "K", keys);
		put(b, "ID", id);
		put(b, "SET", setting);
		put(b, "N", name);
		// OSF requests add "M=OSF;", then PR and RF, after N. With price "10" and reference "9"
		// the tail is "N=..;M=OSF;PR=10;RF=9;LGKEY=..;".
		if (osf) {
			put(b, "M", "OSF");
			put(b, "PR", price);
			put(b, "RF", reference);
		}
		return end(b);
	}

	public String buildAlertSetting(String code, String keys, String id, String setting, String name) {
		// The four non-OSF wrappers of this form build identical text from identical arguments.
		return setAlerts(code, keys, id, setting, name, null, null, false);
	}

	public String deleteAlerts(String code, String keys, String id, String setting, String name) {
		return setAlerts(code, keys, id, setting, name, null, null, false);
	}

	public String buildAlarmDelete(String code, String keys, String id, String setting, String name) {
		return setAlerts(code, keys, id, setting, name, null, null, false);
	}

	public String buildQuery(String code, String keys, String id, String setting, String name) {
		return setAlerts(code, keys, id, setting, name, null, null, false);
	}

	public String buildOsfAlertSetting(String code, String keys, String id, String setting, String name,
			String price, String reference) {
		// The OSF wrappers also build identical text from identical arguments, differing from the
		// non-OSF ones only by the M, PR and RF pairs.
		return setAlerts(code, keys, id, setting, name, price, reference, true);
	}

	public String deleteOsfAlerts(String code, String keys, String id, String setting, String name, String price,
			String reference) {
		return setAlerts(code, keys, id, setting, name, price, reference, true);
	}

	public String buildOsfAlarmDelete(String code, String keys, String id, String setting, String name,
			String price, String reference) {
		return setAlerts(code, keys, id, setting, name, price, reference, true);
	}

	public String buildOsfQuery(String code, String keys, String id, String setting, String name, String price,
			String reference) {
		return setAlerts(code, keys, id, setting, name, price, reference, true);
	}

	public String buildOrderQuery(String code, String id, String setting, String name) {
		// The keys are forced to "", so the command carries "K=;".
		return setAlerts(code, "", id, setting, name, null, null, false);
	}

	public String buildAlertQuery(String code, String id, String setting, String name) {
		return setAlerts(code, "", id, setting, name, null, null, false);
	}

	public String buildOsfOrderQuery(String code, String id, String setting, String name, String price,
			String reference) {
		return setAlerts(code, "", id, setting, name, price, reference, true);
	}

	public String buildOsfQuery(String code, String id, String setting, String name, String price,
			String reference) {
		return setAlerts(code, "", id, setting, name, price, reference, true);
	}

	/** account, request code, code, type, conditions, name. */
	public String buildAlertSaveRequest(String id, String key, String code, String type, String setting,
			String name) {
		// Unlike setAlerts, this adds a T pair between ID and SET and never writes the OSF pairs.
		StringBuilder b = begin("SETALERTS");
		put(b, "S", code);
		put(b, "K", key);
		put(b, "ID", id);
		put(b, "T", type);
		put(b, "SET", setting);
		put(b, "N", name);
		return end(b);
	}

	// ---- subscription area (GFQS; the page names its function in AppInfo.selectedSuffix) ----

	private StringBuilder fqs() {
		StringBuilder b = begin("GFQS");
		// AppInfo.selectedSuffix is read at build time, so the page must set it before it calls
		// any GFQS builder.
		put(b, "FN", AppInfo.selectedSuffix);
		return b;
	}

	public String build() {
		// Same text as buildAlertQuery(): the header, FN and LGKEY only.
		return end(fqs());
	}

	public String buildAlertQuery() {
		return end(fqs());
	}

	public String buildDetailQuery(String code) {
		// Same text as buildAlertQuery(code).
		return end(put(fqs(), "S", code));
	}

	public String buildAlertQuery(String code) {
		return end(put(fqs(), "S", code));
	}

	/** Rows of FunctionCodes as functionId,account,password,token,clientId separated by '|'. */
	public String buildAlertRequest(String functionId, ArrayList rows) {
		StringBuilder data = new StringBuilder();
		// A null or empty list leaves DATA empty ("DATA=;"). A row whose functionId is null uses
		// the method's functionId. Two rows give "F,a1,p1,t1,c1|F,a2,p2,t2,c2". A null account,
		// password, token or clientId is appended as the text "null".
		for (int i = 0; rows != null && i < rows.size(); i++) {
			FunctionCodes row = (FunctionCodes) rows.get(i);
			if (i > 0)
				data.append('|');
			data.append(row.functionId == null ? functionId : row.functionId).append(',').append(row.account)
					.append(',').append(row.password).append(',').append(row.token).append(',')
					.append(row.clientId);
		}
		StringBuilder b = fqs();
		put(b, "ID", functionId);
		put(b, "DATA", data);
		return end(b);
	}

	/** Switches of a stock as loginToken=Y|N separated by ','. */
	public String buildSetAlertQuery(String code, RequestBundle settings) {
		StringBuilder data = new StringBuilder();
		for (int i = 0; settings != null && settings.list != null && i < settings.list.size(); i++) {
			LoginInfo item = (LoginInfo) settings.list.get(i);
			if (i > 0)
				data.append(',');
			// Each switch is written as Y when extras.getBoolean returns true for that token and N
			// otherwise. Tokens A and B give "A=Y,B=N". With a null settings or list, DATA is
			// empty.
			data.append(item.loginToken).append('=').append(settings.extras.getBoolean(item.loginToken) ? "Y" : "N");
		}
		StringBuilder b = fqs();
		put(b, "S", code);
		put(b, "DATA", data);
		return end(b);
	}

	// ---- mail box ----

	public String queryMailList(String prodId, String region, String page, String pageLength) {
		StringBuilder b = begin("GETMAIL", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "RG", region);
		put(b, "PG", page);
		put(b, "PS", pageLength);
		return end(b);
	}

	public String queryMailContent(String prodId, String region, String mailNo) {
		StringBuilder b = begin("GETMAILDC", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "RG", region);
		put(b, "NO", mailNo);
		return end(b);
	}

	public String buildMailRequest(String prodId, String action, String mailNo) {
		StringBuilder b = begin("GETMAILDC", prodId, MobileInfo.getInstance().getSnWithPrefix(2));
		put(b, "ACT", action);
		put(b, "NO", mailNo);
		return end(b);
	}

	public String deleteMails(String appName, String category, String mailNos) {
		StringBuilder b = begin("SETMAIL");
		// Deletion uses the default header, unlike the SUB and READ actions.
		put(b, "ACT", "DEL");
		put(b, "APP", appName);
		put(b, "CAT", category);
		put(b, "NO", mailNos);
		return end(b);
	}

	public String mailAction(String uid, String org, String prodId, String ua, String device, String ver,
			String appName, String appPackage, String category, String mailNos) {
		// The header is written by hand, so ORG, PID and VER come from the caller instead of
		// GPHONE and MobileInfo.
		StringBuilder b = new StringBuilder();
		b.append("FUN=SETMAIL;");
		put(b, "ORG", org);
		put(b, "PID", prodId);
		put(b, "VER", ver);
		put(b, "UID", uid);
		put(b, "UA", ua);
		put(b, "DEV", device);
		put(b, "APP", appName);
		put(b, "PKG", appPackage);
		put(b, "ACT", "SUB");
		put(b, "CAT", category);
		put(b, "NO", mailNos);
		return end(b);
	}

	public String markAllRead(String uid, String org, String prodId, String ua, String device, String ver,
			String appName, String appPackage, String category) {
		// The same hand-written header as mailAction, but with ACT=READ and no NO pair, so it
		// covers the whole category.
		StringBuilder b = new StringBuilder();
		b.append("FUN=SETMAIL;");
		put(b, "ORG", org);
		put(b, "PID", prodId);
		put(b, "VER", ver);
		put(b, "UID", uid);
		put(b, "UA", ua);
		put(b, "DEV", device);
		put(b, "APP", appName);
		put(b, "PKG", appPackage);
		put(b, "ACT", "READ");
		put(b, "CAT", category);
		return end(b);
	}

	// ---- phone number check, push subscription, log upload ----

	public String buildSendAuthRequest(String appName, String uid, String phone) {
		StringBuilder b = begin("CPNOASMS");
		put(b, "APP", appName);
		put(b, "UID", uid);
		put(b, "TEL", phone);
		return end(b);
	}

	public String buildConfirmRequest(String code, String uid, String phone, String gsn, String stocks) {
		StringBuilder b = begin("CPNOAUTH");
		put(b, "CODE", code);
		put(b, "UID", uid);
		put(b, "TEL", phone);
		put(b, "GSN", gsn);
		put(b, "GSTKS", stocks);
		return end(b);
	}

	public String buildSubscribeQuery(String mobileId, String model, String param, String networkType) {
		StringBuilder b = begin("SETPUSH");
		put(b, "UID", mobileId);
		put(b, "DEV", model);
		put(b, "P", param);
		put(b, "NT", networkType);
		return end(b);
	}

	public String createLogUploadRequest(boolean ok, boolean last, int size, int state, String key, String fileName,
			String data) {
		StringBuilder b = begin("APPFEX");
		// Both flags are sent as Y or N, and SIZE and STATE as decimal numbers.
		put(b, "OK", ok ? "Y" : "N");
		put(b, "LAST", last ? "Y" : "N");
		put(b, "SIZE", size);
		put(b, "STATE", state);
		put(b, "K", key);
		put(b, "FN", fileName);
		put(b, "DATA", data);
		return end(b);
	}

	// ---- login ----

	public String buildLoginRequest(ConnectionInfo server, int loginType, String groupStocks, String listVersion,
			String networkType, String accountNo) {
		MobileInfo info = MobileInfo.getInstance();
		StringBuilder b = begin("SYSLOGIN");
		// The UID is MobileInfo.getUnique(2). IP is sent empty when server is null.
		put(b, "UID", info.getUnique(2));
		put(b, "UA", info.getUa());
		put(b, "IP", server == null ? "" : server.getCurrentIPAddress());
		put(b, "LT", loginType);
		put(b, "GSTKS", groupStocks);
		put(b, "LV", listVersion);
		put(b, "NT", networkType);
		put(b, "ACC", accountNo);
		return end(b);
	}

	/** Sent again on every QUERY reconnect after login, so that the server resumes the session. */
	public String buildSessionRequest(String sessionCode) {
		// Carries only the UID and the session code, so the server can resume without a full
		// SYSLOGIN.
		StringBuilder b = begin("LOGIN");
		put(b, "UID", MobileInfo.getInstance().getUnique(2));
		put(b, "SID", sessionCode);
		return end(b);
	}
}
