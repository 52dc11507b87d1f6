/*
 * Keeps one process-wide table of RawData entries keyed by each entry's key, created lazily under
 * a class lock. Storing an entry with an existing key replaces it, null entries are ignored, and
 * get returns null for unknown keys. Writing to a Parcel flattens the whole table through
 * ParcelUtils.
 */
package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.RawData;

import java.util.Hashtable;

public class RawDataHelper implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RawDataHelperCreator();
	private static RawDataHelper instance = null;
	public Hashtable rawDataMap;

	public static RawDataHelper getInstance() {
		synchronized (RawDataHelper.class) {
			if (instance == null) {
				instance = new RawDataHelper();
			}
		}
		return instance;
	}

	private RawDataHelper() {
		rawDataMap = new Hashtable();
	}

	public void put(RawData data) {
		if (data != null) {
			rawDataMap.put(data.key, data);
		}
	}

	public void put(String response) {
		put(new RawData(response));
	}

	public RawData get(String key) {
		if (rawDataMap.containsKey(key)) {
			return ((RawData) rawDataMap.get(key));
		}

		return null;
	}

	public boolean contains(String key) {
		return rawDataMap.containsKey(key);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeParcelableMap(dest, flags, rawDataMap);
	}

}
