/*
 * Builds a vertical menu list entirely in code: a ScrollView holds a vertical LinearLayout, which
 * gets one inflated row per menu model, or a single centered placeholder text when the list is
 * null or empty. The list and the Context come in through the two-argument constructor.
 * onCreateView creates both containers, initView fills them, and the ScrollView is returned as the
 * fragment's view.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CanteenIndexLunchMenuModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DinnerListFragment extends Fragment {
	private List<CanteenIndexLunchMenuModel> list = new ArrayList<CanteenIndexLunchMenuModel>();
	private LinearLayout mContainer;
	private ScrollView sv;
	private Context context;
	private View v;
	public DinnerListFragment(){
		
	}
	/**
	 * Every view in onCreateView is built with this context, not with the host activity.
	 */
	public DinnerListFragment(List<CanteenIndexLunchMenuModel> list,Context context) {
		this.list = list;
		this.context = context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		sv = new ScrollView(context);
		LinearLayout.LayoutParams lpsv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(lpsv);
		mContainer = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mContainer.setLayoutParams(lp);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		
		initView(inflater);
		return sv;
	}
	
	private void initView(LayoutInflater inflater){
		if(list !=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				View tempView = inflater.inflate(R.layout.canteen_lunch_menu_without_img_item, null);
				// Each row gets a fixed height of 61dp, converted to pixels by Util.dip2px.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 61));
				TextView idLbl = (TextView) tempView.findViewById(R.id.position);
				TextView nameLbl = (TextView) tempView.findViewById(R.id.name);
				TextView descLbl = (TextView) tempView.findViewById(R.id.desc);
				View divider = tempView.findViewById(R.id.divider);
				
				// The divider is hidden only under the last row; with 3 items, rows 0 and 1 show
				// it and row 2 does not.
				if(i == list.size()-1){
					divider.setVisibility(View.GONE);
				}else{
					divider.setVisibility(View.VISIBLE);
				}
				
				// Rows are numbered from 1, so index 0 shows "1." and index 2 shows "3.".
				String idStr = (i+1) + ".";
				idLbl.setText(idStr);
				CanteenIndexLunchMenuModel model = list.get(i);
				nameLbl.setText(model.getName());
				descLbl.setText(model.getDesc());
				tempView.setLayoutParams(lp);
				mContainer.addView(tempView);
			}
			// The container is added only once, after all rows, because a ScrollView holds a
			// single direct child.
			sv.addView(mContainer);
		}else{
			TextView tv = new TextView(context);
			tv.setText("今日暂无菜谱");
			tv.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);
			mContainer.addView(tv);
			sv.addView(mContainer);
		}
	}
}
