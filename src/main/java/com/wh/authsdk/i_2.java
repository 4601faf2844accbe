/*
 * /sync request whose body holds only the player id; its parse copies every top-level field of the
 * reply data into k_2 storage as a string.
 */
package com.wh.authsdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

public class i_2 extends h_2 {
    public i_2(Context context) {
        super("/sync", new JSONObject());
    }

    // 游戏设置和玩家认证信息（record）都存下
    @Override
    protected Object parse(JSONObject data) {
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns a nested record object into its JSON text, which k_2.b later
            // returns.
            k_2.g().put(key, data.optString(key));
        }
        return data;
    }
}
