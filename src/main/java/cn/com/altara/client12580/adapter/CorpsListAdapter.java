/*
 * Shows team members in a swipe-menu list. Row 0 is drawn as a column header, and row n shows list
 * entry n-1. Header and member rows share one layout, so getView restyles every recycled row in
 * full: height, text size, colours and bold. The first member row is highlighted in an accent
 * colour and bold, and a captain flag shows the tv_grade image. getSwipEnableByPosition decides
 * which rows may swipe, based on numchoose and on whether the entry at list index 0 is a captain.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CorpsModel;
import cn.com.altara.client12580.utils.Util;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

/**
 * 战队成员列表的adapter
 * 
 */
public class CorpsListAdapter extends BaseSwipListAdapter {
	private Context context;
	/**
	 * Mode value; only 1 and 3 restrict swiping in getSwipEnableByPosition.
	 */
	private int numchoose;
	private List<CorpsModel> corpslist;
	private LayoutInflater inflater;
	private requestClick requestclick;
	public String isTeamMember = "0";

	public CorpsListAdapter(Context context, List<CorpsModel> corpslist, requestClick requestclick, int numchoose) {
		this.context = context;
		this.corpslist = corpslist;
		this.requestclick = requestclick;
		this.numchoose = numchoose;
	}

	@Override
	public int getCount() {
		return corpslist.size();
	}

	@Override
	public Object getItem(int i) {
		return corpslist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// The inflater is created on first use, when no recycled view exists yet.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.corps_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_grade = (ImageView) convertView.findViewById(R.id.tv_grade);
			viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			viewHolder.tv_gold = (TextView) convertView.findViewById(R.id.tv_gold);
			viewHolder.ll_listitem = (LinearLayout) convertView.findViewById(R.id.ll_listitem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CorpsModel corpsmodel = null;

		// Position 0 is the header, so member rows read one entry back, e.g. position 3 shows
		// corpslist.get(2).
		if (position > 0) {// 表头栏position=0
			corpsmodel = corpslist.get(position - 1);
		}

		if (corpsmodel != null) {
			String userName;
			userName = corpsmodel.getUserName();
			// Names longer than 8 characters are cut to 8 plus "...", e.g. a 10-character name
			// shows its first 8 and then the ellipsis.
			if (userName.length() > 8) {
				userName = userName.substring(0, 8) + "...";
			}
			// Height, size, colours and bold are set on every bind, since this view may have been
			// the 36dp, size-12 header before being recycled.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.ll_listitem.getLayoutParams();
			lp.height = Util.dip2px(context, 46);
			viewHolder.ll_listitem.setLayoutParams(lp);
			viewHolder.tv_name.setTextSize(15);
			viewHolder.tv_num.setTextSize(15);
			viewHolder.tv_gold.setTextSize(15);
			viewHolder.ll_listitem.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.tv_name.setText(userName);
			viewHolder.tv_num.setText(corpsmodel.getUserContribution());// 当日活力值
			viewHolder.tv_gold.setText(corpsmodel.getUserJinBiAmount());// 贡献金币
			// Position 1 is the first member, highlighted in accent colour and bold; every other
			// member row is reset to plain gray.
			if (position == 1) {
				viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_1ab7d5));
				viewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.color_1ab7d5));
				viewHolder.tv_gold.setTextColor(context.getResources().getColor(R.color.color_1ab7d5));

				viewHolder.tv_name.getPaint().setFakeBoldText(true);
				viewHolder.tv_num.getPaint().setFakeBoldText(true);
				viewHolder.tv_gold.getPaint().setFakeBoldText(true);
			} else {
				viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.deepgray));
				viewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.deepgray));
				viewHolder.tv_gold.setTextColor(context.getResources().getColor(R.color.deepgray));
				viewHolder.tv_name.getPaint().setFakeBoldText(false);
				viewHolder.tv_num.getPaint().setFakeBoldText(false);
				viewHolder.tv_gold.getPaint().setFakeBoldText(false);
			}
			// INVISIBLE rather than GONE, so the badge keeps its space in the layout for
			// non-captains.
			if (corpsmodel.isCaptain()) {
				viewHolder.tv_grade.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_grade.setVisibility(View.INVISIBLE);

			}
		} else if (position == 0) {// 表头栏

			viewHolder.ll_listitem.setBackgroundColor(context.getResources().getColor(R.color.bicycle_bg));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.ll_listitem.getLayoutParams();
			lp.height = Util.dip2px(context, 36);
			viewHolder.ll_listitem.setLayoutParams(lp);
			viewHolder.tv_name.setTextSize(12);
			viewHolder.tv_num.setTextSize(12);
			viewHolder.tv_gold.setTextSize(12);
			// The header row never shows the captain badge.
			viewHolder.tv_grade.setVisibility(View.INVISIBLE);
			viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.hint_search));
			viewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.hint_search));
			viewHolder.tv_gold.setTextColor(context.getResources().getColor(R.color.hint_search));
			viewHolder.tv_name.getPaint().setFakeBoldText(false);
			viewHolder.tv_num.getPaint().setFakeBoldText(false);
			viewHolder.tv_gold.getPaint().setFakeBoldText(false);
			viewHolder.tv_name.setText("成员");
			viewHolder.tv_num.setText("当日活力值");
			viewHolder.tv_gold.setText("贡献金币");

		}
		return convertView;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		CorpsModel item = (CorpsModel) getItem(position);
		// In modes 1 and 3, rows are locked according to the captain flag of list entry 0. Any
		// other mode lets every row swipe.
		if (numchoose == 1 || numchoose == 3) {
			CorpsModel corp0 = (CorpsModel) getItem(0);
			// When entry 0 is not a captain, only position 1 may swipe.
			if (!corp0.isCaptain()) {
				if (position == 1) {
					return true;
				} else {
					return false;
				}
			} else {
				// When entry 0 is a captain, positions 0 and 1 are locked if the list has more
				// than two entries; otherwise only position 0 is locked, e.g. with two entries
				// position 1 may swipe.
				if (corpslist.size() > 2) {
					if (position == 0 || position == 1) {
						return false;
					} else {
						return true;
					}
				} else {
					if (position == 0) {
						return false;
					} else {
						return true;
					}
				}
			}
		} else {
			return true;
		}
	}

	class ViewHolder {
		TextView tv_name;
		ImageView tv_grade;
		TextView tv_num;
		TextView tv_gold;
		LinearLayout ll_listitem;
	}

	public interface requestClick {
		void requestclick(String roleTab, String loginName);
	}

}
