package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for DratetoNotification. Its Parcel constructor must read values in the same
 * order they were written.
 */
final class DratetoNotificationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readNotification(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newNotificationArray(size);
    }

    public DratetoNotification readNotification(Parcel in) {
        return new DratetoNotification(in);
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    public DratetoNotification[] newNotificationArray(int size) {
        return new DratetoNotification[size];
    }

}
