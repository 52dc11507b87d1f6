package replacement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Replacement for the app's QUERY server (which can't be had): answers the FUN=NAME;KEY=VAL;
 * commands of RequestBuilder with the reply layouts of finance/phone/network/parser, computed from
 * MarketData (and OverseasServer's products, whose own page's requests that server hands on here),
 * the config files under replacement/files (FILES lists and GETFILE),
 * replacement/news.txt and replacement/mail.txt, and what the users store (price alerts, push
 * items, mails deleted or read, notices, the codes sent to phone numbers). Commands it has no data for are refused with a
 * status-0 reply.
 */
public class QuoteServer extends FramedServer implements MarketData.TradeListener {

	private final MarketData market;
	/** Custom stock groups saved by SETSTKGRP, by key. */
	private final Map<String, String> groups = new LinkedHashMap<String, String>();
	/** The version (K) and lists (S) of each user's last SETSTKGRP, by the UID its connection logged in with. */
	private final Map<String, String[]> lastGroups = new LinkedHashMap<String, String[]>();
	/** The offerings' notice dates switched on (SpPushApplySet_setAlert), by offering code. */
	private final Map<String, List<String>> alerts = new LinkedHashMap<String, List<String>>();
	/** The log files uploaded by the app's logger (APPFEX), by file name. */
	public final Map<String, String> uploadedLogs = new LinkedHashMap<String, String>();
	/** host:port of the HTTP endpoints, filled in for {http} in the config files handed out. */
	String httpHost = "";
	/** Each user's price alerts (SETALERTS), by UID: code -> {name, conditions "\2kind\2value\2count\2\3"...}. */
	private final Map<String, Map<String, String[]>> priceAlerts = new LinkedHashMap<String, Map<String, String[]>>();
	/** The UID of each session token SYSLOGIN gave (the push server's MSG key). */
	private final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** The push items each user chose (SETPUSH P), by UID. */
	private final Map<String, String> pushItems = new LinkedHashMap<String, String>();
	/** Mails deleted (SETMAIL ACT=DEL) and read (ACT=READ), by mail number. */
	private final java.util.Set<String> mailsDeleted = new java.util.HashSet<String>(), mailsRead = new java.util.HashSet<String>();
	/** The content of each reached alert's mail (GETMAILDC), by the mail number its push gave. */
	private final Map<String, String> alertMails = new LinkedHashMap<String, String>();
	/** The push server that sends a reached alert. */
	PushServer push;
	/** The overseas products (overseas.txt). */
	OverseasServer overseas;
	/**
	 * The code CPNOASMS last sent to each phone number (the SMS is the phone network's part: the
	 * code is printed to stdout, and a run reads it here), until CPNOAUTH takes it.
	 */
	public final Map<String, String> smsCodes = new LinkedHashMap<String, String>();

	public QuoteServer(MarketData market) {
		this.market = market;
		market.addListener(this);
	}

	@Override
	protected byte[] echoBody() {
		// the market's local time, which the app reads as GMT+8 (ValueFormatter.parseDateTimeToMillis)
		SimpleDateFormat local = new SimpleDateFormat("yyyyMMddHHmmss");
		local.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
		return Wire.utf8("T" + local.format(new Date()));
	}

	@Override
	protected void onFrame(Client c, Wire.Frame f) throws IOException {
		Wire.Request r = Wire.parseRequest(f.body);
		if (r.fun().equals("LOGIN") || r.fun().equals("SYSLOGIN"))
			c.state = r.get("UID");
		c.send(f.seq, 100000, answer(c, r));
	}

	byte[] answer(Client c, Wire.Request r) {
		String fun = r.fun();
		if (fun.equals("LOGIN"))
			return login(r);
		if (fun.equals("SYSLOGIN"))
			return sysLogin(r);
		if (fun.equals("GETFILE"))
			return file(r);
		if (fun.equals("GETSTK") || fun.equals("QRYSTK") || fun.equals("GETRANGE") || fun.equals("GETHOT")
				|| fun.equals("GETRANK") || fun.equals("GETSTKGRP"))
			return list(fun, r);
		if (fun.equals("SETSTKGRP")) {
			synchronized (groups) {
				groups.put(r.get("K"), r.get("S"));
				if (c.state != null)
					lastGroups.put((String) c.state, new String[] {r.get("K"), r.get("S")});
			}
			return Wire.reply(fun, Wire.utf8("OK"));
		}
		if (fun.equals("GETOPTEX"))
			return options(r);
		if (fun.equals("GETOPT"))
			return minuteChart(r);
		if (fun.equals("GFQS") && r.get("FN").matches("SpPdaApplyStock_.+Alert|SpPushApplySet_.+"))
			return offeringAlerts(r);
		if (fun.equals("GFQS") && r.get("FN").startsWith("SpPdaApplyStock_"))
			return offerings(r);
		if (fun.equals("SETALERTS") || fun.equals("GETALERTS"))
			return priceAlerts(c, r);
		if (fun.equals("SETPUSH")) {
			synchronized (pushItems) {
				pushItems.put(r.get("UID"), r.get("P"));
			}
			return Wire.reply(fun, Wire.utf8("OK"));
		}
		if (fun.equals("SETMAIL")) {
			synchronized (mailsDeleted) {
				if (r.get("ACT").equals("DEL"))
					mailsDeleted.addAll(Arrays.asList(r.get("NO").split(",")));
				else if (r.get("ACT").equals("READ"))
					for (String line : MarketData.lines("mail.txt"))
						mailsRead.add(line.split(";")[1]);
			}
			return Wire.reply(fun, Wire.utf8("OK"));
		}
		if (fun.equals("GETWRNTDT"))
			return warrants(r);
		if (fun.equals("QRYWRNTDT"))
			return warrantSearch(r);
		if (fun.equals("WRNTINFO"))
			return warrantInfo(r);
		if (fun.equals("CALCWRNT"))
			return warrantCalc(r);
		if (fun.equals("WRNTHEDGE"))
			return hedge(r);
		if (fun.equals("GETTICK"))
			return rows(fun, 0, market.tickRows(quote(r.get("S"))));
		if (fun.equals("GETDEALSD"))
			return rows(fun, 0, market.dealRows(quote(r.get("S"))));
		if (fun.equals("GETCHART") && r.text.contains(";RV="))
			return Wire.reply(fun, Wire.utf8(techChart(r.get("S"), r.get("P"))));
		if (fun.equals("GETCHART") && PERIODS.containsKey(r.get("P"))) {
			List<String> rows = new ArrayList<String>();
			for (Map.Entry<String, String[]> e : bars(r.get("S"), PERIODS.get(r.get("P"))).entrySet())
				rows.add(e.getKey() + " " + String.join(" ", e.getValue()) + ";");
			return rows(fun, 0, rows);
		}
		if (fun.equals("GETCHART"))
			return rows(fun, 0, market.chartRows(quote(r.get("S")), r.get("P")));
		if (fun.equals("GETNEWS"))
			return news(r);
		if (fun.equals("NEWSDOC")) {
			for (String[] n : newsItems())
				if (n[0].equals(r.get("ID")))
					return Wire.reply(fun, Wire.utf8(n[5]));
			return Wire.error(fun, 2, "no such news " + r.get("ID"));
		}
		if (fun.equals("GETJB"))
			return Wire.reply(fun, Wire.utf8(market.minuteRows(r.get("S"), r.get("B"))));
		if (fun.equals("GETMAIL"))
			return mails(r);
		if (fun.equals("GETMAILDC")) {
			for (String line : MarketData.lines("mailbody.txt"))
				if (line.startsWith(r.get("NO") + ";"))
					return Wire.reply(fun, Wire.utf8(line.substring(line.indexOf(';') + 1)));
			synchronized (mailsDeleted) {
				if (alertMails.containsKey(r.get("NO")))
					return Wire.reply(fun, Wire.utf8(alertMails.get(r.get("NO"))));
			}
			return Wire.error(fun, 2, "no such mail " + r.get("NO"));
		}
		if (fun.equals("GETTD"))
			return tdata(r);
		if (fun.equals("CPNOASMS") || fun.equals("CPNOAUTH"))
			return phoneAuth(r);
		if (fun.equals("APPFEX")) { // the logger's upload: DATA (up to LGKEY) is the block of file FN at offset STATE
			String data = r.text.substring(r.text.indexOf(";DATA=") + 6, r.text.lastIndexOf(";LGKEY="));
			synchronized (uploadedLogs) {
				String had = uploadedLogs.getOrDefault(r.get("FN"), "");
				uploadedLogs.put(r.get("FN"), had.substring(0, Math.min(had.length(), r.getInt("STATE", 0))) + data);
			}
			return Wire.reply(fun, Wire.utf8("OK"));
		}
		return Wire.error(fun.length() == 0 ? "UNKNOWN" : fun, 9001, "not served by the replacement server: " + fun);
	}

