/*
 * Posts a session-end record and then ends the process with System.exit(0). When no session is
 * active it exits without posting. The body has the same pid, org, uid and log fields as the other
 * session tasks.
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

class SessionEndTask implements Runnable {
    final BehaviorUtility utility;

    SessionEndTask(BehaviorUtility utility){
        this.utility = utility;
    }

    @Override
    public void run(){
        if(utility.sessionActive) {
            // Cleared before posting, so a second end task that checks the flag after this point
            // exits without posting again.
            utility.sessionActive = false;
            String postParm = "";
            //assemble parameter
            if((TelPhoneStore.getPhoneNumber() != null) && (TelPhoneStore.getPhoneNumber().length() > 0)) {
                // The uid is the stored phone number when one exists; otherwise it is derived from
                // the input user ID.
                postParm = "pid="+utility.context.getString(StringResources.app_pid)+"&org=GPHONE&uid="+TelPhoneStore.getPhoneNumber()+"&log=";
            } else {
                postParm = "pid="+utility.context.getString(StringResources.app_pid)+"&org=GPHONE&uid="+fbcode.a(ACCInfo.getInstance().getInputUserID())+"&log=";
            }
            JSONArray postData = new JSONArray();
            try{
                JSONObject currentBehaviorObject = new JSONObject();
                currentBehaviorObject.put("time", System.currentTimeMillis()/1000);
                // The "session_e" text is what gives this post a 5000 ms connect limit in
                // BehaviorUtility.postData.
                currentBehaviorObject.put("session_e", "1");
                postData.put(currentBehaviorObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                postParm += URLEncoder.encode(postData.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e){
                e.printStackTrace();
                // An encoding failure empties the whole body, not just the log part.
                postParm = "";
            }

            // AppInfo.lastMessage, when set, replaces the default endpoint.
            String url = AppInfo.lastMessage==null?utility.logUrl:AppInfo.lastMessage;

            BehaviorUtility.postData(url, postParm);
            // postData blocks on this thread, so the exit happens only after the post finishes or
            // fails.
            System.exit(0);
        } else {
            //kill App
            System.exit(0);
        }
}
}
