/*
 * Requests the user record for accountId and fills uid, token and two lookup tables from the JSON
 * reply. loadUserInfo builds the URL on the shared query string and registers a callback; success
 * raises event 68006 through the flow manager, while a JSON error or a text answer passes text to
 * sendText.
 */
package com.drateto.auth;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoLoader {
    public static String accountId = "";
    String uid = "";
    String token = "";
    /**
     * Maps each integer mid to its push value; the first value seen for a mid is kept, and the
     * maps are never cleared, so later loads do not replace earlier entries.
     */
    Hashtable pushMap = new Hashtable();
    Hashtable sidRuleMap = new Hashtable();

    public void loadUserInfo() {
        // Starts from the shared query string, then adds the account, the phone number and an
        // empty accid.
        StringBuilder url = ApiUrls.buildRequestUrl(ApiUrls.userIdPath, AuthFlowManager.getInstance().getConfig());
        url.append("&uid=").append(accountId);
        url.append("&mobile=").append(TelPhoneStore.getPhoneNumber());
        url.append("&accid=");
        AuthFlowManager.getInstance().getServerListener().requestWithCallback(url.toString(), false, new DataCallback() {
            @Override
            public void onBytesReceived(String id, byte[] responseBytes) {
                // The callback's first argument is the text parsed as JSON.
                String jsonStr = id;
                try {
                    JSONObject root = new JSONObject(jsonStr);
                    uid = root.getString("uid");
                    token = root.getString("token");
                    JSONArray pushArray = root.getJSONArray("appsource");
                    int i = 0;
                    while (i < pushArray.length()) {
                        JSONObject item = pushArray.getJSONObject(i);
                        int mid = item.getInt("mid");
                        String pushValue = item.getString("push");
                        if (!pushMap.containsKey(mid))
                            pushMap.put(mid, pushValue);
                        i++;
                    }
                    // "NA" collects every mid, other rules keep the first mid
                    JSONArray sidArray = root.getJSONArray("sidrule");
                    i = 0;
                    while (i < sidArray.length()) {
                        JSONObject item = sidArray.getJSONObject(i);
                        String mid = item.getString("mid");
                        String ruleStr = item.getString("rule");
                        // For items {mid 1, rule "NA,X"} then {mid 2, rule "NA,X"}, NA ends as
                        // "1,2" and X stays "1".
                        String[] ruleArr = ruleStr.split(",");
                        int j = 0;
                        while (j < ruleArr.length) {
                            String rule = ruleArr[j];
                            if (rule.equals("NA")) {
                                if (sidRuleMap.containsKey("NA"))
                                    sidRuleMap.put("NA", (String) sidRuleMap.get("NA") + "," + mid);
                                else
                                    sidRuleMap.put("NA", mid);
                            } else {
                                if (!sidRuleMap.containsKey(rule))
                                    sidRuleMap.put(rule, mid);
                            }
                            j++;
                        }
                        i++;
                    }
                    AuthFlowManager.getInstance().sendError(new FlowEvent(68006));
                } catch (JSONException e) {
                    AuthFlowManager.getInstance().sendText(e.getMessage());
                }
            }

            @Override
            public void onStringReceived(String id, String responseStr) {
                // The text answer is forwarded unchanged.
                AuthFlowManager.getInstance().sendText(responseStr);
            }
        });
    }
}