	// ---- price alerts: SETALERTS stores, GETALERTS lists (KeyValueResponseParser) ----

	/**
	 * SETALERTS: the conditions SET of code S (name N) replace its earlier ones (none: the code's
	 * alerts go), and the codes of K ("a,b,") go. GETALERTS: "code\2name" entries apart by \3, then
	 * after CRLF one "\2code\2kind\2value\2count" row a condition, apart by \3. Per user (the
	 * UID the connection logged in with) and type T; a K names the one code to list. The SMS
	 * alerts (T=FEA, StockAlertPage's AlertHandler), whose conditions are "\2key\2kind\2value",
	 * list one "key\2code\2kind\2value\2name" row a condition, apart by \3, alone.
	 */
	private byte[] priceAlerts(Client c, Wire.Request r) {
		synchronized (priceAlerts) {
			Map<String, String[]> mine = priceAlerts.get(c.state + r.get("T"));
			if (mine == null)
				priceAlerts.put(c.state + r.get("T"), mine = new LinkedHashMap<String, String[]>());
			if (r.fun().equals("SETALERTS")) {
				for (String code : r.get("K").split(","))
					mine.remove(code);
				if (r.get("SET").length() == 0)
					mine.remove(r.get("S"));
				else if (r.get("S").length() > 0)
					mine.put(r.get("S"), new String[] {r.get("N"), r.get("SET")});
				return Wire.reply("SETALERTS", Wire.utf8("OK"));
			}
			StringBuilder names = new StringBuilder(), rows = new StringBuilder();
			for (Map.Entry<String, String[]> e : mine.entrySet()) {
				if (r.get("K").length() > 0 && !r.get("K").equals(e.getKey()))
					continue;
				names.append(e.getKey()).append('\u0002').append(e.getValue()[0]).append('\u0003');
				for (String condition : e.getValue()[1].split("\u0003")) {
					String[] f = condition.split("\u0002", -1);
					if (r.get("T").equals("FEA") && f.length > 3)
						rows.append(f[1] + '\u0002' + e.getKey() + '\u0002' + f[2] + '\u0002' + f[3] + '\u0002' + e.getValue()[0] + '\u0003');
					else if (condition.length() > 1)
						rows.append('\u0002').append(e.getKey()).append(condition).append('\u0003');
				}
			}
			return Wire.reply("GETALERTS", Wire.utf8(r.get("T").equals("FEA") ? rows.toString() : names + "\r\n" + rows));
		}
	}

	/**
	 * A trade that reaches a price alert (kind 0: at or above the value, 1: at or below it) sends
	 * the user a MSG push, "=MAIL;MSG=02@@id@@time@@title@@text@@@@code" (PushMessageHandler, the
	 * alert notices' item 02), on the push connections subscribed with a session token of the user;
	 * the condition then goes (and the code, when none is left).
	 */
	@Override
	public void onTrade(MarketData.Quote q) {
		List<String[]> sent = new ArrayList<String[]>();
		synchronized (priceAlerts) {
			for (Map.Entry<String, Map<String, String[]>> user : priceAlerts.entrySet()) {
				String[] alert = user.getValue().get(q.code);
				if (alert == null)
					continue;
				StringBuilder left = new StringBuilder();
				for (String condition : alert[1].split("\u0003")) {
					String[] f = condition.split("\u0002");
					boolean reached = f.length > 3 && (f[1].equals("0") && q.last.compareTo(new BigDecimal(f[2])) >= 0
							|| f[1].equals("1") && q.last.compareTo(new BigDecimal(f[2])) <= 0);
					if (reached)
						sent.add(new String[] {user.getKey(), q.name + "(" + q.code + ") 成交 " + q.last.toPlainString()
								+ (f[1].equals("0") ? " 已達 " : " 已跌至 ") + f[2]});
					else if (condition.length() > 1)
						left.append(condition).append('\u0003');
				}
				alert[1] = left.toString();
				if (left.length() == 0)
					user.getValue().remove(q.code);
			}
		}
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		for (String[] s : sent) {
			List<String> tokens = new ArrayList<String>();
			synchronized (sessions) {
				for (Map.Entry<String, String> e : sessions.entrySet())
					if (e.getValue().equals(s[0]))
						tokens.add(e.getKey());
			}
			synchronized (mailsDeleted) {
				alertMails.put("A" + time + q.code, "<p>" + s[1] + "</p>");
			}
			if (push != null)
				push.message(tokens, "=MAIL;MSG=02@@A" + time + q.code + "@@" + time + "@@" + s[1] + "@@" + s[1] + "@@@@" + q.code + ";");
		}
	}

	/**
	 * 行動電話驗證 (CpnoAsmsParser, CpnoAuthParser: "KEY=value" lines, CODE 0 or a refusal and its
	 * MSG): CPNOASMS sends number TEL a new random code, CPNOAUTH takes it back once, if CODE is the
	 * code sent to TEL.
	 */
	private byte[] phoneAuth(Wire.Request r) {
		String tel = r.get("TEL");
		synchronized (smsCodes) {
			if (r.fun().equals("CPNOASMS")) {
				String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
				smsCodes.put(tel, code);
				System.out.println("replacement SMS to " + tel + ": 認證碼 " + code);
				return Wire.reply("CPNOASMS", Wire.utf8("CODE=0\r\nMSG=認證碼已傳送至 " + tel));
			}
			if (!r.get("CODE").equals(smsCodes.get(tel)))
				return Wire.reply("CPNOAUTH", Wire.utf8("CODE=1\r\nMSG=認證碼錯誤，請重新輸入"));
			smsCodes.remove(tel);
			return Wire.reply("CPNOAUTH", Wire.utf8("CODE=0\r\nMSG=認證完成"));
		}
	}

