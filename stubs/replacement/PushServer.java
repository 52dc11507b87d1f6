package replacement;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the app's PUSH server (which can't be had): keeps each connection's
 * subscriptions (frame type 1 subscribe / 3 unsubscribe, an 11-byte key STKEX, STKEXS or MSG and
 * "$CLEAR$\r\ncode\r\n..." text, as NetworkHandle.publishPushCommand sends them) and sends a type
 * 107 update of every booked trade to the connections that subscribed its code, and the quote
 * server's personal messages (a reached price alert) to those subscribed with the user's token.
 */
public class PushServer extends FramedServer implements MarketData.TradeListener {

	private final MarketData market;

	public PushServer(MarketData market) {
		this.market = market;
		market.addListener(this);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Set<String>> subs(Client c) {
		synchronized (c) {
			if (c.state == null)
				c.state = new HashMap<String, Set<String>>();
			return (Map<String, Set<String>>) c.state;
		}
	}

	@Override
	protected void onFrame(Client c, Wire.Frame f) throws IOException {
		if ((f.type != 1 && f.type != 3) || f.body.length < 11)
			return;
		String key = Wire.cstr(f.body, 0, 11);
		String text = Wire.cstr(f.body, 11, f.body.length - 11);
		Map<String, Set<String>> subs = subs(c);
		synchronized (subs) {
			Set<String> codes = subs.get(key);
			if (codes == null)
				subs.put(key, codes = new LinkedHashSet<String>());
			for (String line : text.split("\r\n")) {
				line = line.trim();
				if (line.equals("$CLEAR$"))
					codes.clear();
				else if (line.length() > 0 && f.type == 1)
					codes.add(line);
				else if (line.length() > 0)
					codes.remove(line);
			}
		}
	}

	@Override
	public void onTrade(MarketData.Quote q) {
		byte[] record = market.record(q, null);
		for (Client c : clients) {
			Map<String, Set<String>> subs = subs(c);
			synchronized (subs) {
				if (subs.containsKey("STKEX") && subs.get("STKEX").contains(q.code)) {
					byte[] z = Wire.deflate(record);
					c.send(0, 107, body("STKEX", q.code, Wire.concat(Wire.le(record.length), z)));
				}
				if (subs.containsKey("STKEXS") && subs.get("STKEXS").contains(q.code))
					c.send(0, 107, body("STKEXS", q.code, Wire.concat(new byte[4], record)));
			}
		}
	}

	/** Sends a personal message (key MSG) to the connections subscribed with one of the session tokens. */
	void message(List<String> tokens, String text) {
		for (Client c : clients) {
			Map<String, Set<String>> subs = subs(c);
			synchronized (subs) {
				for (String token : tokens)
					if (subs.containsKey("MSG") && subs.get("MSG").contains(token))
						c.send(0, 107, body("MSG", token, Wire.utf8(text)));
			}
		}
	}

	/** 11-byte key, id length @11, data length @15, id @19, data. */
	static byte[] body(String key, String id, byte[] data) {
		byte[] idb = Wire.utf8(id);
		return Wire.concat(Wire.fixed(key, 11), Wire.le(idb.length), Wire.le(data.length), idb, data);
	}
}
