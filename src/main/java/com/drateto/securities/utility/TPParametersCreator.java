/*
 * Rebuilds TPParameters from a Parcel through its Parcel constructor and allocates typed arrays.
 * The untyped interface methods simply delegate to the typed helpers.
 */
package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable Creator
 */
final class TPParametersCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public TPParameters fromParcel(Parcel source) {
		return new TPParameters(source);
	}
	public TPParameters[] createArray(int size) {
		return new TPParameters[size];
	}
}