	// ---- GETTD: the key=value lines the template pages fill in (WebPageView3/4) ----

	/**
	 * The quote of S (or of FN, when S is empty and FN is a code) as CODE, NAME, LAST, CHANGE, OPEN,
	 * HIGH, LOW, PREV, VOLUME (with S empty also ITEM1..3 of its last five days: average close and
	 * volume, change), then the pairs of data set FN in replacement/tdata.txt
	 * ("set;code;KEY=value;..."; an empty code is any code).
	 */
	private byte[] tdata(Wire.Request r) {
		String code = r.get("S").length() > 0 ? r.get("S") : r.get("FN");
		StringBuilder b = new StringBuilder();
		MarketData.Quote q = market.get(code);
		if (q != null)
			b.append("CODE=" + q.code + "\nNAME=" + q.name + "\nLAST=" + q.last.toPlainString() + "\nCHANGE="
					+ q.last.subtract(q.prevClose).toPlainString() + "\nOPEN=" + q.open.toPlainString() + "\nHIGH="
					+ q.high.toPlainString() + "\nLOW=" + q.low.toPlainString() + "\nPREV=" + q.prevClose.toPlainString()
					+ "\nVOLUME=" + q.volume + "\n");
		if (q != null && r.get("S").length() == 0) { // a product's own page (FN its code: 智慧選股's pick, 熱門權證): its last five days
			List<String> days = market.chartRows(code, "D");
			BigDecimal closes = BigDecimal.ZERO;
			long volumes = 0;
			for (String day : days.subList(Math.max(0, days.size() - 5), days.size())) {
				closes = closes.add(new BigDecimal(day.split(" ")[4]));
				volumes += Long.parseLong(day.split(" ")[5].replace(";", ""));
			}
			BigDecimal before = days.size() > 5 ? new BigDecimal(days.get(days.size() - 6).split(" ")[4]) : null;
			b.append("ITEM1=5日均線\nVALUE1=" + (days.size() < 5 ? "" : closes.divide(new BigDecimal(5), 2, RoundingMode.HALF_UP).toPlainString())
					+ "\nITEM2=5日均量\nVALUE2=" + (days.size() < 5 ? "" : String.valueOf(volumes / 5)) + "\nITEM3=5日漲跌幅\nVALUE3="
					+ (before == null ? "" : q.last.subtract(before).multiply(new BigDecimal(100)).divide(before, 2, RoundingMode.HALF_UP) + "%") + "\n");
		}
		for (String line : MarketData.lines("tdata.txt")) {
			String[] c = line.split(";");
			if (c.length > 2 && c[0].equals(r.get("FN")) && (c[1].length() == 0 || c[1].equals(code)))
				for (int i = 2; i < c.length; i++)
					b.append(c[i]).append('\n');
		}
		return b.length() == 0 ? Wire.error("GETTD", 2, "no data " + r.get("FN") + " for " + code)
				: Wire.reply("GETTD", Wire.utf8(b.toString()));
	}

	// ---- LOGIN: LoginResponseParser's layout ----

	/**
	 * The session resend on a reconnect (LoginResponseParser): status 0 with no login message, the
	 * markets quoted, the group id and a new login key; the session is the request's SID, else a new one.
	 */
	private byte[] login(Wire.Request r) {
		String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		String session = r.get("SID").length() > 0 ? r.get("SID") : UUID.randomUUID().toString();
		byte[] msg = new byte[0];
		byte[] params = Wire.utf8("MARKET=" + markets(",") + "\nM=1\nGID=S1\nLGKEY=" + key + "\n");
		byte[] sid = Wire.utf8(session);
		byte[] head = Wire.concat(Wire.le(0), Wire.le(msg.length), Wire.le(params.length), Wire.le(sid.length),
				Wire.le(0), Wire.le(0), Wire.le(0), new byte[20]);
		return Wire.reply("LOGIN", Wire.concat(head, msg, params, sid));
	}

	// ---- SYSLOGIN: SysLoginParser's CODE=/KEY= lines ----

	/**
	 * Status 0 with no notice message, a new session token (GUID), the markets quoted and the user's
	 * custom lists last saved by SETSTKGRP: their version (SYSGSN) and lists (GSTKS), which the app
	 * takes in place of its own; none when the request's GSTKS already names that version. HKT, UST
	 * and SST: the Hong Kong (09), US (11-13) and China (07, 08) quotes, real time (1) on this
	 * server when the market's data holds that market, else off (0).
	 */
	private byte[] sysLogin(Wire.Request r) {
		String[] saved;
		synchronized (groups) {
			saved = lastGroups.get(r.get("UID"));
		}
		if (saved == null || saved[0].equals(r.get("GSTKS")))
			saved = new String[] {"", ""};
		String token = UUID.randomUUID().toString();
		synchronized (sessions) {
			sessions.put(token, r.get("UID"));
		}
		return Wire.reply("SYSLOGIN", Wire.utf8("CODE=0\r\nGUID=" + token + "\r\nMSG=\r\nSYSGSN=" + saved[0]
				+ "\r\nGSTKS=" + saved[1] + "\r\nMARKET=" + markets(",") + "\r\nHKT=" + quoted("09") + "\r\nUST="
				+ quoted("11", "12", "13") + "\r\nSST=" + quoted("07", "08") + "\r\n"));
	}

	/** "1" when the market's data holds one of the markets, else "0". */
	private String quoted(String... markets) {
		List<String> held = Arrays.asList(markets(",").split(","));
		for (String m : markets)
			if (held.contains(m))
				return "1";
		return "0";
	}

	private String markets(String sep) {
		StringBuilder b = new StringBuilder();
		for (MarketData.Quote q : market.search("", null))
			if (b.indexOf(q.market) < 0)
				b.append(b.length() > 0 ? sep : "").append(q.market);
		return b.toString();
	}

	// ---- quote lists: int @11, count @15, records from @19 ----

