/*
 * Rebuilds StrategyInfo from a Parcel through its Parcel constructor, and allocates empty
 * StrategyInfo arrays.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class StrategyInfoCreator implements
		android.os.Parcelable.Creator<StrategyInfo> {

	@Override
	public StrategyInfo createFromParcel(Parcel parcel) {
		return new StrategyInfo(parcel);
	}

	@Override
	public StrategyInfo[] newArray(int i) {
		return new StrategyInfo[i];
	}
}
