/*
 * Holds a lazily created, process-wide configuration whose enableEncrypt flag decides whether
 * FileStorage and StorageCipher encrypt. Only enableEncrypt is written to a Parcel, so
 * delayEncrypt is not carried across.
 */
package com.drateto.finance.sqlite.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StorageInfo implements Parcelable, Serializable {
	private static StorageInfo sInstance = null;
	public boolean enableEncrypt = false;
	public boolean delayEncrypt;
	
	
	public static StorageInfo getInstance() {
		if (sInstance == null) {
			sInstance = new StorageInfo();
		}
		return sInstance;
	}
	
	/*
	 * Parcelable related implementations
	 */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as a boxed Boolean with writeValue so that the Parcel constructor can read it
        // back with readValue.
        out.writeValue(this.enableEncrypt);
    }
    
    public static Parcelable.Creator CREATOR = new StorageInfoCreator();
    
    public StorageInfo() {}
    public StorageInfo(Parcel in) {
    	this();
    	this.enableEncrypt = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
