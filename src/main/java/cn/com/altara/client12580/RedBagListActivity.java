/*
 * Shows a two-tab red packet screen in which a ViewPager holds a receive fragment at index 0 and a
 * send fragment at index 1. Tapping a tab label moves the pager to that index, and onPageSelected
 * restyles the labels to match. MyOrderViewPagerAdapter gets the pager, the fragment list and this
 * activity as its listener.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.ReceiveRedBagFragment;
import cn.com.altara.client12580.fragment.SendRedBagFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新年红包
 *
 */
public class RedBagListActivity extends BaseActivity implements ViewPagerSelectListener {
	public final static String LOG_TAG = "RedBagListActivity";
	private TextView tvReceive;
	private TextView tvReceiveLine;
	private TextView tvSend;
	private TextView tvSendLine;
	private ViewPager viewPager;
	/**
	 * Page order is fixed by getFragments, with receive at 0 and send at 1, and onClick and
	 * onPageSelected both rely on that order.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_bag_list);
		initView();
	}

	private void initView() {
		setHeadTitle("新年红包");
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvReceive = (TextView) findViewById(R.id.tvReceive);
		tvReceiveLine = (TextView) findViewById(R.id.tvReceiveLine);
		tvSend = (TextView) findViewById(R.id.tvSend);
		tvSendLine = (TextView) findViewById(R.id.tvSendLine);
		tvReceive.setOnClickListener(this);
		tvSend.setOnClickListener(this);
		// Must fill fragments before the adapter below is built from it.
		getFragments();
		// 数据适配器
		MyOrderViewPagerAdapter viewPagerAdapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
		viewPagerAdapter.setListener(this);

	}

	/**
	 * Appends both fragments to the fragments field and returns that same list, so each call adds
	 * two more entries.
	 */
	public final List<Fragment> getFragments() {
		ReceiveRedBagFragment receiveFragment = new ReceiveRedBagFragment();
		SendRedBagFragment sendFragment = new SendRedBagFragment();
		fragments.add(receiveFragment);
		fragments.add(sendFragment);

		return fragments;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvReceive :
				viewPager.setCurrentItem(0);
				break;
			case R.id.tvSend :
				viewPager.setCurrentItem(1);
				break;
			default :
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The selected tab takes the #fb4747 text color and a visible underline, while the other
		// takes #333333 with its underline INVISIBLE, which keeps its space in the layout.
		switch (position) {
			case 0 :
				tvReceive.setTextColor(Color.parseColor("#fb4747"));
				tvReceiveLine.setVisibility(View.VISIBLE);
				tvSend.setTextColor(Color.parseColor("#333333"));
				tvSendLine.setVisibility(View.INVISIBLE);
				break;
			case 1 :
				tvReceive.setTextColor(Color.parseColor("#333333"));
				tvReceiveLine.setVisibility(View.INVISIBLE);
				tvSend.setTextColor(Color.parseColor("#fb4747"));
				tvSendLine.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
	}
}
