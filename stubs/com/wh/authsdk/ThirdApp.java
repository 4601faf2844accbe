package com.wh.authsdk;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

// 替身：虫虫助手的ContentProvider，只答查询：一行 auth、adult（1 或 0，由测试设置）
public class ThirdApp extends SearchRecentSuggestionsProvider {
    public static int auth, adult;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"auth", "adult"});
        cursor.addRow(new Object[]{auth, adult});
        return cursor;
    }
}
