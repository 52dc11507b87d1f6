/*
 * Keeps named lists of SubCatalog entries in one shared instance, fills a list by parsing a text
 * catalog response, and serves codes and display names from it. parseCatalog first makes the given
 * id current through setCurrentKey, so accessors given a null or empty id read whichever list was
 * parsed or selected last. Per-list version strings are stored apart from the lists and fall back
 * to a fixed default. Items of an OLIST entry can be appended to name or code arrays through
 * concatArrays, which builds new arrays via copyOf and copyOfRange.
 */
package com.drateto.securities.object;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CatalogStore {
    /**
     * Public static flags, reset to false only once, when getInstance first builds the instance.
     */
    public static boolean stockSynced;
    public static boolean optionSynced;
    public static boolean indexSynced;
    private static CatalogStore instance;
    /**
     * The list for currentKey; it stays null until setCurrentKey runs (parseCatalog calls it), so
     * getCodes, getLabels and the null-id forms of getCodesAt and getLabelsAt need one of those
     * calls first, even though currentKey already starts as ELIST.
     */
    private ArrayList currentList;
    /**
     * Maps each list id to its ArrayList of SubCatalog; getOrCreateList adds lists on demand and
     * nothing here removes them.
     */
    private Map catalogs;
    private String currentKey;
    /**
     * Version string per list id; ELIST, PLIST and OLIST are seeded, but any id may be stored.
     */
    private Map versions;

    private CatalogStore() {
        this.catalogs = new LinkedHashMap();
        this.currentKey = "ELIST";
        this.versions = new HashMap();
        this.versions.put("ELIST", "00000000000000");
        this.versions.put("PLIST", "00000000000000");
        this.versions.put("OLIST", "00000000000000");
        stockSynced = false;
        optionSynced = false;
        indexSynced = false;
    }

    /**
     * Builds the instance on the first call and returns that same one afterwards.
     */
    public static CatalogStore getInstance() {
        if (instance == null) {
            instance = new CatalogStore();
        }
        return instance;
    }

    /**
     * Also binds currentList, registering an empty list for a new id, so later null-id lookups
     * read this list.
     */
    public void setCurrentKey(String key) {
        this.currentKey = key;
        this.currentList = getOrCreateList(key);
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes the catalog.
     */
    public ArrayList getOrCreateList(String listId) {
        ArrayList list;
        if (this.catalogs.containsKey(listId)) {
            list = (ArrayList) this.catalogs.get(listId);
        } else {
            list = new ArrayList();
            this.catalogs.put(listId, list);
        }
        return list;
    }

    public String getVersion(String listId) {
        String version = (String) this.versions.get(listId);
        // A missing id, or one set to null through setVersion, yields the same default string.
        return version == null ? "00000000000000" : version;
    }

    public void setVersion(String listId, String version) {
        this.versions.put(listId, version);
    }

    // First line is "#EMARK=" or "#OMARK=" followed by "id,name;" entries; each further line is "id=item;item;..."
    public void parseCatalog(String data, String listId) throws ParseException {
        // Runs before any check, so even input rejected below switches currentKey and currentList.
        setCurrentKey(listId);
        if (data == null || data.trim().equals("")) {
            throw new ParseException("Response data empty.", -1);
        }
        // Splits on \n, \r\n, \r or \n\r; trailing empty pieces are dropped, so "#EMARK=A1,Alpha"
        // with only a trailing newline is one line and is rejected.
        String[] all = data.split("\n\r?|\r\n?");
        if (all == null || all.length < 2) {
            throw new ParseException("Response data format error:" + data, -1);
        }
        // Only the text between the first and second '=' is used; "#EMARK=" splits to a single
        // element and fails the length check below.
        String[] header = all[0].split("\\=");
        String id = header[0].trim();
        if (!id.equals("#EMARK") && !id.equals("#OMARK")) {
            throw new ParseException("EOCatalog telegram key invalidate:" + header[0], 0);
        }
        if (header.length < 2) {
            throw new ParseException("EOCatalog telegram formate invalidate:" + header[0], 0);
        }
        if (TextUtils.isEmpty(header[1])) {
            throw new ParseException("EOCatalog value is null.", 0);
        }
        // A value made only of separators, such as ";;", splits to an empty array and is rejected.
        String[] entries = header[1].split("\\;");
        if (entries == null || entries.length <= 0) {
            throw new ParseException("No EOCatalog :" + header[1], 0);
        }
        // Cleared only after the header passes every check, so a rejected response leaves the
        // list's earlier entries in place.
        this.currentList.clear();
        for (String e : entries) {
            parseEntry(e);
        }
        boolean isOmark = id.equals("#OMARK");
        int len = all.length;
        // For "#EMARK=A1,Alpha;B2,Beta" followed by "A1=x;y", the header creates entries A1 and
        // B2, then this loop passes "x" and then "y" to A1's parseResponse with isOmark false.
        for (int i = 1; i < len; i++) {
            String line = all[i];
            if (line != null && !line.trim().equals("")) {
                String[] kv = line.split("\\=");
                if (kv == null || kv.length <= 1) {
                    // A line without '=' or with nothing after it, such as "A1=", is logged and
                    // skipped; parsing goes on.
                    Log.e("MITAKEAPI", "Catalog parse error at index " + i + ":" + line);
                } else {
                    // Ids absent from the header are skipped silently; with duplicate ids only the
                    // first entry gets the items, and any text after a second '=' is dropped.
                    SubCatalog sub = findEntry(kv[0]);
                    if (sub != null) {
                        String[] items = kv[1].split("\\;");
                        if (items != null && items.length > 0) {
                            for (String item : items) {
                                sub.parseResponse(item, isOmark);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entries with fewer than two comma parts are skipped, and parts after the name are ignored.
     */
    private void parseEntry(String line) {
        if (line != null && !line.trim().equals("")) {
            String[] parts = line.split("\\,");
            if (parts.length >= 2) {
                String eid = parts[0];
                String ename = parts[1];
                SubCatalog sub = new SubCatalog(eid, ename);
                this.currentList.add(sub);
            }
        }
    }

    /**
     * Exact, case-sensitive linear search; null when no list is selected, the list is empty or no
     * id matches.
     */
    public SubCatalog findEntry(String id) {
        if (this.currentList == null || this.currentList.isEmpty()) {
            return null;
        }
        Iterator iterator = this.currentList.iterator();
        while (iterator.hasNext()) {
            SubCatalog entry = (SubCatalog) iterator.next();
            if (entry.getCatalogId().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    public String[] getCodes(int index) {
        return getCodesAt((String) null, index);
    }

    public String[] getLabels(int index) {
        return getLabelsAt(null, index);
    }

    /**
     * Null or empty listId means the current list; an index at or past the end throws
     * ArrayIndexOutOfBoundsException, while a negative one fails inside ArrayList.get.
     */
    public String[] getCodesAt(String listId, int index) {
        ArrayList list = resolveList(listId);
        if (index >= list.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        SubCatalog sub = (SubCatalog) list.get(index);
        return sub != null ? sub.getValues() : null;
    }

    /**
     * Same lookup as getCodesAt, returning the entry's keys instead of its values.
     */
    public String[] getLabelsAt(String listId, int index) {
        ArrayList list = resolveList(listId);
        if (index >= list.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        SubCatalog sub = (SubCatalog) list.get(index);
        return sub != null ? sub.getKeys() : null;
    }

    /**
     * An empty id maps to currentList, which may be null; a non-empty id must already be
     * registered or IllegalArgumentException is thrown, so this never creates a list.
     */
    private ArrayList resolveList(String listId) {
        ArrayList list;
        if (TextUtils.isEmpty(listId)) {
            list = this.currentList;
        } else {
            list = (ArrayList) this.catalogs.get(listId);
            if (list == null) {
                throw new IllegalArgumentException();
            }
        }
        return list;
    }

    public String[] getDisplayNames() {
        return getDisplayNamesOf(this.currentKey);
    }

    public String[] getCurrentCodes() {
        return getCodesOf(this.currentKey);
    }

    /**
     * Reads catalogs directly, so an unknown id returns null without being registered. For ELIST
     * each name carries its id: name Alpha with id A1 gives "Alpha(A1)", other lists give "Alpha".
     */
    public String[] getDisplayNamesOf(String listId) {
        if (TextUtils.isEmpty(listId)) {
            listId = this.currentKey;
        }
        ArrayList list = (ArrayList) this.catalogs.get(listId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        String[] names = new String[list.size()];
        int idx = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SubCatalog sub = (SubCatalog) iterator.next();
            // Tests the resolved id, so a null argument while ELIST is current also adds ids.
            if (listId.equals("ELIST")) {
                names[idx] = sub.getCatalogName() + "(" + sub.getCatalogId() + ")";
                idx++;
            } else {
                names[idx] = sub.getCatalogName();
                idx++;
            }
        }
        return names;
    }

    /**
     * Ids in list order; null for an unknown or empty list, as in getDisplayNamesOf.
     */
    public String[] getCodesOf(String listId) {
        if (TextUtils.isEmpty(listId)) {
            listId = this.currentKey;
        }
        ArrayList list = (ArrayList) this.catalogs.get(listId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        String[] codes = new String[list.size()];
        int idx = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SubCatalog sub = (SubCatalog) iterator.next();
            codes[idx] = sub.getCatalogId();
            idx++;
        }
        return codes;
    }

    /**
     * Null when nothing is loaded; otherwise an out-of-range index throws from ArrayList.get.
     */
    public SubCatalog getEntry(int index) {
        return (this.currentList == null || this.currentList.isEmpty()) ? null : (SubCatalog) this.currentList.get(index);
    }

    /**
     * Finds the first OLIST entry whose id equals olistKey and appends its items as "value(code)":
     * ["Alpha(A1)"] plus an item with value Beta and code B2 gives ["Alpha(A1)", "Beta(B2)"]. An
     * empty key, no match or an empty match returns names itself, not a copy. Throws
     * IllegalArgumentException when OLIST was never registered.
     */
    public String[] appendOlistNames(String[] names, String olistKey) {
        if (!TextUtils.isEmpty(olistKey)) {
            ArrayList olist = resolveList("OLIST");
            Iterator iterator = olist.iterator();
            SubCatalog match = null;
            while (iterator.hasNext()) {
                SubCatalog sub = (SubCatalog) iterator.next();
                if (sub.getCatalogId().equals(olistKey)) {
                    match = sub;
                    break;
                }
            }
            if (match != null && !match.isEmpty()) {
                int count = match.size();
                SubCatalogItem[] items = match.getItems();
                String[] extra = new String[count];
                for (int i = 0; i < count; i++) {
                    SubCatalogItem item = items[i];
                    extra[i] = item.value + "(" + item.code + ")";
                }
                return concatArrays(names, extra);
            }
            return names;
        }
        return names;
    }

    /**
     * Same search as appendOlistNames, appending each item's key; both add the same count of
     * elements in the same order.
     */
    public String[] appendOlistCodes(String[] codes, String olistKey) {
        if (!TextUtils.isEmpty(olistKey)) {
            ArrayList olist = resolveList("OLIST");
            Iterator iterator = olist.iterator();
            SubCatalog match = null;
            while (iterator.hasNext()) {
                SubCatalog sub = (SubCatalog) iterator.next();
                if (sub.getCatalogId().equals(olistKey)) {
                    match = sub;
                    break;
                }
            }
            if (match != null && !match.isEmpty()) {
                int count = match.size();
                SubCatalogItem[] items = match.getItems();
                String[] extra = new String[count];
                for (int i = 0; i < count; i++) {
                    SubCatalogItem item = items[i];
                    extra[i] = item.key;
                }
                return concatArrays(codes, extra);
            }
            return codes;
        }
        return codes;
    }

    /**
     * Returns a new array unless both inputs are null, which gives null. One null side yields a
     * copy of the other; otherwise a1 comes first, so lengths 2 and 3 give length 5 with a2 at
     * indices 2 to 4.
     */
    public static String[] concatArrays(String[] a1, String[] a2) {
        if (a1 == null && a2 == null) {
            return null;
        }
        if (a2 == null) {
            return (String[]) copyOf(a1, a1.length);
        } else if (a1 == null) {
            return (String[]) copyOf(a2, a2.length);
        } else {
            int len1 = a1.length;
            int len2 = a2.length;
            // Slots from len1 onward start null and are filled by the arraycopy below.
            String[] result = (String[]) copyOf(a1, len1 + len2);
            System.arraycopy(a2, 0, result, len1, len2);
            return result;
        }
    }

    /**
     * Rejects a null source and a negative length before copying from start 0.
     */
    private static Object[] copyOf(Object[] original, int newLength) {
        if (original == null) {
            throw new NullPointerException("original == null");
        }
        if (newLength < 0) {
            throw new NegativeArraySizeException(Integer.toString(newLength));
        }
        return copyOfRange(original, 0, newLength);
    }

    // Copies [start, end) into a new array of the same component type, padding with nulls
    private static Object[] copyOfRange(Object[] original, int start, int end) {
        int originalLength = original.length;
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // The result length comes from end - start while copying stops at the source's end: length
        // 2, start 0, end 5 copies two elements and leaves indices 2 to 4 null.
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        // Array.newInstance keeps the source's component type, so callers can cast the result back
        // to String[].
        Object[] result = (Object[]) Array.newInstance(original.getClass().getComponentType(), resultLength);
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }
}
