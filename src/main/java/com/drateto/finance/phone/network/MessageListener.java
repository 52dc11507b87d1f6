/*
 * Declares three callbacks: an event from a MiddleController with data and a type, a
 * module-and-kind filter, and a NetworkPacket delivered with raw bytes.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.network.object.NetworkPacket;

public interface MessageListener {

    public void onEvent(MiddleController controller, Object data, String type);

    public boolean shouldHandle(String module, String kind);

    public void onPackage(NetworkPacket packet, byte[] message);

}
