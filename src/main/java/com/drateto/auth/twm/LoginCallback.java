/*
 * Completes the carrier sign-in step. onComplete appends the sign-in outcome to the request URL
 * and sends it to the auth server, while onError reports the failure to the auth flow directly.
 */
package com.drateto.auth.twm;

import com.drateto.auth.AuthFlowManager;
import com.drateto.auth.DataCallback;
import com.twm.android.ssoutil.LoginData;
import com.twm.android.ssoutil.TWMAuthListener;

/**
 * Receives the carrier (TCC) sign-in and hands its outcome to the auth server in the request URL;
 * the server's reply goes on as the flow's auth info.
 */
public class LoginCallback implements TWMAuthListener {
	/**
	 * This builder is changed in place, so a second onComplete call would send two sets of
	 * appended parameters.
	 */
	private final StringBuilder url;

	public LoginCallback(StringBuilder url) {
		this.url = url;
	}

	@Override
	public void onComplete(LoginData info) {
		url.append("&mitakeweb=Y");
		// The checks run in order and the first one that fails decides. For example, retCode "0",
		// service status "1", a non-empty subscriber id and status "ACTV" give success with that
		// id appended.
		if (!"0".equals(info.getRetCode())) {
			url.append("&tccA=fail&tccRC=").append(info.getRetCode());
		} else if (!"1".equals(info.getServiceStatus())) {
			url.append("&tccA=fail&tccSS=n");
		} else if (info.getSubscrId() == null || info.getSubscrId().length() == 0) {
			url.append("&tccA=fail&tccID=n");
		} else if (!"ACTV".equals(info.getStatus())) {
			url.append("&tccA=fail&tccStatus=").append(info.getStatus());
		} else {
			url.append("&tccA=success&tccu=").append(info.getSubscrId());
		}
		final AuthFlowManager flow = AuthFlowManager.getInstance();
		flow.getServerListener().requestWithCallback(url.toString(), false, new DataCallback() {
			@Override
			public void onBytesReceived(String reply, byte[] data) {
				flow.receiveAuthInfo("TCC", reply, null, "WEB");
			}

			@Override
			public void onStringReceived(String key, String message) {
				// The flow step is set before the message is sent, the same as in onError.
				flow.setFlowStep(66001);
				flow.sendText(message);
			}
		});
	}

	@Override
	public void onError(int errorType, String description, Throwable throwable) {
		AuthFlowManager flow = AuthFlowManager.getInstance();
		flow.setFlowStep(66001);
		flow.sendText(flow.getConfig().getMessage("CAN_NOT_GET_AUTH_INFO_ERROR") + "(error_type:" + errorType
				+ ", description:" + description + ")");
	}

	@Override
	public void onLogout(int serialNumber) {
	}
}
