package cn.com.altara.client12580.traffic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.traffic.fragment.CollectLineFragment;
import cn.com.altara.client12580.traffic.fragment.CollectStationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的站点和线路：两个页签，分别是 CollectStationFragment 和 CollectLineFragment。
 */
public class CollectStationAndLineActivity extends CommunityBaseActivity implements ViewPagerSelectListener,
		View.OnClickListener {

	private ViewPager viewPager;

	private TextView tvStation;

	private TextView tvLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_station_and_line);
		setHeadTitle("我的收藏");
		tvStation = (TextView) findViewById(R.id.tv_collect_station);
		tvLine = (TextView) findViewById(R.id.tv_collect_line);
		tvStation.setOnClickListener(this);
		tvLine.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.vp_collect);
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new CollectStationFragment());
		fragments.add(new CollectLineFragment());
		new MyOrderViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments).setListener(this);
		onPageSelected(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_collect_station:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_collect_line:
			viewPager.setCurrentItem(1);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		tvStation.setSelected(position == 0);
		tvLine.setSelected(position == 1);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
