/*
 * Dialog showing the tip with two buttons that pass clicks to the given real-name and quick-auth
 * listeners.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.view.View;

public class p_2 extends q_2 {
    public p_2(Activity activity, String tip, View.OnClickListener onAuth, View.OnClickListener onThird) {
        super(activity, tip);
        addButton("实名认证", onAuth);
        addButton("快速认证", onThird);
    }
}
