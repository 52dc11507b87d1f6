/*
 * Rebuilds a UserDetailInfo from a Parcel. It reads each field in exactly the order
 * UserDetailInfo.writeToParcel wrote it. A Parcel carries no field names, so adding, removing or
 * swapping a read here without the same change on the writing side shifts every field after it.
 */
package com.drateto.securities.object;

import android.os.Parcel;

import com.drateto.securities.utility.ParcelUtils;

final class UserDetailInfoCreator implements
		android.os.Parcelable.Creator<UserDetailInfo> {

	@Override
	public UserDetailInfo createFromParcel(Parcel parcel) {
		// Same order as UserDetailInfo.writeToParcel.
		UserDetailInfo info = new UserDetailInfo();
		info.TYPE = parcel.readString();
		info.BID = parcel.readString();
		info.AC = parcel.readString();
		// Booleans travel as ints: 1 reads as true and any other value as false. The same rule
		// applies to availableLoan on the next line.
		info.NeedCA = parcel.readInt() == 1;
		info.availableLoan = parcel.readInt() == 1;
		info.ENumber = parcel.readString();
		info.FTemp = parcel.readString();
		info.hidden = parcel.readString();
		info.ID = parcel.readString();
		info.SIGN = parcel.readString();
		info.BIDNAME = parcel.readString();
		info.USERNAME = parcel.readString();
		info.TOUCHSTR = parcel.readString();
		info.StockDT_Msg = parcel.readString();
		info.StockDT_Msg_Color = parcel.readString();
		info.STKDayTradeFlag = parcel.readString();
		info.birthday = parcel.readString();
		info.GO_MA_Name = parcel.readString();
		// The map is read through ParcelUtils with String keys and String values, matching how it
		// was written.
		info.connectionTypeMap = ParcelUtils.readHashMap(parcel, String.class, String.class);
		// Read with readValue, so a null that was written comes back as null rather than false.
		info.hasDefineConnection = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
		info.CSKEY = parcel.readString();
		info.isCAApply = parcel.readString();
		return info;
	}

	@Override
	public UserDetailInfo[] newArray(int i) {
		return new UserDetailInfo[i];
	}
}
