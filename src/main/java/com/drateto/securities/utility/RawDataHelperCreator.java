package com.drateto.securities.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.RawData;

/**
 * Rebuilds a RawDataHelper from a table written by writeParcelableMap, with String keys and
 * RawData values.
 */
final class RawDataHelperCreator implements Parcelable.Creator<RawDataHelper>
{	@Override
	public RawDataHelper createFromParcel(Parcel source) 
	{
		return readFromParcel(source); 
	}

	@Override
	public RawDataHelper[] newArray(int size) {return createArray(size);}

	public RawDataHelper[] createArray(int size) {return new RawDataHelper[size];}
	
	public RawDataHelper readFromParcel(Parcel source)
	{
		// Fills the object from getInstance rather than a new one and replaces its rawDataMap. A
		// -1 count leaves the table null.
		RawDataHelper helper = RawDataHelper.getInstance(); 
				
		helper.rawDataMap = ParcelUtils.readParcelableHashtable(source, String.class, RawData.class);
				
		return helper; 
	}
}
