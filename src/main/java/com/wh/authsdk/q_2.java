/*
 * Base dialog holding a vertical LinearLayout whose first child is the message text; subclasses
 * append fields and buttons, which appear in the order they are added.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// 弹框基类，返回键和点击外部都不能关闭
public class q_2 extends Dialog {
    protected final LinearLayout mLayout;

    public q_2(Activity activity, String message) {
        super(activity);
        // Recording the owner is what lets r_2 match this dialog to an activity.
        setOwnerActivity(activity);
        setCancelable(false);
        mLayout = new LinearLayout(activity);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(message);
        mLayout.addView(text);
        // The content view is set once here; views added later still show because they go into the
        // same layout.
        setContentView(mLayout);
    }

    protected void addButton(String label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(listener);
        mLayout.addView(button);
    }
}
