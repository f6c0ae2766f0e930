/*
 * Shows the current user's own posts with the blog-list row, plus a placeholder row for any entry
 * whose type marks it as empty. Post rows reuse the base row but hide the follow label and drop
 * the avatar and name click handlers. The sendBroadcast hook sends a broadcast with the action
 * REFRESHUSERHEADER.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.model.BlogModel;
import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 我的话题列表（我发布的列表）
 */
public class MyReleasedAdapter extends BlogListAdapter {
    /**
     * Row type values returned by getItemViewType; TYPE_EMPTY is also compared with each model's
     * getType, so a model of type 1 renders as the placeholder.
     */
    private int TYPE_BLOG = 0;

    private int TYPE_EMPTY = 1;

    public MyReleasedAdapter(Activity context, List<BlogModel> list) {
        super(context, list);
    }

    @Override
    protected void sendBroadcast() {
        Intent intent = new Intent("REFRESHUSERHEADER");
        context.sendBroadcast(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view here always has the same row type, because getViewTypeCount reports two
        // types, so the tag cast to EmptyHolder or ViewHolder holds.
        if (getItemViewType(position) == TYPE_EMPTY) {
            EmptyHolder emptyHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.shq_empty_view, null);
                emptyHolder = new EmptyHolder();
                emptyHolder.emptyImg = (ImageView) convertView
                        .findViewById(R.id.img);
                emptyHolder.emptyMsg = (TextView) convertView
                        .findViewById(R.id.show_msg);
                emptyHolder.emptyBtn = (Button) convertView
                        .findViewById(R.id.btn);
                convertView.setTag(emptyHolder);
            } else {
                emptyHolder = (EmptyHolder) convertView.getTag();
            }
            emptyHolder.emptyImg.setVisibility(View.VISIBLE);//显示图像
            emptyHolder.emptyImg.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.shq_no_atfriends_icon));
            // The placeholder shows only the image and the message; its button stays hidden.
            emptyHolder.emptyBtn.setVisibility(View.GONE);
            emptyHolder.emptyMsg.setText("这里什么都没有~");
        } else {// 话题信息  item
            // The base class builds and binds the post row; the changes below run after every
            // bind, so a recycled row never keeps the follow label or the click handlers.
            convertView = super.getView(position, convertView, parent);
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_follow.setVisibility(View.GONE);            // 隐藏 ： 加关注 标签
            holder.user_head.setOnClickListener(null);
            holder.user_name.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EMPTY == list.get(position).getType() ? TYPE_EMPTY
                : TYPE_BLOG;
    }

    /**
     * Must match the two values getItemViewType can return, or ListView recycling could hand
     * getView a view of the other layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private class EmptyHolder {
        ImageView emptyImg;
        TextView emptyMsg;
        Button emptyBtn;
    }

}
