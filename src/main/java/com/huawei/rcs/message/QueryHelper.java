package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;

/**
 * 查询包装：数据库出错时记日志并返回 null.
 */
public final class QueryHelper
{
    private QueryHelper()
    {
    }

    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder)
    {
        try
        {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        catch (SQLiteException e)
        {
            LogApi.e("QueryHelper", "query " + uri + " failed: " + e.getMessage());
            return null;
        }
    }
}
