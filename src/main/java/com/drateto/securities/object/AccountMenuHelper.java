package com.drateto.securities.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The account menus of a TP reply: every "TAG=name,@code;name,@code" list line becomes one
 * MenuItem per entry, and each "@code=command" line gives the item with that code its command.
 */
public class AccountMenuHelper implements Parcelable {

	public static final Parcelable.Creator<AccountMenuHelper> CREATOR = new Parcelable.Creator<AccountMenuHelper>() {
		public AccountMenuHelper createFromParcel(Parcel in) {
			AccountMenuHelper helper = new AccountMenuHelper();
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				MenuItem item = new MenuItem();
				item.menuType = in.readString();
				item.itemName = in.readString();
				item.itemCommandCode = in.readString();
				item.itemCommand = in.readString();
				item.marketType = in.readString();
				item.position = in.readInt();
				helper.items.add(item);
			}
			return helper;
		}

		public AccountMenuHelper[] newArray(int size) {
			return new AccountMenuHelper[size];
		}
	};

	/**
	 * The list tags whose entries are menu items.
	 */
	public enum MenuStockType implements Parcelable {
		LIST, TLIST, FOLIST, GLIST, ELIST, ILIST, TILIST, FOUND, HKSTK, STKLIST, MENU;

		public static final Parcelable.Creator CREATOR = new MenuStockTypeCreator();

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(ordinal());
		}
	}

	public static class MenuItem {
		/** The list tag, e.g. "LIST" or "GLIST". */
		public String menuType = "";
		public String itemName = "";
		/** The "@W..." code of the entry. */
		public String itemCommandCode = "";
		public String itemCommand = "";
		/** The market code in the entry's third field, "" without one. */
		public String marketType = "";
		/** The entry's index among the entries of its own list line. */
		public int position;

		public MenuItem() {
		}

		public MenuItem(String menuType) {
			this.menuType = menuType;
		}
	}

	private final List<MenuItem> items = new ArrayList<MenuItem>();

	public static boolean isMenuItem(String line) {
		int eq = line.indexOf('=');
		if (eq <= 0) return false;
		String tag = line.substring(0, eq);
		for (MenuStockType type : MenuStockType.values()) {
			if (type.name().equals(tag)) return true;
		}
		return false;
	}

	/**
	 * Adds one item per "name,@code[,market]" entry of a list line.
	 */
	public void addMenuItem(String line) {
		String type = line.substring(0, line.indexOf('='));
		String[] entries = line.substring(line.indexOf('=') + 1).split(";");
		for (int i = 0; i < entries.length; i++) {
			String[] fields = entries[i].split(",");
			if (fields.length < 2) continue;
			MenuItem item = new MenuItem();
			item.menuType = type;
			item.itemName = fields[0];
			item.itemCommandCode = fields[1];
			item.position = i;
			if (fields.length > 2) item.marketType = fields[2];
			items.add(item);
		}
	}

	public void addMenuItem(String type, String code) {
		MenuItem item = new MenuItem();
		item.menuType = type;
		item.itemCommandCode = code;
		items.add(item);
	}

	/** Puts item at index among all items, as one of type. */
	public void addItem(String type, MenuItem item, int index) {
		item.menuType = type;
		items.add(Math.min(index, items.size()), item);
	}

	public MenuItem findItem(String code) {
		return findByCode(code);
	}

	public MenuItem findByCode(String code) {
		for (MenuItem item : items) {
			if (item.itemCommandCode.equals(code)) return item;
		}
		return null;
	}

	public MenuItem findByName(String name) {
		for (MenuItem item : items) {
			if (item.itemName.equals(name)) return item;
		}
		return null;
	}

	public MenuItem findMenuItem(String name) {
		return findByName(name);
	}

	public List getMenuItems(String type) {
		List<MenuItem> list = new ArrayList<MenuItem>();
		for (MenuItem item : items) {
			if (item.menuType.equals(type)) list.add(item);
		}
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(items.size());
		for (MenuItem item : items) {
			dest.writeString(item.menuType);
			dest.writeString(item.itemName);
			dest.writeString(item.itemCommandCode);
			dest.writeString(item.itemCommand);
			dest.writeString(item.marketType);
			dest.writeInt(item.position);
		}
	}
}
