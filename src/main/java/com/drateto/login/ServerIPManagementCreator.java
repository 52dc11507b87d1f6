/*
 * Parcelable creator for ServerIPManagement. Each parcel is read by the ServerIPManagement(Parcel)
 * constructor, and newArray returns an array of the requested size filled with nulls.
 */
package com.drateto.login;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerIPManagementCreator implements Parcelable.Creator {
	@Override
	public ServerIPManagement createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public ServerIPManagement[] newArray(int size) {
		return createArray(size);
	}

	public ServerIPManagement[] createArray(int size) {
		return new ServerIPManagement[size];
	}

	public ServerIPManagement readFromParcel(Parcel in) {
		ServerIPManagement out = null;

		out = new ServerIPManagement(in);

		return out;
	}
}
