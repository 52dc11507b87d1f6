/*
 * Rebuilds RawData from a Parcel through its Parcel constructor; newArray only allocates empty
 * slots.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class RawDataCreator implements
		android.os.Parcelable.Creator<RawData> {

	@Override
	public RawData createFromParcel(Parcel parcel) {
		return new RawData(parcel);
	}

	@Override
	public RawData[] newArray(int i) {
		return new RawData[i];
	}
}
