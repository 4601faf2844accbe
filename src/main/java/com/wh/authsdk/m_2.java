/*
 * Dialog showing the tip and one exit button that calls the listener's a; nothing here dismisses
 * the dialog.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.view.View;

public class m_2 extends q_2 {
    public interface b_2 {
        void a();
    }

    public m_2(Activity activity, String tip, final b_2 listener) {
        super(activity, tip);
        addButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a();
            }
        });
    }
}
