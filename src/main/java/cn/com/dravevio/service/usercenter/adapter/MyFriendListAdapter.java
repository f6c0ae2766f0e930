package cn.com.dravevio.service.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.dravevio.service.weibo.adapter.FriendListAdapter;
import cn.com.dravevio.service.weibo.model.entity.FriendsSortModel;

import java.util.List;

/**
 * 我的好友列表：按首字母分组的好友，与 @好友 列表相同，只是不显示勾选框。
 */
public class MyFriendListAdapter extends FriendListAdapter {

    public MyFriendListAdapter(Context context, List<FriendsSortModel> list) {
        super(context, list);
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) super.getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        row.getChildAt(1).setVisibility(View.GONE);
        return row;
    }
}
