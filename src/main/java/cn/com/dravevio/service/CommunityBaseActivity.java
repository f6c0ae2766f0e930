package cn.com.dravevio.service;

import cn.com.altara.client12580.BaseActivity;

/**
 * Shared base for this module's activities: BaseActivity plus setClickListener, which makes this
 * screen the click listener of the view with the given id.
 */
public class CommunityBaseActivity extends BaseActivity {

	protected void setClickListener(int id) {
		findViewById(id).setOnClickListener(this);
	}
}
