package replacement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Replacement for the app's overseas query server (OSFQUERY, which can't be had): the overseas
 * futures and options of replacement/overseas.txt (quote market 10), their lists by category
 * (GETRANGE), by code (GETSTK) and an option category's table (GETOPTEX), with the records and
 * layouts of the quote server; the product lists (GETFILE PCOMS\..\ELIST.txt, OLIST.txt), an option
 * category's months and strikes (PCOMS\..\<category>.txt) and what else the app asks go to the
 * quote server.
 */
public class OverseasServer extends FramedServer {

	private final MarketData market;
	private final QuoteServer query;
	private final Map<String, MarketData.Quote> quotes = new LinkedHashMap<String, MarketData.Quote>();
	/** The exchange of each category, as the futures list (PCOMS ELIST) groups them. */
	private final Map<String, String> exchanges = new LinkedHashMap<String, String>();
	/** Option series: {category, underlying, month, strike, call code, put code}. */
	private final List<String[]> options = new ArrayList<String[]>();

	public OverseasServer(MarketData market, QuoteServer query) {
		this.market = market;
		this.query = query;
		for (String list : new String[] {"ELIST", "OLIST"})
			for (String line : MarketData.lines("files/PCOMS/" + list + ".txt"))
				if (!line.startsWith("#") && line.indexOf('=') > 0)
					for (String item : line.substring(line.indexOf('=') + 1).split(";"))
						exchanges.put(item.split(",")[1], line.substring(0, line.indexOf('=')));
		for (String line : MarketData.lines("overseas.txt")) {
			String[] c = line.split(";", -1);
			if (c[0].equals("F") && c.length >= 10)
				add(c[2], c[3], c[1], c[4], c[5], c[6], c[7], c[8], c[9]);
			else if (c[0].equals("O") && c.length >= 11 && quotes.containsKey(c[2])) {
				String[] series = {c[1], c[2], c[3], c[4], "", ""};
				for (int side = 0; side < 2; side++) {
					String code = optionCode(c[1], c[3], c[4], side == 0);
					String name = quotes.get(c[2]).name + " " + c[4] + (side == 0 ? "買權" : "賣權");
					String last = c[6 + side * 3];
					add(code, name, c[1], c[5 + side * 3], last, last, last, last, c[7 + side * 3]);
					series[4 + side] = code;
				}
				options.add(series);
			}
		}
	}

	private void add(String code, String name, String category, String prevClose, String open, String high, String low,
			String last, String volume) {
		MarketData.Quote q = new MarketData.Quote();
		q.code = code;
		q.market = q.exchange = "10";
		q.name = name;
		q.prevClose = new BigDecimal(prevClose);
		q.open = new BigDecimal(open);
		q.high = new BigDecimal(high);
		q.low = new BigDecimal(low);
		q.last = new BigDecimal(last);
		q.volume = Long.parseLong(volume);
		q.groups.add(category);
		q.ticks.add(new String[] {q.time, q.last.toPlainString(), volume, volume});
		quotes.put(code, q);
	}

	/**
	 * An option's code as the app reads it (ValueFormatter.buildOrderParams): the category's 4-letter
	 * symbol, the strike in 7 digits, the month's letter (A..L a call, M..X a put) and the year's last
	 * digit (month yyyyMM).
	 */
	static String optionCode(String symbol, String month, String strike, boolean call) {
		return symbol + String.format("%7s", strike).replace(' ', '0')
				+ (char) ((call ? 'A' : 'M') + Integer.parseInt(month.substring(4, 6)) - 1) + month.charAt(3) + ".IO";
	}

	/** The overseas product of a code, or null. */
	public MarketData.Quote get(String code) {
		return quotes.get(code);
	}

	@Override
	protected void onFrame(Client c, Wire.Frame f) throws IOException {
		Wire.Request r = Wire.parseRequest(f.body);
		String fun = r.fun();
		byte[] reply;
		if (fun.equals("GETSTK") || fun.equals("GETRANGE")) {
			List<MarketData.Quote> all = new ArrayList<MarketData.Quote>();
			for (MarketData.Quote q : quotes.values())
				if (fun.equals("GETSTK") ? Arrays.asList(r.get("S").split(",")).contains(q.code) : q.groups.contains(r.get("S"))
						&& !q.code.endsWith(".IO"))
					all.add(q);
			List<MarketData.Quote> qs = fun.equals("GETSTK") ? all : MarketData.page(all, r.getInt("B", 0), r.getInt("E", 0));
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (MarketData.Quote q : qs) {
				byte[] rec = info(market.record(q, r.get("F")), q);
				b.write(rec, 0, rec.length);
			}
			reply = Wire.reply(fun, Wire.concat(Wire.le(all.size()), Wire.le(qs.size()), b.toByteArray()));
		} else if (fun.equals("GETOPTEX"))
			reply = options(r.get("S"), r.get("YM"));
		else
			reply = query.answer(c, r);
		c.send(f.seq, 100000, reply);
	}

	/** An option category's table for a month ("" for the nearest), in the quote server's GETOPTEX layout. */
	private byte[] options(String category, String month) {
		TreeSet<String> months = new TreeSet<String>();
		for (String[] o : options)
			if (o[0].equals(category))
				months.add(o[2]);
		if (months.isEmpty())
			return Wire.error("GETOPTEX", 2, "no option series " + category);
		String shown = months.contains(month) ? month : months.first();
		List<String> strikes = new ArrayList<String>();
		ByteArrayOutputStream series = new ByteArrayOutputStream();
		MarketData.Quote underlying = null;
		for (String[] o : options)
			if (o[0].equals(category) && o[2].equals(shown)) {
				underlying = quotes.get(o[1]);
				strikes.add(o[3]);
				for (int side = 4; side < 6; side++) {
					byte[] e = entry(quotes.get(o[side]));
					series.write(e, 0, e.length);
				}
			}
		return Wire.reply("GETOPTEX", Wire.concat(Wire.le(0), Wire.le(strikes.size()),
				Wire.utf8(String.join(",", months) + "\u0003" + shown + "\u0003"), entry(underlying),
				Wire.utf8(String.join(",", strikes) + "\u0003"), series.toByteArray()));
	}

	/**
	 * The record with its I field (QuoteDecoder's key=value lines, which the order page reads): 1 the
	 * product (category), E2 the exchange, E1 N (no day trading).
	 */
	private byte[] info(byte[] rec, MarketData.Quote q) {
		String category = q.groups.get(0);
		return Wire.concat(Arrays.copyOf(rec, rec.length - 1), new byte[] {2, 'I'},
				Wire.utf8("1=" + category + "\nE2=" + exchanges.getOrDefault(category, "") + "\nE1=N"), new byte[] {3});
	}

	/** A record without its leading STX, as the option table carries it. */
	private byte[] entry(MarketData.Quote q) {
		byte[] rec = market.record(q, "");
		return Arrays.copyOfRange(rec, 1, rec.length);
	}
}
