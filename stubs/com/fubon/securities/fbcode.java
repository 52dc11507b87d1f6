// Stand-in for the obfuscated com.fubon.securities.fbcode, which turns the user id into the uid parameter of the
// usage-statistics posts (utility/SessionStartTask, SessionEndTask, SessionFlushTask). Its transform is not known;
// this one gives a URL-safe Base64 of the id's UTF-8 bytes, "" for null.
package com.fubon.securities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class fbcode {
    public static String a(String userId) {
        if (userId == null) {
            return "";
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
    }
}
