package com.drateto.auth;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Drives a step-based auth flow in a polling loop. run() dispatches on flowStep until it equals
 * 66001, sleeping 200 ms whenever it is 66000. Each step either moves flowStep on or starts async
 * work whose callbacks, dialogs or page events set the next step. Status, text and error events go
 * through handler2, so the listener runs on that handler's thread rather than on the loop.
 */
public class FlowManagerRdx extends AuthFlowManager {
	@SuppressLint("HandlerLeak")
	private Handler handler2 = new FlowHandler(this);
	private QuoteServerParser authValidator = new QuoteServerParser();
	private WebResourceUpdater retryFlow = new WebResourceUpdater();
	private UserInfoLoader exitFlow = new UserInfoLoader();
	
	/**
	 * Each step sets flowStep before starting its work, so the loop never repeats it. Steps that
	 * set 66000 wait for a callback to choose what comes next.
	 */
	protected void processFlowStep() {
        Logger.log("FlowManagerRDX appInitFlow=" + flowStep);
        if (66002 == flowStep) {
            sendStatus(new FlowEvent(flowStep));
		    // With no network, the flow stops at 66001 and message 6 goes to the inherited
		    // handler.
		    if (NetUtils.isNetworkAvailable(config.context)) {
		        flowStep = 66011;
		    } else {
		    	flowStep = 66001;
		    	handler.sendEmptyMessage(6);
		    }
        } else if (66011 == flowStep) {
			serverUrls = loadServerUrls();
			flowStep = 66004;
        } else if (66004 == flowStep) {
            sendStatus(new FlowEvent(flowStep));
            flowStep = 66000;
            requestAuthCode(null);
        } else if (66007 == flowStep) {
        	sendStatus(new FlowEvent(flowStep));
        	flowStep = 66000;
        	sendError(new FlowEvent(68003));
        } else if (66009 == flowStep) {
        	flowStep = 66000;
        	AuthFlowManager.getInstance().setState(2);
        	retryFlow.start();
        } else if (66015 == flowStep) {
        	flowStep = 66000;
			exitFlow.loadUserInfo();
        }
	}
	
	@Override
	protected String[] loadServerUrls() {
		String s = null;
		String[] result = null;
		// A host stored under "<appId>_GETSERVER_IP" replaces the default base URL. Either way
		// exactly one URL is returned.
		byte[] data = StorageHelper.readFile(config.context, config.appId + "_GETSERVER_IP");
		if (data != null) {
			s = StorageHelper.bytesToString(data);
		}
		if (s != null && !s.equals("")) {
			result = new String[] {"http://" + s + ApiUrls.mariaPath};
		} else {
			result = new String[] {ApiUrls.baseUrl + ApiUrls.mariaPath};
		}
		s = null;
		data = StorageHelper.readFile(config.context, domainIndexKeys[1]);
		if (data != null) {
			s = StorageHelper.bytesToString(data);
		}
		// serverIndex becomes the stored number minus one, so a stored "3" gives 2. With no file
		// it is -1.
		if (data != null) {
			serverIndex = Integer.parseInt(s);
			serverIndex--;
		} else {
			serverIndex = -1;
		}
		
		return result;
	}
	
	@Override
	public String buildRequestParams(String uid) {
		StringBuilder sb = new StringBuilder();
		sb.append("?pid=").append(NetUtils.urlEncode(config.appId));
		sb.append("&name=").append(NetUtils.urlEncode(config.appName));
		sb.append("&ver=").append(NetUtils.urlEncode(config.appVersion));
		sb.append("&platform=").append(ApiUrls.platformName);
		sb.append("&device=").append(ApiUrls.deviceName);
		sb.append("&hid=").append(NetUtils.urlEncode(config.hardwareId));
		// uid is appended as given, and left out when it is null or empty.
		if (uid != null && uid.length() > 0) {
			sb.append("&uid=").append(uid);
		}
		
		return sb.toString();
	}

	void requestAuthCode(String uid) {
		// The reply goes to InternetAuthCallback, which either calls receiveAuthInfo or picks the
		// retry or stop step.
		String url = nextServerUrl(uid).toString();
		serverListener.requestWithCallback(url, false, new InternetAuthCallback(this));
	}
	
	
	@Override
	public void receiveAuthInfo(String carrierName, String bytesJson, byte[] data, String form) {
		// This local serverIndex only picks which domainIndexKeys entry gets written; for example,
		// "CHT" picks entry 2. The value written is the field this.serverIndex. An unmatched name
		// uses entry 0.
		int serverIndex = 0;
		if (carrierName.equalsIgnoreCase("CHINA")) {
			serverIndex = 0;
	    } else if (carrierName.equalsIgnoreCase("INTERNET")) {
	    	serverIndex = 1;
	    } else if (carrierName.equalsIgnoreCase("VIBO")) {
	    	serverIndex = 4;
	    } else if (carrierName.equalsIgnoreCase("QMA")) {
	    	serverIndex = 5;
	    } else if (carrierName.equalsIgnoreCase("CHT")) {
            serverIndex = 2;
	    } else if (carrierName.equalsIgnoreCase("FET")) {
	    	serverIndex = 3;
	    } else if (carrierName.equalsIgnoreCase("TCC")) {
            serverIndex = 6;
	    }
		StorageHelper.writeFile(config.context, domainIndexKeys[serverIndex], StorageHelper.stringToBytes(Integer.toString(this.serverIndex)));
        // If parseData accepts the string, carrier type 0 posts event 68001 through sendError,
        // which FlowHandler turns into onUpdate. If it fails, the tele flag is set, the error text
        // is sent and step 66001 ends run().
        if (authValidator.parseData(config, bytesJson)) {
            if (AppSettings.getCarrierType() == 0) {
                sendError(new FlowEvent(68001));
            }
        } else {
        	AppSettings.setTeleShown(config.context, true);
            sendText(config.getMessage("CAN_NOT_GET_AUTH_INFO_ERROR"));
            flowStep = 66001;
        }
	}
	
	/**
	 * The three senders post what 0, 1 and 2, which FlowHandler turns into onResponse, onFailure
	 * and onUpdate.
	 */
	@Override
	public void sendStatus(FlowEvent event) {
		handler2.sendMessage(handler2.obtainMessage(0, event));
	}
	
	@Override
	public void sendText(String text) {
		handler2.sendMessage(handler2.obtainMessage(1, text));
	}

    @Override
    public void sendError(FlowEvent event) {
    	handler2.sendMessage(handler2.obtainMessage(2, event));
	}

    
    @Override
    public void run() {
    	// An interrupt is only printed and the loop carries on; run() returns once flowStep is
    	// 66001.
    	while (flowStep != 66001) {
    		if (66000 == flowStep) {
	    		try {
					TimeUnit.MILLISECONDS.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				processFlowStep();
			}
		}
	}

}
