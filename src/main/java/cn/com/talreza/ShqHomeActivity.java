/*
 * Hosts the home fragment: onCreate inflates a layout that holds a container view and adds a newly
 * created fragment into it through the support fragment manager. commitAllowingStateLoss lets the
 * transaction commit even after the activity state was saved, at the risk of that change being
 * lost on restore.
 */
package cn.com.talreza;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import cn.com.talreza.fragment.ShqHomeFragment;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

public class ShqHomeActivity extends BaseActivity {

	public static final String TAG = "ShqHomeActivity";

	private ShqHomeFragment shqHomeFragment;

	private FrameLayout flContainer;

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shq_home);

		shqHomeFragment = new ShqHomeFragment();
		fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.flContainer,shqHomeFragment).commitAllowingStateLoss();
	}

}
