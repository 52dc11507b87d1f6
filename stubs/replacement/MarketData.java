package replacement;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement for the quote exchange behind the app's quote server: the market of the day loaded
 * from replacement/market.txt and warrants.txt (and daily bars from replacement/history.txt), moved by the trades
 * that the trading server books. Quotes, lists, ticks and bars are computed from that state.
 */
public class MarketData {

	/** One instrument: the day's prices and its trades. */
	public static final class Quote {
		public String code, market, exchange, name;
		public BigDecimal prevClose, open, high, low, last;
		public long volume;
		public final List<String> groups = new ArrayList<String>();
		/** Trades of the day: {time HHmmss, price, qty, cumulative volume}. */
		public final List<String[]> ticks = new ArrayList<String[]>();
		public String time = "090000";
	}

	/** Told of every booked trade (the push server sends it on). */
	public interface TradeListener {
		void onTrade(Quote q);
	}

	private final Map<String, Quote> quotes = new LinkedHashMap<String, Quote>();
	/** code -> daily bars {yyyyMMdd, o, h, l, c, v}. */
	private final Map<String, List<String[]>> history = new LinkedHashMap<String, List<String[]>>();
	/** Option series of options.txt: {category, underlying, month, strike, call code, put code}. */
	private final List<String[]> options = new ArrayList<String[]>();
	/** Their calls and puts, by code (kept out of the stock lists, found by code). */
	private final Map<String, Quote> optionQuotes = new LinkedHashMap<String, Quote>();
	private final List<TradeListener> listeners = new CopyOnWriteArrayList<TradeListener>();
	private final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

	public MarketData() {
		for (String line : lines("market.txt")) {
			String[] c = line.split(";", -1);
			if (c.length < 10)
				continue;
			Quote q = new Quote();
			q.code = c[0];
			q.market = c[1];
			q.exchange = c[2];
			q.name = c[3];
			q.prevClose = new BigDecimal(c[4]);
			q.open = new BigDecimal(c[5]);
			q.high = new BigDecimal(c[6]);
			q.low = new BigDecimal(c[7]);
			q.last = new BigDecimal(c[8]);
			q.volume = Long.parseLong(c[9]);
			if (c.length > 10 && c[10].length() > 0)
				Collections.addAll(q.groups, c[10].split(","));
			q.ticks.add(new String[] {"090000", q.open.toPlainString(), String.valueOf(q.volume), String.valueOf(q.volume)});
			quotes.put(q.code, q);
		}
		for (String line : lines("options.txt")) {
			String[] c = line.split(";", -1);
			if (c.length < 10 || quotes.get(c[1]) == null)
				continue;
			String[] series = new String[2];
			for (int side = 0; side < 2; side++) {
				Quote q = new Quote();
				q.code = optionCode(c[0], c[2], c[3], side == 0);
				q.market = "12";
				q.exchange = "TAIFEX";
				q.name = quotes.get(c[1]).name + c[2].substring(4) + "月" + c[3] + (side == 0 ? "買權" : "賣權");
				q.prevClose = new BigDecimal(c[4 + side * 3]);
				q.open = q.high = q.low = q.last = new BigDecimal(c[5 + side * 3]);
				q.volume = Long.parseLong(c[6 + side * 3]);
				q.groups.add(c[0]);
				q.ticks.add(new String[] {"084500", q.last.toPlainString(), String.valueOf(q.volume), String.valueOf(q.volume)});
				optionQuotes.put(q.code, q);
				series[side] = q.code;
			}
			options.add(new String[] {c[0], c[1], c[2], c[3], series[0], series[1]});
		}
		for (String line : lines("warrants.txt")) { // the warrants, quoted as the stocks are (QRYSTK, GETSTK find them)
			String[] c = line.split(";", -1);
			if (c.length < 12 || quotes.get(c[3]) == null)
				continue;
			Quote q = new Quote();
			q.code = c[0];
			q.market = q.exchange = quotes.get(c[3]).market;
			q.name = c[1];
			q.prevClose = new BigDecimal(c[8]);
			q.open = q.high = q.low = q.last = new BigDecimal(c[9]);
			q.volume = Long.parseLong(c[10]);
			Collections.addAll(q.groups, c[11].split(","));
			q.ticks.add(new String[] {"090000", q.last.toPlainString(), String.valueOf(q.volume), String.valueOf(q.volume)});
			quotes.put(q.code, q);
		}
		for (String line : lines("history.txt")) {
			String[] c = line.split(";", -1);
			if (c.length < 7)
				continue;
			List<String[]> bars = history.get(c[0]);
			if (bars == null)
				history.put(c[0], bars = new ArrayList<String[]>());
			bars.add(new String[] {c[1], c[2], c[3], c[4], c[5], c[6]});
		}
	}

