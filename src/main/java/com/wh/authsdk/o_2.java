/*
 * Adds a second button to the exit dialog that calls the listener's b, so one listener must handle
 * both leaving the game and going to the form.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.view.View;

public class o_2 extends m_2 {
    public interface d_2 extends m_2.b_2 {
        void b();
    }

    public o_2(Activity activity, String tip, final d_2 listener) {
        super(activity, tip, listener);
        addButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.b();
            }
        });
    }
}
