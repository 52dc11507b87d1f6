/*
 * Callback that receives a keyed packet with a type byte, payload bytes and group data.
 */
package com.drateto.auth;

public interface PacketCallback {
    void onPacket(String key, byte type, byte[] data, byte[] groupData);
}
