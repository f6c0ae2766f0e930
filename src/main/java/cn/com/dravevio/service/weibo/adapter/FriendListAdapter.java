package cn.com.dravevio.service.weibo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.dravevio.service.weibo.model.entity.FriendsSortModel;

/**
 * @好友选择列表：按首字母分组，组头是字母，每个好友一行昵称和勾选框(id checkbox，勾选状态即 FriendModel.isSelected)。
 */
public class FriendListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private List<FriendsSortModel> list;

    public FriendListAdapter(Context context, List<FriendsSortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** 首字母为 section 的分组位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getmChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        List<FriendModel> child = list.get(groupPosition).getmChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad / 2, pad, pad / 2);
        tv.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
        tv.setTextColor(Color.GRAY);
        FriendsSortModel model = list.get(groupPosition);
        tv.setText(model.getName() != null ? model.getName() : model.getSortLetters());
        return tv;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            CheckBox checkBox = new CheckBox(context);
            checkBox.setId(R.id.checkbox);
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
        }
        FriendModel friend = list.get(groupPosition).getmChild().get(childPosition);
        ((TextView) row.getChildAt(0)).setText(friend.getNickName());
        ((CheckBox) row.getChildAt(1)).setChecked(friend.isSelected());
        return row;
    }
}
