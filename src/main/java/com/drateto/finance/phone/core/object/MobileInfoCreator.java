/*
 * Android Parcelable.Creator for MobileInfo. createFromParcel rebuilds an instance through the
 * package-private parcel constructor, and newArray allocates a MobileInfo array of the requested
 * size.
 */
package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

final class MobileInfoCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel in)
  {
    return createMobileInfo(in);
  }

  public MobileInfo createMobileInfo(Parcel in)
  {
    return new MobileInfo(in);
  }

  public Object[] newArray(int size)
  {
    return newMobileInfoArray(size);
  }

  public MobileInfo[] newMobileInfoArray(int size)
  {
    return new MobileInfo[size];
  }
}
