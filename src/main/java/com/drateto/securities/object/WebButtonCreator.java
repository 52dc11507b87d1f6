/*
 * Rebuilds WebButton from a Parcel through its Parcel constructor, and allocates empty WebButton
 * arrays.
 */
package com.drateto.securities.object;

import android.os.Parcel;

final class WebButtonCreator implements
		android.os.Parcelable.Creator<WebButton> {

	@Override
	public WebButton createFromParcel(Parcel parcel) {
		return new WebButton(parcel);
	}

	@Override
	public WebButton[] newArray(int i) {
		return new WebButton[i];
	}
}
