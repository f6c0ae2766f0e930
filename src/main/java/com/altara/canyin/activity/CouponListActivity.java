/*
 * Lists the coupons passed in the "list" extra and opens CouponDetailActivity for the row that is
 * tapped.
 */
package com.altara.canyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altara.R;
import com.altara.canyin.adapter.CouponListViewAdapter;
import com.altara.canyin.bean.CouponBean;
import com.altara.common.activity.BaseActivity;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity{

	private List<CouponBean> couponBeanList;
	private ListView couponListView;
    private CouponListViewAdapter couponListViewAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.umessage_activity_couponlist);
    	initTitle();
    	tvTitle.setText("优惠券");
    	couponListView = (ListView) findViewById(R.id.umessage_local_coupon_listview);
    	// Unchecked cast of the serializable extra; the adapter receives it as given.
    	couponBeanList = (List<CouponBean>) getIntent().getSerializableExtra("list");
    	couponListViewAdapter = new CouponListViewAdapter(this, couponBeanList);
    	couponListView.setAdapter(couponListViewAdapter);
    	couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		Intent intent  = new Intent(CouponListActivity.this, CouponDetailActivity.class);
        		// Only the row index is sent, and CouponDetailActivity resolves it against
        		// LocalBusinessInfoActivity.couponIntentList, not against this list.
        		intent.putExtra("position", position);
    			startActivity(intent);
    		}
		});
    }
}
