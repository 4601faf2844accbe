/*
 * Application subclass that stores itself in a static field and starts the SDK on launch; it also
 * holds a boolean flag and the server base URL that h_2 puts in front of each request path.
 */
package com.wh.authsdk;

import android.app.Application;

public class AuthApplication extends Application {
    private static AuthApplication mIns;
    private boolean mVs;
    private String mHost;

    public static AuthApplication getIns() {
        return mIns;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that k_2 storage and the h_2 host lookup can reach the application
        // while the SDK starts.
        mIns = this;
        AuthSDK.getInstance().init(this);
    }

    public boolean isVs() {
        return mVs;
    }

    public void setVs(boolean vs) {
        mVs = vs;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }
}
