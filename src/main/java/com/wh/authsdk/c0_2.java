/*
 * Queries the content provider whose authority is the stored third_pkg value; when its first row
 * has auth 1, it stores a JSON record carrying the adult flag under third_record.
 */
package com.wh.authsdk;

import android.database.Cursor;
import android.net.Uri;

// 虫虫助手已实名则存下其认证信息
public class c0_2 {
    public static void d() {
        Uri uri = Uri.parse("content://" + k_2.g().d());
        // A null cursor makes moveToFirst throw, and a missing column throws too; both end in the
        // catch, which only logs and leaves third_record unchanged.
        try (Cursor cursor = AuthSDK.getInstance().getCurrentContext().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow("auth")) == 1) {
                boolean adult = cursor.getInt(cursor.getColumnIndexOrThrow("adult")) == 1;
                k_2.g().put("third_record", "{\"auth\":true,\"adult\":" + adult + "}");
            }
        } catch (Exception e) {
            z_2.j("c0_2", e);
        }
    }
}
