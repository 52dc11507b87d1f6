/*
 * Serves canned HTTP replies on the loopback address through one handler on "/": route() picks a
 * reply from the lowercased path and turns any exception into a 500 carrying the exception text.
 * start() must run before the server-list reply is requested, because it builds that reply's
 * ServerIP string from the socket ports passed to it. The e-vote calls share in-memory meetings,
 * votes, revocations, records and sessions; vote() is synchronized and keeps all of them per
 * process, so a restart forgets every vote and session. A TDCC001 whose PKCS#7 signature verifies
 * opens a session id; calls other than TDCC000 and TDCC001 that come without a known session get
 * code 8000. The widget quote and chart replies are computed from the MarketData given to the
 * constructor.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replacement for the app's HTTP services (which can't be had), on 127.0.0.1:
 * /M/s2.asp (and GetTPServer*.asp) the server-list tag reply pointing at the
 * replacement quote, push and trading sockets (auth/ServerConfig, auth/ServerIpFetcher);
 * /MVCAPI/AppApi/tdcc<nnn> the e-vote JSON API on a meeting/vote store loaded from
 * replacement/vote.txt (envelope of securities/vote/connection/ConnectionManager and vote/tel/BaseRSTel);
 * /branch/<type>.xml the branch lists of replacement/branches.txt (finance/secarea/BranchPage's SEC_SERVICE_URL);
 * /stockapi/widget_quote.asp (Big5 JSON), stkimg_android_mtk.asp (a PNG line chart of the day's
 * trades) and widget_login.asp (usage reports, kept) for the app widgets (appwidget/UrlBuilder);
 * any other path a broker's web page that the served settings name, a file of replacement/web.
 * Sign-in, billing and licence services (s2-charge.asp, pnlogin_getinfo.asp, carrier auth) are not
 * here: those calls get 404.
 */
public class HttpEndpoints {

	private final MarketData market;
	private HttpServer server;
	private String serverIp = "";
	/** Vote store: meetings of vote.txt and the votes cast, by "ID_NO/STOCK_ID/ACCOUNT_NO". */
	private final List<String[]> meetings = new ArrayList<String[]>();
	private final Map<String, JSONObject> votes = new LinkedHashMap<String, JSONObject>();
	/** Revocation times by the same key, the records of votes and revocations, and the signed-in IDs by session. */
	private final Map<String, String> revoked = new LinkedHashMap<String, String>();
	private final List<JSONObject> records = new ArrayList<JSONObject>();
	private final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** widget_login.asp reports, kept in order. */
	public final List<String> widgetReports = new ArrayList<String>();

	public HttpEndpoints(MarketData market) {
		this.market = market;
		for (String line : MarketData.lines("vote.txt")) {
			String[] c = line.split(";", -1);
			if (c.length >= 6)
				meetings.add(c);
		}
	}

