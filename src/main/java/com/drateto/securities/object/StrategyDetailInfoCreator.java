/*
 * Rebuilds StrategyDetailInfo from a Parcel through its Parcel constructor, and allocates empty
 * StrategyDetailInfo arrays.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class StrategyDetailInfoCreator implements
		android.os.Parcelable.Creator<StrategyDetailInfo> {

	@Override
	public StrategyDetailInfo createFromParcel(Parcel parcel) {
		return new StrategyDetailInfo(parcel);
	}

	@Override
	public StrategyDetailInfo[] newArray(int i) {
		return new StrategyDetailInfo[i];
	}
}
