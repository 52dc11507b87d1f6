package com.drateto.finance.phone.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.auth.AppSettings;
import com.drateto.auth.AuthFlowManager;
import com.drateto.finance.phone.core.ControllerTextListener;
import com.drateto.finance.phone.core.IProductType;
import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.ResponseListener;
import com.drateto.finance.phone.core.dialog.BaseDialogController;
import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.logger.LogWriter;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.BaseScreenView;
import com.drateto.finance.phone.network.object.DratetoQueue;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.PendingRequest;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.phone.network.object.XorHexEncoder;
import com.drateto.finance.phone.network.service.QueryStockNameService;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ProtocolInfo;
import com.drateto.securities.object.StrategyInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.utility.TPParameters;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkHandle implements ConnectionListener, ConnectionListener2
{
    public static boolean waitingForOsf = false;

    public static int connectionType = 1;

    public static volatile boolean flowRunning = false;

    private long resendInterval;

    private String lastSentCommands [];

    private INetworkStatusListener statusListener;

    private NetworkQueue reconnectManager;

    private NetworkCallbacks packageCallbackManager;

    private Map serviceTypeMap;

    private NetworkMonitor heartbeatTimer;

    private ArrayList hostList;

    private int hostIndex;

    private boolean tpEnabled;

    private com.drateto.finance.phone.core.MessageListener messageHandler;

    private String[] filterKeys;

    private long lastSentTimes [];

    private int sequence = 0;

    private int lastResult = -1000;

    private int retryCount = 0;

    private int lastSeqNo = 0;

    private volatile boolean stopped = false;

    private int echoTimeout = 5000;

    private int echoInterval = 30000;

    private int reconnectInterval = 30000;

    public volatile int queryCommandTimeout = 10000;

    public volatile int tpCommandTimeout = 50000;

    private int maxReconnectCount = 0;

    private final Object lock = new Object();

    private long idleTimeout = 30000L;

    private Map multiTPMap = new HashMap();

    private boolean paused = false;

    public volatile boolean flowSuppressed = false;

    private boolean tpFlowStarted = false;

    private boolean notifyEnabled = false;

    private boolean osfEnabledOnce = false;

    public Handler reloginHandler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));

    private MiddleController controller;

    private MobileInfo mobileInfo;

    private SystemMessage systemMessage;

    private ACCInfo accInfo;

    BaseDialogController viewController;

    public NetworkHandle(MiddleController controller)
    {
        this.controller = controller;
        this.mobileInfo = MobileInfo.getInstance();
        this.systemMessage = SystemMessage.getInstance();
        this.accInfo = controller.getAccountInfo();
        this.viewController = (BaseDialogController)controller.getRequestHandler();
        loadSendTimeout();
    }

    public void setMobileInfo(MobileInfo info)
    {
        mobileInfo = info;
    }

    public void setCallbacks(NetworkCallbacks callbacks)
    {
        packageCallbackManager = callbacks;
    }

    private void loadSendTimeout()
    {
        ValueFormatter formatter = ValueFormatter.getInstance();

        try
        {
            byte saveTimeout[] = formatter.loadCacheBytes(
                            "SEND_QUERY_COMMAND_TIMEOUT",
                            controller.getActivity().getApplicationContext());

            if (saveTimeout != null)
            {
                queryCommandTimeout = Integer.parseInt(
                                formatter.bytesToString(saveTimeout));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            queryCommandTimeout = 10000;
        }
    }

    public void initialNetwork()
    {
        DebugLog.debug("NetworkHandle::initialNetwork("
                     + connectionType + ")");

        if (!BitFlags.hasLowByte(connectionType))
        {
            throw new IllegalArgumentException(
                    "The sockets connection type not defined!");
        }

        ConnectionManager2 manager =
            ConnectionManager2.getInstance();

        manager.start(connectionType, this);

        setOsfConnectEnabled(false);

        if (MobileInfo.getInstance().isSecVersion())
        {
            if (!MobileInfo.getInstance().isTrail())
            {
                ConnectionInfo tpConnect =
                    manager.getConnection(Server.TP);

                tpConnect.setEnableConnection(false);
            }
        }

        heartbeatTimer = new NetworkMonitor(controller.getActivity(), this);

        heartbeatTimer.start();

        reconnectManager = new NetworkQueue(controller, this);
    }

    public void setOsfConnectEnabled(boolean enabled)
    {
        if (BitFlags.isFlag2(connectionType))
        {
            ConnectionManager2.getInstance().getConnection(
                        Server.OSFQUERY).
                setEnableConnection(enabled);

            ConnectionManager2.getInstance().getConnection(
                        Server.OSFPUSH).
                setEnableConnection(enabled);
        }
    }

    public void setHkConnectEnabled(boolean enabled)
    {
        if (BitFlags.isFlag4(connectionType))
        {
            if (AppInfo.serverModeA.equals("1"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.HKQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.HKPUSH)
                .setEnableConnection(enabled);
            }
            else if (AppInfo.serverModeA.equals("2"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.DHKQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.DHKPUSH)
                .setEnableConnection(enabled);
            }
        }
    }

    public void setUsConnectEnabled(boolean enabled)
    {
        if (BitFlags.isFlag16(connectionType))
        {
            if (AppInfo.serverModeC.equals("1"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.USQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.USPUSH)
                .setEnableConnection(enabled);
            }
            else if (AppInfo.serverModeC.equals("2"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.DUSQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.DUSPUSH)
                .setEnableConnection(enabled);
            }
        }
    }

    public void setChinaConnectEnabled(boolean enabled)
    {
        if (BitFlags.isFlag8(connectionType))
        {
            if (AppInfo.serverModeB.equals("1"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.SSQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.SSPUSH)
                .setEnableConnection(enabled);
            }
            else if (AppInfo.serverModeB.equals("2"))
            {
                ConnectionManager2.getInstance().getConnection(
                            Server.DSSQUERY)
                .setEnableConnection(enabled);

                ConnectionManager2.getInstance().getConnection(
                            Server.DSSPUSH)
                .setEnableConnection(enabled);
            }
        }
    }

    public void setEchoTimeout(int timeout)
    {
        echoTimeout = timeout;
    }

    public void setEchoInterval(int interval)
    {
        echoInterval = interval;
    }

    public void setReconnectInterval(int interval)
    {
        reconnectInterval = interval;
    }

    public void stopHeartbeat()
    {
        if (heartbeatTimer != null)
        {
            heartbeatTimer.stop();

            heartbeatTimer = null;
        }
    }

    public void startConnect3(Server serverType)
    {
        DebugLog.debug("NetworkHandle::startConnect("
                     + serverType + ")");

        boolean tpFlag = serverType == Server.TP;

        if (tpFlag)
        {
            tpEnabled = true;
        }

        try
        {
            ConnectionManager2 manager =
                ConnectionManager2.getInstance();

            ConnectionInfo info =
                manager.getConnection(serverType);

            if (tpFlag)
            {
                info.setEnableConnection(true);
            }

            if (info.isReadyToConnect())
            {
                info.startConnect2();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void stopConnect3(Server srvtype, boolean tpReset)
    {
        DebugLog.debug("NetworkHandle::stopConnect("
                     + srvtype + "," + tpReset + ")");

        ConnectionInfo info = ConnectionManager2.getInstance().getConnection(srvtype);

        closeConnection(info, tpReset);

        info.stopConnect2();
    }

    private void closeConnection(ConnectionInfo info, boolean resetTp)
    {
        if (info.getServer() == Server.TP && resetTp)
        {
            tpEnabled = false;

            UserGroup.clearInstance();

            StrategyInfo.clearInstance();

            TPParameters.clearInstance();

            info.setServersIP((ArrayList)null);

            // the next login's trading-server flow starts anew (its connection sends message 4)
            tpFlowStarted = false;
        }

        info.clearPackageQueue();
    }

    public ArrayList getHostList()
    {
        if (hostList == null)
        {
            hostList = new ArrayList();
        }

        return hostList;
    }

    public int getServerPort(Server serverType)
    {
        return ConnectionManager2.getInstance().getConnection(serverType).getCurrentPort();
    }

    public String getServerHost(Server serverType)
    {
        return ConnectionManager2.getInstance().getConnection(serverType).getCurrentIPAddress();
    }

    public ConnectionInfo getServerInfo(Server serverType)
    {
        return ConnectionManager2.getInstance().getConnection(serverType);
    }

    public void addServerIp(Server serverType, String ipAddress)
    {
        ConnectionManager2.getInstance().getConnection(serverType).addServerURL(ipAddress);
    }

    public int getServerIpCount(Server serverType)
    {
        return ConnectionManager2.getInstance().getConnection(serverType).getServerCount();
    }

    public void setFilterKeys(String[] keys)
    {
        filterKeys = keys;

        if (filterKeys != null)
        {
            lastSentTimes = new long[filterKeys.length];

            lastSentCommands = new String[filterKeys.length];
        }
    }

    public void setResendInterval(String interval)
    {
        resendInterval = Long.parseLong(interval);
    }

    private boolean isDuplicateSend(String command, boolean forceSend)
    {
        boolean result = false;

        if (command == null || filterKeys == null)
        {
            return result;
        }

        for (int i = 0; i < filterKeys.length; i++)
        {
            if (command.indexOf(filterKeys[i]) > -1)
            {
                if (!TextUtils.isEmpty(lastSentCommands[i]))
                {
                    if (!forceSend)
                    {
                        if (System.currentTimeMillis()
                                - lastSentTimes[i] < resendInterval)
                        {
                            result = true;

                            break;
                        }
                    }

                    if (lastSentCommands[i].equals(command))
                    {
                        result = true;

                        break;
                    }

                    lastSentCommands[i] = command;

                    lastSentTimes[i] = System.currentTimeMillis();
                }
                else
                {
                    lastSentCommands[i] = command;

                    lastSentTimes[i] = System.currentTimeMillis();
                }

                break;
            }
        }

        return result;
    }

    public void sendToNextHost(byte[] data)
    {
        hostIndex = (hostIndex + 1) % hostList.size();

        String hostUrl = (String)hostList.get(hostIndex);

        HttpRequestTask httpTask =
            new HttpRequestTask(controller.getActivity(), hostUrl,
                                    viewController);

        httpTask.setListener(new PackageForwarder(this));

        httpTask.setPayload(data);

        final Thread t = new Thread(httpTask);

        t.start();
    }

    public int sendCommand(NetworkListener actionListener, String command,
                                 String id, int srvtype, int priority,
                                 Server server)
    {
        return sendCommand(actionListener, command, id, srvtype, priority,
                                  false, server);
    }

    public synchronized int sendCommand(NetworkListener actionListener, String command,
                                 String id, int srvtype, int priority,
                                 boolean forceStop, Server serverType)
    {
        if (command != null)
        {
            DebugLog.info(
                "[" + serverType + "]：" + command);
            LogWriter.getInstance().logSend(command);
        }

        ConnectionInfo info = ConnectionManager2.getInstance().getConnection(
            serverType);

        if (info != null)
        {
            if (info.getReplaceServer() != null)
            {
                info = ConnectionManager2.getInstance().getConnection(
                    info.getReplaceServer());
            }
        }

        if (info == null)
        {
            return sequence;
        }

        String replacePacketType = resolveServiceType(command, id);

        if (info.isForceStop())
        {
            if (actionListener != null)
            {
                DebugLog.debug("--- onPublishCommandFail("
                        + serverType + ") ---");

                if (isActiveView(actionListener))
                {
                    return -1;
                }

                actionListener.onNetworkEventDetail(
                        serverType, command,
                        replacePacketType,
                        srvtype, forceStop);
            }
        }
        else
        {
            sequence++;

            byte[] requestPacket;

            if (srvtype == 1999)
            {
                requestPacket = new byte[] { '0' };
            }
            else
            {
                try
                {
                    requestPacket = PacketEncoder.buildRequest(command, replacePacketType, queryCommandTimeout);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();

                    controller.sendObject(3,
                            systemMessage.getMessage("CONTENT_ZIP_FAIL"));

                    return -1;
                }
            }

            byte[] header = PacketEncoder.packInts(sequence, requestPacket.length, srvtype);

            byte[] qtPackage = new byte[header.length + requestPacket.length];

            System.arraycopy(header, 0, qtPackage, 0, header.length);
            System.arraycopy(requestPacket, 0, qtPackage, header.length, requestPacket.length);

            DratetoSocket socket = info.getSocket();

            if (socket != null)
            {
                // Registered before the write: the reply can come before writePackage returns.
                if (actionListener != null)
                {
                    PendingRequest request = new PendingRequest();

                    request.callback = actionListener;

                    request.priority = priority;

                    request.timestamp = System.currentTimeMillis();

                    request.rawResponse = forceStop;

                    request.server = serverType;

                    request.requestId = command;

                    request.sequence = sequence;

                    info.getPackageQueue().put(sequence, request);
                }

                if (!socket.writePackage(qtPackage) && actionListener != null)
                {
                    info.getPackageQueue().remove(sequence);

                    DebugLog.debug("--- onPublishCommandFail("
                            + serverType + ") ---");

                    if (isActiveView(actionListener))
                    {
                        return -1;
                    }

                    actionListener.onNetworkEventDetail(
                            serverType, command,
                            replacePacketType,
                            srvtype, forceStop);
                }
            }
            else if (actionListener != null)
            {
                DebugLog.debug("--- onPublishCommandFail("
                        + serverType + ") ---");

                if (isActiveView(actionListener))
                {
                    return -1;
                }

                actionListener.onNetworkEventDetail(
                        serverType, command,
                        replacePacketType,
                        srvtype, forceStop);
            }
        }

        return sequence;
    }

    /** The order reports of the logged-in user's accounts (a CAP user's by its default account string). */
    public void subscribeTpUser()
    {
        if (UserGroup.getInstance().getCurrentUserInfo().isCAPUser())
        {
            subscribeTp(
                accInfo.getDefaultUserString(),
                1);
        }
        else if (!TextUtils.isEmpty(accInfo.getUserString(true)))
        {
            subscribeTp(
                accInfo.getUserString(true),
                1);
        }
    }

    public void subscribeTp(String id, int type)
    {
        if (!TextUtils.isEmpty(id))
        {
             DebugLog.debug("subScribe TP == " + id);
        }

        if (type == 1 || type == 3)
        {
            ConnectionInfo tpConnection =
                ConnectionManager2.getInstance().getConnection(Server.TP);
            DratetoSocket tpSocket =
                    tpConnection.getSocket();
            if (tpSocket != null)
            {
                byte[] idBytes = PacketEncoder.toNullTerminatedBytes(id);
                byte[] tpProdIdBytes = PacketEncoder.toPaddedBytes(
                    "@" + accInfo.getTPProdID());
                int packetLength = tpProdIdBytes.length + idBytes.length;
                byte[] headerBytes = PacketEncoder.packInts(1, packetLength, type);
                byte[] packetBytes = new byte[headerBytes.length + tpProdIdBytes.length + idBytes.length];

                System.arraycopy(headerBytes, 0, packetBytes, 0, headerBytes.length);
                System.arraycopy(tpProdIdBytes, 0, packetBytes, headerBytes.length, tpProdIdBytes.length);
                System.arraycopy(idBytes, 0, packetBytes, headerBytes.length + tpProdIdBytes.length, idBytes.length);

                tpSocket.writePackage(packetBytes);

                DratetoSocket [] multiSockets = tpConnection.getMultiSockets();

                if (multiSockets != null && multiSockets.length > 0)
                {
                    int size = multiSockets.length;

                    for (int i = 0; i < size; i++)
                    {
                        DratetoSocket multiSocket = multiSockets[i];

                        if (multiSocket != null && multiSocket.isConnected())
                        {
                            multiSocket.writePackage(packetBytes);
                        }
                    }
                }
            }
        }
    }

    public boolean sendTpWithFlag(NetworkListener actionListener, String command,
                                     int srvtype, int priority, String forceStopFlag)
    {
        boolean forceStop =
            !TextUtils.isEmpty(forceStopFlag) &&
            forceStopFlag.equalsIgnoreCase("Y");
        accInfo = ACCInfo.getInstance();

        return sendTp(actionListener, command, srvtype,
                             accInfo.getTPProdID(), priority, false,
                             forceStop, "");
    }

    public boolean sendTpWithCode(NetworkListener actionListener, String command,
                                 int srvtype, int priority)
    {
        accInfo = ACCInfo.getInstance();

        return sendTp(actionListener, command, srvtype,
                             accInfo.getTPProdID(), priority, false);
    }

    public boolean sendTpWithText(NetworkListener actionListener, String command, String flag)
    {
        accInfo = ACCInfo.getInstance();

        return sendTp(actionListener, command,
                        100000, accInfo.getTPProdID(),
                        PendingRequest.PRIORITY_HIGH, false, false, flag);
    }

    public boolean sendTp(NetworkListener actionListener, String command,
                                 int srvtype, String id,
                                 int priority, boolean forceResend)
    {
        return sendTp(actionListener, command, srvtype, id,
                             priority, forceResend, false, "");
    }

    public boolean sendTp(NetworkListener actionListener, String command,
                                 int srvtype, String id,
                                 int priority,
                                 boolean forceResend,
                                 boolean forceStop, String connectionType)
    {
        return sendTpFull(actionListener, command, null, srvtype,
                        id, priority, forceResend, forceStop,
                        connectionType);
    }

    public synchronized boolean sendTpFull(NetworkListener actionListener, String command, byte[] fullCommand,
                                 int srvtype, String id,
                                 int priority,
                                 boolean forceResend,
                                 boolean forceStop, String connectionType)
    {
        if (command != null)
        {
            DebugLog.debug(command);
        }

        if (this.isDuplicateSend(command, forceStop))
        {
            DebugLog.debug("TP_TELEGRAM_RESEND");

            this.viewController.onData(3,
                this.systemMessage.getMessage("TP_TELEGRAM_RESEND"));

            return false;
        }

        this.sequence++;

        byte replace[];

        if (srvtype == 1999)
        {
            replace = new byte[] { '0' };
        }
        else
        {
            String ip = resolveServiceType(command, id);

            ValueFormatter formatter = ValueFormatter.getInstance();

            byte[] sip = formatter.loadCacheBytes(this.mobileInfo.getProdId(2) + "_TP_SERVICE_IP",
                                     this.controller.getActivity());

            if ((sip != null) && !sip.equals(""))
            {
                String serviceIp = formatter.bytesToString(sip);

                if (!TextUtils.isEmpty(serviceIp))
                {
                    ip = "$" + serviceIp + ":" + ip;
                }
            }

            DebugLog.debug("TP redirect ip:" + ip);

            byte[] byteCommand;

            if (AppInfo.cryKey != null &&
                AppInfo.cryKeyIndex != null &&
                AppInfo.cryFun != null)
            {
                try
                {
                    String hex = XorHexEncoder.xorHex(AppInfo.cryKey, command);

                    String hexCommand = "%ETH" + AppInfo.cryFun + AppInfo.cryKeyIndex + hex + "\u0000";
                    byteCommand = formatter.encodeString(hexCommand);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();

                    this.controller.sendObject(3,
                                        this.systemMessage.getMessage("CONTENT_CRY_FAIL"));

                    return false;
                }
            }
            else if (fullCommand != null)
            {
                byte[] src1 = FileStorage.getUtf8Bytes(command);

                byte[] result = new byte[src1.length + fullCommand.length];

                System.arraycopy(src1, 0, result, 0, src1.length);

                System.arraycopy(fullCommand, 0, result, src1.length, fullCommand.length);

                byteCommand = result;
            }
            else
            {
                byteCommand = formatter.encodeString(command + "\u0000");
            }

            try
            {
                replace = PacketEncoder.buildRawRequest(
                    byteCommand, ip, tpCommandTimeout);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();

                this.controller.sendObject(
                        3,
                        this.systemMessage.getMessage("CONTENT_ZIP_FAIL"));

                return false;
            }
        }

        int status = 0;

        ConnectionInfo info = ConnectionManager2.getInstance().getConnection(
            Server.TP);

        byte packetHeader[] = PacketEncoder.packInts(this.sequence, replace.length, srvtype);

        byte [] packedBytes = new byte[packetHeader.length + replace.length];

        System.arraycopy(packetHeader, 0, packedBytes, 0, packetHeader.length);
        System.arraycopy(replace, 0, packedBytes, packetHeader.length, replace.length);

        if ((true == this.accInfo.isTPHttpsProtocol()) && srvtype != 1999)
        {
            if (isNetworkConnected(controller.getActivity()))
            {
                PendingRequest request = new PendingRequest();

                request.callback = actionListener;

                request.priority = priority;

                request.timestamp = System.currentTimeMillis();

                request.rawResponse = forceResend;

                request.sequence = this.sequence;

                request.server = Server.TP;

                info.getPackageQueue().put(this.sequence, request);

                sendToNextHost(packedBytes);

                return true;
            }

            status = 0;
        }
        else if (srvtype == 1999)
        {
            DratetoSocket firstSocket = info.getSocket();

            if (info.isForceStop())
            {
                status = 0;
            }
            else if (firstSocket != null &&
                    firstSocket.writePackage(packedBytes) == true)
            {
                status = 1;

                DratetoSocket multiSockets [] = info.getMultiSockets();

                if ((multiSockets != null) && multiSockets.length > 0)
                {
                    status = 0;

                    for (DratetoSocket tmpSocket : multiSockets)
                    {
                        if (tmpSocket != null && tmpSocket.writePackage(packedBytes) == true)
                        {
                            status = 1;
                        }
                    }
                }
            }
            else
            {
                status = 0;
            }
        }
        else
        {
            String funName = parseFunName(command);

            DratetoSocket serverSocket;

            if (!TextUtils.isEmpty(connectionType) &&
                connectionType.startsWith("IP"))
            {
                serverSocket = findSocketByIp(info, connectionType);
            }
            else
            {
                serverSocket = info.getSocketByKey(
                    TPParameters.getInstance().getRedirectCommand(funName, connectionType));
            }

            DebugLog.debug(String.valueOf(serverSocket));

            PendingRequest request = new PendingRequest();

            request.callback = actionListener;

            request.priority = priority;

            request.timestamp = System.currentTimeMillis();

            request.rawResponse = forceResend;

            request.server = Server.TP;

            request.requestId = command;

            request.body = fullCommand;

            request.sequence = this.sequence;

            // Registered before the write: the reply can come before writePackage returns.
            info.getPackageQueue().put(this.sequence, request);

            if (info.isForceStop())
            {
                status = 0;
            }
            else if (serverSocket != null &&
                    serverSocket.writePackage(packedBytes) == true)
            {
                status = 1;
            }

            if (status != 1)
            {
                info.getPackageQueue().remove(request.sequence);
            }
        }

        boolean result;

        // Echo packets are never queued for a response.
        if (1 == status && srvtype != 1999)
        {
            result = true;
        }
        else
        {
            if (actionListener != null)
            {
                if (isActiveView(actionListener))
                {
                    return false;
                }

                actionListener.onNetworkEventDetail(
                                                   Server.TP,
                                                   command,
                                                   id,
                                                   srvtype,
                                                   forceResend);
            }

            result = false;
        }

        return result;
    }

    private DratetoSocket findSocketByIp(ConnectionInfo info, String connectionType)
    {
        DratetoSocket serverSocket = null;

        DratetoSocket multiSockets [] = info.getMultiSockets();

        if (multiSockets != null)
        {
            for (DratetoSocket tmpSocket : multiSockets)
            {
                if (tmpSocket.isConnected() &&
                        tmpSocket.getMultiServer().equalsIgnoreCase(connectionType))
                {
                    serverSocket = tmpSocket;

                    break;
                }
            }

            if (serverSocket == null)
            {
                serverSocket = multiSockets[0];
            }
        }

        if (serverSocket == null)
        {
            Log.e (
                "QuoteNet", "Multi-Socket IP not found for " + connectionType);

            serverSocket =
                info.getSocket();
        }
        return serverSocket;
    }

    private String resolveServiceType(String packetType, String connectionType)
    {
        if (serviceTypeMap != null)
        {
            if (!serviceTypeMap.isEmpty())
            {
                String funName = parseFunName(packetType);

                String serviceType;

                if (!TextUtils.isEmpty(funName) && serviceTypeMap.containsKey(funName))
                {
                    serviceType = (String)serviceTypeMap.get(funName);

                    DebugLog.debug(
                        funName + " service type replaced == "
                        + serviceType);
                }
                else
                {
                    serviceType = connectionType;
                }

                if (!TextUtils.isEmpty(serviceType))
                {
                    connectionType = serviceType;
                }
            }
        }

        return connectionType;
    }

    // Returns the text after "FUN=" up to the next ';' or ','.
    private String parseFunName(String packetType)
    {
        String result = null;

        if (!TextUtils.isEmpty(packetType) && packetType.contains("FUN="))
        {
            int start = packetType.indexOf("FUN=") + 4;

            char chCmd[] = packetType.substring(start).toCharArray();

            int pos = packetType.length();

            for (int i = 0, len = chCmd.length; i < len; i++)
            {
                if (chCmd[i] == ';' || chCmd[i] == ',')
                {
                    pos = i + start;

                    break;
                }
            }

            result = packetType.substring(start, pos);
        }

        return result;
    }

    public void checkConnectionAlive()
    {
        if (!canCheckConnections())
        {
            return;
        }

        Map connectMap = getConnectionMap();

        boolean networkConnected = isNetworkConnected(controller.getActivity());

        for (Iterator it = connectMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();

            Server serverType = (Server) entry.getKey();

            ConnectionInfo info =
                (ConnectionInfo) connectMap.get(serverType);

            if (!info.isReadyToConnect())
            {
                continue;
            }

            if (networkConnected && info.isConnected())
            {
                long echo = info.getSendEchoTime();
                if (System.currentTimeMillis() - echo >= echoInterval)
                {
                    sendEcho(info, serverType);
                }

                continue;
            }

            if (!info.isForceStop() && networkConnected)
            {
                continue;
            }

            if (statusListener != null)
            {
               statusListener.shouldReconnect(info);
            }
        }

        BaseScreenView currentView =
            (BaseScreenView)controller.getView();

        if (currentView != null)
        {
            if (currentView.isTopMessageShowing() &&
                isAllServerConnected2())
            {
                // Reloaded once, on the UI thread (this runs on the monitor's): the reconnect
                // message comes down, so the next check doesn't reload it again.
                currentView.hideTopMessage2();
                currentView.getMainLayout().post(new Runnable() {
                    public void run() {
                        currentView.refresh();
                    }
                });
            }
        }
    }

    private void sendEcho(ConnectionInfo info, Server type)
    {
        info.setSendEchoTime(System.currentTimeMillis());
        info.setEchoReceived(false);

        switch (type)
        {
            case QUERY:
            case OSFQUERY:
            case HKQUERY:
            case DHKQUERY:
            case USQUERY:
            case DUSQUERY:
            case SSQUERY:
            case DSSQUERY:
                DebugLog.debug("NetworkHandle::sendEcho("
                             + info.getServer() + ")");

                sendCommand(null, null, null, 1999,
                            PendingRequest.PRIORITY_HIGH, false, info.getServer());
                break;
            case PUSH:
            case OSFPUSH:
            case HKPUSH:
            case DHKPUSH:
            case USPUSH:
            case DUSPUSH:
            case SSPUSH:
            case DSSPUSH:
                DebugLog.debug("NetworkHandle::sendEcho("
                             + info.getServer() + ")");

                publishPushCommand(null, 1999, "",
                                   info.getServer());

                break;

            case TP:
                if (tpEnabled)
                {
                    DebugLog.debug("NetworkHandle::sendEcho(TP)");

                    sendTpWithCode(null, null, 1999,
                                   PendingRequest.PRIORITY_HIGH);
                }

                break;
            default:
                break;
        }
    }

    public void checkConnectStatus2()
    {
        if (!canCheckConnections()) return;

        Map connectMap = getConnectionMap();

        for (Iterator it = connectMap.entrySet().iterator();
                        it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();

            Server serverType = (Server) entry.getKey();

            ConnectionInfo info =
                (ConnectionInfo) connectMap.get(serverType);

            if (!info.isReadyToConnect()) continue;

            if (serverType == Server.OSFPUSH ||
                serverType == Server.OSFQUERY)
            {
                if (!isOsfEnabled()) continue;
            }

            info.getLastServerReceiverTime();

            if (info.isConnected() && !info.isEchoReceived()
                    && System.currentTimeMillis()
                        - info.getSendEchoTime() > echoTimeout)
            {
                DebugLog.debug(
                    "NetworkHandle::checkConnectStatus("
                    + serverType + ") == echo timeout");

                stopConnect3(serverType, false);

                flowRunning = false;
            }
        }
    }

    public void markReceived(Server server)
    {
        ConnectionManager2.getInstance().getConnection(server).setLastServerReceiverTime(
            System.currentTimeMillis());
    }

    public boolean isPaused()
    {
        return paused;
    }

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    private boolean canCheckConnections()
    {
        return !stopped && !isPaused();
    }

    public void handleControllerText(ControllerTextListener listener, String text)
    {
        packageCallbackManager.setTertiaryListener(listener);

        publishPushCommand(text, 1, "MSG",
                           Server.PUSH);
    }

    public void publishPushCommand(String subscribed,
                                          int type, String tsKey,
                                          Server srv)
    {
        byte[] data = null;

        if (srv == null)
        {
            srv = Server.PUSH;
        }

        ConnectionInfo info =
            ConnectionManager2.getInstance().getConnection(srv);

        if (!info.isPushOrder())
        {
            String subscribeType =
                type == 1 ? "subscribe not supported " :
                    "unsubscribe not supported ";

            DebugLog.info(
                subscribeType + "Push publish==" + subscribed);
        }
        else
        {
            DratetoSocket socket = info.getSocket();

            if (socket != null)
            {
                if (type == 1 || type == 3)
                {
                    String subscribeType =
                        type == 1 ? "subscribe" : "unsubscribe";

                    DebugLog.info(
                        subscribeType + "Push publish==" + subscribed);

                    byte utf8Bytes [] =
                        PacketEncoder.toNullTerminatedBytes(subscribed);

                    byte paddedBytes[] =
                        PacketEncoder.toPaddedBytes(tsKey);

                    byte header[] =
                        PacketEncoder.packInts(
                        1, paddedBytes.length + utf8Bytes.length, type);

                    data = new byte[header.length
                            + paddedBytes.length + utf8Bytes.length];

                    System.arraycopy(header, 0, data, 0,
                                         header.length);

                    System.arraycopy(paddedBytes, 0, data,
                                         header.length,
                                         paddedBytes.length);

                    System.arraycopy(utf8Bytes, 0, data,
                                         header.length + paddedBytes.length,
                                         utf8Bytes.length);

                }
                else if (type == 1999)
                {
                    data = PacketEncoder.packInts(
                        1, 0, type);
                }

                DebugLog.debug("publishPushCommand["
                             + type + "] path->" + srv);

                socket.writePackage(data);
            }
        }
    }

    public void dispatchPackage(Server serverType, byte[] packetBytes,
                                      int[] header)
    {
        ConnectionInfo info =
            ConnectionManager2.getInstance().getConnection(serverType);

        if (info.getSocket() == null)
        {
            DebugLog.debug(serverType
                         + ":Socket closeed.Drop received data!");
        }
        else
        {
            if (Server.PUSH != serverType && Server.OSFPUSH != serverType)
            {
                info.setLastServerReceiverTime(
                    System.currentTimeMillis());
            }

            if (header[2] == 1999)
            {
                info.setEchoReceived(true);
            }

            if (Server.isQueryServer(serverType) && header[2] != 2999)
            {
                if (header[2] == 9999)
                {
                    ValueFormatter formatter =
                        ValueFormatter.getInstance();

                    int offset = 0;

                    formatter.readIntLittleEndian(packetBytes, offset);

                    offset += 4;

                    formatter.readIntLittleEndian(packetBytes, offset);

                    offset += 4;

                    int value = formatter.readIntLittleEndian(packetBytes, offset);

                    offset += 4;

                    int dataLength = formatter.readIntLittleEndian(packetBytes, offset);

                    offset += 4;

                    byte encrypted [] =
                        formatter.encodeBytesRange(packetBytes,
                                                                  offset,
                                                                  value);

                    offset += encrypted.length;

                    formatter.bytesToString(encrypted);

                    byte raw [] =
                        formatter.encodeBytesRange(packetBytes,
                                                                  offset,
                                                                  dataLength);

                    offset += raw.length;

                    formatter.bytesToString(raw);
                }
                else if (header[2] == 1999)
                {
                    ValueFormatter formatter =
                        ValueFormatter.getInstance();

                    int length = packetBytes.length;
                    int segmentStart = 0;

                    // Echo reply: segments separated by 0x02, 'T' carries server time, 'P' an address.
                    for (int i = 0; i < length; i++)
                    {
                        if (packetBytes[i] == 0x02 || i == length - 1)
                        {
                            int segmentEnd = packetBytes[i] == 0x02 ? i : i + 1;
                            char prefix = (char)packetBytes[segmentStart];
                            if (prefix == 'T')
                            {
                                String timeStr = formatter.decodeBytesRange(packetBytes, segmentStart + 1, segmentEnd - segmentStart - 1);

                                AppInfo.sessionType = Integer.parseInt(timeStr.substring(0, 4));

                                mobileInfo.setServerTime(formatter.parseDateTimeToMillis(timeStr) -
                                        System.currentTimeMillis());
                            }
                            else if (prefix == 'P')
                            {
                                updateEchoAddress(info, formatter.decodeBytesRange(packetBytes, segmentStart + 1, segmentEnd - segmentStart - 1));
                            }

                            segmentStart = i + 1;
                        }
                    }

                    if (info.isSendEchoToCheckConnected())
                    {
                        info.setSendEchoToCheckConnected(false);
                        info.setConnected2(true);

                        networkConnectCallback(serverType,
                                               INetworkStatusListener.NetworkState.
                                               CONNECTED);
                    }
                }
                else
                {
                    PendingRequest cmd = null;

                    DratetoQueue packageQueue =
                        info.getPackageQueue();

                    if (packageQueue.containsKey(header[0]))
                    {
                        cmd = packageQueue.get(header[0]);

                        packageQueue.remove(header[0]);
                    }

                    if (cmd != null)
                    {
                        try
                        {
                            processDratetoPackage(cmd, packetBytes,
                                            header[2], serverType);
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();

                            DebugLog.debug("Query Parse Error", exception);
                        }
                    }
                }
            }
            else if (Server.isPushServer(serverType))
            {
                if (header[2] == 1999)
                {
                    parseEchoAddress(packetBytes, info);

                    if (info.isSendEchoToCheckConnected())
                    {
                        info.setSendEchoToCheckConnected(false);
                        info.setConnected2(true);

                        networkConnectCallback(serverType,
                                               INetworkStatusListener.NetworkState.
                                               CONNECTED);
                    }

                    info.setLastServerReceiverTime(
                            System.currentTimeMillis());
                }
                else if (header[2] == 107)
                {
                    ValueFormatter formatter =
                        ValueFormatter.getInstance();

                    if (packetBytes.length < 0 + 11 + 4 + 4)
                    {
                        DebugLog.debug(serverType
                                     + ":Incomplete push data. Drop received data!");

                        return;
                    }

                    header[1] =
                            formatter.readIntLittleEndian(packetBytes, 0 + 11);

                    header[2] =
                            formatter.readIntLittleEndian(packetBytes, 0 + 11 + 4);

                    if (!fitsInPacket(packetBytes, 0 + 11 + 4 + 4, header[1], header[2]))
                    {
                        DebugLog.debug(serverType
                                     + ":Incomplete push data. Drop received data!");

                        return;
                    }

                    String common =
                            formatter.decodeBytesRange(packetBytes, 0 + 11 + 4 + 4, header[1]);

                    try
                    {
                        if ((packetBytes[0] == 'M') &&
                            (packetBytes[1] == 'S') &&
                            (packetBytes[2] == 'G'))
                        {
                            DebugLog.debug("@@@ NetworkHandle::Received personal message.");

                            packageCallbackManager.getTertiaryListener().onText(
                                controller,
                                formatter.bytesToString(formatter.encodeBytesRange(packetBytes,
                                    0 + 11 + 4 + 4 + header[1],
                                    header[2])));
                        }
                        else if ((packetBytes[0] == 'S') &&
                                 (packetBytes[1] == 'T') &&
                                 (packetBytes[2] == 'K') &&
                                 (packetBytes[3] == 'E') &&
                                 (packetBytes[4] == 'X') &&
                                 (packetBytes[5] == 'S'))
                        {
                            byte src[] = formatter.encodeBytesRange(
                                packetBytes,
                                0 + 11 + 4 + 4 + header[1] + 4,
                                header[2] - 4);

                            handlePushData(common, src, 0, false);
                        }
                        else
                        {
                            byte src[] = formatter.encodeBytesRange(
                                packetBytes,
                                0 + 11 + 4 + 4 + header[1] + 4,
                                header[2] - 4);

                            int unCompressSize = formatter.readIntLittleEndian(packetBytes, 0 + header[1] + 11 + 4 + 4);

                            handlePushData(common, src, unCompressSize, true);
                        }
                    }
                    catch (UncompressError uncompressError)
                    {
                        DebugLog.debug(uncompressError.getMessage(),
                                     uncompressError);
                    }
                    catch (PushAlarmError pushAlarmError)
                    {
                        DebugLog.debug(pushAlarmError.getMessage(), pushAlarmError);
                    }
                    catch (ArrayIndexOutOfBoundsException ex)
                    {
                        if (header[1] > 0)
                        {
                            BigInteger bigInt =
                                new BigInteger(packetBytes);

                            String src = bigInt.toString(16);

                            String src1 =
                                src.length() % 2 != 0 ? "0"
                                + src : src;

                            DebugLog.debug("readDataProcess=="
                                         + serverType + "=="
                                         + header[0] + ","
                                         + header[1] + ","
                                         + header[2] + "=="
                            + formatter.bytesToString(packetBytes));

                            DebugLog.debug(" ****** src : " + src1);
                        }
                    }
                    catch (Error err)
                    {
                        DebugLog.debug("Error == " + serverType + " == "
                        + header[0] + "," + header[1] + "," + header[2] + "=="
                        + formatter.bytesToString(packetBytes));
                        err.printStackTrace();
                    }
                }
            }
            else if (serverType == Server.TP && header[2] != 101 && header[2] != 103)
            {
                if (header[2] == 107)
                {
                    ValueFormatter formatter =
                        ValueFormatter.getInstance();

                    if (packetBytes.length < 0 + 11 + 4 + 4)
                    {
                        DebugLog.debug(serverType
                                     + ":Incomplete push data. Drop received data!");

                        return;
                    }

                    int idLength =
                            formatter.readIntLittleEndian(packetBytes, 0 + 11);

                    int dataLength =
                            formatter.readIntLittleEndian(packetBytes, 0 + 11 + 4);

                    if (!fitsInPacket(packetBytes, 0 + 11 + 4 + 4, idLength, dataLength))
                    {
                        DebugLog.debug(serverType
                                     + ":Incomplete push data. Drop received data!");

                        return;
                    }

                    String subscribeObj =
                            formatter.decodeBytesRange(packetBytes, 0 + 11 + 4 + 4, idLength);

                    DebugLog.debug(
                        "主動回報訊息:subscribeAccount=" +
                        accInfo.getDefaultUserString() +
                        ",id==" + subscribeObj);

                    String subscribeClient =
                        formatter.decodeBytesRange(packetBytes, 0, 11);

                    String subscribeServer =
                        "@" + accInfo.getTPProdID();

                    if (subscribeClient.equals(subscribeServer))
                    {
                        if (accInfo.getDefaultUserString().
                                indexOf(subscribeObj) > -1)
                        {
                            idLength += 19;

                            String src =
                                formatter.decodeBytesRange(packetBytes,
                                        idLength,
                                        dataLength);

                            DebugLog.debug(
                                "主動回報訊息:" + src);

                            src.split(";");

                            ProtocolInfo tpProtocol =
                                    new ProtocolInfo(src);

                            handleTpPackage(tpProtocol, header, accInfo.encryptXor(subscribeObj));
                        }
                    }
                }
                else if (header[2] == 1999)
                {
                    parseEchoAddress(packetBytes, info);

                    if (info.isSendEchoToCheckConnected())
                    {
                        info.setSendEchoToCheckConnected(false);

                        info.setConnected2(true);

                        networkConnectCallback(serverType,
                                               INetworkStatusListener.NetworkState.
                                               CONNECTED);
                    }
                }
                else
                {
                    if (info.getPackageQueue().containsKey(header[0]))
                    {
                        PendingRequest cmd =
                            info.getPackageQueue().remove(header[0]);

                        if (cmd != null)
                        {
                            try
                            {
                                processDratetoPackage(cmd,
                                    packetBytes, header[2], serverType);
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();

                                DebugLog.debug("TP Parse Error",
                                                exception);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean fitsInPacket(byte[] packet, int offset, int idLength, int dataLength)
    {
        return idLength >= 0 && dataLength >= 0 &&
            (long) offset + idLength + dataLength <= packet.length;
    }

    private void handleTpPackage(ProtocolInfo tpProtocol, int[] commands,
                                        String clearKey)
    {
        MessageListener pkgListener =
            packageCallbackManager.getListener();

        if (tpProtocol.hasKey())
        {
            if (pkgListener == null)
            {
                throw new RuntimeException(
                    "Must implement NetworkHandle.TPPackageActionListener "
                    + "for handle TP package!");
            }

            if (!pkgListener.shouldHandle(
                    clearKey, tpProtocol.account))
            {
                return;
            }
        }

        tpProtocol.account = clearKey;

        if (!TextUtils.isEmpty(tpProtocol.type))
        {
            if (pkgListener == null)
            {
                throw new RuntimeException (
                    "Must implement NetworkHandle.TPPackageActionListener "
                    + "for handle TP package!");
            }

            if (tpProtocol.type.equals("CA") &&
                (commands[0] != lastSeqNo || commands[0] == -1))
            {
                pkgListener.onEvent(controller, tpProtocol,
                    clearKey);
            }
            else if (commands[0] != lastSeqNo)
            {
                boolean isOrder = tpProtocol.isOrder();

                if (isOrder && accInfo.isOrderTurnStatus() ||
                    !isOrder && accInfo.isDealTurnStatus())
                {
                    if (isOrder && accInfo.isOrderVibrate() ||
                        !isOrder && accInfo.isDealVibrate())
                    {
                        controller.vibrate2();
                    }

                    if (isOrder && accInfo.isOrderVideo() ||
                        !isOrder && accInfo.isDealVideo())
                    {
                        controller.playNotifySound();
                    }

                    pkgListener.onEvent(controller, tpProtocol,
                        clearKey);
                }
            }

            lastSeqNo = commands[0];
        }
    }

    private void parseEchoAddress(byte[] raw, ConnectionInfo info)
    {
        char prefix = 0x00;
        int segmentStart = 0;
        for (int i = 0; i < raw.length; i++)
        {
            if (raw[i] == 0x50) { // 'P'
                segmentStart = i + 1;
                prefix = (char)raw[i];
            } else if ((raw[i] == 0x02) && (prefix == 'P')) {
                updateEchoAddress(info,
                    ValueFormatter.getInstance().decodeBytesRange(raw, segmentStart, i - segmentStart));
            }
        }
    }

    private void updateEchoAddress(ConnectionInfo info, String ip)
    {
        info.setServerPrivateIP(ip);
    }

    private void processDratetoPackage(PendingRequest request,
                                        byte[] rawPacket, int protocolType, Server serverType)
    {
        ConnectionInfo connectionInfo =
            ConnectionManager2.getInstance().getConnection(serverType);

        DebugLog.debug(
            "NetworkHandler:processDratetoPackage("
            + protocolType + "," + serverType + ")["
            + connectionInfo.getCurrentIPAddress() + "]");

        SystemMessage msgService =
            SystemMessage.getInstance();

        ValueFormatter formatter =
            ValueFormatter.getInstance();

        NetworkPacket result =
            new NetworkPacket();

        result.rawBytes = new byte[rawPacket.length + 1];

        System.arraycopy(rawPacket, 0, result.rawBytes,
                             0, rawPacket.length);

        result.errorCode =
                formatter.readIntLittleEndian(rawPacket, 0);

        try
        {
            if (result.errorCode == 0)
            {
                byte[] uncompressedData;

                if (protocolType == 110100)
                {
                    uncompressedData =
                        formatter.encodeBytesRange(rawPacket, 8, rawPacket.length - 8);
                }
                else
                {
                    try
                    {
                        byte compressed [] =
                            formatter.encodeBytesRange(rawPacket, 8, rawPacket.length - 8);

                        int uncompressedLength = formatter.readIntLittleEndian(rawPacket, 4);

                        uncompressedData =
                            PacketEncoder.inflate(compressed, uncompressedLength);
                    }
                    catch (Exception exception)
                    {
                        controller.sendObject(
                        3,
                                msgService.getMessage("CONTENT_UNZIP_FAIL"));

                        return;
                    }
                }

                result.sequence = request.sequence;
                DebugLog.debug("processDratetoPackage[" + serverType + "][" + connectionInfo.getCurrentIPAddress() + "] content:"
                + formatter.bytesToString(uncompressedData));
                LogWriter.getInstance().logReceive(formatter.bytesToString(uncompressedData));

                for (int i = 0; i < 10; i++)
                {
                    if (uncompressedData[i] == 0)
                    {
                        result.functionName = formatter.decodeBytesRange(uncompressedData, 0, i);

                        break;
                    }
                }

                if (uncompressedData[10] == 0)
                {
                    result.serverCode = formatter.readIntLittleEndian(uncompressedData, 0 + 11);

                    int messageLength = formatter.readIntLittleEndian(uncompressedData, 0 + 11 + 4);
                    String message = formatter.decodeBytesRange(uncompressedData, 0 + 11 + 4 + 4, messageLength);

                    result.errorText = "(" + result.serverCode + ")" + message;
                }
                else if (true == request.rawResponse)
                {
                    result.payload = formatter.encodeBytesRange(uncompressedData, 11, uncompressedData.length - 11);
                }
                else if (Server.isQueryServer(serverType))
                {
                    if (MiddleController.isOverseasFutures())
                    {
                        QuoteDecoder.decodeWithProductType(result,
                                result.functionName, uncompressedData, protocolType, controller.getProductType2());
                    }
                    else
                    {
                        QuoteDecoder.dispatchResponse(result,
                                result.functionName, uncompressedData, protocolType);
                    }
                }
                else if (serverType == Server.TP)
                {
                    // handle TP response packet.
                    MessageListener listener =
                        packageCallbackManager.getListener();

                    if (listener == null)
                    {
                        throw new RuntimeException(
                            "Must implement NetworkHandle.TPPackageActionListener "
                            + "for handle TP package!");
                    }

                    listener.onPackage(result, uncompressedData);
                }
                else
                {
                    result.serverCode = -9999;
                    result.errorText = "(" + result.serverCode + ")"
                        + msgService.getMessage("ILLEGAL_CONNECTION_CALLBACK");
                }
            }
            else
            {
                int txtOffset = 4;

                result.errorText = "(" + result.errorCode + ")"
                    + formatter.decodeBytesRange(rawPacket, txtOffset, rawPacket.length - txtOffset);

                if (result.errorCode == 3006 || result.errorCode == 3008) {
                    result.errorText += accInfo.getMessage("ERR_W_300X");
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            DebugLog.debug("Parse Fail", exception);

            result.errorCode = -9997;

            if (Server.isQueryServer(serverType))
            {
                result.errorText = "(" + result.errorCode + ")"
                    + msgService.getMessage("QUERY_PARSE_FAIL");
            }
            else
            {
                result.errorText = "(" + result.errorCode + ")"
                    + msgService.getMessage("TP_PARSE_FAIL");
            }
        }

        try
        {
            if (!handleStaleRequest(request, false))
            {
                // The login by the trading ID goes to QUERY and is answered to a LoginCallback too.
                if (result.tpPacket == null)
                {
                    result.copyToTpPacket();
                }

                request.callback.onPacketReceived(result);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            if (AuthFlowManager.getInstance().isState(6))
            {
                DebugLog.debug(
                    msgService.getMessage("VIEW_ERROR")
                    + "[" + request.requestId + "]");

                viewController.onData(3,
                        msgService.getMessage("VIEW_ERROR"));
            }
            else
            {
                DebugLog.debug(
                   msgService.getMessage("VIEW_ERROR")
                   + "[" + request.requestId + "]");

                viewController.onData(0,
                        msgService.getMessage("VIEW_ERROR"));
            }
        }
    }

    public void handlePushData(String id, byte[] data, int uncompressSize,
                               boolean isCompress)
    {
        if (isCompress)
        {
            try
            {
                data = PacketEncoder.inflate(data, uncompressSize);
            }
            catch (Exception exception)
            {
                DebugLog.debug("", exception);

                throw new UncompressError(
                        "Notification on push data error "
                        + exception.getMessage() + " , uncompress size is "
                        + uncompressSize);
            }
            catch (Error error)
            {
                error.printStackTrace();

                throw new UncompressError(
                        "Notification on push data uncompress error "
                        + error.getMessage() + " , uncompress size is "
                        + uncompressSize);
            }
        }

        try
        {
            ResponseListener listener =
                packageCallbackManager.getSecondaryListener();

            if (listener != null)
            {
                listener.onData(id, data);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();

            throw new PushAlarmError(
                    "Notification on push data push alarm error , message="
                    + exception.getMessage() + " , subData=" + id);
        }
        catch (Error error)
        {
            error.printStackTrace();

            throw new PushAlarmError(
                    "Notification on push data push alarm error , message="
                    + error.getMessage() + " , subData=" + id);
        }
    }

    public void pushOrder(ResponseListener listener, String command,
                                       StockInfo orderList[],
                                       boolean simpleFlag,
                                       Server serverType)
    {
        DebugLog.debug("NetworkHandle::pushOrder(" + command + "," +
                     simpleFlag + "," + serverType + ")");

        if (command.equals("Reg"))
        {
            StringBuffer orderBuffer =
                new StringBuffer("$CLEAR$\r\n");

            if (orderList != null)
            {
                for (int i = 0; i < orderList.length; i++)
                {
                    if (orderList[i] != null && orderList[i].code != null)
                    {
                        orderBuffer.append(orderList[i].code).append(
                            "\r\n");
                    }
                }
            }

            if (true == simpleFlag)
            {
                publishPushCommand(orderBuffer.toString(), 1,
                                          "STKEX", serverType);
            }
            else
            {
                publishPushCommand(orderBuffer.toString(), 1,
                                          "STKEXS", serverType);
            }

            setResponseListener(listener);
        }
        else
        {
            if (command.equals("ClearAll") ||
                command.equals("ClearAllQueue"))
            {
                setResponseListener(null);
            }

            publishPushCommand("$CLEAR$", 1, "STKEX",
                               serverType);

            publishPushCommand("$CLEAR$", 1, "STKEXS",
                               serverType);
        }
    }

    public void pushCodeList(ResponseListener callback,
                             String command, boolean isCompress,
                             Server pushConnectionType)
    {
        StringBuffer commandBuffer =
                    new StringBuffer("$CLEAR$\r\n");

        String subData[] = command.split(",");

        for (String s : subData)
        {
            commandBuffer.append(s).append("\r\n");
        }

        if (true == isCompress)
        {
            publishPushCommand(commandBuffer.toString(), 1, "STKEX", pushConnectionType);
        }
        else
        {
            publishPushCommand(commandBuffer.toString(), 1, "STKEXS", pushConnectionType);
        }

        setResponseListener(callback);
    }

    public void clearPushSubscriptions(Server lineType)
    {
        setResponseListener(null);

        if (lineType != null)
        {
            clearPushServer(lineType);
        }
        else
        {
            Map connections =
                ConnectionManager2.getInstance().getConnections();

            for (Iterator iter =
                    connections.entrySet().iterator(); iter.hasNext();)
            {
                Map.Entry element =
                    (Map.Entry)iter.next();

                Server connectionType = (Server) element.getKey();

                ConnectionInfo connectionInfo = (ConnectionInfo) element.getValue();

                if (Server.isPushServer(connectionType) &&
                    connectionInfo.isPushOrder())
                {
                    clearPushServer(connectionType);
                }
            }
        }
    }

    private void clearPushServer(Server pushConnectionType)
    {
        publishPushCommand("$CLEAR$", 1, "STKEX",
                           pushConnectionType);

        publishPushCommand("$CLEAR$", 1, "STKEXS",
                           pushConnectionType);
    }

    private void networkConnectCallback(Server serverType,
                                               INetworkStatusListener.NetworkState status)
    {
        DebugLog.debug("NetworkHandle::networkConnectCallback("
                     + serverType + "," + status + ")");

        ConnectionInfo info =
            ConnectionManager2.getInstance().getConnection(serverType);

        info.setState(status);

        if (this.stopped)
        {
            if (status == INetworkStatusListener.NetworkState.DISCONNECT)
            {
                info.setConnectCount(0);
            }
        }
        else if (status == INetworkStatusListener.NetworkState.CHECK_CONNECT)
        {
            doCheckConnectionAction(info, serverType);
        }
        else if (status == INetworkStatusListener.NetworkState.DISCONNECT)
        {
            doDisconnectAction(info);
        }
        else if (status == INetworkStatusListener.NetworkState.CONNECTED)
        {
            doConnectedAction(info, serverType);
        }
    }

    private Map getConnectionMap()
    {
        return ConnectionManager2.getInstance().getConnections();
    }

    private void doCheckConnectionAction(ConnectionInfo info, Server serverType)
    {
        DebugLog.debug("NetworkHandler:doCheckConnectionAction("
                     + serverType + ")");

        info.setSendEchoToCheckConnected(true);
        info.setSendEchoTime(System.currentTimeMillis());

        switch (serverType)
        {
            case QUERY:
            case OSFQUERY:
            case HKQUERY:
            case DHKQUERY:
            case USQUERY:
            case DUSQUERY:
            case SSQUERY:
            case DSSQUERY:

                sendCommand(null, null, null, 1999,
                            PendingRequest.PRIORITY_HIGH, false, serverType);
                break;
            case PUSH:
            case OSFPUSH:
            case HKPUSH:
            case DHKPUSH:
            case USPUSH:
            case DUSPUSH:
            case SSPUSH:
            case DSSPUSH:

                publishPushCommand(null, 1999, "", serverType);
                break;

            case TP:
                sendTpWithCode(null, null, 1999,
                               PendingRequest.PRIORITY_HIGH);

                break;
            default:
                break;
        }
    }

    private void doDisconnectAction(ConnectionInfo info)
    {
        DebugLog.debug("doDisconnectAction == " + info.getServer());

        boolean isIntoSystem =
            AuthFlowManager.getInstance().isState(6);

        Server serverType = info.getServer();

        info.setConnectCount(info.getConnectCount() + 1);

        int connectCount = info.getConnectCount();

        DebugLog.debug("NetworkHandler:doDisconnectAction("
                     + serverType + ") , count:" + connectCount);

        if (maxReconnectCount != 0 &&
                connectCount >= maxReconnectCount)
        {
            if (statusListener != null)
            {
                statusListener.onConnectionChanged(info);
            }
        }
        else if (Server.isQueryServer(serverType))
        {
            DebugLog.debug("-->" + serverType
                         + ": <NOTIFICATION I.LOGIN_AUTO_RECONNECT>:COUNT:"
                         + info.getConnectCount());

            if (controller.getView() != null)
            {
                ((BaseScreenView)controller.getView())
                    .onPreConnectionFail(info);
            }

            if (serverType == Server.QUERY)
            {
                removeQueueAndCallback(info,
                                       INetworkStatusListener.NetworkState.DISCONNECT);
            }
            else if (AuthFlowManager.getInstance().isState(6))
            {
                removeQueueAndCallback(info,
                                       INetworkStatusListener.NetworkState.DISCONNECT);
            }

            reconnectManager.queueConnect(serverType);
        }
        else if (Server.isPushServer(serverType))
        {
            if ((serverType == Server.OSFPUSH ||
                    Server.HKPUSH == serverType ||
                    Server.DHKPUSH == serverType) && !isIntoSystem)
            {
                return;
            }

            if (statusListener != null)
            {
                statusListener.shouldReconnect(info);
            }
            else if (packageCallbackManager.getSecondaryListener()
                     instanceof INetworkStatusListener)
            {
                ((INetworkStatusListener)
                            packageCallbackManager.getSecondaryListener()).
                shouldReconnect(info);
            }

            DebugLog.debug("-->" + serverType
                         + ": <NOTIFICATION I.LOGIN_AUTO_RECONNECT>:COUNT:"
                         + info.getConnectCount());

            reconnectManager.queueConnect(serverType);
        }
        else if (Server.TP == serverType && tpEnabled)
        {
            if ((true == this.accInfo.isMultiSecurities() &&
                 AuthFlowManager.getInstance().isState(5)))
            {
                if (info.getPackageQueue().size() > 0)
                {
                    info.getPackageQueue().clear();
                }

                this.viewController.onData(23, this.systemMessage.
                                        getMessage(
                                    "TP_LOGIN_CONNECT_FAIL",
                                    this.systemMessage.getMessage(
                                            "ACCOUNT_CONNECT_NAME"),
                                    info.getCurrentIPWithPrivate()));
            }
            else
            {
                removeQueueAndCallback(info,
                                       INetworkStatusListener.NetworkState.DISCONNECT);

                DebugLog.debug("-->" + serverType
                             + ": <NOTIFICATION I.LOGIN_AUTO_RECONNECT>:COUNT:"
                             + info.getConnectCount());

                reconnectManager.queueConnect(serverType);
            }
        }
    }

    private void doConnectedAction(ConnectionInfo info, Server serverType)
    {
        DebugLog.debug(
            "NetworkHandle::doConnectedAction("
            + serverType + ") == startFlow : "
            + AuthFlowManager.getInstance().getState());

        ConnectionManager2.getInstance().getConnection(serverType).setConnectCount(0);

        if (statusListener != null)
        {
            statusListener.onServerChanged(serverType);
        }

        logConnectionDetails(info);

        int flowState = AuthFlowManager.getInstance().getState();

        if (accInfo.isMultiSecurities())
        {
            tpFlowStarted = false;
        }

        if (flowState == 1 ||
            flowState == 2)
        {
            DebugLog.debug("----> startFlow == " +
                            AuthFlowManager.getInstance().getState());

            if (serverType != Server.OSFQUERY &&
                serverType != Server.OSFPUSH)
            {
                ConnectionInfo queryInfo =
                    ConnectionManager2.getInstance().getConnection(Server.QUERY);

                ConnectionInfo pushInfo =
                    ConnectionManager2.getInstance().getConnection(Server.PUSH);

                DratetoSocket querySocket =
                    queryInfo.getSocket();

                DratetoSocket pushSocket =
                        pushInfo.getSocket();

                boolean queryReady =
                    querySocket != null &&
                    true == querySocket.isConnected() && queryInfo.isConnected();

                boolean pushReady =
                    pushSocket != null &&
                    true == pushSocket.isConnected() &&
                    pushInfo.isConnected();

                if (queryReady && pushReady && !flowSuppressed)
                {
                    flowRunning = true;

                    Message message = Message.obtain();

                    message.what = 900004;

                    messageHandler.onMessage(message);
                }
            }
        }
        else if (flowState == 5 &&
                 isServerReady(Server.TP) &&
                 !tpFlowStarted)
        {
            DebugLog.debug("----> startFlow == I.TP_FLOW");

            tpFlowStarted = true;

            Message message = Message.obtain();

            if (!accInfo.getTPProdID().equals("ESUN") &&
                !accInfo.getTPProdID().equals("TSS") &&
                !accInfo.getTPProdID().equals("CTY"))
            {
                message.what = 4;
            }
            else
            {
                message.what = 3;
            }

            messageHandler.onMessage(message);
        }
        else if (flowState == 5 &&
                 isServerReady(Server.TP) &&
                 serverType == Server.TP)
        {
            if (UserGroup.getInstance().getCurrentUserInfo() != null)
            {
                subscribeTpUser();
            }
        }
        else if (flowState == 6)
        {
            if (serverType == Server.QUERY)
            {
                sendCommand(null,
                    RequestBuilder.getInstance().buildSessionRequest(
                        AppInfo.sessionToken),
                        "STK",
                        100000,
                        PendingRequest.PRIORITY_HIGH,
                        false,
                        serverType);
            }
            else if (serverType == Server.PUSH)
            {
                if (AppInfo.sessionToken != null)
                {
                    handleControllerText(
                        packageCallbackManager.getTertiaryListener(),
                        AppInfo.sessionToken);
                }
            }
            else if (!Server.isPushServer(serverType) && serverType == Server.TP)
            {
                if (TPParameters.getInstance().FLAG7777 &&
                    MiddleController.initialized)
                {
                    controller.runFlag7777Action();

                    MiddleController.initialized = false;
                }

                subscribeTpUser();
            }

            boolean isAllServerConnected =
                isAllServerConnected2();

            if (isAllServerConnected)
            {
                DebugLog.debug(
                 "--> all Server Connected == " +
                             isAllServerConnected);
            }

            if (serverType == Server.TP)
            {
                long[] retryIntervals;

                if (mobileInfo.getProdId(1).equals("ESUN"))
                {
                    retryIntervals = new long[] {900000L, 1800000L, 3600000L, 7200000L, 14400000L, 28800000L};
                }
                else
                {
                    retryIntervals = new long[] {900000L, 1800000L, 3600000L, 7200000L};
                }

                if (true == accInfo.isRelogin() &&
                    true == mobileInfo.isSecVersion() &&
                    mobileInfo.getAutoLogoutIndex() < retryIntervals.length &&
                    (System.currentTimeMillis() -
                            mobileInfo.getIntoBGTime()) >
                        retryIntervals[mobileInfo.getAutoLogoutIndex()])
                {
                    DebugLog.debug("I.DIALOG_RELOGIN");

                    reloginHandler.sendEmptyMessageDelayed(
                        0, 500L);
                }
            }
            else
            {
                DebugLog.debug("I.DIALOG_RECONNECT_CALL_VIEW");

                PageView view = controller.getView();

                IProductType.ProductType productType;

                try
                {
                    if (view instanceof IProductType)
                    {
                        productType =
                            ((IProductType)view).getProductType();
                    }
                    else
                    {
                        productType = IProductType.ProductType.TW;
                    }

                    if (productType == null)
                    {
                        productType = IProductType.ProductType.TW;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    productType = IProductType.ProductType.TW;
                }

                boolean isNeedReCallView = false;

                if (productType == IProductType.ProductType.ALL)
                {
                    boolean osfConnected = isOsfConnected() &&
                            isSocketConnected(Server.OSFQUERY) &&
                            isSocketConnected(Server.OSFPUSH);

                    boolean twConnected = isServerConnected(Server.QUERY) &&
                            isServerConnected(Server.PUSH) &&
                            isSocketConnected(Server.QUERY) &&
                            isSocketConnected(Server.PUSH);

                    boolean hkConnected = isHkAllConnected();

                    boolean usConnected = isUsAllConnected();

                    boolean cnConnected = isChinaAllConnected();

                    if (osfConnected || twConnected ||
                        hkConnected || usConnected || cnConnected)
                    {
                        isNeedReCallView = true;
                    }
                }
                else
                {
                    boolean matched = matchesProduct(productType, serverType);

                    if (matched)
                    {
                        switch (productType)
                        {
                            case TW:
                                if (isServerConnected(Server.QUERY) &&
                                    isServerConnected(Server.PUSH) &&
                                    isSocketConnected(Server.QUERY) &&
                                    isSocketConnected(Server.PUSH))
                                {
                                    isNeedReCallView = true;
                                }

                                break;
                            case OSF:
                                if (isOsfConnected() &&
                                    isSocketConnected(Server.OSFQUERY) &&
                                    isSocketConnected(Server.OSFPUSH))
                                {
                                    isNeedReCallView = true;
                                }

                                break;
                            case HK:
                                isNeedReCallView = isHkAllConnected();
                                break;

                            case US:
                                isNeedReCallView = isUsAllConnected();
                                break;

                            case CN:
                                isNeedReCallView = isChinaAllConnected();
                                break;

                            default:
                                isNeedReCallView = matched;
                                break;
                        }
                    }
                    else
                    {
                        isNeedReCallView = matched;
                    }
                }

                if (isNeedReCallView)
                {
                    DebugLog.debug("============= isNeedReCallView ===============");

                    viewController.onData(26, null);
                }

                if (!BaseScreenView.sDefaultFlag)
                {
                    BaseScreenView.sDefaultFlag = true;
                }
            }
        }
        else if (waitingForOsf)
        {
            DebugLog.debug(
                "========== wait for OSF Connection Complete ========");

            boolean waitQuerySocketReady =
                isSocketConnected(Server.OSFQUERY);

            boolean waitPushSocketReady =
                isSocketConnected(Server.OSFPUSH);

            if (isOsfConnected() && waitQuerySocketReady && waitPushSocketReady)
            {
                synchronized (this)
                {
                    DebugLog.debug(
                        "------------ Notify OSF Connection Complete --------------");

                    notifyAll();
                }
            }
        }
    }

    private boolean isHkAllConnected()
    {
        if (MiddleController.isFeatureEnabled(
                    "USE_HK_CONNECTION"))
        {
            if (AppInfo.serverModeA.equals("1"))
            {
                return isServerConnected(Server.HKQUERY) &&
                    isServerConnected(Server.HKPUSH) &&
                    isSocketConnected(Server.HKQUERY) &&
                    isSocketConnected(Server.HKPUSH);
            }

            if (AppInfo.serverModeA.equals("2"))
            {
                ConnectionInfo dhkPushInfo =
                    ConnectionManager2.getInstance().getConnection(
                        Server.DHKPUSH);

                boolean queryConnected = isServerConnected(Server.DHKQUERY) &&
                    isSocketConnected(Server.DHKQUERY);

                if (!dhkPushInfo.isReadyToConnect())
                {
                    return queryConnected;
                }

                boolean pushConnected = isServerConnected(Server.DHKPUSH) &&
                    isSocketConnected(Server.DHKPUSH);

                return queryConnected && pushConnected;
            }
        }

        return false;
    }

    private boolean isUsAllConnected()
    {
        if (MiddleController.isFeatureEnabled(
                    "USE_USA_CONNECTION"))
        {
            if (AppInfo.serverModeC.equals("1"))
            {
                return isServerConnected(Server.USQUERY) &&
                    isServerConnected(Server.USPUSH) &&
                    isSocketConnected(Server.USQUERY) &&
                    isSocketConnected(Server.USPUSH);
            }

            if (AppInfo.serverModeC.equals("2"))
            {
                boolean queryConnected = isServerConnected(Server.DUSQUERY) &&
                    isSocketConnected(Server.DUSQUERY);

                if (!ConnectionManager2.getInstance().getConnection(
                        Server.DUSPUSH).isReadyToConnect())
                {
                    return queryConnected;
                }

                boolean pushConnected = isServerConnected(Server.DUSPUSH) &&
                    isSocketConnected(Server.DUSPUSH);

                return queryConnected && pushConnected;
            }
        }

        return false;
    }

    private boolean isChinaAllConnected()
    {
        if (MiddleController.isFeatureEnabled(
                "USE_CHINA_CONNECTION"))
        {
            if (AppInfo.serverModeB.equals("1"))
            {
                return isServerConnected(Server.SSQUERY) &&
                    isServerConnected(Server.SSPUSH) &&
                    isSocketConnected(Server.SSQUERY) &&
                    isSocketConnected(Server.SSPUSH);
            }

            if (AppInfo.serverModeB.equals("2"))
            {
                boolean queryConnected = isServerConnected(Server.DSSQUERY) &&
                    isSocketConnected(Server.DSSQUERY);

                if (!ConnectionManager2.getInstance().getConnection(
                        Server.DSSPUSH).isReadyToConnect())
                {
                    return queryConnected;
                }

                boolean pushConnected = isServerConnected(Server.DSSPUSH) &&
                    isSocketConnected(Server.DSSPUSH);

                return queryConnected && pushConnected;
            }
        }

        return false;
    }

    private void logConnectionDetails(ConnectionInfo info)
    {
        NetworkInfo networkInfo =
            ((ConnectivityManager)controller.getActivity().getSystemService(
                           "connectivity")).getActiveNetworkInfo();

        String networkInfoType;

        String networkInfoSubtype;

        NetworkInfo.DetailedState networkInfoDetailedState;

        NetworkInfo.State networkInfoState;

        if (networkInfo != null)
        {
            networkInfoType = networkInfo.getTypeName();

            networkInfoSubtype = networkInfo.getSubtypeName();

            networkInfoDetailedState = networkInfo.getDetailedState();

            networkInfoState = networkInfo.getState();
        }
        else
        {
            networkInfoSubtype = "none";

            networkInfoType = "none";

            networkInfoState = null;

            networkInfoDetailedState = null;
        }

        DebugLog.debug(
                    "-----(" + info.getServer() +
                                ")伺服器已連線完,時間:"
                                    + (System.currentTimeMillis() -
                                            info.
                                        getSocketCreateTime()) +
                                     "ms ----------", null);

        DebugLog.debug("("+ info.getServer()
                        + ")伺服器已連線完成,networkInfoType(" +
                                networkInfoType + "-" +
                                networkInfoSubtype + "-" +
                                networkInfoDetailedState + "-"
                                + networkInfoState + ")!", null);
    }

    private void removeQueueAndCallback(ConnectionInfo info,
                                               INetworkStatusListener.NetworkState state)
    {
        DebugLog.debug(
            "NetworkHandle::removeQueueAndCallback("
            + info.getServer() + ")");

        DratetoQueue queue = info.getPackageQueue();

        if (queue != null && queue.size() > 0)
        {
            Set entries = queue.entries();

            for (Iterator it = entries.iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();

                PendingRequest request = queue.remove(((Integer) entry.getKey()).intValue());

                if (request.callback != null && !isActiveView(request.callback))
                {
                    request.callback.onNetworkEventDetail(
                            request.server, "", "", -1, request.rawResponse);
                }
            }

            if (statusListener != null)
            {
                statusListener.shouldReconnect(info);
            }
        }
        else if (statusListener != null)
        {
            statusListener.shouldReconnect(info);
        }
        else
        {
            BaseScreenView screen =
                (BaseScreenView)controller.getView();

            if (screen != null &&
                screen instanceof INetworkStatusListener)
            {
                screen.shouldReconnect(info);
            }
        }
    }

    private boolean matchesProduct(IProductType.ProductType productType,
        Server serverType)
    {
        boolean result = true;

        switch (serverType)
        {
        case QUERY:
        case PUSH:
            if (productType != IProductType.ProductType.TW)
            {
                result = false;
            }

            break;
        case OSFQUERY:
        case OSFPUSH:
            if (productType != IProductType.ProductType.OSF)
            {
                result = false;
            }

            break;
        case HKQUERY:
        case DHKQUERY:
        case HKPUSH:
        case DHKPUSH:
            if (productType != IProductType.ProductType.HK)
            {
                result = false;
            }

            break;
        case USQUERY:
        case DUSQUERY:
        case USPUSH:
        case DUSPUSH:
            if (productType != IProductType.ProductType.US)
            {
                result = false;
            }

            break;
        case SSQUERY:
        case DSSQUERY:
        case SSPUSH:
        case DSSPUSH:
            if (productType != IProductType.ProductType.CN)
            {
                result = false;
            }

            break;
        default:
            result = false;

            break;
        }

        return result;
    }

    private boolean isSocketConnected(Server connectionType)
    {
        ConnectionInfo connectionInfo =
            ConnectionManager2.getInstance().getConnection(connectionType);

        return (connectionInfo != null &&
                connectionInfo.getSocket() != null && connectionInfo.
                getSocket().isConnected());
    }

    public void setMessageHandler(com.drateto.finance.phone.core.MessageListener handler)
    {
        this.messageHandler = handler;
    }

    private boolean handleStaleRequest(PendingRequest request,
                                              boolean removeOnStale)
    {
        boolean isStale = false;

        if (isBaseScreenView(request.callback))
        {
            isStale = ((BaseScreenView)request.callback).isExiting();

            if (isStale && removeOnStale)
            {
                removeRequest(request);
            }
        }

        return isStale;
    }

    private boolean isActiveView(NetworkListener listener)
    {
        return isBaseScreenView(listener) && ((BaseScreenView)listener).isExiting();
    }

    private boolean isBaseScreenView(NetworkListener listener)
    {
        return listener != null && listener instanceof BaseScreenView;
    }

    private void removeRequest(PendingRequest cmd)
    {
        ConnectionManager2.getInstance().getConnection(cmd.server)
            .getPackageQueue().remove(cmd.sequence);
    }

    public boolean checkTotalSocketAllConnect()
    {
        boolean result = true;

        for (Iterator it = getConnectionMap().entrySet().iterator();
                        it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();

            ConnectionInfo connectionInfo = (ConnectionInfo) entry.getValue();

            if (connectionInfo != null && connectionInfo.isReadyToConnect()
                    && !connectionInfo.isConnected())
            {
                result = false;

                break;
            }
        }

        return result;
    }

    public boolean reconnectTotalSocket(boolean forceReconnect)
    {
        boolean result;

        boolean checkTotalSocketAllConnect = checkTotalSocketAllConnect();

        DebugLog.debug("NetworkHandle::reconnectTotalSocket("
                                 + forceReconnect
                                 + ") checkTotalSocketAllConnect=" +
                                 checkTotalSocketAllConnect);

        if (true == checkTotalSocketAllConnect)
        {
            result = true;
        }
        else
        {
             flowRunning = false;

             stopped = false;

             if (ValueFormatter.isNetworkConnected(
                        controller.getActivity()))
             {
                 for (Iterator it =
                            getConnectionMap().entrySet().iterator();
                            it.hasNext();)
                 {
                    Map.Entry entry = (Map.Entry) it.next();

                    ConnectionInfo connectionInfo = (ConnectionInfo) entry.getValue();

                    if (connectionInfo != null && connectionInfo.isReadyToConnect())
                    {
                        connectionInfo.setConnected2(false);

                        if (connectionInfo.getSocket() != null)
                        {
                            connectionInfo.getSocket().disconnect2();
                        }

                        connectionInfo.setConnectCount(0);
                    }
                 }

                 int networkInfoType =
                     ((ConnectivityManager)controller.getActivity().getSystemService(
                                    "connectivity")).getActiveNetworkInfo().getType();

                 if (AppSettings.getCarrierType() == 3)
                 {
                     if (ConnectivityManager.TYPE_WIFI ==
                             networkInfoType)
                     {
                         viewController.onData(0,
                                   systemMessage.getMessage(
                                            "ERROR_CHANGE_CONNECT_MODE"));

                         return false;
                     }
                 }
                 else if (AppSettings.getCarrierType() == 2)
                 {
                     if (ConnectivityManager.TYPE_WIFI ==
                             networkInfoType)
                     {
                         setAllConnectionsEnabled(false);
                     }
                     else
                     {
                         setAllConnectionsEnabled(true);
                     }
                 }
                 else if (AppSettings.getCarrierType() == 1)
                 {
                     setAllConnectionsEnabled(false);

                     ConnectionInfo tpConnection =
                         ConnectionManager2.getInstance().getConnection(
                             Server.TP);

                     if (ConnectivityManager.TYPE_WIFI ==
                              networkInfoType)
                     {
                         tpConnection.setProxyEnabled(false);
                     }
                     else
                     {
                         tpConnection.setProxyEnabled(true);

                         if (MiddleController.isOverseasFutures())
                         {
                             ConnectionManager2.getInstance().getConnection(
                                 Server.OSFQUERY).setProxyEnabled(true);

                             ConnectionManager2.getInstance().getConnection(
                                 Server.OSFPUSH).setProxyEnabled(true);
                         }
                     }
                 }

                 synchronized(lock)
                 {
                     if (statusListener != null)
                     {
                         statusListener.onDisconnected();
                     }

                     result = serverConnect2();
                 }
             }
             else
             {
                 for (Iterator it =
                         getConnectionMap().entrySet().
                         iterator(); it.hasNext(); )
                 {
                     Map.Entry entry = (Map.Entry) it.next();

                     doDisconnectAction((ConnectionInfo) entry.getValue());
                 }

                 result = false;
             }
        }

        return result;
    }

    public void setAllConnectionsEnabled(boolean connect)
    {
        for (Iterator it = getConnectionMap().entrySet().iterator();
            it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();

            ConnectionInfo connectionInfo =
                (ConnectionInfo) entry.getValue();

            connectionInfo.setProxyEnabled(connect);
        }
    }

    public void setServerEnabled(Server serverType, boolean enable)
    {
        ConnectionManager2.getInstance().getConnection(serverType).setProxyEnabled(enable);
    }

    private boolean serverConnect2()
    {
        try
        {
            Thread.sleep(1000L);
        }
        catch (InterruptedException ex)
        {
            ex.printStackTrace();
        }

        boolean isIntoSystem =
            AuthFlowManager.getInstance().isState(6);

        DebugLog.debug(
                    "NetworkHandler:serverConnect() == " +
                                "isIntoSystem = " + isIntoSystem);

        controller.timeStamp = System.currentTimeMillis();

        boolean isNetworkConnected =
            isNetworkConnected(controller.getActivity());

        if (isOsfEnabled() && isNetworkConnected && !isOsfConnected() &&
            (isIntoSystem || !osfEnabledOnce))
        {
            if (!isServerConnected(Server.OSFQUERY) &&
                !ConnectionManager2.getInstance().getConnection(
                                               Server.OSFQUERY).isForceStop())
            {
                openServerConnection(Server.OSFQUERY);
            }

            if (!isServerConnected(Server.OSFPUSH) &&
                !ConnectionManager2.getInstance().getConnection(
                                               Server.OSFPUSH).isForceStop())
            {
                openServerConnection(Server.OSFPUSH);
            }

            osfEnabledOnce = true;
        }

        if (isHkEnabled())
        {
            if (AppInfo.serverModeA.equals("1"))
            {
                openServerConnection(Server.HKQUERY);
                openServerConnection(Server.HKPUSH);
            }
            else if (AppInfo.serverModeA.equals("2"))
            {
                openServerConnection(Server.DHKQUERY);
                openServerConnection(Server.DHKPUSH);
            }
        }

        if (isUsEnabled())
        {
            if (AppInfo.serverModeC.equals("1"))
            {
                openServerConnection(Server.USQUERY);
                openServerConnection(Server.USPUSH);
            }
            else if (AppInfo.serverModeC.equals("2"))
            {
                openServerConnection(Server.DUSQUERY);
                openServerConnection(Server.DUSPUSH);
            }
        }

        if (isChinaEnabled())
        {
            if (AppInfo.serverModeB.equals("1"))
            {
                openServerConnection(Server.SSQUERY);
                openServerConnection(Server.SSPUSH);
            }
            else if (AppInfo.serverModeB.equals("2"))
            {
                openServerConnection(Server.DSSQUERY);
                openServerConnection(Server.DSSPUSH);
            }
        }

        if (shouldConnect(Server.QUERY))
        {
            DebugLog.debug("serverConnect=" + Server.QUERY);
            startConnect3(Server.QUERY);
        }

        if (shouldConnect(Server.PUSH))
        {
            DebugLog.debug("serverConnect=" + Server.PUSH);

            startConnect3(Server.PUSH);
        }

        if (true == tpEnabled && shouldConnect(Server.TP))
        {
            DebugLog.debug("serverConnect=" + Server.TP);

            startConnect3(Server.TP);

            if (multiTPMap != null && !multiTPMap.isEmpty())
            {
                openMultiTPServerConnection2();
            }
        }

        if (isNetworkConnected && isOsfAllConnected())
        {
            flowRunning = true;
        }
        else
        {
            flowRunning = false;
        }

        return flowRunning;
    }

    public void serverConnect(Server serverType)
    {
        DebugLog.debug("NetworkHandler:serverConnect("
                     + serverType + ")");

        boolean isIntoSystem = AuthFlowManager.getInstance().isState(6);

        controller.timeStamp = System.currentTimeMillis();

        boolean isNetworkConnected =
            isNetworkConnected(controller.getActivity());

        switch (serverType)
        {
            case QUERY:
            case PUSH:
                if (shouldConnect(serverType))
                {
                    startConnect3(serverType);
                }

                break;
            case OSFQUERY:
            case OSFPUSH:
                if (isOsfEnabled() && !isOsfConnected() && isIntoSystem)
                {
                    if (!isServerConnected(Server.OSFQUERY) &&
                        !ConnectionManager2.getInstance().getConnection(
                                     Server.OSFQUERY).isForceStop())
                    {
                        openServerConnection(Server.OSFQUERY);
                    }

                    if (!isServerConnected(Server.OSFPUSH) &&
                        !ConnectionManager2.getInstance().getConnection(
                                     Server.OSFPUSH).isForceStop())
                    {
                        openServerConnection(Server.OSFPUSH);
                    }
                }

                break;
            case HKQUERY:
            case DHKQUERY:
            case USQUERY:
            case DUSQUERY:
            case SSQUERY:
            case DSSQUERY:
            case HKPUSH:
            case DHKPUSH:
            case USPUSH:
            case DUSPUSH:
            case SSPUSH:
            case DSSPUSH:
                if (Server.isAvailable(serverType) &&
                    ConnectionManager2.getInstance().hasConnection(serverType) &&
                    !isServerReady(serverType))
                {
                    startConnect3(serverType);
                }

                break;
            case TP:
                if (true == tpEnabled && shouldConnect(serverType))
                {
                    startConnect3(serverType);

                    if (multiTPMap != null && !multiTPMap.isEmpty())
                    {
                        openMultiTPServerConnection2();
                    }
                }

                break;
            default:
                break;
        }

        if (isNetworkConnected && isOsfAllConnected())
        {
            flowRunning = true;
        }
        else
        {
            flowRunning = false;
        }
    }

    private boolean shouldConnect(Server server)
    {
        boolean startFlow =
            AuthFlowManager.getInstance().getState() >= 5;

        boolean stopped =
            ConnectionManager2.getInstance().getConnection(server).isForceStop();

        return !isServerConnected(server) && !stopped;
    }

    public boolean isOsfConnected()
    {
        return isServerConnected(Server.OSFQUERY)
                && isServerConnected(Server.OSFPUSH);
    }

    public static boolean isOsfEnabled()
    {
        ACCInfo account = ACCInfo.getInstance();

        return MiddleController.isFeatureEnabled("OVERSEAS_FUTURES") &&
                ((account.isCheckOverseasConnectionWithAccount() && account.hasOverseasAccounts())
                                 || !account.isCheckOverseasConnectionWithAccount());
    }

    public static boolean isHkEnabled()
    {
        return MiddleController.isFeatureEnabled("USE_HK_CONNECTION") &&
               !AppInfo.serverModeA.equals("0");
    }

    public static boolean isUsEnabled()
    {
        return MiddleController.isFeatureEnabled("USE_USA_CONNECTION") &&
               !AppInfo.serverModeC.equals("0");
    }

    public static boolean isChinaEnabled()
    {
        return MiddleController.isFeatureEnabled("USE_CHINA_CONNECTION") &&
               !AppInfo.serverModeB.equals("0");
    }

    private boolean isOsfAllConnected()
    {
        boolean isOsfAllConnected = true;

        boolean multiSecurities =
            mobileInfo.isSecVersion() &&
            !mobileInfo.isTrail();

        boolean tpConnected =
            tpEnabled && multiSecurities ?
            isServerReady(Server.TP) : false;

        boolean connected = isServerReady(Server.QUERY) &&
                            isServerReady(Server.PUSH);

        if (tpEnabled && multiSecurities)
        {
            if (!connected || !tpConnected)
            {
                isOsfAllConnected = false;
            }
        }
        else
        {
            isOsfAllConnected = connected;
        }

        return isOsfAllConnected;
    }

    public void closeServer(Server serverType)
    {
        closeServerConnection(serverType);
    }

    public void openServerConnection(Server srvtype)
    {
        DebugLog.debug(
            "NetworkHandler:openServerConnection("
            + srvtype + ")");

        if (Server.isAvailable(srvtype) && !isServerConnected(srvtype))
        {
            DebugLog.debug(
                " -->> serverConnect=" + srvtype);

            startConnect3(srvtype);
        }
    }

    public void closeServerConnection(Server srvtype)
    {
        DebugLog.debug(
            "NetworkHandler:closeServerConnection("
            + srvtype + ")");

        if (Server.isAvailable(srvtype) && isServerConnected(srvtype))
        {
            DebugLog.debug(
                " -->> server stop =" + srvtype);

            stopConnect3(srvtype, false);
        }
    }

    private boolean isServerConnected(Server serverType)
    {
        ConnectionInfo connectionInfo =
            ConnectionManager2.getInstance().getConnection(serverType);

        return (connectionInfo != null &&
                connectionInfo.isConnected());
    }

    public void stopAllSocket2()
    {
        DebugLog.debug("NetworkHandler:stopAllSocket()");

        markStopped();

        if (mobileInfo.isKeepScreenOn())
        {
            return;
        }

        reconnectManager.stopped = true;

        ConnectionManager2.getInstance().closeAll();

        if (this.heartbeatTimer != null)
        {
            this.heartbeatTimer.stop();

            this.heartbeatTimer = null;

            reconnectManager.stop();

            reconnectManager = null;
        }

        if (AppInfo.saveStockChtName)
        {
            controller.getActivity().stopService(
                    new Intent(controller.getActivity(), QueryStockNameService.class));
        }
    }

    public void markStopped()
    {
        this.stopped = true;

        for (Iterator it =
                getConnectionMap().entrySet().iterator();
                            it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();

            ConnectionInfo connectionInfo =
                        (ConnectionInfo) entry.getValue();

            connectionInfo.stopConnect2();

            connectionInfo.getPackageQueue().clear();
        }

        setResponseListener(null);
    }

    public void setResponseListener(ResponseListener listener)
    {
        if (packageCallbackManager != null)
        {
            packageCallbackManager.setSecondaryListener(
                listener);
        }
    }

    public String getConnectedServers()
    {
        StringBuffer names =
            new StringBuffer();

        for (Iterator it = getConnectionMap().entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) it.next();

            ConnectionInfo info = (ConnectionInfo) entry.getValue();

            DratetoSocket socket =
                info.getSocket();

            if (socket != null && socket.isConnected())
            {
                names.append(info.getServer()).append(",");
            }
        }

        if (names.length() > 0)
        {
            names.deleteCharAt(names.length() - 1);
        }

        return names.toString();
    }

    public static boolean isNetworkConnected(Context context)
    {
        return ValueFormatter.isNetworkConnected(context);
    }

    public void checkTimeoutCommands()
    {
        if (!canCheckConnections()) return;

        Iterator it = ConnectionManager2.getInstance().getConnections().entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();

            ConnectionInfo info = (ConnectionInfo) entry.getValue();

            DratetoQueue queue = info.getPackageQueue();

            if (queue.size() > 0)
            {
                ConcurrentHashMap map = queue.getQueue();

                for (Iterator it1 = map.entrySet().iterator();
                     it1.hasNext();)
                {
                    Map.Entry entry1 = (Map.Entry)it1.next();

                    int sequence = (Integer) entry1.getKey();

                    PendingRequest request =
                            (PendingRequest) map.get(sequence);

                    if (request == null)
                    {
                        continue;
                    }

                    int timeoutMills = request.server == Server.TP ? tpCommandTimeout : queryCommandTimeout;

                    if (System.currentTimeMillis() - request.timestamp >= timeoutMills)
                    {
                        queue.remove(sequence);

                        String serverAddress =
                                info.getCurrentIPWithPrivate();

                        DebugLog.debug(
                                ">>>>> SEND COMMAND TIMEOUT[" +
                                        request.server + "(" + serverAddress + ")]:>>" +
                                        request.requestId);

                        if (handleStaleRequest(request, false))
                        {
                            continue;
                        }

                        Server server = request.server;

                        try
                        {
                            request.callback.onNetworkEvent(server, serverAddress, request.requestId);
                        }
                        catch (Exception exception)
                        {
                            exception.printStackTrace();

                            if (viewController.isProgressShowing())
                            {
                                viewController.hideProgress();
                            }

                            controller.sendObject(7,
                                                 systemMessage
                                    .getMessage(
                                "ERROR_PUBLISH_TIMEOUT",
                                server.toString(),
                                serverAddress));
                        }

                        sendEcho(info, server);
                    }
                }
            }
        }
    }

    public void setReplaceServer(Server connectionType, Server server)
    {
        ConnectionManager2.getInstance().getConnection(connectionType).setReplaceServer(server);
    }

    public void setPushOrder(Server connectionType, boolean pushOrder)
    {
        ConnectionManager2.getInstance().getConnection(connectionType).setPushOrder(pushOrder);
    }

    public void setServerPrivateIP(Server connectionType, String privateIpAddress)
    {
        ConnectionManager2.getInstance().getConnection(connectionType).setServerPrivateIP(privateIpAddress);
    }

    public void resetRetryCounts()
    {
        Iterator it =
           ConnectionManager2.getInstance().getConnections().entrySet().
                                    iterator();

        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();

            ((ConnectionInfo) entry.getValue()).clearServers();
        }
    }

    public void resetServerRetry(Server serverType)
    {
        if (serverType != null)
        {
            ConnectionManager2.getInstance().getConnection(serverType).clearServers();
        }
    }

    public void setProxyIPs(Server connectionType, String[] proxyIpAddresses)
    {
        DebugLog.debug(
                "SetProxyIP(" + connectionType +  "," +
                        proxyIpAddresses + ")", null);

        ConnectionInfo connectionInfo =
                ConnectionManager2.getInstance().getConnection(connectionType);

        if (proxyIpAddresses != null)
        {
            for (int i = 0; i < proxyIpAddresses.length; i++)
            {
                connectionInfo.addProxyIP(proxyIpAddresses[i]);
            }
        }

        if (proxyIpAddresses != null && proxyIpAddresses.length > 0)
        {
            connectionInfo.setProxyEnabled(true);
        }
        else
        {
            connectionInfo.setProxyEnabled(false);
        }
    }

    public boolean isStopped()
    {
        return this.stopped;
    }

    public boolean isServerReady(Server server)
    {
        boolean isReady = false;

        ConnectionInfo connectionInfo
                = ConnectionManager2.getInstance().getConnection(server);

        if (connectionInfo != null && connectionInfo.isReadyToConnect()
                && connectionInfo.isConnected())
        {
            DratetoSocket socket = connectionInfo.getSocket();

            if (socket != null && socket.isConnected())
            {
                isReady = true;
            }
        }
        return isReady;
    }

    public boolean isAllServerConnected2()
    {
        boolean result = true;

        boolean connected;

        if (AuthFlowManager.getInstance().isState(6))
        {
            if (isOsfEnabled())
            {
                ConnectionInfo osfQueryInfo =
                    ConnectionManager2.getInstance().getConnection(
                                   Server.OSFQUERY);

                ConnectionInfo osfPushInfo =
                    ConnectionManager2.getInstance().getConnection(
                                   Server.OSFPUSH);

                connected = !osfQueryInfo.isForceStop() &&
                            isServerReady(Server.OSFQUERY) &&
                            !osfPushInfo.isForceStop() &&
                            isServerReady(Server.OSFPUSH);
            }
            else
            {
                connected = true;
            }

            if (connected && isHkEnabled())
            {
                if (AppInfo.serverModeA.equals("1"))
                {
                    ConnectionInfo hkQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.HKQUERY);

                    ConnectionInfo hkPushInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.HKPUSH);

                    if (hkQueryInfo.isReadyToConnect())
                    {
                        connected = !hkQueryInfo.isForceStop() &&
                                    isServerReady(Server.HKQUERY);
                    }

                    if (connected && hkPushInfo.isReadyToConnect())
                    {
                        connected = !hkPushInfo.isForceStop() &&
                                    isServerReady(Server.HKPUSH);
                    }
                }
                else if (AppInfo.serverModeA.equals("2"))
                {
                    ConnectionInfo dhkQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                            Server.DHKQUERY);

                    ConnectionInfo dhkPushInfo =
                        ConnectionManager2.getInstance().getConnection(
                            Server.DHKPUSH);

                    if (dhkQueryInfo.isReadyToConnect())
                    {
                        connected = !dhkQueryInfo.isForceStop() &&
                                    isServerReady(Server.DHKQUERY);
                    }

                    if (connected && dhkPushInfo.isReadyToConnect())
                    {
                        connected = !dhkPushInfo.isForceStop() &&
                                    isServerReady(Server.DHKPUSH);
                    }
                }
            }

            if (connected && isUsEnabled())
            {
                if (AppInfo.serverModeC.equals("1"))
                {
                    ConnectionInfo usQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.USQUERY);

                    ConnectionInfo usPushInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.USPUSH);

                    if (usQueryInfo.isReadyToConnect())
                    {
                        connected = !usQueryInfo.isForceStop() &&
                                    isServerReady(Server.USQUERY);
                    }

                    if (connected && usPushInfo.isReadyToConnect())
                    {
                        connected = !usPushInfo.isForceStop() &&
                                    isServerReady(Server.USPUSH);
                    }
                }
                else if (AppInfo.serverModeC.equals("2"))
                {
                    ConnectionInfo dusQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.DUSQUERY);

                    ConnectionInfo dusPushInfo =
                       ConnectionManager2.getInstance().getConnection(
                                  Server.DUSPUSH);

                    if (dusQueryInfo.isReadyToConnect())
                    {
                        connected = !dusQueryInfo.isForceStop() &&
                                    isServerReady(Server.DUSQUERY);
                    }

                    if (connected && dusPushInfo.isReadyToConnect())
                    {
                        connected = !dusPushInfo.isForceStop() &&
                                    isServerReady(Server.DUSPUSH);
                    }
                }
            }

            if (connected && isChinaEnabled())
            {
                if (AppInfo.serverModeB.equals("1"))
                {
                    ConnectionInfo ssQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                                   Server.SSQUERY);

                    ConnectionInfo ssPushInfo =
                       ConnectionManager2.getInstance().getConnection(
                                  Server.SSPUSH);

                    if (ssQueryInfo.isReadyToConnect())
                    {
                        connected = !ssQueryInfo.isForceStop() &&
                                    isServerReady(Server.SSQUERY);
                    }

                    if (connected && ssPushInfo.isReadyToConnect())
                    {
                        connected = !ssPushInfo.isForceStop() &&
                                    isServerReady(Server.SSPUSH);
                    }
                }
                else if (AppInfo.serverModeB.equals("2"))
                {
                    ConnectionInfo dssQueryInfo =
                        ConnectionManager2.getInstance().getConnection(
                                 Server.DSSQUERY);

                    ConnectionInfo dssPushInfo =
                       ConnectionManager2.getInstance().getConnection(
                                Server.DSSPUSH);

                    if (dssQueryInfo.isReadyToConnect())
                    {
                        connected = !dssQueryInfo.isForceStop() &&
                                    isServerReady(Server.DSSQUERY);
                    }

                    if (connected && dssPushInfo.isReadyToConnect())
                    {
                        connected = !dssPushInfo.isForceStop() &&
                                    isServerReady(Server.DSSPUSH);
                    }
                }
            }
        }
        else
        {
            connected = true;
        }

        if (connected)
        {
            ConnectionInfo queryInfo =
                ConnectionManager2.getInstance().getConnection(Server.QUERY);

            ConnectionInfo pushInfo =
                ConnectionManager2.getInstance().getConnection(Server.PUSH);

            connected &= !queryInfo.isForceStop() && isServerReady(Server.QUERY) &&
                         !pushInfo.isForceStop() && isServerReady(Server.PUSH);

            if (connected && tpEnabled &&
                MobileInfo.getInstance().isSecVersion() &&
                !MobileInfo.getInstance().isTrail())
            {
                if (ConnectionManager2.getInstance().getConnection(
                        Server.TP).isForceStop() || !isServerReady(Server.TP))
                {
                    result = false;
                }
            }
            else
            {
                result = connected;
            }
        }
        else
        {
            result = connected;
        }

        DebugLog.debug(
            "NetworkHandler:isAllServerConnected(" + result + ")");

        return result;
    }

    public void restoreLoginState()
    {
        if ((true == AppInfo.watchlistEnabled) && AuthFlowManager.getInstance().isState(6))
        {
            AppInfo.watchlistEnabled = false;

            AlertManager.getInstance().setEnabled(true);

            ValueFormatter.sendSubscribeFlags(controller);
        }
    }

    @Override
    public void onStateChanged(ConnectionInfo info, INetworkStatusListener.NetworkState state)
    {
        DebugLog.debug("NetworkHandle::onConnectCallback(" +
                     info.getServer() + "," +
                     state + ")");

        if (state == INetworkStatusListener.NetworkState.DISCONNECT)
        {
          if (info.isConnected())
          {
              DratetoSocket socket =
                  info.getSocket();

              if (socket != null && socket.isConnected())
              {
                  DebugLog.debug(
                      "NetworkHandle::onConnectCallback("
                      + info.getServer() + ") == stopConnect()");

                  info.stopConnect2();

                  DebugLog.debug(
                      info.getServer() + ": STOP "
                      + info.getServer() + " SOCKET SUCCESS!!!");
              }
          }

          if (isStopped())
          {
              return;
          }
        }

        networkConnectCallback(info.getServer(), state);
    }

    @Override
    public void onPackageReceived(ConnectionInfo info, byte data[],
                                         int header[])
    {
        dispatchPackage(
            info.getServer(), data, header);
    }

    @Override
    public void onReadFailed(ConnectionInfo info)
    {
    }

    public void setStatusListener(INetworkStatusListener listener)
    {
        statusListener = listener;
    }

    public void setNotifyEnabled(boolean notifyEnabled)
    {
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void onConnect(ConnectionInfo info, Socket socket)
    {
    }

    @Override
    public void onDisconnect(ConnectionInfo info, Socket socket)
    {
    }

    @Override
    public void onError(ConnectionInfo info, Socket socket)
    {
        closeConnection(info, false);
    }

    @Override
    public boolean canReconnect(ConnectionInfo info)
    {
        info.getPackageQueue().clear();

        return false;
    }

    public void setMaxReconnectCount(int count)
    {
        maxReconnectCount = count;
    }

    public void setServiceTypeMap(Map map)
    {
        serviceTypeMap = map;
    }

    public Map getServiceTypeMap()
    {
        return serviceTypeMap;
    }

    public void addMultiServer(String packetType, String ipAddress)
    {
        if (!TextUtils.isEmpty(packetType) &&
            !TextUtils.isEmpty(ipAddress))
        {
            ArrayList arrayList = (ArrayList)multiTPMap.get(packetType);

            if (arrayList == null)
            {
                arrayList = new ArrayList();
            }

            arrayList.add(ipAddress);

            multiTPMap.put(packetType, arrayList);
        }
    }

    public Map getMultiTPMap()
    {
        return multiTPMap;
    }

    public void applyMultiServerList(ArrayList arrayList)
    {
        ConnectionInfo tpInfo =
            ConnectionManager2.getInstance().getConnection(Server.TP);

        for (Iterator it = multiTPMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry)it.next();

            ArrayList ipAddresses = (ArrayList)entry.getValue();

            for (Iterator iterator = ipAddresses.iterator();
                    iterator.hasNext();)
            {
                String ipAddress = (String)iterator.next();

                String packetType = (String)entry.getKey();

                if (arrayList.contains(packetType))
                {
                    tpInfo.addMultiServerURL(packetType,
                            ipAddress);
                }
            }
        }
    }

    public void setMultiTPMap(HashMap map)
    {
        if (map == null) map = new HashMap();

        multiTPMap = map;

        ConnectionInfo tpInfo =
                        ConnectionManager2.getInstance().getConnection(Server.TP);

        Iterator it = map.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();

            ArrayList value = (ArrayList)entry.getValue();

            Iterator values = value.iterator();

            while (values.hasNext())
            {
                String ipAddress = (String)values.next();

                tpInfo.addMultiServerURL((String)entry.getKey(),
                        ipAddress);
            }
        }
    }

    public void openMultiTPServerConnection2()
    {
        DebugLog.debug("NetworkHandle::openMultiTPServerConnection()");

        ConnectionManager2.getInstance().getConnection(Server.TP).startMultiConnect2();
    }

/**
 * Each market has a QUERY and a PUSH entry. The D-prefixed ones are chosen when that market's
 * serverMode is "2".
 */
public enum Server implements Parcelable{
	
	
	QUERY,
	PUSH,
	
	TP,
	
	OSFQUERY,
	OSFPUSH,
	
	HKQUERY,
	HKPUSH,
	DHKQUERY,
	DHKPUSH,
	
	SSQUERY,
	SSPUSH,
	DSSQUERY,
	DSSPUSH,
	
	USQUERY,
	USPUSH,
	DUSQUERY,
	DUSPUSH,
	
	DYNAMICIP;
	
	public final static Parcelable.Creator CREATOR = new ServerParcelCreator();

	/**
	 * TP and DYNAMICIP count as neither query nor push servers.
	 */
	public static boolean isQueryServer(Server server){
		boolean isQueryServer = (server == QUERY) || (server == OSFQUERY) || (server == HKQUERY) || (server == DHKQUERY) || (server == SSQUERY) || (server == DSSQUERY) || (server == USQUERY) || (server == DUSQUERY);
		return isQueryServer;
	}
	
	public static boolean isPushServer(Server server){
		boolean isPushServer = (server == PUSH) || (server == OSFPUSH) || (server == HKPUSH) ||(server == DHKPUSH) || (server == SSPUSH) || (server == DSSPUSH) || (server == USPUSH) || (server == DUSPUSH);
		return isPushServer;
	}
	
	/**
	 * 依據商品類型轉換 Server (即時)
	 * @param productType
	 * @return Server
	 */
	public static Server fromProductType(IProductType.ProductType productType){
		// A null productType, TW, or a market that is disabled or whose serverMode is neither "1"
		// nor "2" all fall back to PUSH. ALL gives null.
		Server server = PUSH;
		if(productType != null){
			switch(productType){
			case TW:
				server = PUSH;
				break;
			case OSF:
				server = OSFPUSH;
				break;
			// In this enum, HK reads serverModeA, CN reads serverModeB and US reads serverModeC.
			case HK:
				if(NetworkHandle.isHkEnabled()){
					if(AppInfo.serverModeA.equals("1")){
						server = HKPUSH;
					}else if(AppInfo.serverModeA.equals("2")){
						server = DHKPUSH;
					}
				}
				break;
			case US:
				if(NetworkHandle.isUsEnabled()){
					if(AppInfo.serverModeC.equals("1")){
						server = USPUSH;
					}else if(AppInfo.serverModeC.equals("2")){
						server = DUSPUSH;
					}
				}
				break;
			case CN:
				if(NetworkHandle.isChinaEnabled()){
					if(AppInfo.serverModeB.equals("1")){
						server = SSPUSH;
					}else if(AppInfo.serverModeB.equals("2")){
						server = DSSPUSH;
					}
				}
				break;
			case ALL:
				server = null;	// 請求 ALL 商品類型，server使用null
				break;
			}
		}
		
		return server;
	}
	
	/**
	 * 依據商品類型轉換的 Server類型Query
	 * @param productType
	 * @return Server
	 */
	public static Server queryFromProductType(IProductType.ProductType productType){
		// Same mapping as fromProductType but to query servers, defaulting to QUERY.
		Server server = QUERY;
		if(productType != null){
			switch(productType){
			case TW:
				server = QUERY;
				break;
			case OSF:
				server = OSFQUERY;
				break;
			case HK:
				if(NetworkHandle.isHkEnabled()){
					if(AppInfo.serverModeA.equals("1")){
						server = HKQUERY;
					}else if(AppInfo.serverModeA.equals("2")){
						server = DHKQUERY;
					}
				}
				break;
			case US:
				if(NetworkHandle.isUsEnabled()){
					if(AppInfo.serverModeC.equals("1")){
						server = USQUERY;
					}else if(AppInfo.serverModeC.equals("2")){
						server = DUSQUERY;
					}
				}
				break;
			case CN:
				if(NetworkHandle.isChinaEnabled()){
					if(AppInfo.serverModeB.equals("1")){
						server = SSQUERY;
					}else if(AppInfo.serverModeB.equals("2")){
						server = DSSQUERY;
					}
				}
				break;
			case ALL:
				server = null;	// 請求 ALL 商品類型，server使用null
				break;
			}
		}
		
		return server;
	}
	
	/**
	 * 依據Product code 轉換的 Server
	 * @param stockInfo
	 * @return Server
	 */
	public static Server fromProductInfo(StockInfo stockInfo){
		if(stockInfo == null)
			return QUERY;

		return fromMarketCode(stockInfo.code);
	}
	
	/**
	 * 依據Product code 轉換的 Server
	 * @param marketCode
	 */
	public static Server fromMarketCode(String marketCode){
		// Suffixes are checked in the order futures, HK, CN, US, and the first match decides. A
		// matched market that is disabled returns QUERY without trying the later suffixes.
		if(marketCode == null)
			return QUERY;
		
		if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.FUTURES_SUFFIX)) {
			return OSFQUERY;
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.HK_SUFFIX)) {
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){				
					return HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					return DHKQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.CN_SUFFIX)) {
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){
					return SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					return DSSQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.US_SUFFIX)) {
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					return USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					return DUSQUERY;
				}
			}
		}
		
		return QUERY;
	}
	
	
	/**
	 * mode 1 selects the market's query server and any other mode its push server. Unmatched or
	 * disabled markets give QUERY or PUSH.
	 */
	public static Server fromMarketCodeAndMode(String marketCode, int mode){
		Server s = PUSH;

		if(mode == 1) {
			s = QUERY;
		}
		if(marketCode == null)
			return s;
		
		if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.FUTURES_SUFFIX)) {
			s = OSFPUSH;
			
			if(mode == 1)
				s = OSFQUERY;
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.HK_SUFFIX)) {
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){
					s = HKPUSH;
					
					if(mode == 1)
						s = HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					s = DHKPUSH;
					
					if(mode == 1)
						s = DHKQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.CN_SUFFIX)) {		
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){
					s = SSPUSH;
					
					if(mode == 1)
						s = SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					s = DSSPUSH;
					
					if(mode == 1)
						s = DSSQUERY;
				}
			}
		} else if(ValueFormatter.containsAnyToken(marketCode, MarketSuffix.US_SUFFIX)) {
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					s = USPUSH;
					
					if(mode == 1)
						s = USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					s = DUSPUSH;
					
					if(mode == 1)
						s = DUSQUERY;
				}
			}
		}
		
		return s;
	}
	
	
	/**
	 * Push servers, TP and DYNAMICIP get the QUERY key. A null type throws NullPointerException at
	 * the switch.
	 */
	public static String getErrorKey(Server type){
		String key = "ERROR_NO_QUERY_CONNECTION";
		switch(type){
		case QUERY:
			key = "ERROR_NO_QUERY_CONNECTION";
			break;
		case OSFQUERY:
			key = "ERROR_NO_OSFQUERY_CONNECTION";
			break;
		case HKQUERY:
			key = "ERROR_NO_HKQUERY_CONNECTION";
			break;
		case DHKQUERY:
			key = "ERROR_NO_DHKQUERY_CONNECTION";
			break;
		case USQUERY:
			key = "ERROR_NO_USQUERY_CONNECTION";
			break;
		case DUSQUERY:
			key = "ERROR_NO_DUSQUERY_CONNECTION";
			break;
		case SSQUERY:
			key = "ERROR_NO_SSQUERY_CONNECTION";
			break;
		case DSSQUERY:
			key = "ERROR_NO_DSSQUERY_CONNECTION";
			break;
		}
		return key;
	}
	
	/**
	 * 依據Server類型連線狀態
	 * @param type
	 * @return boolean
	 */
	public static boolean isConnected2(Context context, Server type){
		// With network up, a null type counts as connected. All five checks must hold.
		DebugLog.debug("NetworkHandle::Server:isConnected("+ type +")");

		boolean isConnected = false;
		boolean hasNetWork = ValueFormatter.isNetworkConnected(context);
		if(hasNetWork){
			if(type == null){
				isConnected = true;
			}else{
				ConnectionInfo connInfo = ConnectionManager2.getInstance().getConnection(type);

				// A replace server is followed one step only.
				if(connInfo != null && connInfo.getReplaceServer() != null){
					connInfo = ConnectionManager2.getInstance().getConnection(connInfo.getReplaceServer());
		    	}

				if(connInfo != null){
			    	isConnected = connInfo.isReadyToConnect() && !connInfo.isForceStop() && connInfo.isConnected()
			    			&& connInfo.getSocket() != null && connInfo.getSocket().isConnected();
				}
			}
		}
		return isConnected;
	}
	
	
	/**
	 * Server類型是否可用
	 * @param type
	 * @return isAvailable boolean
	 */
	public static boolean isAvailable(Server type){
		// DYNAMICIP is never available, and TP is available in the securities version out of
		// trial. A null type throws at the switch.
		boolean isAvailable = false;
		
		switch(type){
		case QUERY:
		case PUSH:
			isAvailable = true;
			break;
		case OSFQUERY:
		case OSFPUSH:
			isAvailable = NetworkHandle.isOsfEnabled();
			break;
		case HKQUERY:
		case HKPUSH:		
			isAvailable = NetworkHandle.isHkEnabled() && AppInfo.serverModeA.equals("1"); 
			break;
		case DHKQUERY:
		case DHKPUSH:
			isAvailable = NetworkHandle.isHkEnabled() && AppInfo.serverModeA.equals("2");
			break;
		case USQUERY:
		case USPUSH:
			isAvailable = NetworkHandle.isUsEnabled() && AppInfo.serverModeC.equals("1");
			break;
		case DUSQUERY:
		case DUSPUSH:			
			isAvailable = NetworkHandle.isUsEnabled() && AppInfo.serverModeC.equals("2");
			break;
		case SSQUERY:
		case SSPUSH:
			isAvailable = NetworkHandle.isChinaEnabled() && AppInfo.serverModeB.equals("1");
			break;
		case DSSQUERY:
		case DSSPUSH:
			isAvailable = NetworkHandle.isChinaEnabled() && AppInfo.serverModeB.equals("2");
			break;
		case TP:
			if (MobileInfo.getInstance().isSecVersion() && !MobileInfo.getInstance().isTrail()) {
				isAvailable = true;
			}
			break;
		}
		
		return isAvailable;
	}
	
	public static Server fromMessageCode(String code){
		
		if(code == null || code.trim().equals(""))
			return QUERY;
		
		// These are substring checks taken in this order, so "0910" gives OSFQUERY. A disabled
		// market falls through to QUERY.
		if(code.contains("10")){
			/* "10"：國外期權  */
			
			return OSFQUERY;
			
		}else if(code.contains("09")) {
			/* "09"：香港股票  */
			if(NetworkHandle.isHkEnabled()){
				if(AppInfo.serverModeA.equals("1")){				
					return HKQUERY;
				}else if(AppInfo.serverModeA.equals("2")){
					return DHKQUERY;
				}
			}
		}else if(code.contains("07") || code.contains("08")){
			/* "07"、"08"：陸股  */
			if(NetworkHandle.isChinaEnabled()){
				if(AppInfo.serverModeB.equals("1")){				
					return SSQUERY;
				}else if(AppInfo.serverModeB.equals("2")){
					return DSSQUERY;
				}
			}	
		}else if(code.contains("11") || code.contains("12") || code.contains("13")) {
			/* "11"、"12"、"13"：美股  */
			if(NetworkHandle.isUsEnabled()){
				if(AppInfo.serverModeC.equals("1")){
					return USQUERY;
				}else if(AppInfo.serverModeC.equals("2")){
					return DUSQUERY;
				}
			}
		}
		
		return QUERY;
	}
	
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the ordinal is written, so the order of the constants is part of the parceled form.
		dest.writeInt(this.ordinal());
	}
	
	
}
}
