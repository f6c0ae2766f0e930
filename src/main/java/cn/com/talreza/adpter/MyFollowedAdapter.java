/*
 * Lists followed topics through the topic adapter but shows at most three of them.
 */
package cn.com.talreza.adpter;

import android.content.Context;

import cn.com.talreza.model.TopicInfo;

import java.util.List;

/**
 * 已关注主题的listView
 *
 */
public class MyFollowedAdapter extends TopicAdapter {

    public MyFollowedAdapter(List<TopicInfo> items, Context context, int sort) {
        super(items, context, sort);
    }

    /**
     * Caps the count at three: with 5 topics it returns 3, with 2 it defers to the base count.
     */
    @Override
    public int getCount() {
        int count = list.size();
        return count <= 3 ? super.getCount() : 3;
    }
}
