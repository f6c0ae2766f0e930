/*
 * Lists the user's saved posts with the blog-list row; its sendBroadcast hook sends a
 * REFRESHUSERHEADER broadcast.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;

import cn.com.talreza.model.BlogModel;

import java.util.List;

/**
 * 保存话题列表
 */
public class MySaveAdapter extends BlogListAdapter {
    public MySaveAdapter(Activity context, List<BlogModel> list) {
        super(context, list);
    }

    @Override
    protected void sendBroadcast() {
        Intent intent = new Intent("REFRESHUSERHEADER");
        context.sendBroadcast(intent);
    }
}
