/*
 * Parcelable creator that rebuilds a TPLoginInfo from a Parcel and allocates typed arrays for it.
 * The untyped interface methods delegate to the typed ones, and new arrays start filled with
 * nulls.
 */
package com.drateto.securities.phone.login;

import android.os.Parcel;
import android.os.Parcelable;

final class TPLoginInfoCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createInfo(parcel);
    }
    
    @Override
    public Object[] newArray(final int n) {
        return this.createInfoArray(n);
    }
    
    public TPLoginInfo createInfo(final Parcel parcel) {
        return new TPLoginInfo(parcel);
    }
    
    public TPLoginInfo[] createInfoArray(final int n) {
        return new TPLoginInfo[n];
    }
}
