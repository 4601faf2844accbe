/*
 * Static helpers that post a Runnable to a Handler, either at once or after the given number of
 * milliseconds.
 */
package com.wh.authsdk;

import android.os.Handler;

public class a0_2 {
    public static void b(Handler handler, Runnable run) {
        handler.post(run);
    }

    public static void c(Handler handler, Runnable run, long ms) {
        handler.postDelayed(run, ms);
    }
}
