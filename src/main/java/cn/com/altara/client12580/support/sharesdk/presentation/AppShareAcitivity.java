/*
 * Sets the share layout, then calls initViews and initListeners in that order; both are empty
 * here.
 */
package cn.com.altara.client12580.support.sharesdk.presentation;

import android.os.Bundle;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class AppShareAcitivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews, so that lookups in an override find its views.
		setContentView(R.layout.app_share_layout);

		initViews();
		initListeners();

	}

	/** 初始化View */
	protected void initViews() {
	}

	/** 初始化监听器 */
	protected void initListeners() {
	}

}
