package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.NearbyTeambuyListFragment;

/**
 * 周边团购列表；调用方传 firstValue（分类名）等，列表本身由 NearbyTeambuyListFragment 完成。
 */
public class NearTeamBuyListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		String title = getIntent().getStringExtra("firstValue");
		setHeadTitle(title == null || title.length() == 0 ? "附近团购" : title);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new NearbyTeambuyListFragment()).commitAllowingStateLoss();
		}
	}
}
