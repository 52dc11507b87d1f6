package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for MobileInfo. The untyped methods forward to the typed ones. A created
 * object is not installed as the singleton.
 */
final class MobileInfoCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel paramParcel)
  {
    MobileInfo localMobileInfo = createMobileInfo(paramParcel);
    return localMobileInfo;
  }

  public MobileInfo createMobileInfo(Parcel paramParcel)
  {
    return new MobileInfo(paramParcel);
  }

  public Object[] newArray(int paramInt)
  {
    Object[] arrayOfObject = newMobileInfoArray(paramInt);
    return arrayOfObject;
  }

  public MobileInfo[] newMobileInfoArray(int paramInt)
  {
    return new MobileInfo[paramInt];
  }
}
