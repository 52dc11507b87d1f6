/*
 * Parcelable creator for AccountsObject: createFromParcel passes the parcel to the AccountsObject
 * constructor, and newArray allocates a typed AccountsObject array of the requested length.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class AccountsObjectCreator implements
		android.os.Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}
	@Override
	public Object[] newArray(int i) {
		return createArray(i);
	}

	public AccountsObject readFromParcel(Parcel parcel) {
		return new AccountsObject(parcel);
	}

	public AccountsObject[] createArray(int i) {
		return new AccountsObject[i];
	}
}
