package cn.com.dravevio.service;

import cn.com.altara.client12580.fragment.BaseFragment;

/**
 * Shared base for this module's fragments; it adds nothing to BaseFragment.
 */
public class CommunityBaseFragment extends BaseFragment {
}
