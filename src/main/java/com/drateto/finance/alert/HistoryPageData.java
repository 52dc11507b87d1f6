/*
 * Holds one tab's stack of result levels in items, each level an Object pair of a code array and a
 * name array. For page type 104 it also keeps a recent-search history of at most maxHistory
 * entries added here. The history is saved as one comma-joined string under the
 * ADDING_ALERT_HISTORY cache key through the page's common settings, and the constructor reloads
 * it.
 */
package com.drateto.finance.alert;

import android.util.Log;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class HistoryPageData {
	ArrayList items;

	ArrayList history;

	int maxHistory = 30;

	final AddConditionView page;

	public void addItem(Object obj) {
		items.add(obj);
	}

	public void insertItem(int location, Object obj) {
		items.add(location, obj);
	}

	public void removeItem(int location) {
		items.remove(location);
	}

	public Object getItem(int location) {
		return items.get(location);
	}

	public Object[] getItemArray(int location) {
		return (Object[]) items.get(location);
	}

	public int size() {
		return items.size();
	}

	public void addHistory(String historyItem) {
		if (getPageType() != 104) {
			Log.e("Drateto", "this is not a history page, wrong usage");
		} else {
			// New entries go to the front. At the limit the last, oldest entry is removed first,
			// so an add at the limit leaves the size unchanged.
			if (history.size() < maxHistory) {
				history.add(0, historyItem);
			} else {
				history.remove(history.size() - 1);
				history.add(0, historyItem);
			}
			// Joins entries with commas and no trailing comma, so [b, a] is saved as "b,a". An
			// entry that contains a comma comes back as two entries after the split on reload.
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < history.size(); i++) {
				if (i == history.size() - 1) {
					sb.append((String) history.get(i));
				} else {
					sb.append((String) history.get(i) + ",");
				}
			}
			this.page.commonSettings.saveCacheBytesFor("ADDING_ALERT_HISTORY",
					this.page.commonSettings.encodeString(sb.toString()),
					this.page.activity);
		}
	}

	public String getHistory() {
		String result = null;
		// On any other page type this logs and returns null.
		if (getPageType() != 104) {
			Log.e("Drateto", "this is not a history page, wrong usage");
		} else {
			result = this.page.commonSettings.bytesToString(this.page.commonSettings.loadCacheBytesFor("ADDING_ALERT_HISTORY",
					this.page.activity));
		}
		return result;
	}

	public String getSubItem(int pos1, int pos2) {
		// Reads position pos2 of the codes array, slot 0 of the pair stored at level pos1.
		return ((String[]) ((Object[]) getItem(pos1))[0])[pos2];
	}

	int pageType;

	public int getPageType() {
		return pageType;
	}

	public HistoryPageData(AddConditionView page, int pageType) {
		this.page = page;
		items = new ArrayList();
		history = new ArrayList();
		this.pageType = pageType;
		// Only the history page reads the cache, and a missing entry leaves history empty.
		if (pageType == 104) {
			if (this.page.commonSettings.loadCacheBytesFor("ADDING_ALERT_HISTORY",
					this.page.activity) != null) {
				String history = this.page.commonSettings.bytesToString(this.page.commonSettings.loadCacheBytesFor("ADDING_ALERT_HISTORY",
						this.page.activity));
				String[] historyArray = history.split(",");
				for (String item : historyArray) {
					this.history.add(item);
				}
			}
		}
	}
}
