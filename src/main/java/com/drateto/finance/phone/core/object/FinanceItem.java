package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Hashtable;

/**
 * Key to value store behind MiddleController.settings. Values read from a settings file are
 * String[]; code may also put a single String.
 */
public class FinanceItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new FinanceItemCreator();

	private final Hashtable items = new Hashtable();

	public FinanceItem() {
	}

	public FinanceItem(Parcel in) {
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readString();
			items.put(key, in.readValue(FinanceItem.class.getClassLoader()));
		}
	}

	public Object getItem(Object key) {
		return key == null ? null : items.get(key);
	}

	public boolean containsItem(Object key) {
		return key != null && items.containsKey(key);
	}

	/**
	 * The value itself when it is a String, or its first element when it is a String[]; null when
	 * the key is absent or the array is empty.
	 */
	public String getFirstString(Object key) {
		Object value = getItem(key);
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length > 0 ? values[0] : null;
		}
		return (String) value;
	}

	public void put(String key, Object value) {
		if (value == null) {
			items.remove(key);
		} else {
			items.put(key, value);
		}
	}

	public void removeKey(String key) {
		items.remove(key);
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Reads a settings file: lines "KEY=value1,value2,..." separated by CRLF (or LF). Each key gets
	 * the String[] of its comma-separated values and replaces an earlier value. Lines starting with
	 * "#" and lines without "=" are skipped.
	 */
	public void load(byte[] data) {
		if (data == null) {
			return;
		}
		String text;
		try {
			text = new String(data, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			text = new String(data);
		}
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			int index = line.indexOf('=');
			if (line.startsWith("#") || index <= 0) {
				continue;
			}
			items.put(line.substring(0, index).trim(), line.substring(index + 1).split(",", -1));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(items.size());
		for (Object key : items.keySet()) {
			dest.writeString((String) key);
			dest.writeValue(items.get(key));
		}
	}
}
