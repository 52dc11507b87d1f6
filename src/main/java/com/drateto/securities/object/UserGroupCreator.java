/*
 * Rebuilds UserGroup from a Parcel through its Parcel constructor, and allocates empty UserGroup
 * arrays.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class UserGroupCreator implements
		android.os.Parcelable.Creator<UserGroup> {

	@Override
	public UserGroup createFromParcel(Parcel parcel) {
		return new UserGroup(parcel);
	}

	@Override
	public UserGroup[] newArray(int i) {
		return new UserGroup[i];
	}
}
