/*
 * /time request whose data is wrapped as an e_2, which gives the remaining seconds and a forbidden
 * flag.
 */
package com.wh.authsdk;

import android.content.Context;

import org.json.JSONObject;

public class j_2 extends h_2 {
    public j_2(Context context) {
        super("/time", new JSONObject());
    }

    @Override
    protected Object parse(JSONObject data) {
        return new e_2(data);
    }
}
