/*
 * Hosts a single NearbyFragment and passes it the "hideTitle" intent flag as a fragment argument.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.altara.client12580.fragment.NearbyFragment;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity  {

	private boolean hideTitleFlag;
	private List<Fragment> fragments;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// Read before initUI because getFragments copies it into the fragment's arguments.
		hideTitleFlag = getIntent().getBooleanExtra("hideTitle", false);
		initUI();
	}

	private void initUI() {
		fragments = new ArrayList<Fragment>();
		initFragment();
	}

	private void initFragment() {
		fragments = getFragments();
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// Removes every fragment the manager already holds before the new one is added, so only
		// one fragment sits in the container.
		for (Fragment old : getSupportFragmentManager().getFragments()) {
			tx.remove(old);
		}

		tx.add(R.id.llFragmentItem, fragments.get(0));

		tx.commit();
	}

	/**
	 * Appends to the fragments field rather than a new list, so initUI must create the list first,
	 * and each call adds one more fragment.
	 */
	public final List<Fragment> getFragments() {
		NearbyFragment nearbyFragment1 = new NearbyFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("hideTitle", hideTitleFlag);
		nearbyFragment1.setArguments(bundle);
		nearbyFragment1.setFromNearby(false);
		fragments.add(nearbyFragment1);

		return fragments;
	}

}