	static List<String> lines(String resource) {
		List<String> out = new ArrayList<String>();
		for (String line : Wire.resourceText(resource).split("\r?\n"))
			if (line.trim().length() > 0 && !line.startsWith("#"))
				out.add(line.trim());
		return out;
	}

	public void addListener(TradeListener l) {
		listeners.add(l);
	}

	/**
	 * An option's code, as the futures order page asks for it: the category, the strike in five
	 * digits, the month letter (A..L calls, M..X puts) and the year's last digit of month (yyyyMM).
	 */
	static String optionCode(String category, String month, String strike, boolean call) {
		return category + String.format("%5s", strike).replace(' ', '0')
				+ (char) ((call ? 'A' : 'M') + Integer.parseInt(month.substring(4, 6)) - 1) + month.charAt(3);
	}

	public synchronized Quote get(String code) {
		return quotes.containsKey(code) ? quotes.get(code) : optionQuotes.get(code);
	}

	/** Books a trade at price for qty and moves the quote; the listeners hear of it. */
	public void book(String code, BigDecimal price, long qty) {
		Quote q;
		synchronized (this) {
			q = get(code);
			if (q == null)
				return;
			q.last = price;
			if (price.compareTo(q.high) > 0)
				q.high = price;
			if (price.compareTo(q.low) < 0)
				q.low = price;
			q.volume += qty;
			q.time = new SimpleDateFormat("HHmmss").format(new Date());
			q.ticks.add(new String[] {q.time, price.toPlainString(), String.valueOf(qty), String.valueOf(q.volume)});
		}
		for (TradeListener l : listeners)
			l.onTrade(q);
	}

	/** The price step of the Taiwan stock market for a price. */
	public static BigDecimal tick(BigDecimal p) {
		double v = p.doubleValue();
		return new BigDecimal(v < 10 ? "0.01" : v < 50 ? "0.05" : v < 100 ? "0.1" : v < 500 ? "0.5" : v < 1000 ? "1" : "5");
	}

	// ---- records: 0x02 tag value ... 0x03 (QuoteDecoder.parseQueryResponse / parsePush) ----

	/**
	 * The tags as the app's lists and quote pages show them (QuoteListAdapter's columns, the flags
	 * QuoteDecoder sets): a sell, b buy, c deal, d high, e low, f volume, g previous close, h/i the
	 * limits, j open, m and n the volumes bid and asked at the best level (買量, 賣量), p the last trade's volume, q the day's amount (price times volume, over volume
	 * the average price), r the five levels' bid and ask prices, s their bid and ask volumes (a tick
	 * apart from the last price, the day's volume spread over them), E the last trade's side ("1"
	 * outer, "0" inner: the colour of 單量), G the volume traded at the inner side (內盤), K (China's
	 * markets 07 and 08 alone) the divisor of amount over volume, 1: the average price.
	 */
	private static final String SENT = "01234abcdefghijmnpqrsEGKM";

	/** The day's price limit: prevClose +10% down to the tick, or -10% up to the tick. */
	static BigDecimal limit(BigDecimal prevClose, boolean up) {
		BigDecimal raw = prevClose.multiply(new BigDecimal(up ? "1.1" : "0.9"));
		BigDecimal step = tick(raw);
		return raw.divide(step, 0, up ? RoundingMode.FLOOR : RoundingMode.CEILING).multiply(step);
	}

