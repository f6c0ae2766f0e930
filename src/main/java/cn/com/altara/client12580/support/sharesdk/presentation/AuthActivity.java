/*
 * Lists sharing platforms through one AuthAdapter, which serves as both the list's adapter and its
 * item-click listener. onCreate sets the layout, then runs initViews and initData (empty here) in
 * order. getActionName is static and turns ShareSDK action codes into readable names.
 */
package cn.com.altara.client12580.support.sharesdk.presentation;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.sharesdk.framework.Platform;

public class AuthActivity extends BaseActivity {
	private AuthAdapter adapter;
	private ListView platformList;
	/**
	 * Holds this activity; it is set in onCreate before the init calls.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharesdk_page_auth);

		context = this;

		initViews();
		initData();
	}

	protected void initViews() {
		platformList = (ListView) findViewById(R.id.lvPlats);
		adapter = new AuthAdapter(this);
		platformList.setAdapter(adapter);
		// The same adapter instance handles clicks, so clicked positions index its own data.
		platformList.setOnItemClickListener(adapter);
	}

	protected void initData() {
	}

	/** 返回操作名称的表示形式 */
	public static String getActionName(int action) {
		String name;
		// Returns the constant's own name; for example, Platform.ACTION_SHARE gives
		// "ACTION_SHARE". Any code not listed, negatives included, gives "UNKNOWN".
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			name = "ACTION_AUTHORIZING";
			break;
		case Platform.ACTION_GETTING_FRIEND_LIST:
			name = "ACTION_GETTING_FRIEND_LIST";
			break;
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			name = "ACTION_SENDING_DIRECT_MESSAGE";
			break;
		case Platform.ACTION_FOLLOWING_USER:
			name = "ACTION_FOLLOWING_USER";
			break;
		case Platform.ACTION_TIMELINE:
			name = "ACTION_TIMELINE";
			break;
		case Platform.ACTION_USER_INFOR:
			name = "ACTION_USER_INFOR";
			break;
		case Platform.ACTION_SHARE:
			name = "ACTION_SHARE";
			break;
		default:
			name = "UNKNOWN";
			break;
		}
		return name;
	}

}
