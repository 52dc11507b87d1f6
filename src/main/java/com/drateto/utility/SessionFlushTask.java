/*
 * Loops until stopped: every behaviorInterval seconds, while a session is active, it drains
 * pending events through collectPendingEvents and posts them. The log parameter is a URL-encoded
 * JSON array holding a session_d entry followed by an entry with an events list of key, time and
 * optional extra. startFlushTask and saveQueue control the loop through stop().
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

public class SessionFlushTask implements Runnable {
    final BehaviorUtility utility;
    /**
     * volatile so that a stop() made from another thread ends the loop.
     */
    private volatile boolean running;

    public SessionFlushTask(BehaviorUtility utility){
        this.utility = utility;
        running = true;
    }

    @Override
    public void run(){
        while (running) {
            try {
                // The interval is in seconds; an interrupt is only printed and the loop keeps
                // going, so only stop() ends it.
                Thread.sleep(AppInfo.behaviorInterval * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Without an active session nothing is collected, and queued records wait for a later
            // cycle.
            if (utility.sessionActive) {
                //collect event
                String collected = utility.collectPendingEvents();

                //fomate data
                if(collected != null && collected.length() > 1) {
                    String rec[] = collected.split("@@@");

                    String postData = "";
                    //assemble parameter
                    if ((TelPhoneStore.getPhoneNumber() != null) && (TelPhoneStore.getPhoneNumber().length() > 0)) {
                        postData = "pid=" + utility.context.getString(StringResources.app_pid) + "&org=GPHONE&uid=" + TelPhoneStore.getPhoneNumber() + "&log=";
                    } else {
                        postData = "pid=" + utility.context.getString(StringResources.app_pid) + "&org=GPHONE&uid=" + fbcode.a(ACCInfo.getInstance().getInputUserID()) + "&log=";
                    }
                    JSONArray sendArray = new JSONArray();
                    //parameter[b] (session_d = flush interval in seconds)
                    try {
                        JSONObject currentBehaviorObject = new JSONObject();
                        // Multiplying by 1000 and dividing again gives back the interval in
                        // seconds: 30 becomes 30000, then 30.
                        currentBehaviorObject.put("session_d", (AppInfo.behaviorInterval * 1000) / 1000);
                        sendArray.put(currentBehaviorObject);

                        currentBehaviorObject = new JSONObject();
                        JSONArray sendInArray = new JSONArray();

                        for (int i = 0; i < rec.length; i++) {
                            JSONObject currentObject = new JSONObject();
                            // Example: "Name:123@@k;v@@flag" splits into ["Name:123", "k;v",
                            // "flag"] and posts key "Name", time 123, extra {"k":"v", "flag":""}.
                            String element[] = rec[i].split("@@");
                            //parameter[b] (key, time)
                            currentObject.put("key", element[0].split(":")[0]);
                            // A non-numeric time throws, and the catch below skips adding the
                            // events entry, so only the session_d entry is posted.
                            currentObject.put("time", Integer.parseInt(element[0].split(":")[1]));

                            //parameter[b] (extra)
                            if (element.length > 1) {
                                JSONObject extraArray = new JSONObject();
                                for (int n = 1; n < element.length; n++) {
                                    if (element[n].split(";").length > 1) {
                                        extraArray.put(element[n].split(";")[0], element[n].split(";")[1]);
                                    } else {
                                        extraArray.put(element[n].split(";")[0], "");
                                    }
                                }
                                currentObject.put("extra", extraArray);

                            }
                            sendInArray.put(currentObject);
                        }

                        currentBehaviorObject.put("events", sendInArray);
                        sendArray.put(currentBehaviorObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        postData += URLEncoder.encode(sendArray.toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        postData = "";
                    }

                    try {
                        // Any failure of the post is printed and the loop continues.
                        String url = AppInfo.lastMessage==null?utility.logUrl:AppInfo.lastMessage;
                        BehaviorUtility.postData(url, postData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Set after every cycle with an active session, even when nothing was posted.
                utility.flushed = true;
            }

        }
    }

    /**
     * Takes effect only after the current sleep ends.
     */
    public void stop() {
        running = false;
    }
}
