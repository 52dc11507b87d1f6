/*
 * Keeps connection state for one server type. That state covers a rotating list of server
 * addresses, per-key server lists each with its own socket, proxy addresses, flags, timestamps and
 * a package queue. Callers add addresses, call createSocket, then startConnect2 or
 * startMultiConnect2; stopConnect2 disconnects everything, and closeSocket drops the socket
 * objects. getNextServerAddress and getNextProxyIP hand out addresses in rotation, moving a stored
 * index on each call. Part of the state travels through a Parcel in one fixed field order.
 */
package com.drateto.finance.phone.network;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.network.INetworkStatusListener.NetworkState;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.DratetoQueue;
import com.drateto.securities.utility.ParcelUtils;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConnectionInfo implements Parcelable, Serializable {
    /**
     * Assigned in the static block; Android finds a Parcelable's CREATOR field by name to rebuild
     * instances.
     */
    public static final Parcelable.Creator CREATOR;
    private static final long serialVersionUID = -5102243381566119199L;
    private long lastServerReceiverTime;
    /**
     * Default rotation list, used when no key is given; mServerIPIndex is the position handed out
     * next.
     */
    private List mServersIP;
    private int mServerIPIndex;
    /**
     * Maps a key to its own address list; mMultiServerIPIndex holds, under the same key, the next
     * position in that list, and addMultiServerURL creates both entries together.
     */
    private Map mMultiServersIP = new HashMap();
    private Map mMultiServerIPIndex = new HashMap();

    private List mProxyIP;
    private int proxyIPIndex;
    private boolean hasProxy;
    private InetSocketAddress mCurrentIP;
    private InetSocketAddress mCurrentProxyIP;
    private NetworkHandle.Server server;
    private DratetoSocket socket;
    /**
     * Key → DratetoSocket, built from mMultiServersIP keys only while this map is empty.
     */
    private Map multiSocket = new HashMap();

    private String mServerPrivateIP;
    private boolean sendEchoToCheckConnected;
    /**
     * volatile, so a write from one thread is seen by reads on another without locking; the same
     * holds for mEnableConnection.
     */
    private volatile int mConnectCount;

    private boolean isConnected;
    private boolean mForceStop;
    private volatile boolean mEnableConnection;
    private NetworkState mState;
    private DratetoQueue mMtkPackageQueue;

    /**
     * 建立時間
     */
    private long mSocketCreateTime;
    private long mSendEchoTime;
    /**
     * 已發送EchoCheck後,是否已收到Check
     */
    private boolean isEchoReceived;

    private long mLastSequenceNo;
    
    /**
     * Multi-Server Connection callback function
     * */
    private ConnectionListener networkConnectCallbackListener;
    
    /**
     * null means no replacement server.
     */
    private NetworkHandle.Server mReplaceServer = null;

    private boolean mIsPushOrder = true;
    
    private boolean isMultiServerEvent = false;
    
    static {
        CREATOR = new ConnectionInfoCreator();
    }
    
	/**
	 * Set Multi-Server Connection callback function
	 * 
	 * @param networkConnectCallbackListener
	 * 
	 * @see #getNetworkConnectCallbackListener
	 * */
	public void setNetworkConnectCallbackListener(ConnectionListener networkConnectCallbackListener) {
		this.networkConnectCallbackListener = networkConnectCallbackListener;
	}
	
    /**
     * Get Multi-Server Connection callback function
     * 
     * @see #setNetworkConnectCallbackListener
     * */
    public ConnectionListener getNetworkConnectCallbackListener() {
        return networkConnectCallbackListener;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later read. Sockets, the per-key maps, isConnected and most timestamps are not in the
     * Parcel, so a rebuilt object has no sockets, empty maps and isConnected false.
     */
    public ConnectionInfo(Parcel in) {

        this.lastServerReceiverTime = in.readLong();
        this.mServersIP = ParcelUtils.readSerializableList(in,
                InetSocketAddress.class);
        this.mServerIPIndex = in.readInt();
        this.mCurrentIP = ((InetSocketAddress) in.readSerializable());

        this.mProxyIP = ParcelUtils.readSerializableList(in,
                InetSocketAddress.class);
        this.mCurrentProxyIP = ((InetSocketAddress) in
                .readSerializable());
        this.proxyIPIndex = in.readInt();
        this.hasProxy = ((Boolean) in.readValue(Boolean.class
                .getClassLoader())).booleanValue();
        // Server travels as its enum ordinal, so both sides need the same Server constant order.
        this.server = Server.values()[in.readInt()];
        this.mServerPrivateIP = in.readString();
        this.mConnectCount = in.readInt();
        this.mForceStop = ((Boolean) in.readValue(Boolean.class
                .getClassLoader())).booleanValue();
        this.mEnableConnection = ((Boolean) in.readValue(Boolean.class
                .getClassLoader())).booleanValue();
        this.mMtkPackageQueue = ((DratetoQueue) in
                .readParcelable(DratetoQueue.class.getClassLoader()));

        this.mLastSequenceNo = in.readLong();

        int tempOrdinal = in.readInt();
        mReplaceServer = tempOrdinal == -1 ? null : Server.values()[tempOrdinal];
        mIsPushOrder = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public ConnectionInfo(Server serverType) {
        this();

        setServer(serverType);
    }

    /**
     * mEnableConnection starts true, so readiness then depends only on having servers; server and
     * the package queue stay null until setServer.
     */
    public ConnectionInfo() {
        setLastServerReceiverTime(System.currentTimeMillis());

        this.mServerIPIndex = 0;
        this.socket = null;
        this.setConnectCount(0);
        this.setLastSequenceNo(0L);
        this.mEnableConnection = true;
        this.isConnected = false;
    }

    /**
     * createSocket must run first, since socket is used without a null check. Nothing happens when
     * force-stopped, disabled or without default servers.
     */
    public void startConnect2() {
        if ((!isForceStop()) && (isReadyToConnect())) {
            DebugLog.debug("ConnectionInfo::startConnect(" + this.server + ")");

            this.socket.connect();
            setSocketCreateTime(System.currentTimeMillis());
            setSendEchoTime(System.currentTimeMillis());
        }
    }

    public void startMultiConnect2() {
        // Readiness checks the default list, so multi connecting also needs at least one address
        // from addServerURL, not just per-key ones.
        if ((isForceStop()) || (!isReadyToConnect())) {
            return;
        }

        // A key added after the first build gets no socket until stopMultiConnect or
        // closeMultiSockets empties the map.
        if ((this.multiSocket != null) && (!this.multiSocket.isEmpty())) {
        } else {
            createMultiSockets();
        }

        Iterator it = this.multiSocket.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            DratetoSocket socket = (DratetoSocket) entry.getValue();
            // Connected sockets are skipped, so calling again restarts only dropped ones; each
            // connect overwrites both timestamps, leaving the time of the last socket started.
            if (!socket.isConnected()) {
                DebugLog.debug("ConnectionInfo::startMultiConnect("
                        + server + ","
                        + (String) entry.getKey() + ")");

                socket.connect();
                setSocketCreateTime(System.currentTimeMillis());
                setSendEchoTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Disconnects the main socket but keeps the object, so startConnect2 can reuse it; per-key
     * sockets are disconnected and discarded by stopMultiConnect.
     */
    public void stopConnect2() {
        DebugLog.debug("ConnectionInfo::stopConnect("
                + this.server + ")");

        if ((this.socket != null) && (this.socket.isConnected())) {
            this.socket.disconnect2();
        }

        this.stopMultiConnect();

        setConnected2(false);
    }

    private void stopMultiConnect() {
        if ((this.multiSocket != null) && (!this.multiSocket.isEmpty())) {
            Iterator it = this.multiSocket.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                DebugLog.debug("Stop MultiIp " + (String) entry.getKey());
                DratetoSocket socket = (DratetoSocket) entry.getValue();
                if (socket.isConnected()) {
                    socket.disconnect2();
                }
            }

            // Emptying the map lets the next startMultiConnect2 build a socket for every key,
            // including keys added since.
            this.multiSocket.clear();
        }
    }

    public void setCurrentIP(InetSocketAddress currentIP) {
        this.mCurrentIP = currentIP;
    }

    public int getServerCount() {
        if (mServersIP != null)
            return mServersIP.size();

        return 0;
    }

    public String getCurrentIPAddress() {
        if (mCurrentIP != null) {
            return mCurrentIP.getAddress().getHostAddress();
        }

        return null;
    }
    
    public int getCurrentPort() {
        return mCurrentIP != null ? mCurrentIP.getPort() : 0;
    }

    /**
     * Example: current address w.x.y.z:443 with private IP p gives "y.z:443(p)"; without a private
     * IP, "y.z:443"; null when there is no current address.
     */
    public String getCurrentIPWithPrivate() {
        String currentIP = null;
        if (mCurrentIP != null) {
            currentIP = formatAddress(mCurrentIP);

            if (mServerPrivateIP != null && mServerPrivateIP.length() > 0) {
                currentIP += "(" + mServerPrivateIP + ")";
            }
        }

        return currentIP;
    }

    public String getConnectedIP() {
        // Returns an empty string, not null, when no socket is connected; the text comes from
        // mCurrentIP, which setCurrentIP sets apart from the socket.
        return ((this.socket != null) && (this.socket.isConnected())) ? formatAddress(this.mCurrentIP)
                : "";
    }

    /**
     * Hands out proxies in rotation. With three proxies and proxyIPIndex 2, it returns the third
     * and sets the index to 0. A null list returns null without moving the index, while a non-null
     * empty list makes get throw.
     */
    public InetSocketAddress getNextProxyIP() {
        InetSocketAddress nextProxy = null;
        if (mProxyIP != null)
        {
            nextProxy = (InetSocketAddress) mProxyIP.get(proxyIPIndex);
        proxyIPIndex = (++proxyIPIndex) % mProxyIP.size();
        }

        return (nextProxy);
    }

    public void addProxyIP(String proxyIP) {
        if (mProxyIP == null) {
            mProxyIP = new ArrayList();
        }

        // A string parseSocketAddress rejects is logged and skipped, but the list already exists
        // by then.
        try {
            InetSocketAddress proxySocketAddr = parseSocketAddress(proxyIP);
            DebugLog.debug("加入SS5 Server IP==" + proxyIP, null);

            mProxyIP.add(proxySocketAddr);
        } catch (Exception e) {
            DebugLog.debug("加入SS5 Server IP==" + proxyIP, e);
        }
    }

    /**
     * IP must not be null. An empty string uses the default list. Any other key must have been
     * registered by addMultiServerURL, or the index lookup returns null and unboxing throws.
     */
    public InetSocketAddress getNextServerAddress(String IP) {
        InetSocketAddress nextServer = null;
        int currentIndex=0;

        if (IP.length() > 0) {

            ArrayList servers = (ArrayList) this.mMultiServersIP.get(IP);
            currentIndex = ((Integer) this.mMultiServerIPIndex.get(IP))
                    .intValue();

            nextServer = (InetSocketAddress) servers.get(currentIndex);

            // Example: a list of two with index 1 returns the second entry and stores 0, so the
            // next call starts over; an empty per-key list throws on get.
            currentIndex = (++currentIndex) % servers.size();
            
            this.mMultiServerIPIndex.put(IP, currentIndex);
        } else {
            // An index can sit past the end after clearServers or a shorter setServersIP list;
            // reset it first. The default list must still be non-empty.
            if (mServerIPIndex >= mServersIP.size())
                mServerIPIndex = 0;
            nextServer = (InetSocketAddress) mServersIP.get(mServerIPIndex);

            mServerIPIndex = (++mServerIPIndex) % mServersIP.size();
        }

        return (nextServer);
    }
    
    public void setReplaceServer(NetworkHandle.Server server) {
        mReplaceServer = server;
    }
    
    public NetworkHandle.Server getReplaceServer() {
        return mReplaceServer;
    }

    public void setPushOrder(boolean isPushOrder) {
        mIsPushOrder = isPushOrder;
    }

    public boolean isPushOrder() {
        return mIsPushOrder;
    }

    public void addServerURL(String IP) {
        if (mServersIP == null) {
            mServersIP = new ArrayList();
        }

        // Parse failures are caught and logged, so a bad string leaves the list unchanged; the
        // list itself is created even when the first parse fails.
        try {
            InetSocketAddress serverSocketAddr = parseSocketAddress(IP);

            DebugLog.debug(server + " ADD URL " + IP, null);

            mServersIP.add(serverSocketAddr);

            DebugLog.debug(server + "==" + mServersIP);
        } catch (Exception e) {
            DebugLog.debug(server + " ADD URL Exception: " + IP, e);
        }
    }

    public void addMultiServerURL(String IP, String Server) {
        // The first time a key is seen, an empty list and index 0 are created for it, and they
        // remain even if this parse fails.
        if (!this.mMultiServersIP.containsKey(IP)) {

            this.mMultiServersIP.put(IP, new ArrayList());
            this.mMultiServerIPIndex.put(IP, Integer.valueOf(0));
        }

        ArrayList servers = (ArrayList) this.mMultiServersIP.get(IP);
        try {
            InetSocketAddress serverSocketAddr = parseSocketAddress(Server);

            DebugLog.debug(this.server + " "
                    + IP + " ADD URL " + Server, null);

            servers.add(serverSocketAddr);

            DebugLog.debug(this.server + " "
                    + IP + "==" + servers);
        } catch (Exception e) {
            DebugLog.debug(this.server + " "
                    + IP + " ADD URL Exception: " + Server, e);
        }

    }

    /**
     * Only the first call creates the package queue, tied to that server; later calls change
     * server but keep the same queue.
     */
    public void setServer(Server server) {
        this.server = server;
        if (mMtkPackageQueue == null) {
            mMtkPackageQueue = new DratetoQueue(server);
        }
    }

    public Server getServer() {
        return server;
    }

    public DratetoSocket getSocket() {
        return socket;
    }

    public DratetoSocket[] getMultiSockets() {
        // Copies the current sockets into a new array in HashMap iteration order, so callers can
        // loop without touching the map.
        return (DratetoSocket[]) this.multiSocket.values().toArray(
                new DratetoSocket[0]);
    }
    
    public DratetoSocket getSocketByKey(String IP) {
        DratetoSocket socket;

        // A null, empty or unknown key falls back to the main socket, which may itself be null.
        if ((TextUtils.isEmpty(IP)) || (!this.multiSocket.containsKey(IP)))
            socket = this.socket;
        else{
            socket = (DratetoSocket) this.multiSocket.get(IP);
        }
        return socket;
    }

    public void setServersIP(ArrayList servers) {
        // A null list also resets the index; a non-null one keeps the old index, which
        // getNextServerAddress resets if it is out of range.
        mServersIP = servers;

        if (servers == null) {
            mServerIPIndex = 0;
        }
    }

    public long getLastServerReceiverTime() {
        return lastServerReceiverTime;
    }

    public void setLastServerReceiverTime(long lastServerReceiverTime) {
        this.lastServerReceiverTime = lastServerReceiverTime;
    }

    public boolean isSendEchoToCheckConnected() {
        return sendEchoToCheckConnected;
    }

    public void setSendEchoToCheckConnected(boolean sendEchoToCheckConnected) {
        this.sendEchoToCheckConnected = sendEchoToCheckConnected;
    }

    /**
     * 取得目前連線的Server Private IP如果有的話，沒有回傳NULL
     * 
     * @return String Server Private IP, NULL表示沒有
     */
    public String getServerPrivateIP() {
        return mServerPrivateIP;
    }

    public void setServerPrivateIP(String serverPrivateIP) {
        this.mServerPrivateIP = serverPrivateIP;
    }

    /**
     * Unresolved addresses print their host name. A dotted host with exactly four parts keeps only
     * the last two: w.x.y.z with port 8080 gives "y.z:8080". Other hosts print in full, and null
     * gives "".
     */
    public String formatAddress(InetSocketAddress socketAddr) {
        if (socketAddr != null) {
            String ip = socketAddr.isUnresolved() ? socketAddr.getHostName()
                    : socketAddr.getAddress().getHostAddress();
            String port = Integer.toString(socketAddr.getPort());
            String serverStr = "";

            if (ip.indexOf(".") > -1) {
                String[] items = ip.split("[.]");

                if (items.length == 4)
                    serverStr = items[2] + "." + items[3] + ":" + port;
                else
                    serverStr = ip + ":" + port;
            } else {
                serverStr = ip + ":" + port;
            }

            return (serverStr);
        } else {
            return "";
        }
    }

    /**
     * 將Server URL(IP:Port)轉換為InetSocketAddress，失敗會回傳Exception
     * 
     * @param addr String
     * @return InetSocketAddress 轉換結果
     */
    private static InetSocketAddress parseSocketAddress(String addr)

    {
        // Splits at the first colon: "host:8080" gives "host" and 8080. A missing colon, a
        // non-numeric port or a port outside 0 to 65535 throws, and the add methods catch it.
        String ip = addr.substring(0, addr.indexOf(":"));
        int port = Integer.parseInt(addr.substring(addr.indexOf(":") + 1));

        return (new InetSocketAddress(ip, port));
    }

    public void clearServers() {
        if (mServersIP != null)
            mServersIP.clear();
    }

    public int getConnectCount() {
        return mConnectCount;
    }

    public void setConnectCount(int connectCount) {
        this.mConnectCount = connectCount;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void setConnected2(boolean isConnected) {
        DebugLog.debug("ConnectionInfo(" + this.server
                + ")::setConnected(" + isConnected + ")");
        this.isConnected = isConnected;
    }

    public void setState(NetworkState state) {
        mState = state;
    }

    public boolean isForceStop() {
        return mForceStop;
    }

    public void setForceStop(boolean isForceStop) {
        mForceStop = isForceStop;
    }

    public boolean isProxyEnabled() {
        return hasProxy;
    }

    public void setProxyEnabled(boolean isProxyEnabled) {
        hasProxy = isProxyEnabled;
    }

    public boolean isReadyToConnect() {
        return (mEnableConnection) && (hasServers());
    }

    public void setEnableConnection(boolean enable) {
        mEnableConnection = enable;
    }

    /**
     * Builds the main socket once; stopConnect2 keeps it, and only closeSocket sets it back to
     * null.
     */
    public void createSocket() {
        if (this.socket == null) {
            DebugLog.debug("ConnectionInfo.create(" + this.server + ")");
            this.socket = new DratetoSocket(this.server, this);
        }
    }

    /**
     * Gives each key one socket, passing the key along; keys that already have a socket keep it.
     */
    private void createMultiSockets() {
        Iterator it = this.mMultiServersIP.keySet().iterator();
        while (it.hasNext()) {
            String IP = (String) it.next();
            if (!this.multiSocket.containsKey(IP)) {
                DebugLog.debug("ConnectionInfo.create(" + IP + ")");
                DratetoSocket socket = new DratetoSocket(this.server, this, IP);
                this.multiSocket.put(IP, socket);
            }
        }
    }

    /**
     * Unlike stopConnect2, this calls logShutdown rather than disconnect2, leaves isConnected as
     * it is, and drops the references so createSocket builds fresh sockets.
     */
    public void closeSocket() {
        if (this.socket != null) {
            this.socket.logShutdown();
            this.socket = null;
        }

        closeMultiSockets();
    }

    public void closeMultiSockets() {
        Collection socketCollection = this.multiSocket.values();
        Iterator it = socketCollection.iterator();
        while (it.hasNext()) {
            DratetoSocket socket = (DratetoSocket) it.next();
            if (socket != null) {
                socket.logShutdown();
            }
        }

        this.multiSocket.clear();
    }

    public long getSendEchoTime() {
        return this.mSendEchoTime;
    }

    public boolean hasServers() {
        return (mServersIP != null) && (!mServersIP.isEmpty());
    }

    public void setSendEchoTime(long sendTime) {
        this.mSendEchoTime = sendTime;
    }

    public boolean isEchoReceived() {
        return isEchoReceived;
    }

    public void setEchoReceived(boolean isEchoReceived) {
        this.isEchoReceived = isEchoReceived;
    }

    public long getSocketCreateTime() {
        return mSocketCreateTime;
    }

    public void setSocketCreateTime(long socketCreateTime) {
        mSocketCreateTime = socketCreateTime;
    }

    public DratetoQueue getPackageQueue() {
        return mMtkPackageQueue;
    }

    /**
     * The queue is null until setServer or the Parcel constructor has run.
     */
    public void clearPackageQueue() {
        mMtkPackageQueue.clear();
    }

    public void setLastSequenceNo(long lastSequenceNo) {
        mLastSequenceNo = lastSequenceNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastServerReceiverTime);

        ParcelUtils.writeSerializableList(dest, flags, this.mServersIP);
        dest.writeInt(this.mServerIPIndex);
        dest.writeSerializable(this.mCurrentIP);

        ParcelUtils.writeSerializableList(dest, flags, this.mProxyIP);
        dest.writeSerializable(this.mCurrentProxyIP);
        dest.writeInt(this.proxyIPIndex);
        dest.writeValue(Boolean.valueOf(this.hasProxy));
        dest.writeInt(this.server.ordinal());
        dest.writeString(this.mServerPrivateIP);
        dest.writeInt(this.mConnectCount);
        dest.writeValue(Boolean.valueOf(this.mForceStop));
        dest.writeValue(Boolean.valueOf(this.mEnableConnection));
        dest.writeParcelable(this.mMtkPackageQueue, flags);
        dest.writeLong(this.mLastSequenceNo);

        // -1 marks a null replacement server, since ordinals start at 0.
        dest.writeInt(mReplaceServer == null ? -1 : mReplaceServer.ordinal());
        // Written as a boxed Boolean through writeValue to match the readValue cast when reading.
        dest.writeValue(mIsPushOrder);
    }
}
