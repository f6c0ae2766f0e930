package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.NearbyShopListFragment;

/**
 * 周边商家列表；调用方传 firstValue（分类名）、show（home/company）、positionAddress 等，列表本身由 NearbyShopListFragment 完成。
 */
public class NearShopListActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_host);
		String title = getIntent().getStringExtra("firstValue");
		setHeadTitle(title == null || title.length() == 0 ? "附近商家" : title);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new NearbyShopListFragment()).commitAllowingStateLoss();
		}
	}
}
