package replacement;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the broker's trading (TP) server (which can't be had), same framing as the
 * quote server: the W7003 account login (AccountLoginParser's reply) against
 * replacement/accounts.txt, orders (W1001, W2001, W4001; futures and options W1011 on the
 * person's futures account, sub-brokerage W1601 on their sub-brokerage account, of the products of
 * replacement/foreign.txt, whose details W6600 gives) booked in an order book per
 * account and matched against MarketData (fills are booked there as trades), cancel W2002, modify
 * W2003 (an order priced outside the day's limits is refused), GETFILE from the config files, and the order (W3001,
 * an open order's cancel and price change linked), deal (W3005), position (W3102), balance (W3101, W1101) and personal data (W3116)
 * queries answered from that book as HTML= tables (and the offerings to subscribe, W3301, the login's TLIST; its
 * TILIST the balance), the speed order's position in a stock or a product's contracts (WT0002), its order
 * reports from an index on (WTMSG) and its cancel of the orders it names (WT0001); every order change
 * is pushed as a type 107 report
 * ("@"+tpProdId) to the connections that subscribed. The certificate notice W7777 has nothing to
 * tell, W7004 changes the person's password, and W9907 keeps and hands back the account's custom lists. Other
 * commands are refused.
 */
public class TradeServer extends FramedServer implements MarketData.TradeListener {

	/** One account of accounts.txt: ID;PWD;BID;AC;NAME;CASH;code:lots,...;type:BID-AC,... (held here in shares) */
	static final class Account {
		String id, pwd, bid, ac, name;
		BigDecimal cash;
		final Map<String, Long> holdings = new LinkedHashMap<String, Long>();
		/** The person's other accounts: type (F futures, G sub-brokerage, H Hong Kong stocks, E overseas futures), BID, AC. */
		final List<String[]> others = new ArrayList<String[]>();
		final List<Order> orders = new ArrayList<Order>();
		final List<String[]> deals = new ArrayList<String[]>();
		/**
		 * The account's type: S securities, F futures (W1011 books its orders, holdings are net
		 * contracts), G sub-brokerage (W1601, holdings in shares), H Hong Kong stocks (即時帳務's balance); only S keeps cash
		 * and trades lots (odd lots in shares).
		 */
		String type = "S";
		/** The custom lists kept for the account (W9907's GSTKS: "1:name:code_market,...@2:...@"). */
		String lists;
		/** Every change of the account's orders as a WTMSG row, in order: WTMSG's IDX counts them. */
		final List<String> reports = new ArrayList<String>();
	}

	static final class Order {
		String no, time, code, bs, type;
		BigDecimal price, touch;
		long qty, filled;
		/** The shares a counted unit takes: a securities order's lot 1000, an odd lot's (MT=1) share 1; else 1. */
		long unit = 1;
		boolean cancelled;
		/** A held order's trigger: the last price at or over its touch (else at or under). */
		boolean up;
		Account account;

		String status() {
			return cancelled ? "已刪單" : touch != null ? "待觸發" : filled == qty ? "全部成交" : filled > 0 ? "部分成交" : "委託中";
		}
	}

	/** Per connection: the logged-in account, the product id and the report subscription. */
	static final class Session {
		Account account;
		String prodId = "";
		String group;
	}

	private final MarketData market;
	/** The sub-brokerage products by code: mark;code;name;quote market;currency;prevClose;last;trade unit;tick. */
	private final Map<String, String[]> foreign = new LinkedHashMap<String, String[]>();
	private final List<Account> accounts = new ArrayList<Account>();
	/** The overseas contracts (W1701's orders), when the overseas query server runs. */
	OverseasServer overseas;
	private int nextOrder = 1;
	/** The reports' sequence numbers: the app drops a report whose number repeats the last one. */
	private int nextReport = 1;

	public TradeServer(MarketData market) {
		this.market = market;
		market.addListener(this);
		for (String line : MarketData.lines("foreign.txt"))
			foreign.put(line.split(";")[1], line.split(";"));
		for (String line : MarketData.lines("accounts.txt")) {
			String[] c = line.split(";", -1);
			if (c.length < 6)
				continue;
			Account a = new Account();
			a.id = c[0];
			a.pwd = c[1];
			a.bid = c[2];
			a.ac = c[3];
			a.name = c[4];
			a.cash = new BigDecimal(c[5]);
			if (c.length > 6)
				for (String h : c[6].split(","))
					if (h.indexOf(':') > 0)
						a.holdings.put(h.substring(0, h.indexOf(':')), Long.parseLong(h.substring(h.indexOf(':') + 1)) * (a.type.equals("S") ? 1000 : 1));
			if (c.length > 7)
				for (String o : c[7].split(","))
					if (o.matches(".:.+-.+"))
						a.others.add(new String[] {o.substring(0, 1), o.substring(2, o.indexOf('-')), o.substring(o.indexOf('-') + 1)});
			accounts.add(a);
			for (String[] o : a.others)
				if ("FGHE".contains(o[0])) {
					Account f = new Account();
					f.id = a.id;
					f.pwd = a.pwd;
					f.name = a.name;
					f.bid = o[1];
					f.ac = o[2];
					f.cash = BigDecimal.ZERO;
					f.type = o[0];
					accounts.add(f);
				}
		}
	}

	private static Session session(Client c) {
		synchronized (c) {
			if (c.state == null)
				c.state = new Session();
			return (Session) c.state;
		}
	}

	@Override
	protected void onFrame(Client c, Wire.Frame f) throws IOException {
		Session s = session(c);
		if (f.type == 1) {
			// report subscription: "@"+tpProdId (11 bytes) + account group + NUL
			s.prodId = Wire.cstr(f.body, 1, 10);
			s.group = Wire.cstr(f.body, 11, f.body.length - 11);
			return;
		}
		Wire.Request r = Wire.parseRequest(f.body);
		String service = r.service;
		if (service.startsWith("$") && service.indexOf(':') > 0)
			service = service.substring(service.indexOf(':') + 1);
		s.prodId = service;
		c.send(f.seq, 100000, answer(s, r));
	}

	synchronized byte[] answer(Session s, Wire.Request r) {
		String fun = r.fun();
		if (r.text.startsWith("%ETH"))
			return Wire.error("W0000", 9002, "encrypted commands are not served by the replacement server");
		if (fun.equals("W7003"))
			return login(s, r);
		if (fun.equals("GETFILE")) {
			// FixedFieldParser: the file name in 21 bytes, the version at 21, the content at 40
			String name = r.get("FN").substring(r.get("FN").lastIndexOf('\\') + 1);
			byte[] data = null;
			for (String line : MarketData.lines("files/index.txt"))
				if (line.endsWith(";" + name))
					data = Wire.resource("files/" + line.replace(';', '/'));
			return data == null ? Wire.error(fun, 2, "no file " + name)
					: Wire.reply(fun, Wire.concat(Wire.fixed(name, 21), Wire.fixed(QuoteServer.version(data), 19), data));
		}
		Account a = find(r);
		if (a == null)
			a = s.account;
		if (a == null)
			return Wire.error(fun, 7001, "請先登入");
		if (fun.equals("W1001") || fun.equals("W2001") || fun.equals("W4001") || fun.equals("W1601") || fun.equals("W1011")
				|| fun.equals("W1012") || fun.equals("W1701"))
			return submit(a, fun, r);
		if (fun.equals("W6600")) {
			// a sub-brokerage product's details, the second line as ProductDetailParser reads it: code,
			// name, quote market, trade unit and lot, reference and last price, tick table, currency, sides
			String[] p = foreign.get(r.get("GSTOCKID").trim().toUpperCase());
			if (p == null || !p[0].equals(r.get("MARK")))
				return Wire.error(fun, 1001, "查無商品 " + r.get("MARK") + " " + r.get("GSTOCKID"));
			return Wire.reply(fun, Wire.utf8("CODE=0\r\n|>0" + p[1] + "|>1" + p[2] + "|>2" + p[3] + "|>3" + p[7] + "|>4" + p[7] + "|>5"
					+ p[5] + "|>8" + p[6] + "|>B0,1000000," + p[8] + "|>C" + p[4] + "|>EBS\r\n"));
		}
		if (fun.equals("W2002") || fun.equals("W2003")) {
			Order o = order(a, r);
			if (o == null || fun.equals("W2003") && !o.code.equals(r.get("STKID").trim()))
				return Wire.error(fun, 2002, "查無委託 " + r.get("ORDERNO") + r.get("ONO"));
			if (o.cancelled || o.filled == o.qty)
				return Wire.error(fun, 2003, "委託已無法變更");
			if (fun.equals("W2002"))
				o.cancelled = true;
			else
				o.price = new BigDecimal(r.get("ORDERPRICE").trim());
			report(o, fun.equals("W2002") ? "D" : "P", 0);
			if (fun.equals("W2003"))
				match(o);
			return Wire.reply(fun, Wire.utf8("CODE=0\r\nMSG=" + o.no + " " + o.status()));
		}
		if (fun.equals("W7004")) { // the password change: the old one checked, the new one kept for the person's accounts
			if (!a.pwd.equals(r.get("PWD")))
				return Wire.reply(fun, Wire.utf8("CODE=7004\r\nMSG=原密碼錯誤"));
			for (Account each : accounts)
				if (each.id.equals(a.id))
					each.pwd = r.get("NEWPWD");
			return Wire.reply(fun, Wire.utf8("CODE=0\r\nMSG=密碼變更成功"));
		}
		if (fun.equals("W7777")) // the certificate notice (FieldPairParser): no notice page, no message, no forced exit
			return Wire.reply(fun, Wire.utf8("|>0|>1|>2N"));
		if (fun.equals("W9907")) {
			// custom-list sync: an upload (DIR=U) keeps the lists, a download (D) gives the kept ones
			// back; before any upload the account keeps the lists the device sends. The request
			// names each list in Base64 (CustomListGroup's key), the reply in plain text, as the
			// download (toEngNames) reads it
			if (r.get("DIR").equals("U") || a.lists == null) {
				StringBuilder kept = new StringBuilder();
				for (String list : r.get("GSTKS").split("@")) {
					String[] f = list.split(":", 3);
					if (f.length == 3)
						kept.append(f[0]).append(':').append(new String(Base64.getDecoder().decode(f[1]), StandardCharsets.UTF_8))
								.append(':').append(f[2]).append('@');
				}
				a.lists = kept.toString();
			}
			return Wire.reply(fun, Wire.utf8("CODE=0\r\nSTKLST=" + a.lists + "\r\n"));
		}
		if (fun.equals("W3001"))
			return orders(fun, a);
		if (fun.equals("WT0002"))
			return position(a, r.get("STKID").trim().length() > 0 ? Collections.singletonList(r.get("STKID").trim()) : contracts(r));
		if (fun.equals("WTMSG")) {
			// the account's order reports from IDX on, at most COUNT; the header gives their
			// number, the whole count and no forced stop
			int from = Math.min(Integer.parseInt(r.get("IDX").trim()), a.reports.size());
			List<String> rows = a.reports.subList(from, Math.min(a.reports.size(), from + Integer.parseInt(r.get("COUNT").trim())));
			return Wire.reply(fun, Wire.utf8("|>0" + rows.size() + "|>1" + a.reports.size() + "|>2N" + (rows.isEmpty() ? "" : "\r\n")
					+ String.join("\r\n", rows)));
		}
		if (fun.equals("WT0001")) {
			// the speed order's cancel: RAWDATA (the login's #RAWTSS) names the orders as
			// serial_order@serial_order...; each open one is cancelled
			int n = 0;
			for (String key : r.get("RAWDATA").split("@"))
				for (Order o : a.orders)
					if (o.no.equals(key.substring(key.lastIndexOf('_') + 1)) && !o.cancelled && o.filled < o.qty) {
						o.cancelled = true;
						report(o, "D", 0);
						n++;
					}
			return Wire.reply(fun, Wire.utf8(n == 0 ? "CODE=2002\r\nMSG=查無可刪委託" : "CODE=0\r\nMSG=刪單 " + n + " 筆"));
		}
		if (fun.equals("W3005"))
			return table(fun, "時間,委託書號,代號,買賣,成交價,成交量", a.deals);
		if (fun.equals("W3102")) {
			List<String[]> rows = new ArrayList<String[]>();
			for (Map.Entry<String, Long> h : a.holdings.entrySet()) {
				MarketData.Quote q = quote(h.getKey());
				rows.add(new String[] {h.getKey(), q == null ? "" : q.name,
						BigDecimal.valueOf(h.getValue(), a.type.equals("S") ? 3 : 0).stripTrailingZeros().toPlainString(), // lots
						q == null ? "" : q.last.toPlainString()});
			}
			return table(fun, "代號,名稱,庫存,現價", rows);
		}
		if (fun.equals("W3301")) { // 股票申購: the offerings of replacement/subscriptions.txt and whether they take applications today
			String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
			List<String[]> rows = new ArrayList<String[]>();
			for (String line : MarketData.lines("subscriptions.txt")) {
				String[] c = line.split(";", -1);
				if (c.length >= 14)
					rows.add(new String[] {c[0], c[1], c[2], c[6] + "~" + c[7],
							today.compareTo(c[6]) < 0 ? "未開始" : today.compareTo(c[7]) <= 0 ? "申購中" : "已截止"});
			}
			return table(fun, "代號,名稱,承銷價,申購期間,狀態", rows);
		}
		if (fun.equals("W3116")) {
			// personal data: the person and each of their accounts
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] {"S", a.bid + "-" + a.ac, a.id, a.name});
			for (String[] o : a.others)
				rows.add(new String[] {o[0], o[1] + "-" + o[2], a.id, a.name});
			return table(fun, "類別,帳號,身分證字號,姓名", rows);
		}
		if (fun.equals("W3101") || fun.equals("W1101")) {
			List<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] {a.bid + "-" + a.ac, a.cash.toPlainString()});
			return table(fun, "帳號,可用餘額", rows);
		}
		return Wire.error(fun.length() == 0 ? "W0000" : fun, 9001, "not served by the replacement server: " + fun);
	}

	/** The account a request names by ID, or by BID and AC. */
	private Account find(Wire.Request r) {
		for (Account a : accounts)
			if ((r.get("ID").length() > 0 && a.id.equals(r.get("ID")) && (r.get("AC").length() == 0 || a.ac.equals(r.get("AC"))))
					|| (r.get("ID").length() == 0 && a.ac.equals(r.get("AC")) && a.bid.equals(r.get("BID"))))
				return a;
		return null;
	}

	private byte[] login(Session s, Wire.Request r) {
		Account a = find(r);
		if (a == null || !a.pwd.equals(r.get("PWD")))
			return Wire.error("W7003", 7003, "帳號或密碼錯誤");
		s.account = a;
		String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		StringBuilder b = new StringBuilder();
		b.append("|>01|>1N|>2N|>3登入成功|>4127.0.0.1|>5").append(date).append("|>6").append(a.name).append("|>C").append(a.id)
				.append("|>I").append(Integer.toHexString(a.id.hashCode())).append("\r\n");
		b.append("|>8S|>9").append(a.bid).append("|>A").append(a.ac).append("|>BN|>H").append(a.id).append("|>K")
				.append(a.name).append("\r\n");
		String trade = "01,02";
		for (String[] o : a.others) {
			b.append("|>8").append(o[0]).append("|>9").append(o[1]).append("|>A").append(o[2]).append("|>BN|>H").append(a.id)
					.append("|>K").append(a.name).append("\r\n");
			if (o[0].equals("F") && !trade.contains("03"))
				trade += ",03,04";
			if (o[0].equals("E")) // the overseas market (10)
				trade += ",10";
		}
		b.append("CODE=0\r\nMSG=登入成功\r\n#TRADE=Y,").append(trade).append("\r\n");
		// the speed order's cancel (WT0001) sends the orders it names as RAWDATA, rendered from this
		b.append("#RAWTSS=\u0002PRODUCTNAME,%s,S\u0002\r\n");
		for (String m : new String[] {"01", "02"}) // the stock markets' price bands (the exchanges' ticks)
			b.append("#TICK").append(m).append("=0,10,0.01;10,50,0.05;50,100,0.1;100,500,0.5;500,1000,1;1000,100000,5\r\n");
		for (String[] o : a.others)
			if (o[0].equals("G")) // the sub-brokerage market (OrderGoView's market list) and the quote markets it groups
				b.append("#MARK=US,美股,USD\r\n#MTKMARK=11,12,13:US\r\n");
		if (trade.contains("03")) // and the futures and options ones, each kind's bands for all its products
			b.append("#TICK03Futures=0,100000,1\r\n#TICK04Options=0,10,0.1;10,50,0.5;50,500,1;500,1000,5;1000,100000,10\r\n");
		if (trade.contains("03"))
			for (int i = 0; i < 4; i++) // the futures offset kinds of the stop and touch orders, by their kinds
				b.append("#OTRADE").append(i).append("=0,自動;1,新倉;2,平倉\r\n");
		if (trade.contains("03")) // and of the futures order page, by its order kinds
			for (String kind : new String[] {"F1", "F2", "O1", "O2"})
				b.append("#").append(kind).append("OTRADE=0,自動;1,新倉;2,平倉\r\n");
		b.append("LIST=委託查詢,@W3001;成交查詢,@W3005;證券庫存,@W3102;餘額查詢,@W3101;個人資料,@W3116\r\n");
		for (String fun : new String[] {"W3001", "W3005", "W3102", "W3101", "W3116"})
			b.append("@").append(fun).append("=FUN=").append(fun).append(";ID=").append(a.id).append(";BID=").append(a.bid)
					.append(";AC=").append(a.ac).append(";\r\n");
		// the trade menus (the tabs' floating menus, 下單's items), queries of kind [0] (the securities account): the
		// offerings to subscribe, and the balance of the account the funds are paid from
		b.append("TLIST=股票申購,@W3301\r\n@W3301=[0]FUN=W3301;ID=").append(a.id).append(";BID=").append(a.bid).append(";AC=").append(a.ac)
				.append(";\r\nTILIST=扣款帳戶餘額,@I3101\r\n@I3101=[0]FUN=W3101;ID=").append(a.id).append(";BID=").append(a.bid)
				.append(";AC=").append(a.ac).append(";\r\n");
		for (String[] o : a.others)
			if (o[0].equals("F")) // the futures account's tab: the order and deal queries on that account
				b.append("FOLIST=委託查詢,@W3011;成交查詢,@W3015\r\n@W3011=FUN=W3001;ID=").append(a.id).append(";BID=").append(o[1])
						.append(";AC=").append(o[2]).append(";\r\n@W3015=FUN=W3005;ID=").append(a.id).append(";BID=").append(o[1])
						.append(";AC=").append(o[2]).append(";\r\n");
			else if (o[0].equals("G")) // the sub-brokerage account's tab: its order query
				b.append("GLIST=委託查詢,@G3001\r\n@G3001=FUN=W3001;ID=").append(a.id).append(";BID=").append(o[1])
						.append(";AC=").append(o[2]).append(";\r\n");
			else if (o[0].equals("E")) // the overseas futures account's tab: its order and deal queries
				b.append("ELIST=委託查詢,@E3001;成交查詢,@E3005\r\n@E3001=FUN=W3001;ID=").append(a.id).append(";BID=").append(o[1])
						.append(";AC=").append(o[2]).append(";\r\n@E3005=FUN=W3005;ID=").append(a.id).append(";BID=").append(o[1])
						.append(";AC=").append(o[2]).append(";\r\n");
			else if (o[0].equals("H")) // the Hong Kong stock account, 即時帳務's row (100058): its balance
				b.append("HKSTK=").append(o[1]).append('-').append(o[2]).append(",@H3101\r\n@H3101=FUN=W3101;ID=").append(a.id)
						.append(";BID=").append(o[1]).append(";AC=").append(o[2]).append(";\r\n");
		return Wire.reply("W7003", Wire.utf8(b.toString()));
	}

	private byte[] submit(Account a, String fun, Wire.Request r) {
		boolean futures = fun.equals("W1011") || fun.equals("W1012");
		if (futures && (a = account(a, "F", r.get("FAC"))) == null)
			return Wire.error(fun, 1005, "查無期貨帳號 " + r.get("FBID") + "-" + r.get("FAC"));
		if (fun.equals("W1601") && (a = account(a, "G", r.get("GAC"))) == null)
			return Wire.error(fun, 1005, "查無複委託帳號 " + r.get("GBID") + "-" + r.get("GAC"));
		if (fun.equals("W1701") && (a = account(a, "E", r.get("EAC"))) == null)
			return Wire.error(fun, 1005, "查無海外期貨帳號 " + r.get("EBID") + "-" + r.get("EAC"));
		if (fun.equals("W1701") && (!r.get("DATE").replace("/", "").matches("\\d{4}(0[1-9]|1[0-2])") || !r.get("BS").matches("[BS]")))
			return Wire.error(fun, 1006, "委託資料不全 ESTOCKID=" + r.get("ESTOCKID") + " DATE=" + r.get("DATE") + " BS=" + r.get("BS"));
		if (futures && (!r.get("DATE").matches("\\d{4}(0[1-9]|1[0-2])") || !r.get("BS").matches("[BS]")))
			return Wire.error(fun, 1006, "委託資料不全 STOCKID=" + r.get("STOCKID") + " DATE=" + r.get("DATE") + " BS=" + r.get("BS"));
		String code = futures ? contract(r.get("STOCKID"), r.get("DATE"), r)
				: fun.equals("W1601") ? r.get("GSTOCKID").trim().toUpperCase()
				: fun.equals("W1701") ? overseas(r.get("ESTOCKID").trim(), r.get("DATE").replace("/", ""), r) : r.get("STKID").trim();
		MarketData.Quote q = quote(code);
		if (q == null)
			return Wire.error(fun, 1001, "查無商品 " + code);
		Order o = new Order();
		o.account = a;
		o.no = String.format("%05d", nextOrder++);
		o.time = new SimpleDateFormat("HHmmss").format(new Date());
		o.code = q.code;
		o.bs = r.get("BS").startsWith("S") ? "S" : "B";
		o.type = r.get("STYPE");
		if (a.type.equals("S") && !r.get("MT").equals("1"))
			o.unit = 1000;
		String price = r.get("PRICE").length() > 0 ? r.get("PRICE") : r.get("ORDERPRICE").length() > 0 ? r.get("ORDERPRICE") : r.get("EORDERPRICE1");
		try {
			o.price = new BigDecimal(price.trim());
		} catch (NumberFormatException e) {
			o.price = null; // market order
		}
		String qty = r.get("QTY").length() > 0 ? r.get("QTY") : r.get("VOL").length() > 0 ? r.get("VOL") : r.get("SUBVOL");
		try {
			o.qty = Long.parseLong(qty.trim());
		} catch (NumberFormatException e) {
			o.qty = 1;
		}
		if (o.qty <= 0)
			return Wire.error(fun, 1002, "委託數量錯誤");
		if (fun.equals("W1012")) // a stop or touch order: held until the last price reaches its trigger (TOUCH)
			try {
				o.touch = new BigDecimal(r.get("TOUCH").trim());
				// the touch order's direction (TOUCHDIR 0: at or over, 1: at or under); a stop's follows its side
				o.up = r.get("TOUCHDIR").equals("0") || r.get("TOUCHDIR").isEmpty() && o.bs.equals("B");
			} catch (NumberFormatException e) {
				return Wire.error(fun, 1007, "觸發價錯誤");
			}
		if (o.price != null && market.get(o.code) != null && (o.price.compareTo(MarketData.limit(q.prevClose, true)) > 0
				|| o.price.compareTo(MarketData.limit(q.prevClose, false)) < 0))
			return Wire.error(fun, 1005, "委託價格超出漲跌停範圍 " + MarketData.limit(q.prevClose, false).toPlainString() + "~"
					+ MarketData.limit(q.prevClose, true).toPlainString());
		if (!a.type.equals("F") && !a.type.equals("E") && o.bs.equals("S")) {
			Long held = a.holdings.get(o.code);
			if (held == null || held < o.qty * o.unit)
				return Wire.error(fun, 1003, "庫存不足");
		} else if (a.type.equals("S") && o.price != null && a.cash.compareTo(o.price.multiply(BigDecimal.valueOf(o.qty * o.unit))) < 0)
			return Wire.error(fun, 1004, "餘額不足");
		a.orders.add(o);
		report(o, "N", 0);
		match(o);
		return Wire.reply(fun, Wire.utf8("CODE=0\r\nMSG=委託成功 " + o.no + " " + o.status() + "\r\nORDERNO=" + o.no));
	}

	/** The person's account AC of the type (F futures, G sub-brokerage). */
	private Account account(Account a, String type, String ac) {
		for (Account f : accounts)
			if (f.type.equals(type) && f.id.equals(a.id) && f.ac.equals(ac))
				return f;
		return null;
	}

	/** A product's quote: the market's, or a sub-brokerage product's at its last price. */
	private MarketData.Quote quote(String code) {
		MarketData.Quote q = market.get(code);
		String[] p = foreign.get(code);
		if (q != null)
			return q;
		if (p == null)
			return overseas == null ? null : overseas.get(code);
		q = new MarketData.Quote();
		q.code = code;
		q.market = p[0];
		q.name = p[2];
		q.prevClose = new BigDecimal(p[5]);
		q.last = new BigDecimal(p[6]);
		return q;
	}

	/**
	 * The contract of a W1011 order: of the product and month (yyyyMM), a futures contract's code
	 * is the product, the month letter (F..Z) and the year's last digit; with a strike (STPRICE)
	 * and call or put (CAPU), the option's code.
	 */
	private static String contract(String product, String date, Wire.Request r) {
		String strike = r.get("STPRICE").trim().replace(".", "");
		if (strike.length() > 0)
			return MarketData.optionCode(product, date, strike, !r.get("CAPU").equals("P"));
		return product + "FGHJKMNQUVXZ".charAt(Integer.parseInt(date.substring(4, 6)) - 1) + date.charAt(3);
	}

	/**
	 * An overseas futures contract (W1701): the product, the month letter (F..Z) and the year's last two digits (DATE yyyyMM);
	 * with a strike (STPRICE) and call or put (CAPU), the option's code of the category.
	 */
	private static String overseas(String product, String date, Wire.Request r) {
		if (r.get("STPRICE").trim().length() > 0)
			return OverseasServer.optionCode(product, date, r.get("STPRICE").trim(), !r.get("CAPU").equals("P"));
		return product + "FGHJKMNQUVXZ".charAt(Integer.parseInt(date.substring(4, 6)) - 1) + date.substring(2, 4) + ".IF";
	}

	/**
	 * The quoted contracts of the speed order's futures or options position (WT0002): of the
	 * product (STOCKID), in the month DATE (yyyyMM) or in each month of the year DATE (yyyy).
	 */
	private List<String> contracts(Wire.Request r) {
		List<String> codes = new ArrayList<String>();
		String date = r.get("DATE").trim();
		for (int month = 1; month <= 12 && date.matches("\\d{4}(0[1-9]|1[0-2])?"); month++) {
			String code = contract(r.get("STOCKID"), date.length() == 6 ? date : date + String.format("%02d", month), r);
			if (market.get(code) != null && !codes.contains(code))
				codes.add(code);
		}
		return codes;
	}

	private Order order(Account a, Wire.Request r) {
		for (Order o : a.orders)
			if (o.no.equals(r.get("ORDERNO").trim()) || o.no.equals(r.get("ONO").trim()))
				return o;
		return null;
	}

	/** Fills an open order at the last price when its limit reaches it (market orders at once). */
	private void match(Order o) {
		MarketData.Quote q = quote(o.code);
		if (o.cancelled || o.filled == o.qty || q == null)
			return;
		BigDecimal last = q.last;
		if (o.touch != null && o.touch.compareTo(last) != (o.up ? 1 : -1))
			o.touch = null; // triggered: an upward trigger at or under the last price, a downward one at or over it
		if (o.touch != null)
			return;
		boolean fills = o.price == null || (o.bs.equals("B") ? o.price.compareTo(last) >= 0 : o.price.compareTo(last) <= 0);
		if (!fills)
			return;
		long lots = o.qty - o.filled;
		o.filled = o.qty;
		Account a = o.account;
		BigDecimal amount = last.multiply(BigDecimal.valueOf(lots * o.unit));
		Long held = a.holdings.get(o.code);
		long now = (held == null ? 0 : held) + (o.bs.equals("B") ? lots : -lots) * o.unit;
		if (now == 0)
			a.holdings.remove(o.code);
		else
			a.holdings.put(o.code, now);
		if (a.type.equals("S"))
			a.cash = o.bs.equals("B") ? a.cash.subtract(amount) : a.cash.add(amount);
		a.deals.add(new String[] {new SimpleDateFormat("HHmmss").format(new Date()), o.no, o.code, o.bs, last.toPlainString(),
				String.valueOf(lots)});
		report(o, "", lots);
		if (o.unit != 1 || !a.type.equals("S")) // odd lots trade apart from the board's volume
			market.book(o.code, last, lots);
	}

	@Override
	public void onTrade(MarketData.Quote q) {
		synchronized (this) {
			for (Account a : accounts)
				for (Order o : new ArrayList<Order>(a.orders))
					if (o.code.equals(q.code) && o.filled < o.qty && !o.cancelled)
						match(o);
		}
	}

	/**
	 * The order table; an open order's last cell links its cancel ("@C"+order number, AccountWebViewClient
	 * runs the command the reply names for it).
	 */
	private byte[] orders(String fun, Account a) {
		List<String[]> rows = new ArrayList<String[]>();
		StringBuilder links = new StringBuilder();
		for (Order o : a.orders) {
			MarketData.Quote q = quote(o.code);
			boolean open = !o.cancelled && o.filled < o.qty;
			rows.add(new String[] {o.no, o.time, o.code, q == null ? "" : q.name, o.bs, o.price == null ? "市價" : o.price.toPlainString(),
					String.valueOf(o.qty), String.valueOf(o.filled), o.status(), open ? "<a href=\"@C" + o.no + "\">刪單</a>" + modify(a, o) : ""});
			if (open)
				links.append("@C").append(o.no).append("=FUN=W2002;ID=").append(a.id).append(";BID=").append(a.bid).append(";AC=")
						.append(a.ac).append(";ORDERNO=").append(o.no).append(";\r\n");
		}
		return table(fun, "委託書號,時間,代號,名稱,買賣,價格,數量,成交量,狀態,", rows, links.toString());
	}

	/**
	 * An open order's price change: "$STOCK(args)" (AccountDialogHost asks the quote server for the
	 * product args[1], then AccountsDetailPage's price dialog sends W2003 with OrderConfirmListener's
	 * fields: 2 order number, 3 date, 4 side, 8 price, 9 branch, 10 account; the dialog shows the
	 * lots as 6 the shares still open by 7 the shares of a lot).
	 */
	private String modify(Account a, Order o) {
		return o.price == null ? "" : "<a href=\"$STOCK(," + o.code + "," + o.no + "," + market.today() + ","
				+ (o.bs.equals("B") ? 1 : 2) + ",," + (o.qty - o.filled) * o.unit + "," + (a.type.equals("S") ? 1000 : 1) + "," + o.price.toPlainString() + "," + a.bid + "," + a.ac + ")\">改價</a>";
	}

	/**
	 * The speed order's position in a stock or in contracts (WT0002): a header "|>0orders|>1orders|>2market value|>3held
	 * shares (contracts)|>4margin|>5short|>6last price (of the first), then one row an open order: A order number,
	 * B serial (as the speed order's contracts take them), C side, D lots, E-F 0, G filled, H/I/L
	 * price, J date, K order number, M lots open.
	 */
	private byte[] position(Account a, List<String> codes) {
		MarketData.Quote q = codes.isEmpty() ? null : market.get(codes.get(0));
		if (q == null)
			return Wire.error("WT0002", 1001, "查無商品 " + codes);
		StringBuilder rows = new StringBuilder();
		int n = 0;
		long shares = 0;
		for (String code : codes)
			shares += a.holdings.containsKey(code) ? a.holdings.get(code) : 0;
		for (Order o : a.orders)
			if (codes.contains(o.code) && !o.cancelled && o.filled < o.qty && o.price != null) {
				n++;
				String p = o.price.toPlainString();
				rows.append("\r\n|>A").append(o.no).append("|>B").append(serial(o)).append("|>C").append(o.bs).append("|>D").append(o.qty)
						.append("|>E0|>F0|>G").append(o.filled).append("|>H").append(p).append("|>I").append(p).append("|>J")
						.append(market.today()).append("|>K").append(o.no).append("|>L").append(p).append("|>M").append(o.qty - o.filled);
			}
		return Wire.reply("WT0002", Wire.utf8("|>0" + n + "|>1" + n + "|>2" + q.last.multiply(BigDecimal.valueOf(shares)).toPlainString()
				+ "|>3" + shares + "|>40|>50|>6" + q.last.toPlainString() + rows));
	}

	/** An order's serial, as its WT0002 row and its WTMSG reports give it: the day and the order number. */
	private String serial(Order o) {
		return market.today() + o.no;
	}

	/** CODE=0 and the table as one HTML= line, which the account pages show (AccountsView). */
	private static byte[] table(String fun, String header, List<String[]> rows) {
		return table(fun, header, rows, "");
	}

	/** The table after the "@name=command" lines of its links. */
	private static byte[] table(String fun, String header, List<String[]> rows, String links) {
		StringBuilder b = new StringBuilder("CODE=0\r\n" + links + "HTML=<table><tr><th>").append(header.replace(",", "</th><th>")).append("</th></tr>");
		for (String[] row : rows) {
			b.append("<tr>");
			for (String cell : row)
				b.append("<td>").append(cell).append("</td>");
			b.append("</tr>");
		}
		return Wire.reply(fun, Wire.utf8(b.append("</table>\r\n").toString()));
	}

	/**
	 * A type 107 report (ProtocolInfo "T=ORDER;M=..;P=S..|>I..|>P..|>V..") to the subscribers; no K=, which
	 * names a key the app checks against its logged-in users (NetworkHandle.handleTpPackage). The
	 * account's WTMSG row (ActiveReportParser): A action (N new, D cancelled, P price changed, none
	 * a fill of V lots), B side, I lots, N order number, O serial, P price, S stock, F time, M price
	 * type, T cash (0).
	 */
	private void report(Order o, String action, long lots) {
		MarketData.Quote q = quote(o.code);
		o.account.reports.add("|>A" + action + "|>B" + o.bs + "|>I" + o.qty + "|>N" + o.no + "|>O" + serial(o) + "|>P"
				+ (o.price == null ? "" : o.price.toPlainString()) + "|>S" + o.code + "|>V" + lots + "|>F"
				+ new SimpleDateFormat("HHmmss").format(new Date()) + "|>M0|>T0");
		String text = "T=" + (o.filled > 0 ? "DEAL" : "ORDER") + ";M=" + o.no + " " + o.status() + ";P=S" + o.bs + "|>I" + o.code
				+ "|>N" + (q == null ? "" : q.name) + "|>P" + (o.price == null ? "" : o.price.toPlainString()) + "|>V" + o.qty
				+ "|>O" + o.type + "|>A" + o.account.bid + "-" + o.account.ac;
		for (Client c : clients) {
			Session s = session(c);
			if (s.group != null && (s.account == null || s.account.id.equals(o.account.id)))
				c.send(nextReport++, 107, PushServer.body("@" + s.prodId, s.group, Wire.utf8(text)));
		}
	}
}
