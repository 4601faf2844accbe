/*
 * Read-only view of the /time reply data: a returns 0 seconds and b returns false when its key is
 * missing.
 */
package com.wh.authsdk;

import org.json.JSONObject;

public class e_2 {
    private final JSONObject mData;

    public e_2(JSONObject data) {
        mData = data;
    }

    public long a() {
        return mData.optLong("seconds");
    }

    public boolean b() {
        return mData.optBoolean("forbidden");
    }
}
