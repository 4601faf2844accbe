/*
 * /auth request carrying name and id_card; its result is the raw data JSONObject.
 */
package com.wh.authsdk;

import org.json.JSONObject;

import java.util.Map;

public class l_2 extends h_2 {
    public l_2(String name, String idCard) {
        super("/auth", new JSONObject(Map.of("name", name, "id_card", idCard)));
    }
}
