// Stand-in for lib.app's BusinessRightFragment: the shop's right-hand menu. It shows the shop's name, address and
// introduction and its categories as an expandable list; picking a category (a group without sub-categories,
// or a sub-category) lists that shelf's goods: in the category screen it searches again, from the shop screen
// it opens the category screen.
package lib.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.BusinessCateActivity;
import cn.com.altara.client12580.model.BusinessCateBean;
import cn.com.altara.client12580.model.BusinessSubCateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessRightFragment extends Fragment {
	private final List<BusinessCateBean> groupArray = new ArrayList<BusinessCateBean>();
	private final List<List<BusinessSubCateBean>> childArray = new ArrayList<List<BusinessSubCateBean>>();
	private final CateAdapter adapter = new CateAdapter();
	private TextView title;
	private TextView placeName;
	private TextView place;
	private TextView introduceName;
	private TextView introduce;
	private ImageView detailArrow;
	private ExpandableListView listView;
	private String pendingTitle;

	/** The categories and, for each, its sub-categories, in the same order. */
	public class CateAdapter extends BaseExpandableListAdapter {
		private final Map<Integer, Boolean> select = new HashMap<Integer, Boolean>();
		private final Map<Integer, Boolean> childSelect = new HashMap<Integer, Boolean>();

		public void setmSelect(int group, boolean selected) {
			select.put(group, selected);
		}

		public void setChildSelect(int child, boolean selected) {
			childSelect.put(child, selected);
		}

		public Map<Integer, Boolean> getChildSelect() {
			return childSelect;
		}

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<BusinessSubCateBean> sons = groupPosition < childArray.size() ? childArray.get(groupPosition) : null;
			return sons == null ? 0 : sons.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childArray.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			boolean selected = Boolean.TRUE.equals(select.get(groupPosition));
			return row(convertView, groupArray.get(groupPosition).title, 16, selected, 12);
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			boolean selected = Boolean.TRUE.equals(select.get(groupPosition))
					&& Boolean.TRUE.equals(childSelect.get(childPosition));
			return row(convertView, childArray.get(groupPosition).get(childPosition).title, 14, selected, 32);
		}

		private View row(View convertView, String text, int sp, boolean selected, int indentDp) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
			float d = getResources().getDisplayMetrics().density;
			tv.setPadding((int) (indentDp * d), (int) (12 * d), (int) (12 * d), (int) (12 * d));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
			tv.setText(text);
			tv.setTextColor(selected ? Color.rgb(0xE6, 0x4A, 0x19) : Color.rgb(0x33, 0x33, 0x33));
			return tv;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity a = getActivity();
		LinearLayout root = new LinearLayout(a);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		title = text(root, 18);
		if (pendingTitle != null) {
			title.setText(pendingTitle);
		}
		placeName = text(root, 14);
		placeName.setText("地址");
		place = text(root, 14);
		introduceName = text(root, 14);
		introduceName.setText("简介");
		introduce = text(root, 14);
		detailArrow = new ImageView(a);
		detailArrow.setImageResource(android.R.drawable.arrow_down_float);
		root.addView(detailArrow);
		listView = new ExpandableListView(a);
		listView.setAdapter(adapter);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (adapter.getChildrenCount(groupPosition) > 0) {
					return false;
				}
				pick(groupPosition, -1, String.valueOf(groupArray.get(groupPosition).id));
				return true;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				pick(groupPosition, childPosition, childArray.get(groupPosition).get(childPosition).id);
				return true;
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	private TextView text(LinearLayout root, int sp) {
		TextView tv = new TextView(getActivity());
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad * 2, 0);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		root.addView(tv);
		return tv;
	}

	/** Marks the category picked and lists its goods. */
	private void pick(int group, int child, String shelfId) {
		for (int i = 0; i < groupArray.size(); i++) {
			adapter.setmSelect(i, i == group);
		}
		adapter.getChildSelect().clear();
		if (child >= 0) {
			adapter.setChildSelect(child, true);
		}
		adapter.notifyDataSetChanged();
		Activity a = getActivity();
		if (a instanceof BusinessCateActivity) {
			BusinessCateActivity cate = (BusinessCateActivity) a;
			cate.setShelfId(shelfId);
			cate.showContent();
			cate.reSearch();
		} else if (a instanceof BusinessActivity) {
			BusinessActivity shop = (BusinessActivity) a;
			shop.showContent();
			Intent intent = new Intent(a, BusinessCateActivity.class);
			intent.putExtra("shelfId", shelfId);
			intent.putExtra("selectIndex", group);
			intent.putExtra("childSelectIndex", child);
			intent.putExtra("cateInfoBean", shop.getBCateInfoBean());
			intent.putExtra("storeInfo", shop.getStoreInfoBean());
			intent.putExtra("hasShelf", true);
			startActivity(intent);
		}
	}

	public CateAdapter getAdapter() {
		return adapter;
	}

	public ExpandableListView getExpandableListView() {
		return listView;
	}

	public List<BusinessCateBean> getGroupArray() {
		return groupArray;
	}

	public List<List<BusinessSubCateBean>> getChildArray() {
		return childArray;
	}

	public TextView getTitle() {
		return title;
	}

	public void setTitle(String text) {
		pendingTitle = text;
		if (title != null) {
			title.setText(text);
		}
	}

	public TextView getPlaceName() {
		return placeName;
	}

	public TextView getPlace() {
		return place;
	}

	public TextView getIntroduceName() {
		return introduceName;
	}

	public TextView getIntroduce() {
		return introduce;
	}

	public ImageView getDetailArrow() {
		return detailArrow;
	}
}
