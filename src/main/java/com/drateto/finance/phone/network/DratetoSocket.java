/*
 * Keeps one TCP connection to a server. connect starts a thread that runs run, which opens the
 * socket, optionally through a SOCKS4 proxy, then reads frames until running turns false or a read
 * fails. Each frame is the four marker bytes '%9(@', then three little-endian ints whose second is
 * the content length, then the content. The content and the ints go to the ConnectionInfo's
 * callback listener. writePackage sends raw bytes for any caller, and a failed write or a reader
 * exception calls doDisconnect2, which closes the socket and then calls the optional
 * ConnectionListener2's canReconnect.
 */
package com.drateto.finance.phone.network;

import android.text.TextUtils;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class DratetoSocket implements Runnable {
	private NetworkHandle.Server server;
	/**
	 * Empty means a single server. A non-empty value is passed to getNextServerAddress and stops
	 * run from updating the ConnectionInfo's current IP.
	 */
	private String multiServer;
	private InetSocketAddress socketAddress;

	private Socket socket = null;
	/**
	 * connect sets this before the thread starts and every disconnect path clears it. The read
	 * loop checks it only between frames, so clearing it stops reading once the blocked read
	 * returns or the closed socket makes it throw.
	 */
	private volatile boolean running;

	/**
	 * The thread most recently started by connect. An older reader thread that is still ending
	 * leaves the state alone.
	 */
	private volatile Thread readerThread;

	private InputStream inputStream = null;
	private OutputStream outputStream = null;

	private static final int READ_CHUNK_SIZE = 8192;

	/**
	 * Milliseconds, as Socket.connect expects; used for both the proxy and the direct connect.
	 */
	private int connectTimeout = 5000;
	private ConnectionInfo connectionInfo = null;
	private SystemMessage systemMessage;
	private ConnectionListener2 listener;

	public DratetoSocket(NetworkHandle.Server server, ConnectionInfo connectionInfo, String multiServer) {
		this.server = server;
		this.multiServer = multiServer;
		this.connectionInfo = connectionInfo;
		systemMessage = SystemMessage.getInstance();
		running = false;
	}
	
	public DratetoSocket(NetworkHandle.Server server, ConnectionInfo connectionInfo) {
		this(server, connectionInfo, "");
	}

	public boolean isMultiServer(){
		return !TextUtils.isEmpty(multiServer);
	}
	
	public String getMultiServer(){
		return this.multiServer;
	}
	
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(this.server).append("]");
		if(connectionInfo != null){
			sb.append("[privateIP:").append(this.connectionInfo.getServerPrivateIP()).append("]");
		}
		
		if(!TextUtils.isEmpty(multiServer)){
			sb.append("[MultiServer:").append(this.multiServer).append("]");
		}
		
		sb.append("[socketIP:").append(this.socketAddress != null ? this.socketAddress.getAddress() : null).append("]");
		
		// The checks run in this order, so a socket that is both connected and closed reports
		// isConnected; "unknow" means there is no socket yet or it is only created.
		String state = "unknow";
		if (this.socket != null) {
			if (this.socket.isConnected()) {
				state = "isConnected";
			} else if (this.socket.isClosed()) {
				state = "isClosed";
			} else if (this.socket.isBound()) {
				state = "isBound";
			}
		}
		
		sb.append("[status:").append(state).append("]");

		return sb.toString();
	}

	private byte[] readFully(int length) throws SocketAccessException {
		// A negative length taken from a frame header is rejected before any buffer is allocated;
		// a length of 0 skips the loop and returns an empty array.
		if (length < 0) {
			throw new SocketAccessException(this, "Invalid content length: " + length);
		}

		// 依實際收到的資料量擴充緩衝區
		byte[] buffer = new byte[Math.min(length, READ_CHUNK_SIZE)];

		int pos = 0;
		int read_len;

		while (pos != length) {
			try {
				if (pos == buffer.length) {
					// Grows by doubling, capped at length, so memory follows the bytes that
					// actually arrive. For length 20000 the buffer goes 8192, then 16384, then
					// 20000.
					buffer = Arrays.copyOf(buffer, (int) Math.min((long) length, (long) buffer.length * 2));
				}
				read_len = this.inputStream.read(buffer, pos, buffer.length - pos);
				if (read_len == -1) {
					// This is caught by the handler below and rethrown with the same message, as
					// is any IOException from read.
					throw new SocketAccessException(this, "InputStream is close!");
				} else {
					pos += read_len;
				}
			} catch (Exception ex) {
				throw new SocketAccessException(this, ex.getMessage());
			}
		}

		return buffer;
	}

	/**
	 * Returns false on failure after doDisconnect2 has already torn the connection down, so
	 * callers need not close it themselves.
	 */
	public boolean writePackage(byte[] data) {
		try {
			this.outputStream.write(data);
			this.outputStream.flush();
		} catch (Exception e) {
			DebugLog.debug(this.server + this.multiServer + " write package failed!", e);
			doDisconnect2();
			return false;
		}
		return true;
	}
	
	private void notifyDisconnect(boolean hasConnectionInfo){
		if(hasConnectionInfo){
			try{
				ConnectionListener networkCallbackListener = connectionInfo.getNetworkConnectCallbackListener();
				networkCallbackListener.onStateChanged(connectionInfo, INetworkStatusListener.NetworkState.DISCONNECT);
			}catch(Exception ex){	
				ex.printStackTrace();
			}
		}
	}
	
	public boolean isConnected(){
		if(socket == null){
			return false;
		}else{
			return this.socket.isConnected();
		}
	}
	
	@Override
	public void run() {
		DebugLog.debug("DratetoSocket::run(" + this.server + "," + this.multiServer + ")");

		try {
			// Both the proxy and target addresses are taken even when no proxy is used; only the
			// target is used in that case.
			InetSocketAddress proxyAddr = connectionInfo.getNextProxyIP();
			boolean isProxyEnabled = connectionInfo.isProxyEnabled();
			socketAddress = connectionInfo.getNextServerAddress(multiServer);

			socket = new Socket();

			if(listener != null){
				listener.onConnect(connectionInfo, socket);
			}
			
			if(isProxyEnabled) {
				DebugLog.debug(this.server + this.multiServer + " start create connection ==" + socketAddress + "==" + proxyAddr, null);

				// Through a proxy, the proxy address is recorded first and is replaced by the
				// target only after the SOCKS reply grants the request.
				if(this.multiServer.length() == 0)
					connectionInfo.setCurrentIP(proxyAddr);
				
				this.socket.connect(proxyAddr, this.connectTimeout);
			} else {
				DebugLog.debug(this.server + this.multiServer + " start create connection ==" + socketAddress, null);
				
				if(this.multiServer.length() == 0)
					connectionInfo.setCurrentIP(socketAddress);
				
				this.socket.connect(socketAddress, this.connectTimeout);
			}
			
			this.inputStream = this.socket.getInputStream();
			this.outputStream = this.socket.getOutputStream();

			boolean isConnectedResult = true;
			if(isProxyEnabled) {
				DebugLog.debug(this.server + this.multiServer +" Get Proxy Header.", null);
				byte[] request = buildSocks4Request(socketAddress);

				DebugLog.debug(this.server + this.multiServer + " Send Proxy Header.", null);
				if(writePackage(request)) {
					// 處理 Connect Proxy Response Header
					byte[] response = readFully(8);

					byte hex90 = 0x5A;
					// SOCKS4 reply byte 1 must be 0x5A, request granted; any other code aborts
					// through the outer catch.
					if(response[1] != hex90) {
						DebugLog.debug("Bad SOCKS Package", null);
						throw new Exception("Bad SOCKS Package");
					}else{
						if(this.multiServer.length() == 0)
							connectionInfo.setCurrentIP(socketAddress);
					}
				}else{
					// writePackage has already disconnected, so reading is skipped and the finally
					// block sends the DISCONNECT notice.
					isConnectedResult = false;
				}

				DebugLog.debug(this.server + "[" + this.multiServer + "] Do Connect Proxy Done.", null);
			}
			
			if(listener != null){
				listener.onDisconnect(connectionInfo, socket);
			}

			/** 開始 DratetoSocket **/
			if(isConnectedResult) {				
				ConnectionListener callbackListener = connectionInfo.getNetworkConnectCallbackListener();
				if(callbackListener != null){
					callbackListener.onStateChanged(connectionInfo, INetworkStatusListener.NetworkState.CHECK_CONNECT);
				}

				while (this.running) {
					/** Head: '%', '9', '(', '@' **/
					if (this.readFully(1)[0] != '%' || this.readFully(1)[0] != '9'
							|| this.readFully(1)[0] != '(' || this.readFully(1)[0] != '@') {
						continue;
					}

					/** 3 個 int，command[1] 為內容長度 **/
					ByteBuffer bb = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).put(this.readFully(12));
					((Buffer) bb).flip();

					int[] command = new int[3];
					command[0] = bb.getInt();
					command[1] = bb.getInt();
					command[2] = bb.getInt();

					/** 處理Response封包 **/
					if(callbackListener != null){
						try {
							// A failure here is caught inside the loop, so one bad frame does not
							// end the connection. PUSH and OSFPUSH servers are not reported
							// through onReadFailed.
							byte[] content = readFully(command[1]);
							callbackListener.onPackageReceived(connectionInfo, content, command);	
						} catch (Exception e) {
							e.printStackTrace();
							
							DebugLog.debug(systemMessage.getMessage("READ_CONTENT_PACKAGE_FAIL", this.server + this.multiServer), e);

							if ((this.server != NetworkHandle.Server.PUSH) && (this.server != NetworkHandle.Server.OSFPUSH)) {
								if(callbackListener != null)
									callbackListener.onReadFailed(connectionInfo);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			DebugLog.debug(this.server + this.multiServer + ":CREATE AND READ SOCKET DATAGRAM EXCEPTION.(" + ex.getMessage() + ")");
			// Only the thread that connect most recently started tears down and notifies. An older
			// reader failing late would otherwise close the newer socket.
			if (Thread.currentThread() == readerThread)
				doDisconnect2();
			
		} finally{
			if (Thread.currentThread() == readerThread) {
				running = false;
				
				// 必須要在最後
				notifyDisconnect(connectionInfo != null);
			}
			
		}
		
	}
	
	public void logShutdown(){
		DebugLog.debug("DratetoSocket::shutdown(" + this.server + this.multiServer + ")");
	}
	
	/**
	 * Does nothing while connected or while a reader thread is marked running. Otherwise it
	 * discards any old socket and starts a new thread. Synchronized: a delayed reconnect and the
	 * network's own connect can call it at once, and only one of them may start a reader.
	 */
	public synchronized void connect(){
		if(isConnected() || running)
			return;
		
		if(socket != null){
			try {
				// Closes a socket left by an earlier attempt before a fresh one is opened.
				closeStreams();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		this.running = true;
		
		DebugLog.debug("start new DratetoSocket --" + this.server + "[" + this.multiServer +"]--");
		Thread thread = new Thread(this);
		// Set before start so the new thread already sees itself as the current reader in run's
		// checks.
		readerThread = thread;
		thread.start();
	}
	
	/**
	 * Unlike doDisconnect2, this also sends the DISCONNECT state to the ConnectionInfo's callback
	 * listener.
	 */
	public void disconnect2(){
		DebugLog.debug("DratetoSocket::disconnect() == " + this.server + this.multiServer);
		this.running = false;

		doDisconnect2();
		notifyDisconnect(connectionInfo != null);
	}
	
	public void doDisconnect2(){
		this.running = false;

		if(listener != null){
			listener.onError(connectionInfo, socket);
		}
		
		DebugLog.debug("DratetoSocket::doDisconnect(" + this.server + "[" + this.multiServer + "])");
		
		closeStreams();
		
		// connectionInfo must be non-null here.
		connectionInfo.setConnected2(false);

		if(listener != null){
			listener.canReconnect(connectionInfo);
		}
	}
	
	/**
	 * Each step has its own try so a failing shutdown does not skip the close, and every field is
	 * nulled in finally. isConnected then reports false.
	 */
	private void closeStreams() {
		try {
			if (this.inputStream != null) {
				this.socket.shutdownInput();
			} 
		} catch (Exception e) {
			DebugLog.debug(this.server + this.multiServer + " InputStream has Stoped.", e);
		} finally {
			this.inputStream = null;
		}
		
		try {
			if (this.outputStream != null) {
				this.socket.shutdownOutput();
			}
		} catch (Exception e) {
			DebugLog.debug(this.server + this.multiServer + " OutputStream has Stoped.", e);
		} finally {
			this.outputStream = null;
		}
		
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (Exception e) {
			DebugLog.debug(this.server + this.multiServer + " Socket has Stop.", e);
		} finally {
			this.socket = null;
		}
	}
	
	/**
	 * Builds a SOCKS4 CONNECT request: version 4, command 1, a two-byte port, the address bytes
	 * from offset 4, and a zero byte that ends an empty user id.
	 */
	private static byte[] buildSocks4Request(InetSocketAddress DestAddr) 
	{
		
		byte[] request = new byte[9];
		request[0] = 0x04;
		request[1] = 0x01;
		
		byte[] bytePort = ValueFormatter.getInstance().intToLittleEndianBytes(DestAddr.getPort());
		// Port
		request[2] = bytePort[1];
		request[3] = bytePort[0];
		
		int index = 4;
		byte[] addr = DestAddr.getAddress().getAddress();								
		for(byte b : addr) {
			request[index++] = b;
		}

		request[request.length - 1] = 0x00;
        
        return request;
	}
}
