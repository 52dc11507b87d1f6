/*
 * Parcelable creator for StorageInfo: createFromParcel builds one through its Parcel constructor,
 * and newArray returns a typed StorageInfo array of the requested size.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

final class StorageInfoCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createStorageInfo(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newStorageInfoArray(size);
	}

	public StorageInfo createStorageInfo(Parcel parcel) {
		return new StorageInfo(parcel);
	}

	public StorageInfo[] newStorageInfoArray(int size) {
		return new StorageInfo[size];
	}
}
