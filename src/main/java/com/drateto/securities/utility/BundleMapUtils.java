/*
 * Stores a map of strings, or of string lists, in an Android Bundle as a nested Bundle under one
 * key, and rebuilds it. A null map is stored as an empty nested Bundle, and an absent or empty one
 * reads back as an empty map, so the getters never return null.
 */
package com.drateto.securities.utility;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class BundleMapUtils {

	/**
	 * Keys and values must be Strings, or the casts throw ClassCastException.
	 */
	static public void putHashtable(Bundle data, final String key, final Hashtable map) {
		final Bundle b = new Bundle();

        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry)it.next();

                b.putString((String)pairs.getKey(), (String)pairs.getValue());
            }
        }

        data.putBundle(key, b);
	}

	static public Hashtable getHashtable(final Bundle data, final String key) {
		final Bundle b = data.getBundle(key);

		Hashtable map;

		if (b == null || b.size() <= 0) {
			map = new Hashtable();
		}
		else {
			map = new Hashtable();

			Iterator<String> iter = b.keySet().iterator();

			while (iter.hasNext()) {
				final String k = iter.next();
				// Hashtable rejects null values, so a key whose Bundle value is not a String,
				// which getString reads as null, makes put throw.
				map.put(k, b.getString(k));
			}
		}

		return map;
	}

	static public void putMapOfLists(Bundle data, final String key, final Map map) {
		final Bundle b = new Bundle();

        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry)it.next();
                
                // Each value must be an ArrayList of Strings. It is stored as a String array and
                // read back as a new ArrayList.
                final ArrayList<String> stringList = (ArrayList<String>) pairs.getValue();
                final String[] stringArray = stringList.toArray(new String[0]);

                b.putStringArray((String)pairs.getKey(), stringArray);
            }
        }

        data.putBundle(key, b);
	}

	static public HashMap getMapOfLists(final Bundle data, final String key) {
		final Bundle b = data.getBundle(key);

		HashMap map;

		if (b == null || b.size() <= 0) {
			map = new HashMap();
		}
		else {
			map = new HashMap();

			Iterator<String> iter = b.keySet().iterator();

			while (iter.hasNext()) {
				final String k = iter.next();

                final String[] stringArray = b.getStringArray(k);
                final ArrayList<String> stringList = new ArrayList<>();
                stringList.addAll(Arrays.asList(stringArray));

				map.put(k, stringList);
			}
		}

		return map;
	}
}
