/*
 * Singleton over the private auth_sdk SharedPreferences file. Each getter reads one string key
 * written by a /sync reply or by local code, and returns null when the key is absent.
 */
package com.wh.authsdk;

import android.content.Context;

import java.util.UUID;

public class k_2 {
    private static final k_2 mIns = new k_2();

    public static k_2 g() {
        return mIns;
    }

    public String get(String key) {
        // Looks up the preferences again on each call, so AuthApplication.getIns must already be
        // set.
        return AuthApplication.getIns().getSharedPreferences("auth_sdk", Context.MODE_PRIVATE).getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes to disk asynchronously, but the next get sees the new value at once.
        AuthApplication.getIns().getSharedPreferences("auth_sdk", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String b() {
        return get("record");
    }

    public void n(String record) {
        put("record", record);
    }

    public String k() {
        return get("third_record");
    }

    public String e() {
        return get("need_auth");
    }

    public String l() {
        return get("visitor_tip");
    }

    public String j() {
        return get("time_over_tip");
    }

    public boolean z() {
        // parseBoolean gives false for null and for any text other than true, ignoring case.
        return Boolean.parseBoolean(get("third"));
    }

    public String d() {
        return get("third_pkg");
    }

    public String playerId() {
        // Created once and then kept, so every request carries the same player id.
        String id = get("player_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            put("player_id", id);
        }
        return id;
    }
}
