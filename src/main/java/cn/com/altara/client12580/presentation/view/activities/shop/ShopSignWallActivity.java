/*
 * Shows a paged list of sign-in posts in one of two modes, chosen by the sign_type extra. Mode 0
 * lists one shop's wall, identified by shopd_sign_id and titled with shop_sign_name; mode 1 lists
 * the user's own sign-in records. readIntent must run before initViews, because updateTitle picks
 * the title, shop-name row and empty text from signType. loadSigns sends page `page` at pageSize
 * items and stores the request in the static wallRequest, and SignWallCallback receives the
 * response.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.model.dto.SignWallDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopSignWallActivity extends BaseActivity {


	private Button refreshButton;
	private TextView titleView;
	private TextView nameView;
	private LinearLayout shopNameLayout;
	LinearLayout failureLayout;

	/**
	 * 0 for a shop's wall, 1 for the user's own records, and -1 when the intent has no sign_type.
	 */
	int signType;
	private String signShopName;
	private String signId;

	LayoutInflater inflater;
	/**
	 * The page requested next, starting at 1; it is sent as a string together with pageSize.
	 */
	int page = 1;
	private int pageSize = 10;

	ResultsListView listView;
	TextView nullView;

	List<SignWallDto> signs = new ArrayList<SignWallDto>();
	int totalCount;

	/**
	 * Static, so it holds the most recent request made by any instance of this screen.
	 */
	public static ApiRequest wallRequest;

	ImageLoader imageLoader = ImageLoader2.getInstance().getImageLoader();
	Handler handler = new SignWallHandler(this);

	ResultsAdapter adapter = new SignWallAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop_sign_wall_layout);

		this.readIntent();
		this.initViews();
		this.loadSigns();
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			signType = intent.getIntExtra("sign_type", -1);
			// The shop name and id are read only in wall mode; in mode 1 they stay null.
			if (signType == 0) {
				signShopName = this.getIntent().getStringExtra("shop_sign_name");
				signId = this.getIntent().getStringExtra("shopd_sign_id");
			}
		}
	}

	// ======================================================
	// Initialization
	// ======================================================
	protected void initViews() {
		this.titleView = (TextView) findViewById(R.id.shop_sign_wall_title_tv);
		this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.shopNameLayout = (LinearLayout) findViewById(R.id.shop_sign_wall_shopname_layout);
		this.listView = (ResultsListView) findViewById(R.id.shop_sign_wall_listView);
		this.nameView = (TextView) findViewById(R.id.shop_sign_wall_name_textView);
		this.nullView = (TextView) findViewById(R.id.shop_sign_wall_null_textView);
		this.failureLayout = (LinearLayout) findViewById(R.id.shop_sign_wall_failure_layout);
		this.refreshButton = (Button) this.failureLayout.findViewById(R.id.view_error_layout_refresh_btn);

		this.updateTitle();

		this.listView.setonRefreshListener(new SignPullRefreshListener(this));
		this.listView.setmGetMoreDataListener(new SignLoadMoreListener(this));
		this.refreshButton.setOnClickListener(new SignRefreshClickListener(this));

		this.listView.setAdapter(this.adapter);
		// Removes both the divider and its height so list rows sit flush.
		this.listView.setDivider(null);
		this.listView.setDividerHeight(0);
	}

	private void updateTitle() {
		// Values other than 0 and 1 leave the title, the shop-name row and the empty text as the
		// layout defines them.
		switch (signType) {
		case 0:
			this.titleView.setText(this.getResources().getString(R.string.sign_wall));
			this.shopNameLayout.setVisibility(View.VISIBLE);
			this.nameView.setText(signShopName);
			this.nullView.setText(this.getResources().getString(R.string.sign_wall_null));
			break;
		case 1:
			this.titleView.setText(this.getResources().getString(R.string.my_shop_sign_record));
			this.shopNameLayout.setVisibility(View.GONE);
			this.nullView.setText(this.getResources().getString(R.string.sign_my_record_null));
			break;
		}
	}

	final void loadSigns(){
		// Hides the failure view and shows the loading state before the request goes out, so a
		// retry starts from the same screen as the first load.
		this.failureLayout.setVisibility(View.GONE);
		this.listView.startLoading();
		if (signType == 0) {
			// The numbers are sent as strings, e.g. page 2 with pageSize 10 becomes "2" and "10".
			wallRequest = ActiveService.loadSignWall(signId, "" + page, "" + pageSize, new SignWallCallback(this));
		} else if (signType == 1) {
			wallRequest = ActiveService.loadMySigns("" + page, "" + pageSize, new SignWallCallback(this));
		}
		addRequest(wallRequest);
	}
}
