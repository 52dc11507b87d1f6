/*
 * Parcelable.Creator that rebuilds a CustomListManagement.CustomListMode from one int read from
 * the parcel and used as its index in values(). The writer must have stored that same ordinal.
 */
package com.drateto.finance.phone.core.custom;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomListModeCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source){
        return (readMode(source));
    }

    @Override
    public Object[] newArray(int size){
        return (newModeArray(size));
    }

    public CustomListManagement.CustomListMode readMode(Parcel source){
        return CustomListManagement.CustomListMode.values()[source.readInt()];
    }

    public CustomListManagement.CustomListMode[] newModeArray(int size){
        return (new CustomListManagement.CustomListMode[size]);
    }
}
