/*
 * Logs any object at debug level through String.valueOf, so a null object is logged as the text
 * null.
 */
package com.wh.authsdk;

import android.util.Log;

public class z_2 {
    public static void j(String tag, Object obj) {
        Log.d(tag, String.valueOf(obj));
    }
}
