/*
 * Marks the session active, then posts a session-begin record with the time in seconds, the device
 * metrics from BehaviorUtility.buildDeviceInfo and the client IP ("NO" when unknown). It runs on
 * the thread started by BehaviorUtility.sendSessionBegin.
 */
package com.drateto.utility;

import com.fubon.securities.fbcode;
import com.drateto.auth.TelPhoneStore;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.resources.StringResources;
import com.drateto.securities.object.ACCInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

class SessionStartTask implements Runnable {
    final BehaviorUtility utility;

    SessionStartTask(BehaviorUtility utility){
        this.utility = utility;
    }

    @Override
    public void run(){
        // Set before the post and whatever its result, so events recorded meanwhile do not start
        // another session.
        utility.sessionActive = true;
        String postParm = "";
        //assemble parameter
        if((TelPhoneStore.getPhoneNumber() != null) && (TelPhoneStore.getPhoneNumber().length() > 0)) {
            postParm = "pid="+utility.context.getString(StringResources.app_pid)+"&org=GPHONE&uid="+TelPhoneStore.getPhoneNumber()+"&log=";
        } else {
            postParm = "pid="+utility.context.getString(StringResources.app_pid)+"&org=GPHONE&uid="+fbcode.a(ACCInfo.getInstance().getInputUserID())+"&log=";
        }
        JSONArray postData = new JSONArray();
        //parameter[b]
        try{
            JSONObject sessionBegin = new JSONObject();
            sessionBegin.put("time", System.currentTimeMillis()/1000);
            sessionBegin.put("session_b", 1);
            // With org.json, putting a null value removes the key, so a failed device lookup
            // leaves "metrics" out.
            sessionBegin.put("metrics", BehaviorUtility.buildDeviceInfo(utility.context));//device info
            sessionBegin.put("ip", AppInfo.clientIp==null?"NO":AppInfo.clientIp);
            postData.put(sessionBegin);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            postParm += URLEncoder.encode(postData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
            // An encoding failure sends an empty body.
            postParm = "";
        }

        //send parameter
        String url = AppInfo.lastMessage==null?utility.logUrl:AppInfo.lastMessage;

        // The response and any failure are ignored; postData returns null on error.
        BehaviorUtility.postData(url, postParm);
    }
}
