/*
 * Shows one special topic in a web view and lets the user favorite, unfavorite and share it. The
 * topic is picked from a serialized list and an index in the launching intent. Once the views
 * exist, a detail request is built whose task receives the favorite button, web view and failure
 * panel, and the request is registered with the activity. The favorite label is recomputed from
 * the CollectLoader on every resume, and adding or removing goes through the same loader with
 * one-element parameter lists and their own callbacks. showShare builds a share dialog from the
 * share fields only when none is open.
 */
package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.model.dto.ColSpecialParam;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.support.sharesdk.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoSpecialDetailActivity extends BaseActivity {
	static final String TAG = LogUtil.getTag(
			ChoSpecialDetailActivity.class, true);

	private ArrayList<SpecialListDto> specialList;
	// 收藏类
	CollectLoader model;
	BaseActivity activity;

	// to get intent value
	SpecialListDto special;
	String specialId;

	String detailUrl;

	Button collectButton;
	private WebView webView;
	private LinearLayout failLayout;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choic_spec_detail_layout);
		// get value
		Intent intent = getIntent();
		// Precondition: the intent must carry a list under dtoList with an entry at index, which
		// defaults to 0; a missing list or an index outside it makes onCreate throw.
		specialList = (ArrayList<SpecialListDto>) intent
				.getSerializableExtra("dtoList");
		int index = intent.getIntExtra("index", 0);
		special = specialList.get(index);
		specialId = special.getId();
		// 声明模型
		model = new CollectLoader();
		// 声明activity
		activity = this;

		progressDialog = new ProgressDialog(this);

		// associate view
		initViews();
		// bind listener
		bindListeners();
		// This is built after initViews and bindListeners, so the button, web view and failure
		// layout passed to the task are already found.
		ApiRequest request = ActiveService.requestSpecialDetail(new SpecialLoadTask(this,
				collectButton, webView, failLayout, specialId), specialId);

		activity.addRequest(request);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// This is checked on each resume rather than once, so a favorite change made elsewhere
		// shows when the user comes back.
		if (model.isCollected(this, specialId)) {
			collectButton.setText(R.string.already_fav);
		} else {
			collectButton.setText(R.string.favorites);
		}
	}

	// init the whole page
	protected void initViews() {
		progressDialog.setMessage(getResources().getString(
				R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(true);

		// On the onCreate path the dialog was just created, so it is not showing yet and only show
		// runs.
		if (progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog.show();

		collectButton = (Button) findViewById(R.id.spec_collect_button);
		collectButton.setText(R.string.favorites);
		webView = (WebView) findViewById(R.id.web_view);
		failLayout = (LinearLayout) findViewById(R.id.spec_detail_fail_load);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 11 with RESULT_OK removes the favorite; every other result is ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == 11) {
			removeFavorite();
		}
	}

	// button listener or item listener
	protected void bindListeners() {
		collectButton.setOnClickListener(new CollectClickListener(this));

		// Cancelling with the back key goes to SpecialCancelListener; touches outside the dialog
		// do not cancel it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new SpecialCancelListener(this));
	}


	/**
	 * 添加收藏
	 */
	final void addFavorite() {
		// The loader takes a list, so the single topic id is wrapped in a one-element list;
		// removeFavorite builds the same list.
		List<CollectParam> params = new ArrayList<CollectParam>();
		params.add(new ColSpecialParam(specialId));
		model.collect(new AddFavoriteCallback(this), params);
	}

	/**
	 * 移除收藏
	 */
	final void removeFavorite() {
		List<CollectParam> params = new ArrayList<CollectParam>();
		params.add(new ColSpecialParam(specialId));
		model.cancelCollect(new RemoveFavoriteCallback(this), params);
	}

	void showShare(boolean initiallyShowWeibo) {
		// A new dialog is built only when none exists or the last one was dismissed, so repeated
		// calls while one is open do nothing.
		if (shareHelper == null || shareHelper.isDismissed()) {
			// 加参数-----------------------------
			shareHelper = new ShareDialog();

			shareHelper.setText(shareText);
			shareHelper.setUrl(shareUrl);
			// The title is the weibo_strategy string formatted with shareTitle, followed by a
			// colon.
			shareHelper.setTitle(getResources().getString(
					R.string.weibo_strategy, shareTitle)
					+ ":");
			shareHelper.setSite(activity.getString(R.string.weibo_china_mobile));
			shareHelper.setListener(new ShareListener(this));
			// initiallyShowWeibo is passed straight through as the dialog's silent flag.
			shareHelper.setSilent(initiallyShowWeibo);
			shareHelper.setCallback(new ShareCallback(this));
			shareHelper.show(this);

		}
	}

	private ShareDialog shareHelper;

	// 分享内容 初始化
	String shareTitle;
	/**
	 * showShare reads these fields at call time, so the dialog gets whatever values they hold when
	 * it is built.
	 */
	String imageUrl;
	String shareUrl;
	String shareText;

	/**
	 * This is created as a field initializer during construction, so it already exists before
	 * onCreate runs.
	 */
	Handler handler = new SpecialHandler(this);
}
