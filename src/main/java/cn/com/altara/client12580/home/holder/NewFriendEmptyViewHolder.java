/*
 * Supplies the placeholder row shown when the new-friends list is empty. getCurrentView inflates
 * its fixed layout, and bindView has nothing to fill in, so no model data reaches the view.
 */
package cn.com.altara.client12580.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;

/**
 * 新朋友页面空列表listview
 */
public class NewFriendEmptyViewHolder extends BaseRecyclerViewHolder{
    public NewFriendEmptyViewHolder(Context context, View itemView) {
        super(context, itemView);

    }

    @Override
    public void bindView(BaseRecyclerModel model) {

    }

    public static View getCurrentView(ViewGroup parent, Context context){
        return LayoutInflater.from(context).inflate(R.layout.listitem_new_friend_empty, parent, false);
    }
}
