/*
 * Rebuilds Properties objects from a Parcel through their Parcel constructor, and allocates empty
 * Properties arrays.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class PropertiesCreator implements
		android.os.Parcelable.Creator<Properties> {

	@Override
	public Properties createFromParcel(Parcel parcel) {
		return new Properties(parcel);
	}

	@Override
	public Properties[] newArray(int i) {
		return new Properties[i];
	}
}