	public int start(int port, int query, int push, int tp, int osf) throws IOException {
		serverIp = "S$127.0.0.1:" + query + "@#$P$127.0.0.1:" + push + "@#$p$127.0.0.1:" + tp + "@#$E$127.0.0.1:" + osf + "@#$e$127.0.0.1:" + push + "@#$";
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					route(ex);
				} catch (Exception e) {
					send(ex, 500, "text/plain", Wire.utf8(String.valueOf(e)));
				}
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null)
			server.stop(0);
	}

	private void route(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String lower = path.toLowerCase();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		if (lower.equals("/m/s2.asp") || lower.matches(".*/gettpserver2?\\.asp")) {
			send(ex, 200, "text/html", Wire.utf8("<ServerIP>" + serverIp + "</ServerIP><ClientIP>"
					+ ex.getRemoteAddress().getAddress().getHostAddress() + "</ClientIP>"));
		} else if (lower.startsWith("/mvcapi/appapi/tdcc")) {
			String body = new String(readAll(ex.getRequestBody()), "UTF-8");
			send(ex, 200, "application/json; charset=utf-8", Wire.utf8(vote(path.substring(path.lastIndexOf('/') + 1).toUpperCase(), body)));
		} else if (lower.matches("/branch/\\w+\\.xml")) {
			send(ex, 200, "text/xml; charset=utf-8", Wire.utf8(branches(path.substring(8, path.length() - 4))));
		} else if (lower.equals("/stockapi/widget_quote.asp")) {
			send(ex, 200, "application/json; charset=big5", widgetQuote(q).getBytes(Charset.forName("Big5")));
		} else if (lower.equals("/stockapi/stkimg_android_mtk.asp")) {
			send(ex, 200, "image/png", chart(q));
		} else if (lower.equals("/stockapi/widget_login.asp")) {
			synchronized (widgetReports) {
				widgetReports.add(ex.getRequestURI().getRawQuery());
			}
			send(ex, 200, "text/plain", Wire.utf8("OK"));
		} else {
			// the broker's web pages that the served settings name (WebClubUrl, FUNDATION_URL_HEADER,
			// SEC_AREA_Code, MENU_IWEB1, DOG_LINK1, ONLINEAPPLICATION_Code): replacement/web<path>, or
			// <name>_<channel>.htm for a channel (the smart order's cloud) in the query or the posted form
			java.util.regex.Matcher channel = java.util.regex.Pattern.compile("(^|&)channel=(\\w+)")
					.matcher(ex.getRequestURI().getRawQuery() + "&" + new String(readAll(ex.getRequestBody()), "UTF-8"));
			byte[] page = Wire.resource("web" + (channel.find() ? path.replaceFirst("\\.htm$", "_" + channel.group(2) + ".htm") : path));
			if (page == null)
				send(ex, 404, "text/plain", Wire.utf8("not served: " + path));
			else
				send(ex, 200, "text/html; charset=utf-8", page);
		}
	}

	// ---- branches: replacement/branches.txt "type;code;name;address;tel;latitude;longitude;areano;areanm" ----

	/** The branches of one type as the Table1 rows that MapAddressLoader reads. */
	static String branches(String type) {
		String[] tags = {"code", "name", "address", "tel", "gmapval1", "gmapval2", "areano", "areanm"};
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><NewDataSet>");
		for (String line : MarketData.lines("branches.txt")) {
			String[] c = line.split(";", -1);
			if (c.length == tags.length + 1 && c[0].equalsIgnoreCase(type)) {
				b.append("<Table1>");
				for (int i = 0; i < tags.length; i++)
					b.append('<').append(tags[i]).append('>').append(c[i + 1]).append("</").append(tags[i]).append('>');
				b.append("</Table1>");
			}
		}
		return b.append("</NewDataSet>").toString();
	}

	// ---- widgets ----

	private String widgetQuote(Map<String, String> q) throws Exception {
		JSONArray stk = new JSONArray();
		// The widgets name the market index (market.txt's 0000) POW00.
		for (MarketData.Quote s : market.byCodes(q.containsKey("sid") ? q.get("sid").replace("POW00", "0000") : "")) {
			BigDecimal chg = s.last.subtract(s.prevClose);
			BigDecimal limit = s.prevClose.multiply(new BigDecimal("0.1"));
			stk.put(new JSONObject().put("sid", s.code.equals("0000") ? "POW00" : s.code).put("mid", s.market).put("n", s.name)
					.put("dt", market.today() + s.time).put("t", s.time.substring(0, 2) + ":" + s.time.substring(2, 4))
					.put("d", s.last.toPlainString()).put("c", s.prevClose.toPlainString())
					.put("tp", s.prevClose.add(limit).setScale(2, RoundingMode.DOWN).toPlainString())
					.put("bp", s.prevClose.subtract(limit).setScale(2, RoundingMode.UP).toPlainString())
					.put("chg", chg.toPlainString())
					.put("chgp", chg.multiply(new BigDecimal(100)).divide(s.prevClose, 2, RoundingMode.HALF_UP).toPlainString())
					.put("sector", s.groups.isEmpty() ? "" : s.groups.get(0)).put("tradehour", "0900-1330")
					.put("tradedate", market.today()));
		}
		return new JSONObject().put("root", new JSONObject().put("rc", "0000")
				.put("time", market.today() + new java.text.SimpleDateFormat("HHmmss").format(new java.util.Date()))
				.put("stk", stk)).toString();
	}

	/** The day's trade prices of sid as a line on a w x h image. */
	private byte[] chart(Map<String, String> q) throws IOException {
		int w = parse(q.get("w"), 200), h = parse(q.get("h"), 100);
		BufferedImage img = new BufferedImage(Math.max(10, w), Math.max(10, h), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		MarketData.Quote s = market.get(q.containsKey("sid") ? q.get("sid") : "");
		if (s != null) {
			List<String> rows = market.chartRows(s.code, "1");
			double lo = s.low.min(s.prevClose).doubleValue(), hi = s.high.max(s.prevClose).doubleValue();
			double span = hi - lo == 0 ? 1 : hi - lo;
			g.setColor(Color.GRAY);
			int base = (int) ((hi - s.prevClose.doubleValue()) / span * (img.getHeight() - 1));
			g.drawLine(0, base, img.getWidth(), base);
			g.setColor(s.last.compareTo(s.prevClose) >= 0 ? Color.RED : Color.GREEN);
			int px = -1, py = -1;
			for (int i = 0; i < rows.size(); i++) {
				double p = Double.parseDouble(rows.get(i).split(" ")[1]);
				int x = rows.size() == 1 ? 0 : i * (img.getWidth() - 1) / (rows.size() - 1);
				int y = (int) ((hi - p) / span * (img.getHeight() - 1));
				if (px >= 0)
					g.drawLine(px, py, x, y);
				else
					g.fillRect(x, y, 1, 1);
				px = x;
				py = y;
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- e-vote ----

	/** The holder rows "ID_NO:ACCOUNT_NO:ACCOUNT_NAME:WEIGHTED_VOTES" of a meeting that belong to id. */
	private static List<String[]> holders(String[] m, String id) {
		List<String[]> out = new ArrayList<String[]>();
		for (String h : m.length > 6 ? m[6].split(",") : new String[0]) {
			String[] c = h.split(":", -1);
			if (c.length == 4 && c[0].equals(id))
				out.add(c);
		}
		return out;
	}

	private JSONObject meeting(String[] m, String id, String[] holder, String today) throws Exception {
		JSONObject v = votes.get(id + "/" + m[0] + "/" + holder[1]);
		String status = today.compareTo(m[4]) > 0 ? "E" : v == null ? "U" : "V";
		return new JSONObject().put("STOCK_ID", m[0]).put("COMPANY_SHORT_NAME", m[1]).put("MEETING_DATE", m[2])
				.put("VOTE_BEGIN_DATE", m[3]).put("VOTE_END_DATE", m[4]).put("VOTE_STATUS", status)
				.put("VOTE_STATUS_DESC", status.equals("E") ? "已截止" : v == null ? "未投票" : "已投票")
				.put("REVOCABLE", v == null ? "N" : "Y").put("ACCOUNT_NO", holder[1])
				.put("DUPLICATE", holders(m, id).size() > 1 ? "Y" : "N");
	}

	/** The meeting detail of one holder (TDCC003/005): its matters, with the choices of the vote cast when there is one. */
	private JSONObject detail(String[] m, String[] holder, JSONObject v) throws Exception {
		JSONObject d = new JSONObject().put("TITLE", m[1] + " 股東會").put("STOCK_ID", m[0]).put("MEETING_DATE", m[2])
				.put("ACCOUNT_NO", holder[1]).put("ACCOUNT_NAME", holder[2]).put("WEIGHTED_VOTES", holder[3])
				.put("VOTE", matters("承認及討論事項", m[5], "", v));
		if (m.length > 8 && m[8].length() > 0)
			d.put("DIRECTOR", election(m[8], v == null ? null : v.optJSONArray("DIRECTOR")));
		if (m.length > 9 && m[9].length() > 0)
			d.put("SUPERVISOR", election(m[9], v == null ? null : v.optJSONArray("SUPERVISOR")));
		return m.length > 7 && m[7].length() > 0 ? d.put("OTHER", matters("其他議案", m[7], "O", v)) : d;
	}

	/** An election "CODE:SEATS:INDEPENDENT_SEATS:DESCRIBE:METHOD|TYPE:ACCOUNT_NO:NAME:ID_NO|..." with its candidates, each with the votes cast for it in voted. */
	private static JSONObject election(String field, JSONArray voted) throws Exception {
		String[] rows = field.split("\\|"), e = rows[0].split(":", -1);
		JSONArray candidates = new JSONArray();
		for (int i = 1; i < rows.length; i++) {
			String[] c = rows[i].split(":", -1);
			String votes = "";
			for (int j = 0; voted != null && j < voted.length(); j++)
				if (voted.getJSONObject(j).optString("ID_NO").equals(c[3]) && voted.getJSONObject(j).optString("ACCOUNT_NO").equals(c[1]))
					votes = voted.getJSONObject(j).optString("WEIGHTED_VOTES");
			candidates.put(new JSONObject().put("CANDIDATE_TYPE", c[0]).put("CANDIDATE_TYPE_DESC", c[0].equals("D") ? "董事" : c[0].equals("I") ? "獨立董事" : "監察人")
					.put("ACCOUNT_NO", c[1]).put("NAME", c[2]).put("ID_NO", c[3]).put("ID_NO_SEQ", "0")
					.put("ID_NO_MASK", c[3].substring(0, c[3].length() - 4) + "****").put("IDENTITY_TYPE", "N")
					.put("IDENTITY_TYPE_DESC", "自然人").put("AGENCY_NAME", "").put("WEIGHTED_VOTES", votes));
		}
		return new JSONObject().put("ELECTION_FN_CODE", e[0]).put("CHAIRMAN_COUNT", e[1]).put("INDEPENDENT_COUNT", e[2])
				.put("DESCRIBE", e[3]).put("ELECTION_FN_DESC", e[4]).put("EXPERIENCE_CHT", "").put("EXPERIENCE_ENG", "")
				.put("CANDIDATE", candidates);
	}

	/** Matters "a|b|..." as ITEM_LIST rows with ids prefix1, prefix2...; each with its choice in the vote v. */
	private static JSONObject matters(String name, String list, String prefix, JSONObject v) throws Exception {
		String[] labels = {"A", "贊成", "O", "反對", "C", "棄權"};
		JSONArray items = new JSONArray();
		String[] matters = list.split("\\|");
		for (int i = 0; i < matters.length; i++) {
			String code = v == null ? "" : v.getJSONObject("MATTER").optString(prefix + (i + 1), "");
			String desc = "";
			for (int j = 0; j < labels.length; j += 2)
				if (labels[j].equals(code))
					desc = labels[j + 1];
			items.put(new JSONObject().put("MATTER_ID", prefix + (i + 1)).put("DESCRIBE", matters[i])
					.put("VOTE_CODE", code).put("VOTE_DESC", desc));
		}
		return new JSONObject().put("ITEM_NAME", name).put("ITEM_LIST", items);
	}

	/** Whether signature is a PKCS#7 SignedData of "id,time" that verifies with the certificate it carries. */
	private static boolean signed(String signature, String id) {
		try {
			org.bouncycastle.asn1.pkcs.SignedData sd = org.bouncycastle.asn1.pkcs.SignedData.getInstance(org.bouncycastle.asn1.pkcs.ContentInfo.getInstance(
					org.bouncycastle.asn1.ASN1Primitive.fromByteArray(java.util.Base64.getMimeDecoder().decode(signature))).getContent());
			byte[] content = ((org.bouncycastle.asn1.ASN1OctetString) sd.getContentInfo().getContent()).getOctets();
			java.security.cert.Certificate cert = java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(
					new java.io.ByteArrayInputStream(sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded()));
			java.security.Signature check = java.security.Signature.getInstance("SHA256withRSA");
			check.initVerify(cert.getPublicKey());
			check.update(content);
			return new String(content, "UTF-8").startsWith(id + ",") && check.verify(
					org.bouncycastle.asn1.pkcs.SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0)).getEncryptedDigest().getOctets());
		} catch (Exception e) {
			return false;
		}
	}

	synchronized String vote(String tx, String body) throws Exception {
		JSONObject rq = new JSONObject(body);
		JSONObject header = rq.optJSONObject("requestHeader");
		String session = header == null ? "" : header.optString("sessionId", "");
		Object raw = rq.optJSONObject("requestBody") == null ? null : rq.getJSONObject("requestBody").opt("data");
		JSONObject in = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw == null || raw.toString().length() == 0 ? "{}" : raw.toString());
		String id = sessions.containsKey(session) ? sessions.get(session) : "";
		String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		JSONObject data = new JSONObject();
		String code = "0000", msg = "";
		if (tx.equals("TDCC000")) {
			data.put("UPDATE_FLAG", "N");
		} else if (tx.equals("TDCC001")) {
			if (!signed(in.optString("SIGNATURE", ""), in.optString("ID_NO", ""))) {
				code = "0101";
				msg = "憑證簽章驗證失敗";
			} else {
				session = "V" + Long.toHexString(System.nanoTime());
				sessions.put(session, in.optString("ID_NO"));
				data.put("LAW_VERSION", "1").put("LAW_CONTENT", "電子投票使用條款：股東以電子方式行使表決權，視為親自出席股東會。")
						.put("CONTACT_DATA_STATUS", "Y").put("ID_DUPLICATE", "N");
			}
		} else if (id.length() == 0) {
			code = "8000";
			msg = "請重新登入";
		} else if (tx.equals("TDCC009")) {
			sessions.remove(session);
		} else if (tx.equals("TDCC002") || tx.equals("TDCC007")) {
			JSONArray list = new JSONArray();
			if (tx.equals("TDCC002")) {
				String find = in.optString("SECURITIES", "");
				for (String[] m : meetings)
					for (String[] h : holders(m, id)) {
						JSONObject row = meeting(m, id, h, today);
						if ((find.length() == 0 || m[0].contains(find) || m[1].contains(find))
								&& row.getString("VOTE_STATUS").equals(in.optString("VOTE_STATUS", "U")))
							list.put(row);
					}
			} else {
				for (JSONObject r : records) {
					String day = r.getString("UPDATE_TIME").substring(0, 8);
					if (r.getString("ID_NO").equals(id) && day.compareTo(in.optString("DATE_START", "")) >= 0
							&& day.compareTo(in.optString("DATE_END", "")) <= 0)
						list.put(new JSONObject(r.toString()));
				}
			}
			int size = 10, page = Math.max(1, parse(in.optString("PAGE_INDEX", "1"), 1));
			JSONArray shown = new JSONArray();
			for (int i = (page - 1) * size; i < Math.min(list.length(), page * size); i++)
				shown.put(list.get(i));
			data.put("TOTAL_COUNT", String.valueOf(list.length())).put("TOTAL_PAGE", String.valueOf(Math.max(1, (list.length() + size - 1) / size)))
					.put("PAGE_INDEX", String.valueOf(page)).put("PAGE_SIZE", String.valueOf(size)).put("LIST", shown);
		} else {
			JSONObject voteData = in.optJSONObject("VOTE_DATA");
			JSONObject of = voteData != null ? voteData : in;
			String stock = of.optString("STOCK_ID", ""), account = of.optString("ACCOUNT_NO", "");
			String[] m = null, holder = null;
			for (String[] x : meetings)
				if (x[0].equals(stock))
					m = x;
			for (String[] h : m == null ? new ArrayList<String[]>() : holders(m, id))
				if (holder == null || h[1].equals(account))
					holder = h;
			String key = id + "/" + stock + "/" + (holder == null ? "" : holder[1]);
			if (holder == null) {
				code = "0001";
				msg = "查無股東會 " + stock;
			} else if (tx.equals("TDCC003")) {
				data = detail(m, holder, null).put("INFOMATION", new JSONArray());
			} else if (tx.equals("TDCC005")) {
				JSONObject v = votes.get(key);
				data = detail(m, holder, v).put("LAST_VOTE_TIME", v == null ? "" : v.getString("VOTE_TIME"))
						.put("LAST_REVOCATION_TIME", revoked.containsKey(key) ? revoked.get(key) : "").put("MESSAGE", "");
			} else if ((tx.equals("TDCC004") || tx.equals("TDCC006")) && (today.compareTo(m[3]) < 0 || today.compareTo(m[4]) > 0)) {
				code = "0002";
				msg = "非投票期間";
			} else if (tx.equals("TDCC004")) {
				votes.put(key, new JSONObject().put("VOTE_TIME", in.optString("VOTE_TIME")).put("MATTER", voteData.optJSONObject("MATTER"))
						.put("DIRECTOR", voteData.optJSONArray("DIRECTOR")).put("SUPERVISOR", voteData.optJSONArray("SUPERVISOR")));
				records.add(new JSONObject().put("ID_NO", id).put("STOCK_ID", m[0]).put("COMPANY_SHORT_NAME", m[1])
						.put("UPDATE_TIME", in.optString("VOTE_TIME")).put("VOTE_STATUS_DESC", "已投票"));
				data.put("MESSAGE", "投票完成").put("LOTTERY", "N").put("LOTTERY_MSG", "");
			} else if (tx.equals("TDCC006")) {
				boolean had = votes.remove(key) != null;
				if (had) {
					revoked.put(key, in.optString("VOTE_TIME"));
					records.add(new JSONObject().put("ID_NO", id).put("STOCK_ID", m[0]).put("COMPANY_SHORT_NAME", m[1])
							.put("UPDATE_TIME", in.optString("VOTE_TIME")).put("VOTE_STATUS_DESC", "已撤銷"));
				}
				data.put("MESSAGE", had ? "撤銷完成" : "未投票，無需撤銷");
			} else if (tx.equals("TDCC008")) {
				// Each asked account number with the registered one and name of the holder or candidate who has it (null when none has).
				JSONArray list = new JSONArray(), asked = in.optJSONArray("ACCOUNT_LIST");
				String register = m[6] + (m.length > 8 ? "|" + m[8] : "") + (m.length > 9 ? "|" + m[9] : "");
				for (int i = 0; asked != null && i < asked.length(); i++) {
					String no = asked.getJSONObject(i).optString("ACCOUNT_NO");
					JSONObject row = new JSONObject().put("ACCOUNT_NO", no).put("ACCOUNT_NO_DB", no).put("NAME", JSONObject.NULL);
					for (String h : register.split("[,|]")) {
						String[] c = h.split(":", -1);
						if (c.length == 4 && no.replaceFirst("^0+", "").equals(c[1].replaceFirst("^0+", "")))
							row.put("ACCOUNT_NO_DB", c[1]).put("NAME", c[2]);
					}
					list.put(row);
				}
				data.put("LIST", list);
			} else {
				code = "9001";
				msg = "not served by the replacement server: " + tx;
			}
		}
		JSONObject rs = new JSONObject();
		rs.put("responseHeader", new JSONObject().put("txId", tx).put("returnCode", code).put("returnMsg", msg).put("sessionId", session));
		rs.put("responseBody", new JSONObject().put("data", data.toString()));
		return rs.toString();
	}

	// ---- helpers ----

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> out = new LinkedHashMap<String, String>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int eq = p.indexOf('=');
				if (eq > 0)
					out.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
			}
		return out;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