	private byte[] list(String fun, Wire.Request r) {
		List<MarketData.Quote> all;
		String s = r.get("S");
		if (fun.equals("GETSTK"))
			all = market.byCodes(s);
		else if (fun.equals("QRYSTK"))
			all = market.search(r.get("K"), r.get("M"));
		else if (fun.equals("GETHOT") || fun.equals("GETRANK"))
			all = market.hot(r.get("M"));
		else if (fun.equals("GETSTKGRP")) {
			String codes;
			synchronized (groups) {
				codes = groups.get(r.get("K"));
			}
			all = market.byCodes(codes == null ? "" : codes);
		} else
			all = market.byGroup(s, r.get("M"));
		if (fun.equals("GETSTK") && all.isEmpty() && r.get("T").length() == 0 && s.length() > 0) // a typed name (請輸入商品代號或名稱)
			all = market.search(s, null);
		if (fun.equals("GETSTK") && all.isEmpty()) // T a warrant group (DecisionView's ranking): its underlyings, most traded first
			for (String[] c : warrantRows())
				if (Arrays.asList(c[11].split(",")).contains(r.get("T")) && !all.contains(market.get(c[3])))
					all.add(market.get(c[3]));
		List<MarketData.Quote> qs = fun.equals("GETSTK") || fun.equals("GETSTKGRP") ? all
				: MarketData.page(all, r.getInt("B", 0), r.getInt("E", 0));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (MarketData.Quote q : qs) {
			byte[] rec = market.record(q, r.get("F"));
			b.write(rec, 0, rec.length);
		}
		// the list's total @11, the records sent @15
		return Wire.reply(fun, Wire.concat(Wire.le(all.size()), Wire.le(qs.size()), b.toByteArray()));
	}

