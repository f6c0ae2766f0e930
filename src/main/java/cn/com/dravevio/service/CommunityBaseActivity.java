package cn.com.dravevio.service;

import cn.com.altara.client12580.BaseActivity;

/**
 * Shared base for this module's activities; like CommunityBaseFragment, it adds nothing to
 * BaseActivity.
 */
public class CommunityBaseActivity extends BaseActivity {
}
