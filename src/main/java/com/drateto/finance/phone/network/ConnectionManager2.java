/*
 * Keeps one process-wide set of server connections, keyed by NetworkHandle.Server, each a
 * ConnectionInfo with its own socket. start stores the listener, then opens QUERY and PUSH, TP for
 * the sec version, and the overseas-futures, HK, China and USA groups that MiddleController
 * reports enabled. openConnection and getConnection create an entry only when none exists, so each
 * server type has at most one ConnectionInfo until it is removed or closeAll clears the map. reset
 * closes everything and drops the singleton, so getInstance then builds an empty manager.
 */
package com.drateto.finance.phone.network;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.object.MobileInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager2 {

    // -------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------

    private static ConnectionManager2 instance;

    /**
     * ConcurrentHashMap rejects null keys, so a null server type passed to get, containsKey or put
     * throws NullPointerException.
     */
    private Map<NetworkHandle.Server, ConnectionInfo> connections = new ConcurrentHashMap<NetworkHandle.Server, ConnectionInfo>();

    /**
     * Attached only to connections that openConnection creates after start has set it; entries
     * made earlier, or through getConnection, do not get it.
     */
    private ConnectionListener listener;

    private Object lock = new Object();

    // -------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------

    private ConnectionManager2() {
    }

    // -------------------------------------------------------------
    // Singleton Accessor
    // -------------------------------------------------------------

    public static synchronized ConnectionManager2 getInstance() {
        // The class-level lock makes concurrent first calls share one instance.
        if (instance == null) {
            instance = new ConnectionManager2();
        }
        return instance;
    }

    // -------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------

    public synchronized ConnectionInfo getConnection(final NetworkHandle.Server serverType) {
        // Returns the stored entry if there is one; otherwise builds a ConnectionInfo through its
        // no-argument constructor, sets the server and creates the socket before storing it.
        ConnectionInfo connectionInfo = connections.get(serverType);

        if (null == connectionInfo) {
            try {
                Class clazz = ConnectionInfo.class;

                connectionInfo = (ConnectionInfo) clazz.newInstance();
                connectionInfo.setServer(serverType);
                connectionInfo.createSocket();

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one from createSocket, is rethrown unchecked before put,
                // so nothing is stored and the next call tries again.
                throw new RuntimeException(e);
            }

            connections.put(serverType, connectionInfo);
        }

        return connectionInfo;
    }

    /** Closes every connection and drops the instance, so a new launch in the process starts afresh. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.closeAll();
        }
        instance = null;
    }

    public Map<NetworkHandle.Server, ConnectionInfo> getConnections() {
        // Hands out the live map itself, so changes made through it act on this manager directly.
        return connections;
    }

    public boolean hasConnection(NetworkHandle.Server serverType) {
        ConnectionInfo info = connections.get(serverType);
        return info != null;
    }

    // -------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------

    public void start(int config, ConnectionListener listener) {
        // Must be stored before the openConnection calls below, because openConnection attaches
        // whatever listener is set at that moment.
        this.listener = listener;

        // Server types already in the map are skipped, so a second start keeps the existing
        // connections and the listener they were given first.
        openDefaultConnections();

        if (MiddleController.isOverseasFutures()) {
            openOsfConnections();
        }

        if (MiddleController.isHkConnection()) {
            openConnection(NetworkHandle.Server.HKQUERY);
            openConnection(NetworkHandle.Server.HKPUSH);
            openConnection(NetworkHandle.Server.DHKQUERY);
            openConnection(NetworkHandle.Server.DHKPUSH);
        }

        if (MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION")) {
            openConnection(NetworkHandle.Server.SSQUERY);
            openConnection(NetworkHandle.Server.SSPUSH);
            openConnection(NetworkHandle.Server.DSSQUERY);
            openConnection(NetworkHandle.Server.DSSPUSH);
        }

        if (MiddleController.isFeatureEnabled("USE_USA_CONNECTION")) {
            openConnection(NetworkHandle.Server.USQUERY);
            openConnection(NetworkHandle.Server.USPUSH);
            openConnection(NetworkHandle.Server.DUSQUERY);
            openConnection(NetworkHandle.Server.DUSPUSH);
        }
    }

    public synchronized void closeAll() {
        // Holding the instance lock keeps openConnection, getConnection and removeConnection from
        // changing the map during the loop.
        for (Map.Entry<NetworkHandle.Server, ConnectionInfo> entry : connections.entrySet()) {
            ConnectionInfo conn = entry.getValue();
            if (null != conn) {
                conn.closeSocket();
            }
        }
        connections.clear();
    }

    // -------------------------------------------------------------
    // Connection Helpers
    // -------------------------------------------------------------

    public synchronized void openConnection(NetworkHandle.Server serverType) {
        // Only a missing key leads to a new ConnectionInfo; an existing entry is left as is, so
        // repeated calls for one server type are harmless.
        if (connections == null || connections.size() <= 0 || !connections.containsKey(serverType)) {
            ConnectionInfo connInfo = new ConnectionInfo(serverType);
            connInfo.createSocket();

            if (listener != null) {
                connInfo.setNetworkConnectCallbackListener(listener);
            }

            // put comes after createSocket, so a throw from createSocket leaves no entry behind.
            connections.put(serverType, connInfo);
        }
    }

    public synchronized void removeConnection(NetworkHandle.Server serverType) {
        if (connections != null && connections.size() > 0 && connections.containsKey(serverType)) {
            // Only the map entry is dropped; closeSocket is not called here, and closeAll will no
            // longer reach this connection.
            connections.remove(serverType);
        }
    }

    // -------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------

    private void openDefaultConnections() {
        openConnection(NetworkHandle.Server.QUERY);
        openConnection(NetworkHandle.Server.PUSH);

        if (MobileInfo.getInstance().isSecVersion()) {
            openConnection(NetworkHandle.Server.TP);
        }
    }

    private void openOsfConnections() {
        openConnection(NetworkHandle.Server.OSFQUERY);
        openConnection(NetworkHandle.Server.OSFPUSH);
    }
}