	/**
	 * OptionListParser: the strike count @15, then ETX-separated the months, the month shown, the
	 * underlying, the strikes and each strike's call and put records (without their STX and ETX).
	 */
	@SuppressWarnings("unchecked")
	private byte[] options(Wire.Request r) {
		Object[] table = market.optionTable(r.get("S"), r.get("YM"));
		if (table == null)
			return Wire.error("GETOPTEX", 2, "no option series " + r.get("S"));
		List<MarketData.Quote> series = (List<MarketData.Quote>) table[4];
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] head = Wire.utf8(table[0] + "\u0003" + table[1] + "\u0003");
		b.write(head, 0, head.length);
		byte[] under = entry((MarketData.Quote) table[2]);
		b.write(under, 0, under.length);
		byte[] strikes = Wire.utf8(table[3] + "\u0003");
		b.write(strikes, 0, strikes.length);
		for (MarketData.Quote q : series) {
			byte[] e = entry(q);
			b.write(e, 0, e.length);
		}
		return Wire.reply("GETOPTEX", Wire.concat(Wire.le(0), Wire.le(series.size() / 2), b.toByteArray()));
	}

	/**
	 * GETOPT (ProductPage's minute chart of an option, read raw by QuoteDecoder.parseInternationalChart):
	 * "B=" one session (1, then HHmm open and close: TAIFEX's, else the stock market's), then "C="
	 * one "offset,close,volume" row a minute traded, the offset in minutes from the open, from
	 * offset B (the chart's last row, when it refreshes) on.
	 */
	private byte[] minuteChart(Wire.Request r) {
		MarketData.Quote q = quote(r.get("S"));
		if (q == null)
			return Wire.error("GETOPT", 2, "查無商品 " + r.get("S"));
		String session = q.exchange.equals("TAIFEX") ? "08451345" : "09001330";
		int open = Integer.parseInt(session.substring(0, 2)) * 60 + Integer.parseInt(session.substring(2, 4));
		StringBuilder c = new StringBuilder();
		for (String row : market.chartRows(q, "2")) {
			String[] f = row.substring(0, row.length() - 1).split(" ");
			int offset = Integer.parseInt(f[0].substring(0, 2)) * 60 + Integer.parseInt(f[0].substring(2)) - open;
			if (offset >= r.getInt("B", 0))
				c.append(offset).append(',').append(f[1]).append(',').append(f[2]).append('\n');
		}
		return Wire.reply("GETOPT", Wire.utf8("B=1" + session + "\u0002C=" + c));
	}

	/** A product's quote: the market's, or an overseas product's. */
	private MarketData.Quote quote(String code) {
		MarketData.Quote q = market.get(code);
		return q != null || overseas == null ? q : overseas.get(code);
	}

	/**
	 * A quote record as an option table entry: no leading STX, ETX-terminated, with the day's open
	 * (j), which the table's rows show.
	 */
	private byte[] entry(MarketData.Quote q) {
		byte[] rec = market.record(q, "");
		return Wire.concat(Arrays.copyOfRange(rec, 1, rec.length - 1), Wire.utf8("\u0002j" + q.open.toPlainString() + "\u0003"));
	}

	/**
	 * The subscription area (FqsParser) from replacement/subscriptions.txt and the day's prices:
	 * FN=SpPdaApplyStock_all a header and one "_" row an offering (code, name, underwriting price,
	 * lots, price difference, market price, lots offered, status, date range, premium %);
	 * SpPdaApplyStock_detail the "_" fields of offering S (the page's rows: the prices, the six
	 * dates, the allotment rate once drawn, the market and the lead underwriter).
	 */
	private byte[] offerings(Wire.Request r) {
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		StringBuilder all = new StringBuilder("SpPdaApplyStock_all");
		for (String line : MarketData.lines("subscriptions.txt")) {
			String[] c = line.split(";", -1);
			if (c.length < 14)
				continue;
			MarketData.Quote q = market.get(c[0]);
			BigDecimal price = new BigDecimal(c[2]);
			String diff = q == null ? "--" : q.last.subtract(price).toPlainString();
			String premium = q == null ? "--" : q.last.subtract(price).multiply(new BigDecimal(100))
					.divide(price, 2, RoundingMode.HALF_UP).toPlainString();
			String status = today.compareTo(c[6]) < 0 ? "1" : today.compareTo(c[7]) <= 0 ? "2" : "3";
			String last = q == null ? "--" : q.last.toPlainString();
			if (r.get("FN").equals("SpPdaApplyStock_detail")) {
				if (!c[0].equals(r.get("S")))
					continue;
				long applied = Long.parseLong(c[5]) * Long.parseLong(c[3]);
				String rate = today.compareTo(c[9]) < 0 || applied == 0 ? "--"
						: new BigDecimal(Math.min(applied, Long.parseLong(c[4])) * 100).divide(new BigDecimal(applied), 2,
								RoundingMode.HALF_UP).toPlainString();
				return Wire.reply("GFQS", Wire.utf8(String.join("_", c[2], c[2], c[6], c[7], c[8], c[9], c[10], c[11], rate,
						c[12], c[13])));
			}
			all.append('\n').append(String.join("_", c[0], c[1], c[2], c[3], diff, last, c[4], status,
					c[6].substring(5) + "~" + c[7].substring(5), premium));
		}
		if (r.get("FN").equals("SpPdaApplyStock_all"))
			return Wire.reply("GFQS", Wire.utf8(all.toString()));
		return Wire.error("GFQS", 2, "no offering " + r.get("S"));
	}

	/**
	 * The offerings' notices (FqsParser): SpPushApplySet_setAlert stores the dates switched on
	 * (DATA "id=Y,id=N") for offering S; getOneStockAlert answers 255 while none is on, else 200
	 * and one "code,id,..." row a date switched on.
	 */
	private byte[] offeringAlerts(Wire.Request r) {
		String code = r.get("S");
		if (r.get("FN").matches("SpPdaApplyStock_(setNew|delete)Alert")) {
			// DATA rows "offering,notice,,,switch" apart by '|': a switch of 0 turns the notice off
			synchronized (alerts) {
				for (String row : r.get("DATA").split("\\|")) {
					String[] c = row.split(",", -1);
					if (c.length < 5)
						continue;
					if (!alerts.containsKey(c[0]))
						alerts.put(c[0], new ArrayList<String>());
					alerts.get(c[0]).remove(c[1]);
					if (!c[4].trim().equals("0"))
						alerts.get(c[0]).add(c[1]);
				}
			}
			return Wire.reply("GFQS", Wire.utf8("RESULT=0,MSG=通知設定完成"));
		}
		if (r.get("FN").equals("SpPdaApplyStock_allAlert")) {
			// every notice switched on, one "offering,notice,..." row each ("" the all-offerings switch)
			StringBuilder b = new StringBuilder();
			synchronized (alerts) {
				for (Map.Entry<String, List<String>> e : alerts.entrySet())
					for (String id : e.getValue())
						b.append('\n').append(e.getKey()).append(',').append(id).append(",Y,Y,1");
			}
			return Wire.reply("GFQS", Wire.utf8(b.length() == 0 ? "RESULT=255,MSG=查無指定設定資料" : "RESULT=200,MSG=OK" + b));
		}
		if (r.get("FN").equals("SpPushApplySet_setAlert")) {
			List<String> on = new ArrayList<String>();
			for (String item : r.get("DATA").split(","))
				if (item.endsWith("=Y"))
					on.add(item.substring(0, item.length() - 2));
			synchronized (alerts) {
				alerts.put(code, on);
			}
			return Wire.reply("GFQS", Wire.utf8("RESULT=0,MSG=通知設定完成"));
		}
		List<String> on;
		synchronized (alerts) {
			on = alerts.get(code);
		}
		if (on == null || on.isEmpty())
			return Wire.reply("GFQS", Wire.utf8("RESULT=255,MSG=尚未設定通知"));
		StringBuilder b = new StringBuilder("RESULT=200,MSG=OK");
		for (String id : on)
			b.append('\n').append(code).append(',').append(id).append(",Y,Y,1");
		return Wire.reply("GFQS", Wire.utf8(b.toString()));
	}

	/**
	 * A warrant list (WarrantDataParser) from replacement/warrants.txt and the day's prices: the
	 * warrants of underlying S, else of group or underlying M, most traded first; the count, then rows B (from 0)
	 * to B+E of code, name, kind, price, the underlying's code, name and price, strike, ratio,
	 * moneyness, last trading day, days left and the previous closes of warrant and underlying.
	 */
	private byte[] warrants(Wire.Request r) {
		List<String[]> hits = new ArrayList<String[]>();
		for (String[] c : warrantRows())
			if (r.get("S").length() > 0 ? r.get("S").equals(c[3]) : Arrays.asList(c[11].split(",")).contains(r.get("M")) || r.get("M").equals(c[3]))
				hits.add(c);
		StringBuilder b = new StringBuilder().append(hits.size());
		int from = r.getInt("B", 0);
		for (int i = from; i < Math.min(hits.size(), from + r.getInt("E", 100)); i++) {
			String[] c = hits.get(i);
			MarketData.Quote u = market.get(c[3]);
			b.append('\n').append(String.join("_", c[0], c[1], c[4].equals("C") ? "認購" : "認售", market.get(c[0]).last.toPlainString(), c[3], u.name,
					u.last.toPlainString(), c[5], c[6], moneyness(c, u), c[7], daysLeft(c[7]), c[8], u.prevClose.toPlainString()));
		}
		return Wire.reply("GETWRNTDT", Wire.utf8(b.toString()));
	}

	/**
	 * The warrant search (WarrantDataParser2, its rows as WarrantRowView shows them under
	 * WarrantTableView's headers): the warrants of issuer S, of underlying N and of SOT_Code's
	 * underlying M (empty: any) and of kind T (WF_TYPE_Name's order: 0 any, 1 calls, 2 puts), most
	 * traded first; the count, then page PG of C rows, "\r\n" apart, of code, name, kind, price,
	 * change, bid, ask, volume, the underlying's code, name, price and change, strike, ratio,
	 * moneyness ("%" of the strike, 價內 or 價外), last trading day, days left, effective leverage
	 * and implied volatility (at the underlying's price) and the limit price (none for a plain
	 * warrant). The other filters (side, days, leverage, ratio) are not served: a search with one
	 * is refused.
	 */
	private byte[] warrantSearch(Wire.Request r) {
		for (String filter : new String[] {"BS", "D", "L", "R"})
			if (r.getInt(filter, 0) != 0)
				return Wire.error("QRYWRNTDT", 9001, "warrant filters are not served by the replacement server");
		List<String[]> hits = new ArrayList<String[]>();
		for (String[] c : warrantRows())
			if ((r.get("S").length() == 0 || r.get("S").equals(c[2])) && (r.get("N").length() == 0 || r.get("N").equals(c[3]))
					&& (r.get("M").length() == 0 || r.get("M").equals(c[3]))
					&& (r.getInt("T", 0) == 0 || "CP".indexOf(c[4]) == r.getInt("T", 0) - 1))
				hits.add(c);
		StringBuilder b = new StringBuilder().append(hits.size());
		int size = Math.max(1, r.getInt("C", 100)), from = r.getInt("PG", 0) * size;
		for (int i = from; i < Math.min(hits.size(), from + size); i++) {
			String[] c = hits.get(i);
			MarketData.Quote u = market.get(c[3]), w = market.get(c[0]);
			BigDecimal step = new BigDecimal("0.01");
			boolean call = c[4].equals("C");
			double s = u.last.doubleValue(), k = Double.parseDouble(c[5]), ratio = Double.parseDouble(c[6]);
			double t = Math.max(1, Integer.parseInt(daysLeft(c[7]))) / 365.0, sigma = impliedVolatility(call, w.last.doubleValue() / ratio, s, k, 0, t);
			String money = moneyness(c, u);
			b.append("\r\n").append(String.join("_", c[0], c[1], call ? "認購" : "認售", w.last.toPlainString(),
					w.last.subtract(w.prevClose).toPlainString(), w.last.subtract(step).toPlainString(), w.last.add(step).toPlainString(),
					String.valueOf(w.volume), c[3], u.name, u.last.toPlainString(), u.last.subtract(u.prevClose).toPlainString(), c[5], c[6],
					money.substring(2) + money.substring(0, 2), c[7], daysLeft(c[7]),
					round(Math.abs(blackScholes(call, s, k, sigma, 0, t)[1]) * s * ratio / w.last.doubleValue(), 2), round(sigma * 100, 2), "--"));
		}
		return Wire.reply("QRYWRNTDT", Wire.utf8(b.toString()));
	}

	/** The volatility that prices an option on one share at price (bisection of Black-Scholes). */
	private static double impliedVolatility(boolean call, double price, double s, double k, double rate, double t) {
		double low = 0.001, high = 5;
		for (int i = 0; i < 60; i++)
			if (blackScholes(call, s, k, (low + high) / 2, rate, t)[0] < price)
				low = (low + high) / 2;
			else
				high = (low + high) / 2;
		return (low + high) / 2;
	}

	// ---- the warrant calculator (CALCWRNT) and risk hedging (WRNTHEDGE): Black-Scholes on the day's prices ----

	/** The standard normal distribution function (Abramowitz and Stegun 26.2.17). */
	private static double cdf(double x) {
		double t = 1 / (1 + 0.2316419 * Math.abs(x));
		double d = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
		double p = d * t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
		return x >= 0 ? 1 - p : p;
	}

	/** Price, delta, gamma, theta (a day), vega and rho (a percentage point) of one option on one share. */
	static double[] blackScholes(boolean call, double s, double k, double sigma, double r, double t) {
		double sq = sigma * Math.sqrt(t), d1 = (Math.log(s / k) + (r + sigma * sigma / 2) * t) / sq, d2 = d1 - sq;
		double n1 = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI), disc = k * Math.exp(-r * t);
		double price = call ? s * cdf(d1) - disc * cdf(d2) : disc * cdf(-d2) - s * cdf(-d1);
		double theta = -s * n1 * sigma / (2 * Math.sqrt(t)) + (call ? -r * disc * cdf(d2) : r * disc * cdf(-d2));
		return new double[] {price, call ? cdf(d1) : cdf(d1) - 1, n1 / (s * sq), theta / 365, s * n1 * Math.sqrt(t) / 100,
				(call ? t * disc * cdf(d2) : -t * disc * cdf(-d2)) / 100};
	}

	private static String round(double v, int places) {
		return BigDecimal.valueOf(v).setScale(places, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * WRNTINFO (the warrant calculator's search, WarrantQueryHandler's 9 "_" parts): the most traded
	 * warrant of code S, or whose name holds S: code, name, price, the underlying's name, kind,
	 * strike, the underlying's volatility %, the rate % (RATE) and the last trading day (yyyy-MM-dd).
	 */
	private byte[] warrantInfo(Wire.Request r) {
		for (String[] c : warrantRows())
			if (c[0].equals(r.get("S").trim()) || c[1].contains(r.get("S").trim())) {
				MarketData.Quote u = market.get(c[3]);
				return Wire.reply("WRNTINFO", Wire.utf8(String.join("_", c[0], c[1], market.get(c[0]).last.toPlainString(), u.name,
						c[4].equals("C") ? "認購" : "認售", c[5], round(volatility(u) * 100, 2), RATE,
						c[7].substring(0, 4) + "-" + c[7].substring(4, 6) + "-" + c[7].substring(6))));
			}
		return Wire.error("WRNTINFO", 2, "查無權證 " + r.get("S"));
	}

	/** The risk-free rate % the warrant search offers for the calculation. */
	private static final String RATE = "1.5";

	/**
	 * CALCWRNT (WarrantQueryHandler's 21 "_" parts): warrant S of warrants.txt priced at PR with
	 * strike K, the underlying's volatility V % and the rate R % for D days, on the underlying's
	 * last price: code, name, kind, the underlying's code and name, strike, ratio, last trading
	 * day, expiry, days; the theoretical price, moneyness, delta, gamma, theta, vega, rho (a
	 * warrant's), effective leverage, the volatility implied by PR, intrinsic and time value.
	 */
	private byte[] warrantCalc(Wire.Request r) {
		String[] c = null;
		for (String[] w : warrantRows())
			if (w[0].equals(r.get("S").trim()))
				c = w;
		if (c == null)
			return Wire.error("CALCWRNT", 2, "查無權證 " + r.get("S"));
		MarketData.Quote u = market.get(c[3]);
		boolean call = c[4].equals("C");
		double s = u.last.doubleValue(), ratio = Double.parseDouble(c[6]), pr, k, sigma, rate, t;
		try {
			pr = Double.parseDouble(r.get("PR"));
			k = Double.parseDouble(r.get("K"));
			sigma = Double.parseDouble(r.get("V")) / 100;
			rate = Double.parseDouble(r.get("R")) / 100;
			t = Math.max(1, Integer.parseInt(r.get("D").trim())) / 365.0;
		} catch (NumberFormatException e) {
			return Wire.error("CALCWRNT", 3, "輸入欄位錯誤");
		}
		double[] g = blackScholes(call, s, k, sigma, rate, t);
		double implied = impliedVolatility(call, pr / ratio, s, k, rate, t);
		double intrinsic = Math.max(0, call ? s - k : k - s) * ratio;
		return Wire.reply("CALCWRNT", Wire.utf8(String.join("_", c[0], c[1], call ? "認購" : "認售", u.code, u.name, r.get("K"), c[6],
				c[7], c[7], r.get("D"), round(g[0] * ratio, 2), moneyness(c, u), round(g[1], 4), round(g[2], 4),
				round(g[3] * ratio, 4), round(g[4] * ratio, 4), round(g[5] * ratio, 4), round(g[1] * s * ratio / pr, 2),
				round(implied * 100, 2), round(intrinsic, 2), round(pr - intrinsic, 2))));
	}

	/**
	 * WRNTHEDGE (RiskHedgingView's table): the warrants of underlying ID that hedge C lots (B=0) or
	 * shares (B=1) of it, puts for a holding (ST other than 1) or calls for a short sale (ST=1),
	 * trading at least 1, 3 or 6 months more (A=0, 1, 2); each with the lots that offset its delta
	 * at the underlying's historical volatility. The count, then page PG of PS rows in
	 * ResultTableAdapter's columns after the code (not shown): name, change, change %, kind, price,
	 * bid, ask, volume, last trading day, strike, moneyness ("%" of the strike and 價內 or 價外)
	 * and the lots.
	 */
	private byte[] hedge(Wire.Request r) {
		MarketData.Quote u = market.get(r.get("ID").trim());
		if (u == null)
			return Wire.error("WRNTHEDGE", 2, "查無商品 " + r.get("ID"));
		long shares = r.getInt("C", 1) * (r.getInt("B", 0) == 0 ? 1000L : 1L);
		java.util.Calendar until = java.util.Calendar.getInstance();
		until.add(java.util.Calendar.MONTH, new int[] {1, 3, 6}[Math.max(0, Math.min(2, r.getInt("A", 0)))]);
		String from = new SimpleDateFormat("yyyyMMdd").format(until.getTime());
		double sigma = volatility(u);
		List<String> rows = new ArrayList<String>();
		for (String[] c : warrantRows())
			if (c[3].equals(u.code) && c[4].equals(r.getInt("ST", 0) == 1 ? "C" : "P") && c[7].compareTo(from) >= 0) {
				double t = Math.max(1, Integer.parseInt(daysLeft(c[7]))) / 365.0;
				double delta = Math.abs(blackScholes(c[4].equals("C"), u.last.doubleValue(), Double.parseDouble(c[5]), sigma, 0, t)[1]);
				long lots = (long) Math.ceil(shares / (Math.max(delta, 0.0001) * Double.parseDouble(c[6]) * 1000));
				MarketData.Quote w = market.get(c[0]);
				BigDecimal last = w.last, prev = w.prevClose, step = new BigDecimal("0.01");
				String money = moneyness(c, u);
				rows.add(String.join("_", c[0], c[1], last.subtract(prev).toPlainString(), last.subtract(prev).multiply(new BigDecimal(100))
						.divide(prev, 2, RoundingMode.HALF_UP).toPlainString(), c[4].equals("C") ? "認購" : "認售", last.toPlainString(),
						last.subtract(step).toPlainString(), last.add(step).toPlainString(), String.valueOf(w.volume), c[7], c[5],
						money.substring(2, money.length() - 1) + money.substring(0, 2), String.valueOf(lots)));
			}
		int size = Math.max(1, r.getInt("PS", 20)), page = r.getInt("PG", 0);
		StringBuilder b = new StringBuilder().append(rows.size());
		for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++)
			b.append("\r\n").append(rows.get(i));
		return Wire.reply("WRNTHEDGE", Wire.utf8(b.toString()));
	}

	/** The yearly volatility of the daily closes (history and today), or of the day's range when too few. */
	private double volatility(MarketData.Quote u) {
		List<String> days = market.chartRows(u.code, "D");
		double sum = 0, squares = 0;
		int n = 0;
		for (int i = 1; i < days.size(); i++) {
			double ret = Math.log(Double.parseDouble(days.get(i).split(" ")[4]) / Double.parseDouble(days.get(i - 1).split(" ")[4]));
			sum += ret;
			squares += ret * ret;
			n++;
		}
		if (n < 2)
			return Math.max(0.05, Math.log(u.high.doubleValue() / u.low.doubleValue()) / Math.sqrt(4 * Math.log(2)) * Math.sqrt(252));
		return Math.max(0.05, Math.sqrt((squares - sum * sum / n) / (n - 1)) * Math.sqrt(252));
	}

	/** warrants.txt rows whose underlying is quoted, most traded first. */
	private List<String[]> warrantRows() {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : MarketData.lines("warrants.txt")) {
			String[] c = line.split(";", -1);
			if (c.length >= 12 && market.get(c[3]) != null)
				rows.add(c);
		}
		rows.sort((a, b) -> Long.compare(Long.parseLong(b[10]), Long.parseLong(a[10])));
		return rows;
	}

	/** In or out of the money, in % of the strike, at the underlying's price. */
	private static String moneyness(String[] c, MarketData.Quote u) {
		BigDecimal strike = new BigDecimal(c[5]);
		BigDecimal money = (c[4].equals("C") ? u.last.subtract(strike) : strike.subtract(u.last)).multiply(new BigDecimal(100))
				.divide(strike, 2, RoundingMode.HALF_UP);
		return (money.signum() >= 0 ? "價內" : "價外") + money.abs().toPlainString() + "%";
	}

	/** Days from today to a yyyyMMdd date, at least 0. */
	private static String daysLeft(String day) {
		try {
			long left = new SimpleDateFormat("yyyyMMdd").parse(day).getTime() / 86400000L - new Date().getTime() / 86400000L;
			return String.valueOf(Math.max(0, left));
		} catch (java.text.ParseException e) {
			return "0";
		}
	}

	/**
	 * The technical chart's bars (TechChartView.parseChartData, a raw reply): "S=code", "T=period"
	 * and "D=" rows "time,open,high,low,close,volume" of period P (see bars).
	 */
	private String techChart(String code, String period) {
		StringBuilder d = new StringBuilder();
		for (Map.Entry<String, String[]> e : bars(code, period).entrySet())
			d.append(e.getKey()).append(',').append(String.join(",", e.getValue())).append('\n');
		return "S=" + code + "\u0002T=" + period + "\u0002D=" + d;
	}

	/** The GETCHART period codes of Formula.codes as bars' periods: minutes, week and month. */
	private static final Map<String, String> PERIODS = new LinkedHashMap<String, String>();
	static {
		String[] p = {"3", "N1", "4", "N5", "8", "N15", "9", "N30", "A", "N60", "6", "W", "7", "M"};
		for (int i = 0; i < p.length; i += 2)
			PERIODS.put(p[i], p[i + 1]);
	}

	/**
	 * The bars {open, high, low, close, volume} by time of period N1..N60 minutes of the day's trades
	 * ("yyyyMMddHHmm"), or D, W or M of the daily bars ("yyyyMMdd", a week or month dated by its
	 * first day).
	 */
	private Map<String, String[]> bars(String code, String period) {
		boolean minutes = period.startsWith("N");
		int n = minutes ? Math.max(1, Integer.parseInt(period.substring(1))) : 1;
		Map<String, String[]> bars = new LinkedHashMap<String, String[]>();
		for (String row : market.chartRows(quote(code), minutes ? "3" : "D")) {
			String[] c = row.substring(0, row.length() - 1).split(" ");
			String key = c[0];
			if (minutes) {
				int minute = Integer.parseInt(key.substring(8, 10)) * 60 + Integer.parseInt(key.substring(10, 12));
				minute -= minute % n;
				key = key.substring(0, 8) + String.format("%02d%02d", minute / 60, minute % 60);
			} else if (period.equals("M")) {
				key = key.substring(0, 6) + "01";
			} else if (period.equals("W")) {
				java.util.Calendar day = java.util.Calendar.getInstance();
				day.clear();
				day.set(Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(4, 6)) - 1, Integer.parseInt(key.substring(6, 8)));
				day.add(java.util.Calendar.DATE, -((day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7)); // back to its Monday
				key = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
			}
			String[] bar = bars.get(key);
			if (bar == null)
				bars.put(key, new String[] {c[1], c[2], c[3], c[4], c[5]});
			else {
				bar[1] = new BigDecimal(c[2]).max(new BigDecimal(bar[1])).toPlainString();
				bar[2] = new BigDecimal(c[3]).min(new BigDecimal(bar[2])).toPlainString();
				bar[3] = c[4];
				bar[4] = String.valueOf(Long.parseLong(bar[4]) + Long.parseLong(c[5]));
			}
		}
		return bars;
	}

	/** Text rows after F @11, a code @15 and the count @19 (TableRowParser, PriceListParser). */
	private static byte[] rows(String fun, int code, List<String> rows) {
		StringBuilder b = new StringBuilder();
		for (String row : rows)
			b.append(row);
		return Wire.reply(fun, Wire.concat(Wire.le(0), Wire.le(code), Wire.le(rows.size()), Wire.utf8(b.toString())));
	}

	// ---- news: replacement/news.txt "id;yyyyMMddHHmmss;type;code;title;body" ----

	static List<String[]> newsItems() {
		List<String[]> out = new ArrayList<String[]>();
		for (String line : MarketData.lines("news.txt")) {
			String[] c = line.split(";", 6);
			if (c.length == 6)
				out.add(c);
		}
		return out;
	}

	/**
	 * ColumnTableParser: count @11, records of the time (15 bytes), four lengths, the id (15 bytes),
	 * type, code, title and ""; the news of type T (STK, a stock's, and NEWS, the headlines: news of every
	 * type, or of type ST when given) and code S.
	 */
	private byte[] news(Wire.Request r) {
		List<String[]> hits = new ArrayList<String[]>();
		int max = r.getInt("N", 100);
		boolean byKind = r.get("T").equals("STK") || r.get("T").equals("NEWS");
		for (String[] n : newsItems())
			if ((r.get("T").length() == 0 || byKind || r.get("T").equals(n[2])) && (r.get("S").length() == 0 || r.get("S").equals(n[3]))
					&& (!byKind || r.get("ST").length() == 0 || r.get("ST").equals(n[2]))
					&& hits.size() < max)
				hits.add(n);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = hits.size() - 1; i >= 0; i--) {
			String[] n = hits.get(i);
			byte[] title = Wire.utf8(n[4]), type = Wire.utf8(n[2]), code = Wire.utf8(n[3]), none = new byte[0];
			byte[] rec = Wire.concat(Wire.fixed(n[1], 15), Wire.le(type.length), Wire.le(code.length), Wire.le(title.length),
					Wire.le(0), Wire.fixed(n[0], 15), type, code, title, none);
			b.write(rec, 0, rec.length);
		}
		return Wire.reply("GETNEWS", Wire.concat(Wire.le(hits.size()), b.toByteArray()));
	}

	// ---- mail: replacement/mail.txt "id;no;yyyyMMddHHmmss;title;important;read;region" ----

	/**
	 * MultiFieldParser: "page,page length,page count,total", then one "@@" row a mail of region RG,
	 * page PG (from 0) of PS rows.
	 */
	private byte[] mails(Wire.Request r) {
		List<String> rows = new ArrayList<String>();
		for (String line : MarketData.lines("mail.txt")) {
			String[] c = line.split(";", -1);
			synchronized (mailsDeleted) {
				if (c.length < 7 || mailsDeleted.contains(c[1]) || (r.get("RG").length() > 0 && !r.get("RG").equals(c[6])))
					continue;
				if (mailsRead.contains(c[1]))
					c[5] = "1";
			}
			rows.add(String.join("@@", Arrays.copyOf(c, 6)));
		}
		int size = Math.max(1, r.getInt("PS", 20)), page = r.getInt("PG", 0);
		StringBuilder b = new StringBuilder((page + 1) + "," + size + "," + (rows.size() + size - 1) / size + "," + rows.size());
		for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++)
			b.append("\r\n").append(rows.get(i));
		return Wire.reply("GETMAIL", Wire.utf8(b.toString()));
	}

	// ---- config files: FILES lists and GETFILE (FixedHeaderParser, auth/ResourceUpdater) ----

	/**
	 * The list root of a request folder: AVersion, AGREE, PCOMS, AShare, APP (A<appKey>, with its
	 * icons' size folders) or a firm's APP/<code> (FileUpdater: A<appKey>/<code>, the app key being
	 * G:<PID> of the app that asks).
	 */
	static String root(String folder, String pid) {
		if (folder.startsWith("AVersion"))
			return "AVersion";
		if (folder.startsWith("PCOMS/AGREE"))
			return "AGREE";
		if (folder.startsWith("PCOMS"))
			return "PCOMS";
		if (folder.startsWith("AShare"))
			return "AShare";
		if (folder.startsWith("AG:" + pid + "/")) {
			String firm = "APP" + folder.substring(folder.indexOf('/'));
			for (String line : MarketData.lines("files/index.txt"))
				if (line.startsWith(firm + ";"))
					return firm;
		}
		return "APP";
	}

	static String version(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return String.format("%014d", crc.getValue());
	}

	/** flag 1 with content, 2 for a missing file, 0 for an empty list (FILES.txt, a firm's <code>_FILES.txt). */
	private byte[] file(Wire.Request r) {
		String fn = r.get("FN");
		int cut = fn.lastIndexOf('\\');
		String folder = cut < 0 ? "" : fn.substring(0, cut);
		String name = fn.substring(cut + 1);
		String root = root(folder, r.get("PID"));
		byte[] content;
		if (folder.equals("AWAVE")) { // a clip the served sound.map names (SoundPlayer, the name without .wav): a WAV of silence
			String clip = name.replaceFirst("\\.wav$", "");
			for (String line : MarketData.lines("files/APP/sound.map"))
				if (line.substring(line.indexOf(',') + 1).equals(clip)) {
					byte[] pcm = new byte[800];
					Arrays.fill(pcm, (byte) 0x80); // 0.1 s at 8000 Hz, 8 bits, mono, as the bundled clips
					byte[] wav = Wire.concat(Wire.utf8("RIFF"), Wire.le(36 + pcm.length), Wire.utf8("WAVEfmt "), Wire.le(16),
							new byte[] {1, 0, 1, 0}, Wire.le(8000), Wire.le(8000), new byte[] {1, 0, 8, 0}, Wire.utf8("data"), Wire.le(pcm.length), pcm);
					return fileReply(clip, version(wav), 1, wav);
				}
			return fileReply(clip, "00000000000000", 2, new byte[0]);
		}
		if (name.equals(root.startsWith("APP/") ? root.substring(4) + "_FILES.txt" : "FILES.txt")) {
			StringBuilder list = new StringBuilder("FILES@" + root);
			for (String line : MarketData.lines("files/index.txt")) {
				String[] c = line.split(";");
				byte[] data = served(c[0] + "/" + c[1]);
				if (c[0].equals(root) && data != null)
					list.append("\r\n").append(version(data)).append(";").append(data.length).append(";").append(c[1]);
			}
			if (list.indexOf("\r\n") < 0)
				return fileReply(name, "00000000000000", 0, new byte[0]);
			content = Wire.utf8(list.toString());
		} else {
			// PCOMS\OPTS\<category>OPT: the category's strikes (the futures order page's options)
			String strikes = folder.equals("PCOMS\\OPTS") ? market.strikeFile(name.replaceAll("OPT$", "")) : null;
			content = strikes != null ? Wire.utf8(strikes) : served(root + "/" + name);
			if (content == null)
				return fileReply(name, "00000000000000", 2, new byte[0]);
		}
		String version = version(content);
		int size = r.getInt("BLKSIZE", 0);
		if (size > 0) {
			int from = Math.min(content.length, size * r.getInt("BLKIDX", 0));
			byte[] block = new byte[Math.min(size, content.length - from)];
			System.arraycopy(content, from, block, 0, block.length);
			content = block;
		}
		return fileReply(name, version, 1, content);
	}

	/** A config file under replacement/files as handed out: {http} becomes the HTTP endpoints' host:port. */
	private byte[] served(String path) {
		byte[] data = Wire.resource("files/" + path);
		return data == null ? null
				: new String(data, StandardCharsets.ISO_8859_1).replace("{http}", httpHost).getBytes(StandardCharsets.ISO_8859_1);
	}

	private static byte[] fileReply(String name, String version, int flag, byte[] content) {
		return Wire.reply("GETFILE", Wire.concat(Wire.fixed(name, 21), Wire.fixed(version, 15), Wire.le(content.length),
				new byte[] {(byte) flag}, content));
	}
}
