package replacement;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Replacement for the framing of the app's quote and trading servers (the servers themselves
 * can't be had): "%9(@" + three little-endian ints (sequence, body length, type) + body, as
 * PacketEncoder writes and DratetoSocket reads it; request bodies as PacketEncoder.buildRequest /
 * buildRawRequest build them; reply bodies as NetworkHandle.processDratetoPackage reads them.
 */
public final class Wire {

	private Wire() {
	}

	/** One frame: the three header ints and the body. */
	public static final class Frame {
		public int seq;
		public int type;
		public byte[] body;
	}

	/** A request: the service name (JAVA/STK/.. or the TP product id), its text and its keys. */
	public static final class Request {
		public String service = "";
		public String text = "";
		public final Map<String, String> keys = new LinkedHashMap<String, String>();

		public String fun() {
			return get("FUN");
		}

		public String get(String key) {
			String v = keys.get(key);
			return v == null ? "" : v;
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static Frame read(InputStream in) throws IOException {
		DataInputStream din = new DataInputStream(in);
		int matched = 0;
		byte[] marker = {'%', '9', '(', '@'};
		while (matched < 4) {
			int b = din.read();
			if (b < 0)
				return null;
			matched = b == marker[matched] ? matched + 1 : (b == '%' ? 1 : 0);
		}
		byte[] h = new byte[12];
		din.readFully(h);
		Frame f = new Frame();
		f.seq = le(h, 0);
		int len = le(h, 4);
		f.type = le(h, 8);
		f.body = new byte[Math.max(0, len)];
		din.readFully(f.body);
		return f;
	}

	public static void write(OutputStream out, int seq, int type, byte[] body) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(new byte[] {'%', '9', '(', '@'});
		b.write(le(seq));
		b.write(le(body.length));
		b.write(le(type));
		b.write(body);
		synchronized (out) {
			out.write(b.toByteArray());
			out.flush();
		}
	}

	/** Reads a request body: byte 1 the service name length, ints at 2 and 6, flag at 10. */
	public static Request parseRequest(byte[] body) throws IOException {
		Request r = new Request();
		if (body.length < 11)
			return r;
		int nameLen = body[1] & 0xff;
		int plainLen = le(body, 2);
		int packedLen = le(body, 6);
		r.service = cstr(body, 11, nameLen);
		int at = 11 + nameLen;
		byte[] data = new byte[Math.min(packedLen, body.length - at)];
		System.arraycopy(body, at, data, 0, data.length);
		if (body[10] == 1)
			data = inflate(data, plainLen);
		int end = data.length; // the text by its length (a logged reply in it holds NULs), without its closing NUL
		while (end > 0 && data[end - 1] == 0)
			end--;
		r.text = new String(data, 0, end, StandardCharsets.UTF_8);
		for (String part : r.text.split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				r.keys.put(part.substring(0, eq).trim().toUpperCase(), part.substring(eq + 1));
		}
		return r;
	}

	/** A reply body: errorCode 0, the plain length, deflate(name padded to 10 + status 1 + data). */
	public static byte[] reply(String name, byte[] data) {
		byte[] payload = new byte[11 + data.length];
		byte[] n = name.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(n, 0, payload, 0, Math.min(9, n.length));
		payload[10] = 1;
		System.arraycopy(data, 0, payload, 11, data.length);
		return packed(payload);
	}

	/** A refused command: status byte 0, result code and message (shown as "(code)text"). */
	public static byte[] error(String name, int code, String message) {
		byte[] m = utf8(message);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] n = new byte[11];
		byte[] nb = name.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(nb, 0, n, 0, Math.min(9, nb.length));
		b.write(n, 0, 11);
		b.write(le(code), 0, 4);
		b.write(le(m.length), 0, 4);
		b.write(m, 0, m.length);
		return packed(b.toByteArray());
	}

	private static byte[] packed(byte[] payload) {
		byte[] z = deflate(payload);
		byte[] out = new byte[8 + z.length];
		System.arraycopy(le(payload.length), 0, out, 4, 4);
		System.arraycopy(z, 0, out, 8, z.length);
		return out;
	}

	public static byte[] deflate(byte[] in) {
		Deflater d = new Deflater();
		d.setInput(in);
		d.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished())
			out.write(buf, 0, d.deflate(buf));
		d.end();
		return out.toByteArray();
	}

	public static byte[] inflate(byte[] in, int len) throws IOException {
		Inflater i = new Inflater();
		i.setInput(in);
		byte[] out = new byte[len];
		try {
			i.inflate(out);
		} catch (java.util.zip.DataFormatException e) {
			throw new IOException(e);
		} finally {
			i.end();
		}
		return out;
	}

	public static int le(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
	}

	public static byte[] le(int v) {
		return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
	}

	public static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/** Text up to the first NUL within [at, at+len). */
	public static String cstr(byte[] b, int at, int len) {
		int end = at;
		while (end < at + len && end < b.length && b[end] != 0)
			end++;
		return new String(b, at, end - at, StandardCharsets.UTF_8);
	}

	/** A fixed-width NUL-padded text field. */
	public static byte[] fixed(String s, int width) {
		byte[] out = new byte[width];
		byte[] v = utf8(s);
		System.arraycopy(v, 0, out, 0, Math.min(width, v.length));
		return out;
	}

	public static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (byte[] p : parts)
			b.write(p, 0, p.length);
		return b.toByteArray();
	}

	public static byte[] resource(String name) {
		InputStream in = Wire.class.getResourceAsStream("/replacement/" + name);
		if (in == null)
			return null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public static String resourceText(String name) {
		byte[] b = resource(name);
		return b == null ? "" : new String(b, StandardCharsets.UTF_8);
	}
}
