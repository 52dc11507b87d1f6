/*
 * Rebuilds FinanceItem objects from a Parcel through FinanceItem's Parcel constructor and makes
 * FinanceItem arrays; the untyped Creator methods only forward to the typed ones.
 */
package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

final class FinanceItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readFinanceItem(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newFinanceItemArray(size);
    }

    public FinanceItem readFinanceItem(Parcel in) {
        return new FinanceItem(in);
    }

    public FinanceItem[] newFinanceItemArray(int size) {
        return new FinanceItem[size];
    }

}
