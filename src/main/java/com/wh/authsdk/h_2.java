/*
 * Base request task: a subclass passes a path and a body, the caller sets a callback with p and
 * starts the request with m, and the reply's code picks the success or failure callback. parse
 * lets a subclass turn the data object into another result first.
 */
package com.wh.authsdk;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

// 服务器请求：后台线程POST JSON，主线程回调
public class h_2 extends AsyncTask<Void, Void, JSONObject> {
    public interface f_2 {
        void a(int code, String msg);

        void b(Object result);
    }

    private final String mPath;
    private final JSONObject mBody;
    private f_2 mCallback;

    public h_2(String path, JSONObject body) {
        mPath = path;
        mBody = body;
    }

    /**
     * Must be called before m, because onPostExecute calls the callback unconditionally.
     */
    public void p(f_2 callback) {
        mCallback = callback;
    }

    /**
     * AsyncTask allows only one execute per instance, so each request needs a new object.
     */
    public void m() {
        execute();
    }

    protected Object parse(JSONObject data) {
        return data;
    }

    @Override
    protected JSONObject doInBackground(Void... none) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AuthApplication.getIns().getHost() + mPath).openConnection();
            // Setting doOutput makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            // Adds the persistent player id to the body before sending; put changes mBody itself.
            conn.getOutputStream().write(mBody.put("player", k_2.g().playerId()).toString().getBytes("UTF-8"));
            // The \A delimiter makes next() return the whole response stream as one token.
            return new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            z_2.j("h_2", e);
            // Any failure, such as a bad host, an HTTP error status or invalid JSON, becomes code
            // -1 with a network-error message, so the failure callback runs.
            return new JSONObject(Map.of("code", -1, "msg", "网络异常，请稍后重试"));
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        // optInt gives 0 when code is missing, and 0 counts as success.
        int code = answer.optInt("code");
        if (code == 0) {
            // optJSONObject gives null when data is missing or is not an object, and parse
            // receives that null.
            mCallback.b(parse(answer.optJSONObject("data")));
        } else {
            mCallback.a(code, answer.optString("msg"));
        }
    }
}
