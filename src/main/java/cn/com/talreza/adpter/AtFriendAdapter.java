package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.altara.client12580.widget.AnimatedExpandableListView;
import cn.com.talreza.model.AtFriendBean;
import cn.com.talreza.model.AtFriendFollowBean;

/**
 * @好友列表：分组(最近@、各首字母)为组头，组内每行好友头像和昵称。
 */
public class AtFriendAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private Context context;
	private List<AtFriendBean> list;

	public AtFriendAdapter(Context context, List<AtFriendBean> list) {
		this.context = context;
		this.list = list;
	}

	/** 组名以 section 开头的分组位置，没有时为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getGroupCount(); i++) {
			String name = list.get(i).getGroupName();
			if (name != null && name.length() > 0 && Character.toUpperCase(name.charAt(0)) == section) {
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
		return list.get(groupPosition).getChildList().get(childPosition);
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
		List<AtFriendFollowBean> child = list.get(groupPosition).getChildList();
		return child == null ? 0 : child.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad / 2, pad, pad / 2);
		tv.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
		tv.setTextColor(Color.GRAY);
		tv.setText(list.get(groupPosition).getGroupName());
		return tv;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LinearLayout row;
		float density = context.getResources().getDisplayMetrics().density;
		if (convertView instanceof LinearLayout) {
			row = (LinearLayout) convertView;
		} else {
			row = new LinearLayout(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
			ImageView head = new ImageView(context);
			head.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
			TextView name = new TextView(context);
			name.setPadding((int) (12 * density), 0, 0, 0);
			name.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			row.addView(name);
		}
		AtFriendFollowBean friend = list.get(groupPosition).getChildList().get(childPosition);
		Glide.with(context).load(friend.getImg()).into((ImageView) row.getChildAt(0));
		((TextView) row.getChildAt(1)).setText(friend.getNickName());
		return row;
	}
}
