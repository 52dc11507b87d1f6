/*
 * Parcelable creator that restores an AccountMenuHelper.MenuStockType from the int ordinal stored
 * in the parcel.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class MenuStockTypeCreator implements android.os.Parcelable.Creator {

	MenuStockTypeCreator() {
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}

	public AccountMenuHelper.MenuStockType readFromParcel(Parcel parcel) {
		// The parcel must hold a valid ordinal; a value outside values() throws
		// ArrayIndexOutOfBoundsException.
		return AccountMenuHelper.MenuStockType.values()[parcel.readInt()];
	}

	public AccountMenuHelper.MenuStockType[] createArray(int i) {
		return new AccountMenuHelper.MenuStockType[i];
	}
}
