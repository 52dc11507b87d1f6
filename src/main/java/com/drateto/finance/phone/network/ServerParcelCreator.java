/*
 * Rebuilds NetworkHandle.Server enum values from a Parcel that stores each one's ordinal as an
 * int.
 */
package com.drateto.finance.phone.network;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerParcelCreator implements Parcelable.Creator<NetworkHandle.Server>{

    @Override
    public NetworkHandle.Server createFromParcel(Parcel in) {
        return readServer(in);
    }

    @Override
    public NetworkHandle.Server[] newArray(int size) {
        return newServerArray(size);
    }

    public NetworkHandle.Server readServer (Parcel in) {
        int ordinal = in.readInt();
        NetworkHandle.Server[] servers = NetworkHandle.Server.values();
        // The ordinal indexes values(), so reordering the enum constants changes what a parcel
        // maps to, and an int out of range throws.
        return servers[ordinal];
    }

    public NetworkHandle.Server[] newServerArray (int size) {
        return new NetworkHandle.Server[size];
    }
}
