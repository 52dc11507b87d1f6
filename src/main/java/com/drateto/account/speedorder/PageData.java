/*
 * Holds the rows behind one tab of ProductSearchDialog. For the page whose type is 104, it also
 * keeps recent search terms, persisted through the dialog's appSettings cache under
 * SPEEDORDER_SEARCH_HISTORY. Rows are Object arrays whose element 0 is a String array of cells, as
 * getCell reads them. History is kept newest first, without duplicates and capped at historyLimit.
 * addHistory rewrites the whole cache on every new term, and the constructor reads it back when
 * the page is created again.
 */
package com.drateto.account.speedorder;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

class PageData {

    final ProductSearchDialog page;
    ArrayList items;
    ArrayList history;
    int type;
    int historyLimit;

    public PageData(final ProductSearchDialog page, final int type) {
        super();
        // With 30 entries held, a 31st term drops the last (oldest) entry before being inserted at
        // the front.
        this.historyLimit = 30;
        this.page = page;
        this.items = new ArrayList();
        this.history = new ArrayList();
        this.type = type;
        // The history page restores its saved, comma separated search terms
        if (type == 104 && page.appSettings.loadCacheBytes("SPEEDORDER_SEARCH_HISTORY", page.context) != null) {
            final String[] split = page.appSettings.bytesToString(page.appSettings.loadCacheBytes("SPEEDORDER_SEARCH_HISTORY", page.context)).split(",");
            for (int length = split.length, i = 0; i < length; ++i) {
                final String term = split[i];
                // Skips repeated terms and the literal text null, which is what a null term
                // appended by addHistory would have saved.
                if (!this.history.contains(term) && !term.equals("null")) {
                    this.history.add(term);
                }
            }
        }
    }

    public void add(final Object item) {
        this.items.add(item);
    }

    public void insert(final int index, final Object item) {
        this.items.add(index, item);
    }

    public void replace(final int index, final Object item) {
        this.items.set(index, item);
    }

    public void removeAt(final int index) {
        this.items.remove(index);
    }

    public Object get(final int index) {
        return this.items.get(index);
    }

    public Object[] getRow(final int index) {
        // The row must be an Object array, or the cast throws ClassCastException.
        return (Object[]) this.items.get(index);
    }

    public int size() {
        return this.items.size();
    }

    public void addHistory(final String term) {
        // On any page type other than 104, both history methods only log; this one saves nothing.
        if (this.getType() != 104) {
            Log.e("Drateto", "this is not a history page, wrong usage");
            return;
        }
        if (!this.history.contains(term)) {
            // Newest first; the oldest entry is dropped once the limit is reached
            if (this.history.size() < this.historyLimit) {
                this.history.add(0, term);
            }
            else {
                this.history.remove(this.history.size() - 1);
                this.history.add(0, term);
            }
            // Joins without a trailing comma, so history [b, a] is saved as b,a and split back in
            // the same order.
            final StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < this.history.size(); ++i) {
                if (i == this.history.size() - 1) {
                    sb.append((String) this.history.get(i));
                }
                else {
                    sb.append((String) this.history.get(i) + ",");
                }
            }
            this.page.appSettings.saveCacheBytes("SPEEDORDER_SEARCH_HISTORY", this.page.appSettings.encodeString(sb.toString()), this.page.context);
        }
    }

    public String getHistoryString() {
        if (this.getType() != 104) {
            Log.e("Drateto", "this is not a history page, wrong usage");
            return null;
        }
        final StringBuffer sb = new StringBuffer();
        final Iterator<String> iterator = this.history.iterator();
        while (iterator.hasNext()) {
            // Unlike the saved form, every term gets a trailing comma, e.g. b,a, ; an empty
            // history gives an empty string.
            sb.append(iterator.next()).append(",");
        }
        return sb.toString();
    }

    public String getCell(final int row, final int column) {
        return ((String[]) ((Object[]) this.get(row))[0])[column];
    }

    public int getType() {
        return this.type;
    }

    public boolean isSingle() {
        return this.size() == 1;
    }

    public boolean isEmpty() {
        return this.size() == 0;
    }
}
