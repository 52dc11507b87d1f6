/*
 * Write-only carrier: it has setters but no getters. Fields stay null until set, and Gson omits
 * null fields by default, so an unset header field is left out of the JSON entirely. For example,
 * setting only txId and channel yields an object with just those two keys.
 */
package com.drateto.securities.vote.requestdata;

/** The requestHeader of every e-vote request, written by Gson under these field names. */
public class RequestHeader {
	private String channel;
	private String deviceId;
	private String txId;
	private String txVe;
	private String txSn;
	private String version;
	private String sessionId;
	private String language;
	private String returnCode;
	private String returnMsg;

	public void setChannel(String channel) { this.channel = channel; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public void setTxId(String txId) { this.txId = txId; }
	public void setTxVe(String txVe) { this.txVe = txVe; }
	public void setTxSn(String txSn) { this.txSn = txSn; }
	public void setVersion(String version) { this.version = version; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	public void setLanguage(String language) { this.language = language; }
	public void setReturnCode(String returnCode) { this.returnCode = returnCode; }
	public void setReturnMsg(String returnMsg) { this.returnMsg = returnMsg; }
}
