/*
 * Shows text as a short Toast, which the tests read back through ShadowToast.
 */
package com.wh.authsdk;

import android.content.Context;
import android.widget.Toast;

public class d0_2 {
    public static void b(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
