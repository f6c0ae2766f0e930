package cn.com.altara.client12580.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

/**
 * 自定义的一个对ExpandList相关列表项的绘制布局Adapter
 * 
 */
@SuppressLint("NewApi")
public class ContactsListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements SectionIndexer {
	/**
	 * Each entry is a letter group; its children are the contact rows under it.
	 */
	private List<SortModel> mList; // 这是要绘制的列表数据信息
	private LayoutInflater inflater;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param cat
	 *            上下文，用来获取LayoutInflater对象
	 * @param list
	 */
	@SuppressWarnings("deprecation")
	public ContactsListAdapter(Context cat, List<SortModel> list) {
		this.mList = list;
		this.context = cat;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取某个parent相应的child对象。这个child对象是ContactsModel类型
	 * 
	 * @param groupPosition
	 *            父视图位置
	 * @return ContactsModel类型对象
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getmChild().get(childPosition);
	}

	/**
	 * 取得用于一个child view的ID
	 */
	public long getChildId(int groupPosition, int childPosition) { // 表明Listener监听获得的选中项ID从0开始
		// The child position is used as the id, and hasStableIds reports false to match.
		return childPosition;
	}

	/**
	 * 取得显示给定分组给定子位置的数据用的视图
	 * 
	 * @param groupPosition
	 *            the position of the group that contains the child
	 * @param childPosition
	 *            the position of the child (for which the View is returned)
	 * @param isLastChild
	 *            Whether the child is the last child within the group
	 * @param convertView
	 *            the old view to reuse, if possible. You should check that this
	 *            view is non-null and of an appropriate type before using. If
	 *            it is not possible to convert this view to display the correct
	 *            data, this method can create a new view.
	 * @return the View corresponding to the child at the specified position
	 */
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contacts_child, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.phoneN = (TextView) convertView.findViewById(R.id.phone);
			holder.view = convertView.findViewById(R.id.view);
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// childNumber is the 1-based child index. It equals the child count only on the last child, which
		// hides its divider.
		int childNumber = childPosition + 1;
		int childCount = mList.get(groupPosition).getmChild().size();
		if (childNumber == childCount) {
			holder.view.setVisibility(View.GONE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		
		ContactsModel cb = (ContactsModel) mList.get(groupPosition).getmChild().get(childPosition);
		holder.text.setText(cb.getName());
		// Concatenating with an empty string turns the phone value into text even when it is not a
		// String.
		holder.phoneN.setText(cb.getPhoneN() == null ? "" : "" + cb.getPhoneN());
		// The icon is tagged with the phone number before the asynchronous load starts. No load is
		// made without a number.
		if (cb.getPhoneN() != null) {
			holder.iv_icon.setTag(cb.getPhoneN());
			AsyncContactsImageLoader.getInstance(context).loadImage(holder.iv_icon, cb.getPhoneN(), cb.getContactId() + "");
		} else {
			holder.iv_icon.setTag(null);
			holder.iv_icon.setImageDrawable(null);
		}
		
		return convertView;
	}

	/**
	 * 获取给定的分组中给定的子视图的数量 Returns the number of children in the specified
	 * group
	 */
	public int getRealChildrenCount(int groupPosition) {
		return mList.get(groupPosition).getmChild().size();
	}

	/**
	 * Gets the data associated with the given group
	 * 
	 * @param groupPosition
	 *            the position of the group
	 * @return the data child for the specified group
	 */
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	/**
	 * 获取拥有组总数
	 * 
	 * @return the number of groups
	 */
	public int getGroupCount() {
		return mList.size();
	}

	/**
	 * 取得代表给定组的ID
	 * 
	 * @param groupPosition
	 *            the position of the group for which the ID is wanted
	 * @return the ID associated with the group
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * 取得显示给定分组的视图。这个方法仅返回分组的视图对象
	 * 
	 * @param groupPosition
	 *            the position of the group for which the View is returned
	 * @param isExpanded
	 *            whether the group is expanded or collapsed
	 * @param convertView
	 *            the old view to reuse, if possible. You should check that this
	 *            view is non-null and of an appropriate type before using. If
	 *            it is not possible to convert this view to display the correct
	 *            data, this method can create a new view.
	 * @return the View corresponding to the group at the specified position
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.contact_header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Guards the lookup when the list is empty.
		if (mList.size() > 0) {
			holder.text.setText(mList.get(groupPosition).getName());
		}
		return convertView;
	}

	/**
	 * 如果子元素拥有基本的ID，则返回为true
	 * 
	 * @return true if the same ID always refers to the same object
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 是否选中指定位置上的子项。
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * sectionIndex is compared as a character code with the upper-cased first sort letter. For
	 * example, 66 matches a group whose letters start with "b" or "B". It returns -1 when no group
	 * matches, and every sort-letter string must be non-empty.
	 */
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < getGroupCount(); i++) {
			char firstChar = mList.get(i).getSortLetters().toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * No section array is provided; only getPositionForSection is used for jumping.
	 */
	public Object[] getSections() {
		return null;
	}

	public int getSectionForPosition(int arg0) {
		return 0;
	}

	class HeaderViewHolder {
		TextView text;
	}

	class ViewHolder {
		TextView text;
		TextView phoneN;
		ImageView iv_icon;
		View view;
	}

}
