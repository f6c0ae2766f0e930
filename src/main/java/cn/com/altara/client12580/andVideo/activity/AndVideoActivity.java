/*
 * Hosts one AndVideoFragment. onCreate inflates the nearby layout, then adds a new fragment into
 * the llFragmentItem container in a single transaction.
 */
package cn.com.altara.client12580.andVideo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.andVideo.fragment.AndVideoFragment;

public class AndVideoActivity extends CommunityBaseActivity {

	public static final String LOG_TAG = AndVideoActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
        initUI();
	}
	

	private void initUI() {
		AndVideoFragment dianpingFragment = new AndVideoFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.llFragmentItem, dianpingFragment);
		// commit() schedules the add rather than running it at once, so the fragment attaches
		// after onCreate returns.
		transaction.commit();
	}
}
