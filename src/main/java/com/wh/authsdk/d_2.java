/*
 * JSONObject wrapper over a stored record; g returns null instead of throwing when the text is not
 * valid JSON, so callers must check for null.
 */
package com.wh.authsdk;

import org.json.JSONException;
import org.json.JSONObject;

// 认证信息 {"auth":是否实名,"adult":是否成年}
public class d_2 extends JSONObject {
    private d_2(String text) throws JSONException {
        super(text);
    }

    public static d_2 g(String text) {
        try {
            return new d_2(text);
        } catch (Exception e) {
            return null;
        }
    }

    public String c() {
        return toString();
    }

    /**
     * optBoolean gives false for a missing key, so an empty record reads as neither verified nor
     * adult.
     */
    public boolean f() {
        return optBoolean("auth");
    }

    public boolean e() {
        return optBoolean("adult");
    }
}