	public synchronized byte[] record(Quote q, String fields) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		BigDecimal step = tick(q.last);
		for (char tag : SENT.toCharArray()) {
			if (fields != null && fields.length() > 0 && tag > '2' && fields.indexOf(tag) < 0
					|| tag == 'K' && !q.market.equals("07") && !q.market.equals("08"))
				continue;
			String v;
			switch (tag) {
			case '0': v = q.code; break;
			case '1': v = q.market; break;
			case '2': v = q.exchange; break;
			case '3': v = q.name; break;
			case '4': v = today + q.time; break;
			case 'a': v = q.last.add(step).toPlainString(); break;
			case 'b': v = q.last.subtract(step).toPlainString(); break;
			case 'c': v = q.last.toPlainString(); break;
			case 'd': v = q.high.toPlainString(); break;
			case 'e': v = q.low.toPlainString(); break;
			case 'f': v = String.valueOf(q.volume); break;
			case 'g': v = q.prevClose.toPlainString(); break;
			case 'j': v = q.open.toPlainString(); break;
			case 'm': case 'n': v = level(q, 1); break;
			case 'p': v = q.ticks.get(q.ticks.size() - 1)[2]; break;
			case 'q': v = amount(q, false).toPlainString(); break;
			case 'E': v = outer(q, q.ticks.size() - 1) ? "1" : "0"; break;
			case 'G': v = amount(q, true).toPlainString(); break;
			case 'K': v = "1"; break;
			case 'h': v = limit(q.prevClose, true).toPlainString(); break;
			case 'i': v = limit(q.prevClose, false).toPlainString(); break;
			case 'r': v = depth(q, step, true); break;
			case 's': v = depth(q, step, false); break;
			case 'M': v = q.code + "," + (q.groups.isEmpty() ? q.exchange : q.groups.get(0)); break;
			default: v = q.low.toPlainString(); break;
			}
			b.write(2);
			b.write(tag);
			byte[] t = Wire.utf8(v);
			b.write(t, 0, t.length);
		}
		b.write(3);
		return b.toByteArray();
	}

	/** Whether trade i of the day is at or above the one before it (or the previous close): an outer trade. */
	private static boolean outer(Quote q, int i) {
		BigDecimal before = i == 0 ? q.prevClose : new BigDecimal(q.ticks.get(i - 1)[1]);
		return new BigDecimal(q.ticks.get(i)[1]).compareTo(before) >= 0;
	}

	/** The day's amount (each trade's price times its volume), or the volume of its inner trades. */
	private static BigDecimal amount(Quote q, boolean innerVolume) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; i < q.ticks.size(); i++) {
			BigDecimal volume = new BigDecimal(q.ticks.get(i)[2]);
			if (!innerVolume)
				sum = sum.add(volume.multiply(new BigDecimal(q.ticks.get(i)[1])));
			else if (!outer(q, i))
				sum = sum.add(volume);
		}
		return sum;
	}

	/** The volume bid (and asked) at level i of the five: the day's volume spread over them. */
	private static String level(Quote q, int i) {
		return String.valueOf(Math.max(1, q.volume / (50 * (i + 1))));
	}

	/**
	 * Five levels from the last price, a step apart, as the app reads them: r each level's bid and
	 * ask price ("bid,ask,"), s each level's bid and ask volume.
	 */
	private static String depth(Quote q, BigDecimal step, boolean prices) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i <= 5; i++) {
			String volume = level(q, i);
			b.append(prices ? q.last.subtract(step.multiply(BigDecimal.valueOf(i))).max(BigDecimal.ZERO).toPlainString() : volume)
					.append(',').append(prices ? q.last.add(step.multiply(BigDecimal.valueOf(i))).toPlainString() : volume).append(',');
		}
		return b.toString();
	}

	/**
	 * The option table of a category for a month ("" for the nearest): its months, the month shown,
	 * the underlying, the strikes and for each strike its call and put; null for no such category.
	 */
	public synchronized Object[] optionTable(String category, String month) {
		java.util.TreeSet<String> months = new java.util.TreeSet<String>();
		for (String[] o : options)
			if (o[0].equals(category))
				months.add(o[2]);
		if (months.isEmpty())
			return null;
		String shown = months.contains(month) ? month : months.first();
		List<String> strikes = new ArrayList<String>();
		List<Quote> series = new ArrayList<Quote>();
		Quote underlying = null;
		for (String[] o : options)
			if (o[0].equals(category) && o[2].equals(shown)) {
				underlying = quotes.get(o[1]);
				strikes.add(o[3]);
				series.add(optionQuotes.get(o[4]));
				series.add(optionQuotes.get(o[5]));
			}
		return new Object[] {String.join(",", months), shown, underlying, String.join(",", strikes), series};
	}

	/**
	 * The strikes of a category's months, as the futures order page reads them (PCOMS\OPTS\
	 * category+"OPT"): a line "yyyyMM=0,count,strike,..." a month; null for no such category.
	 */
	public synchronized String strikeFile(String category) {
		Map<String, List<String>> months = new TreeMap<String, List<String>>();
		for (String[] o : options)
			if (o[0].equals(category)) {
				if (!months.containsKey(o[2]))
					months.put(o[2], new ArrayList<String>());
				months.get(o[2]).add(o[3]);
			}
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, List<String>> m : months.entrySet())
			b.append(m.getKey()).append("=0,").append(m.getValue().size()).append(',').append(String.join(",", m.getValue())).append("\r\n");
		return months.isEmpty() ? null : b.toString();
	}

	/** Quotes of a comma list of codes, in its order; unknown codes are left out. */
	public synchronized List<Quote> byCodes(String codes) {
		List<Quote> out = new ArrayList<Quote>();
		for (String c : codes.split("[,|]")) {
			Quote q = get(c.trim());
			if (q != null)
				out.add(q);
		}
		return out;
	}

	/** Members of a category (a group name of market.txt, with or without its "RL" prefix). */
	public synchronized List<Quote> byGroup(String group, String market) {
		List<Quote> out = new ArrayList<Quote>();
		String g = group.startsWith("RL") ? group.substring(2) : group;
		for (Quote q : quotes.values()) {
			if (!inMarkets(q, market))
				continue;
			for (String x : q.groups)
				if (x.equalsIgnoreCase(g) || x.equalsIgnoreCase(group))
					out.add(q);
		}
		if (out.isEmpty())
			out = byCodes(group);
		return out;
	}

	/** The most traded instruments first. */
	public synchronized List<Quote> hot(String market) {
		List<Quote> out = new ArrayList<Quote>();
		for (Quote q : quotes.values())
			if (inMarkets(q, market))
				out.add(q);
		Collections.sort(out, new Comparator<Quote>() {
			public int compare(Quote a, Quote b) {
				return Long.compare(b.volume, a.volume);
			}
		});
		return out;
	}

	/** Instruments whose code starts with, or whose name holds, the keyword. */
	public synchronized List<Quote> search(String keyword, String market) {
		List<Quote> out = new ArrayList<Quote>();
		for (Quote q : quotes.values()) {
			if (!inMarkets(q, market))
				continue;
			if (keyword.length() == 0 || q.code.startsWith(keyword) || q.name.contains(keyword))
				out.add(q);
		}
		return out;
	}

	/** Whether the quote is of one of the markets of a comma list (none: any market). */
	private static boolean inMarkets(Quote q, String markets) {
		return markets == null || markets.length() == 0 || java.util.Arrays.asList(markets.split(",")).contains(q.market);
	}

	/** Rows B..E (1-based, inclusive; 0 or less means all) of a list. */
	public static List<Quote> page(List<Quote> list, int from, int to) {
		int b = Math.max(1, from);
		int e = to <= 0 ? list.size() : Math.min(to, list.size());
		return b > e ? new ArrayList<Quote>() : new ArrayList<Quote>(list.subList(b - 1, e));
	}

	/**
	 * GETJB (RealTimeDiagramPage): one row a minute after `after` (HHMM, "" for the day) of the
	 * trades of the stocks in the group (POW: TSE, OTC: OTC), "HHMM,amounts,counts,averages", each
	 * three in RealTimeDiagramView's order: all trades (整股成交), trades at or above the previous
	 * close (買進), trades below it (賣出).
	 */
	public synchronized String minuteRows(String index, String after) {
		String group = index.equals("POW") ? "TSE" : index;
		TreeMap<String, double[]> minutes = new TreeMap<String, double[]>();
		for (Quote q : quotes.values())
			if (q.groups.contains(group))
				for (String[] t : q.ticks) {
					String hhmm = t[0].substring(0, 4);
					if (hhmm.compareTo(after) <= 0)
						continue;
					double[] m = minutes.get(hhmm);
					if (m == null)
						minutes.put(hhmm, m = new double[6]);
					int side = new BigDecimal(t[1]).compareTo(q.prevClose) >= 0 ? 0 : 1;
					double amount = Double.parseDouble(t[1]) * Long.parseLong(t[2]);
					m[1 + side] += amount;
					m[0] += amount;
					m[4 + side]++;
					m[3]++;
				}
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, double[]> e : minutes.entrySet()) {
			double[] m = e.getValue();
			b.append(e.getKey());
			for (int i = 0; i < 6; i++)
				b.append(',').append(Math.round(m[i]));
			for (int i = 0; i < 3; i++)
				b.append(',').append(m[3 + i] == 0 ? 0 : Math.round(m[i] / m[3 + i]));
			b.append('\n');
		}
		return b.toString();
	}

	/**
	 * GETTICK rows "time bid ask price volume flag;" of the day's trades, newest first: the day's volume
	 * after the trade, and flag 1 (outer) for a trade at or above the one before it (or the previous
	 * close), else 0 (inner).
	 */
	public synchronized List<String> tickRows(Quote q) {
		List<String> out = new ArrayList<String>();
		if (q == null)
			return out;
		for (int i = q.ticks.size() - 1; i >= 0; i--) {
			String[] t = q.ticks.get(i);
			BigDecimal p = new BigDecimal(t[1]);
			BigDecimal s = tick(p);
			out.add(t[0] + " " + p.subtract(s).toPlainString() + " " + p.add(s).toPlainString() + " " + t[1] + " "
					+ t[3] + " " + (outer(q, i) ? "1" : "0") + ";");
		}
		return out;
	}

	/** GETDEALSD rows "price volume;" of the day's trades, highest price first. */
	public synchronized List<String> dealRows(Quote q) {
		Map<BigDecimal, Long> byPrice = new java.util.TreeMap<BigDecimal, Long>(Collections.reverseOrder());
		if (q != null)
			for (String[] t : q.ticks) {
				BigDecimal p = new BigDecimal(t[1]);
				Long v = byPrice.get(p);
				byPrice.put(p, (v == null ? 0 : v) + Long.parseLong(t[2]));
			}
		List<String> out = new ArrayList<String>();
		for (Map.Entry<BigDecimal, Long> e : byPrice.entrySet())
			out.add(e.getKey().toPlainString() + " " + e.getValue() + ";");
		return out;
	}

	/**
	 * GETCHART rows for a period: "1"/"2" minute closes "HHMM close vol;", "3","4","8","9","A"
	 * minute bars "yyyyMMddHHmm o h l c v;", any other daily bars "yyyyMMdd o h l c v;" (history
	 * plus today).
	 */
	public List<String> chartRows(String code, String period) {
		return chartRows(get(code), period);
	}

	/** The GETCHART rows of a quote (null: none). */
	public synchronized List<String> chartRows(Quote q, String period) {
		List<String> out = new ArrayList<String>();
		if (q == null)
			return out;
		boolean closeOnly = period.equals("1") || period.equals("2");
		if (closeOnly || "3489A".indexOf(period.isEmpty() ? 'x' : period.charAt(0)) >= 0 && period.length() == 1) {
			Map<String, String[]> bars = new LinkedHashMap<String, String[]>();
			long prevCum = 0;
			for (String[] t : q.ticks) {
				String minute = t[0].substring(0, 4);
				long qty = Long.parseLong(t[3]) - prevCum;
				prevCum = Long.parseLong(t[3]);
				String[] bar = bars.get(minute);
				if (bar == null) {
					bars.put(minute, new String[] {t[1], t[1], t[1], t[1], String.valueOf(qty)});
				} else {
					BigDecimal p = new BigDecimal(t[1]);
					if (p.compareTo(new BigDecimal(bar[1])) > 0)
						bar[1] = t[1];
					if (p.compareTo(new BigDecimal(bar[2])) < 0)
						bar[2] = t[1];
					bar[3] = t[1];
					bar[4] = String.valueOf(Long.parseLong(bar[4]) + qty);
				}
			}
			for (Map.Entry<String, String[]> e : bars.entrySet()) {
				String[] b = e.getValue();
				out.add(closeOnly ? e.getKey() + " " + b[3] + " " + b[4] + ";"
						: today + e.getKey() + " " + b[0] + " " + b[1] + " " + b[2] + " " + b[3] + " " + b[4] + ";");
			}
			return out;
		}
		List<String[]> days = history.get(q.code);
		if (days != null)
			for (String[] d : days)
				if (d[0].compareTo(today) < 0)
					out.add(d[0] + " " + d[1] + " " + d[2] + " " + d[3] + " " + d[4] + " " + d[5] + ";");
		out.add(today + " " + q.open.toPlainString() + " " + q.high.toPlainString() + " " + q.low.toPlainString() + " "
				+ q.last.toPlainString() + " " + q.volume + ";");
		return out;
	}

	public String today() {
		return today;
	}
}
