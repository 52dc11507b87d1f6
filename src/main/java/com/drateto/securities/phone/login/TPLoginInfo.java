/*
 * Holds device and server-timing data for a login and can be written to and read back from a
 * Parcel.
 */
package com.drateto.securities.phone.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TPLoginInfo implements Parcelable, Serializable{
	public long TimeMargin;
	public String GetServerBackString;
	
	public String SN;
	/**
	 * 手機型號
	 */
	public String PhoneModel;
	
	/**
	 * 手機 IMEI
	 */
	public String PhoneIMEI;

	
	public TPLoginInfo()
	{
		
	}
	
	/**
	 * Reads fields in the exact order writeToParcel writes them: SN, PhoneModel, PhoneIMEI,
	 * TimeMargin, GetServerBackString; changing one order means changing both.
	 */
	public TPLoginInfo( Parcel in)
	{
		SN = in.readString();
		PhoneModel = in.readString();
		PhoneIMEI = in.readString();
		TimeMargin = in.readLong();
		GetServerBackString = in.readString();
	}
	
	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
		dest.writeString(SN);
		dest.writeString(PhoneModel);
		dest.writeString(PhoneIMEI);
		dest.writeLong(TimeMargin);
		dest.writeString(GetServerBackString);
	}
	
	
	/**
	 * Android finds this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator  CREATOR = new TPLoginInfoCreator();

	 
}
