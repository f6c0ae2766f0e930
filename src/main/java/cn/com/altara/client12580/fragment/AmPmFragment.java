/*
 * Shows one page of timed-sale goods as an expandable list built from the "list" and "position"
 * arguments. Every group starts expanded, except that the first group is collapsed when exactly
 * one group has ended. A tap on a child opens a detail screen picked by the goods type. A vertical
 * swipe shows or hides the host's header.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.com.altara.client12580.AmPmBuyingActivity;
import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.AmPmExpandAdapter;
import cn.com.altara.client12580.model.AmPmBuyingExpandModel;
import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.model.Good;

import java.util.List;

public class AmPmFragment extends Fragment {
	private ExpandableListView mExpandableListView;

	private Activity activity;

	private List<AmPmBuyingExpandModel> list;
	/**
	 * Raw Y of the last ACTION_DOWN, compared with the Y of the event that ends the gesture.
	 */
	private float mLastY;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ampm_buying_list_expand_layout,
				null);
		activity = getActivity();
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		mExpandableListView = (ExpandableListView) view
				.findViewById(R.id.ampm_listview);

	}

	/**
	 * Requires arguments holding a serializable "list" of groups and a "position" string. Position
	 * "0" assumes the host is AmPmBuyingActivity and hands it the adapter and list for refreshing.
	 */
	private void initData() {
		list = (List<AmPmBuyingExpandModel>) getArguments().getSerializable(
				"list");
		final String position = getArguments().getString("position");
		final AmPmExpandAdapter adapter = new AmPmExpandAdapter(activity,
				list);
		mExpandableListView.setAdapter(adapter);
		int overCount =0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
			// The same listener is set on each pass, so the last one stays; with no groups, none
			// is set.
			mExpandableListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(ExpandableListView parent,
								View v, int groupPosition, int childPosition,
								long id) {
							AmPmBuyingGoodsModel tempModel = list.get(
									groupPosition).getList().get(childPosition);
							// Type "1" opens B2CDetailActivity with a Good, "3" opens the group
							// purchase screen and "2" the card voucher screen, the last two by id.
							// Other types do nothing. Status "2" adds Over "over" and "0" adds
							// "nostart".
							String type = tempModel.getGoodsType();
							Intent intent = null;
							if("1".equals(type)){
								Good good = new Good();
								good.source = "ampm";
								good.remark = "ampm";
								good.id = tempModel.getGoodId();
								intent = new Intent(activity,
										B2CDetailActivity.class);
								intent.putExtra("GOOD", good);
								if("2".equals(tempModel.getStatus())){
									intent.putExtra("Over", "over");
								}else if("0".equals(tempModel.getStatus())){
									intent.putExtra("Over", "nostart");
								}
								intent.setClass(activity, B2CDetailActivity.class);
								startActivity(intent);
							}else if("3".equals(type)){
								 intent = new Intent(activity,GroupPurchaseDetailsActivity.class);
								 intent.putExtra("ID", tempModel.getGoodId());
								 if("2".equals(tempModel.getStatus())){
									 intent.putExtra("Over", "over");
								 }else if("0".equals(tempModel.getStatus())){
									 intent.putExtra("Over", "nostart");
								 }
								 startActivity(intent);
							}else if("2".equals(type)){
								intent = new Intent(activity,ElectronicCardVoucherDeatilActivity.class);
								intent.putExtra("ID", tempModel.getGoodId());
								if("2".equals(tempModel.getStatus())){
									intent.putExtra("Over", "over");
								}else if("0".equals(tempModel.getStatus())){
									intent.putExtra("Over", "nostart");
								}
								 startActivity(intent);
							}
							// Returning false leaves the click unconsumed.
							return false;
						}
					});
			// Counts groups whose status is "2". Statuses 2, 1, 1 give 1, so group 0 is collapsed,
			// while 2, 2, 1 leave every group expanded.
			if("2".equals(((AmPmBuyingExpandModel)adapter.getGroup(i)).getStatus())){
				overCount++;
			}
		}
		if(overCount==1) mExpandableListView.collapseGroup(0);
		mExpandableListView.setOnTouchListener(new MyOnTouchListener());

		if ("0".equals(position)) {
			((AmPmBuyingActivity) activity).setRefreshAdapter(adapter);
			((AmPmBuyingActivity) activity).setRefreshList(list);
		}
	}

	class MyOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN and the event that ends the gesture count. A down at raw Y 500 and
			// an up at 620 give dy 120, which is over 90, so the header shows; a move up of more
			// than 90 pixels hides it. Returning false lets the list scroll normally.
			switch (event.getAction()) {
			// 手指压下屏幕
			case MotionEvent.ACTION_DOWN:
				// 记录按下时的Y坐标
				mLastY = event.getRawY();
				break;

			// 手指在屏幕上移动
			case MotionEvent.ACTION_MOVE:
				break;
			// 手指离开屏幕或其他动作
			default:
				// 记录偏移量，即移动的距离
				float dy = event.getRawY() - mLastY;
				// 当偏移量大于某个值时
				if (dy > 90) {
					// 显示 View
					if (activity instanceof AmPmBuyingActivity) {
						((AmPmBuyingActivity) activity).showHeader();
					}
				} else if (dy < -90) {
					if (activity instanceof AmPmBuyingActivity) {
						((AmPmBuyingActivity) activity).hideHeader();
					}
				}
				break;
			}
			return false;
		}
	}
}
