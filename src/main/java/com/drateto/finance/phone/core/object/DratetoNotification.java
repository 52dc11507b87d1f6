/*
 * Carries one pushed message between components as a Parcelable. The Parcel constructor and
 * writeToParcel move the same eight fields in the same order, and CREATOR is the creator that
 * Android looks up by name.
 */
package com.drateto.finance.phone.core.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pushed message: id is the system notification id, msgID the server's message id.
 */
public class DratetoNotification implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DratetoNotificationCreator();

	public int id;
	public String msgID;
	public String idCode;
	public String msg;
	public String type;
	public String ctime;
	public String time;
	public String login;

	public DratetoNotification() {
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them, int id first, then the
	 * seven strings; a change to one side without the other shifts every later field.
	 */
	public DratetoNotification(Parcel in) {
		id = in.readInt();
		msgID = in.readString();
		idCode = in.readString();
		msg = in.readString();
		type = in.readString();
		ctime = in.readString();
		time = in.readString();
		login = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(msgID);
		dest.writeString(idCode);
		dest.writeString(msg);
		dest.writeString(type);
		dest.writeString(ctime);
		dest.writeString(time);
		dest.writeString(login);
	}
}
