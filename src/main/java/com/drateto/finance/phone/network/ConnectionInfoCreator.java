/*
 * Lets Android's Parcelable machinery rebuild ConnectionInfo objects: createFromParcel hands the
 * Parcel to ConnectionInfo's own Parcel constructor, and newArray returns an empty typed array of
 * the requested size.
 */
package com.drateto.finance.phone.network;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectionInfoCreator implements Parcelable.Creator<ConnectionInfo> {

	public ConnectionInfoCreator(){
		
	}
	
	@Override
	public ConnectionInfo createFromParcel(Parcel source) {
		return createConnectionInfo(source);
	}

	@Override
	public ConnectionInfo[] newArray(int size) {
		return createConnectionInfoArray(size);
	}

	public ConnectionInfo createConnectionInfo(Parcel source){
		return new ConnectionInfo(source);	
	}
	
	public ConnectionInfo[] createConnectionInfoArray(int size){
		return new ConnectionInfo[size];
	}
	
}
