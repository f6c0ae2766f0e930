/*
 * Shows the user's followed services by placing one service list fragment, with requestMyFollow
 * set to true, in the llFragmentItem container. initUI creates the fragments list first, because
 * getFragments appends to that field and returns it.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.service.fragment.CommunityServiceListFragment;
import cn.com.altara.client12580.R;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends CommunityBaseActivity{

	public static final String LOG_TAG = "FollowListActivity";
	
	private List<Fragment> fragments;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        initUI();
    }
    
    private void initUI() {
    	setHeadTitle("我的关注");
    	fragments = new ArrayList<Fragment>();
    	initFragment();
	}

	private void initFragment() {
		fragments = getFragments();
	    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
	    // Index 0 is the fragment just appended, since initUI created the list empty right before
	    // this.
	    tx.add(R.id.llFragmentItem, fragments.get(0));
	    tx.commit();
	}
	
	public final  List<Fragment> getFragments() {
		CommunityServiceListFragment listFragment = new CommunityServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("requestMyFollow", true);
        listFragment.setArguments(bundle);
        // Appends to the shared field, so each call adds one more fragment to the same list.
        fragments.add(listFragment);
        return fragments;
    }
}
