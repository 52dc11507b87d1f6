/*
 * Rebuilds a TickInfo from a Parcel by reading its three strings in a fixed order. The index that
 * ProductDetail.setSpec assigns is not among the fields read here.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class TickInfoCreator implements
		android.os.Parcelable.Creator<TickInfo> {

	@Override
	public TickInfo createFromParcel(Parcel parcel) {
		// Same order as TickInfo.writeToParcel: max, min, tick.
		TickInfo info = new TickInfo();
		info.max = parcel.readString();
		info.min = parcel.readString();
		info.tick = parcel.readString();
		return info;
	}

	@Override
	public TickInfo[] newArray(int i) {
		return new TickInfo[i];
	}
}
