package replacement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * MarketData, the config files under replacement/files (FILES lists and GETFILE),
 * replacement/news.txt and replacement/mail.txt. Commands it has no data for are refused with a
 * status-0 reply.
 */
public class QuoteServer extends FramedServer {

	private final MarketData market;
	/** Custom stock groups saved by SETSTKGRP, by key. */
	private final Map<String, String> groups = new LinkedHashMap<String, String>();
	/** host:port of the HTTP endpoints, filled in for {http} in the config files handed out. */
	String httpHost = "";

	public QuoteServer(MarketData market) {
		this.market = market;
	}

	@Override
	protected byte[] echoBody() {
		return Wire.utf8("T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}

	@Override
	protected void onFrame(Client c, Wire.Frame f) throws IOException {
		Wire.Request r = Wire.parseRequest(f.body);
		c.send(f.seq, 100000, answer(r));
	}

	byte[] answer(Wire.Request r) {
		String fun = r.fun();
		if (fun.equals("LOGIN"))
			return login(r);
		if (fun.equals("SYSLOGIN"))
			return Wire.reply("SYSLOGIN", Wire.utf8("CODE=0\r\nGUID=" + UUID.randomUUID() + "\r\nMSG=\r\nSYSGSN="
					+ "\r\nGSTKS=\r\nMARKET=" + markets("") + "\r\n"));
		if (fun.equals("GETFILE"))
			return file(r);
		if (fun.equals("GETSTK") || fun.equals("QRYSTK") || fun.equals("GETRANGE") || fun.equals("GETHOT")
				|| fun.equals("GETRANK") || fun.equals("GETSTKGRP"))
			return list(fun, r);
		if (fun.equals("SETSTKGRP")) {
			synchronized (groups) {
				groups.put(r.get("K"), r.get("S"));
			}
			return Wire.reply(fun, Wire.utf8("OK"));
		}
		if (fun.equals("GETOPTEX"))
			return options(r);
		if (fun.equals("GETTICK"))
			return rows(fun, 0, market.tickRows(r.get("S")));
		if (fun.equals("GETDEALSD"))
			return rows(fun, 0, market.dealRows(r.get("S")));
		if (fun.equals("GETCHART"))
			return rows(fun, 0, market.chartRows(r.get("S"), r.get("P")));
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
			return Wire.error(fun, 2, "no such mail " + r.get("NO"));
		}
		if (fun.equals("GETTD"))
			return tdata(r);
		return Wire.error(fun.length() == 0 ? "UNKNOWN" : fun, 9001, "not served by the replacement server: " + fun);
	}

	// ---- GETTD: the key=value lines the template pages fill in (WebPageView3/4) ----

	/**
	 * The quote of S (or of FN, when S is empty and FN is a code) as CODE, NAME, LAST, CHANGE, OPEN,
	 * HIGH, LOW, PREV, VOLUME, then the pairs of data set FN in replacement/tdata.txt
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

	private byte[] login(Wire.Request r) {
		String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		String session = r.get("SID").length() > 0 ? r.get("SID") : UUID.randomUUID().toString();
		byte[] msg = Wire.utf8("OK");
		byte[] params = Wire.utf8("MARKET=" + markets(",") + "\nM=1\nGID=S1\nLGKEY=" + key + "\n");
		byte[] sid = Wire.utf8(session);
		byte[] head = Wire.concat(Wire.le(0), Wire.le(msg.length), Wire.le(params.length), Wire.le(sid.length),
				Wire.le(0), Wire.le(0), Wire.le(0), new byte[20]);
		return Wire.reply("LOGIN", Wire.concat(head, msg, params, sid));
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
		List<MarketData.Quote> qs;
		String s = r.get("S");
		if (fun.equals("GETSTK"))
			qs = market.byCodes(s);
		else if (fun.equals("QRYSTK"))
			qs = MarketData.page(market.search(r.get("K"), r.get("M")), r.getInt("B", 0), r.getInt("E", 0));
		else if (fun.equals("GETHOT") || fun.equals("GETRANK"))
			qs = MarketData.page(market.hot(r.get("M")), r.getInt("B", 0), r.getInt("E", 0));
		else if (fun.equals("GETSTKGRP")) {
			String codes;
			synchronized (groups) {
				codes = groups.get(r.get("K"));
			}
			qs = market.byCodes(codes == null ? "" : codes);
		} else
			qs = MarketData.page(market.byGroup(s, r.get("M")), r.getInt("B", 0), r.getInt("E", 0));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (MarketData.Quote q : qs) {
			byte[] rec = market.record(q, r.get("F"));
			b.write(rec, 0, rec.length);
		}
		return Wire.reply(fun, Wire.concat(Wire.le(0), Wire.le(qs.size()), b.toByteArray()));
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
	 * A quote record as an option table entry: no leading STX, ETX-terminated, with the day's open
	 * (j) and no open-interest change (p), which the table's rows show.
	 */
	private byte[] entry(MarketData.Quote q) {
		byte[] rec = market.record(q, "");
		return Wire.concat(Arrays.copyOfRange(rec, 1, rec.length - 1), Wire.utf8("\u0002j" + q.open.toPlainString() + "\u0002p0\u0003"));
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
	 * type, code, title and ""; the news of type T (STK: a stock's news of every type) and code S.
	 */
	private byte[] news(Wire.Request r) {
		List<String[]> hits = new ArrayList<String[]>();
		int max = r.getInt("N", 100);
		for (String[] n : newsItems())
			if ((r.get("T").length() == 0 || r.get("T").equals("STK") || r.get("T").equals(n[2])) && (r.get("S").length() == 0 || r.get("S").equals(n[3]))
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
			if (c.length == 7 && (r.get("RG").length() == 0 || r.get("RG").equals(c[6])))
				rows.add(String.join("@@", Arrays.copyOf(c, 6)));
		}
		int size = Math.max(1, r.getInt("PS", 20)), page = r.getInt("PG", 0);
		StringBuilder b = new StringBuilder((page + 1) + "," + size + "," + (rows.size() + size - 1) / size + "," + rows.size());
		for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++)
			b.append("\r\n").append(rows.get(i));
		return Wire.reply("GETMAIL", Wire.utf8(b.toString()));
	}

	// ---- config files: FILES lists and GETFILE (FixedHeaderParser, auth/ResourceUpdater) ----

	/** The list root of a request folder: AVersion, AGREE, PCOMS, AShare or APP (A<appKey>). */
	static String root(String folder) {
		if (folder.startsWith("AVersion"))
			return "AVersion";
		if (folder.startsWith("PCOMS/AGREE"))
			return "AGREE";
		if (folder.startsWith("PCOMS"))
			return "PCOMS";
		if (folder.startsWith("AShare"))
			return "AShare";
		return "APP";
	}

	static String version(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return String.format("%014d", crc.getValue());
	}

	/** flag 1 with content, 2 for a missing file, 0 for an empty list. */
	private byte[] file(Wire.Request r) {
		String fn = r.get("FN");
		int cut = fn.lastIndexOf('\\');
		String folder = cut < 0 ? "" : fn.substring(0, cut);
		String name = fn.substring(cut + 1);
		String root = root(folder);
		byte[] content;
		if (name.equals("FILES.txt")) {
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
			content = served(root + "/" + name);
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
