/*
 * Three callbacks: a server event with sn and message, a received NetworkPacket, and that event
 * plus an int type and a dialog flag.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

public interface NetworkListener
{
    void onNetworkEvent( NetworkHandle.Server server, String sn, String message );
    void onPacketReceived( NetworkPacket packet );
    void onNetworkEventDetail(NetworkHandle.Server server, String sn, String message, int iType, boolean bShowDialog);
}
