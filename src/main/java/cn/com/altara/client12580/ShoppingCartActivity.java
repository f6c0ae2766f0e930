/*
 * Shows the user's shopping cart as a pull-to-refresh list, with an edit mode for select-all and
 * bulk delete, and separate screens for the normal, empty and error states. onCreate builds the
 * views and calls doSearch, which either sends the user to log in or starts an HttpTask. The task
 * reports back through onSuccess or onException. Those callbacks refill the shared mCartList that
 * the adapter draws, leave edit mode, and switch which layout is visible. onResume fetches again
 * only when either of two preference flags reads "1", then resets both flags.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ShoppingCartAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ShoppingCartModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShoppingCartJsonUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShoppingCartActivity extends BaseActivity implements HttpTaskListener {

	private final String LOG_TAG = "ShoppingCartActivity";
	/**
	 * Request id passed to HttpTask and matched again in the onSuccess switch to recognise the
	 * cart-list response.
	 */
	private final int GET_LIST_TASK_FLAG = 0;

	/** 商品列表 */
	private PullToRefreshListView mListView;
	/** 列表适配器 */
	private ShoppingCartAdapter mAdapter;
	/** 列表网络请求类的实例 */
	private HttpTask mGetListTask;
	/** 列表的数据 */
	private List<ShoppingCartModel> mCartList;
	/** 第一次加载数据的标志位 */
	private boolean mFirstFlag;
	/** 编辑按钮-- */
	private LinearLayout mEditBtn;
	/** 编辑lbl */
	private TextView mEditLbl;
	/** 底部的checkbox */
	private CheckBox mAllCheckBox;
	/** 底部的删除按钮 */
	private Button mDelBtn;
	/** 底部阴影 */
	private RelativeLayout mBottomLayout;
	/** 标记编辑状态的变量 */
	private boolean mIsEdit;
	/** 正常加载的layout */
	private LinearLayout mNormallayout;
	/** 错误的layout */
	private LinearLayout mErrorLayout;
	/** 错误页面重试按钮 */
	private Button mRetry;
	/** 为空页面 */
	private RelativeLayout mEmptyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_layout);
		// Starts true so the onResume that follows onCreate does not fetch a second time, since
		// onCreate already calls doSearch itself.
		mFirstFlag = true;
		initViews();

		doSearch();

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		mListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mListView.getmFooterView().setVisibility(View.GONE);

		mListView.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				doSearch();
			}
		});

		// onSuccess and onException clear and refill this same list object rather than replacing
		// it, so the adapter given it here keeps seeing the current data.
		mCartList = new ArrayList<ShoppingCartModel>();
		mAdapter = new ShoppingCartAdapter(this, mCartList);
		/** 正常loading的layout */
		mNormallayout = (LinearLayout) findViewById(R.id.normal_layout);

		mListView.setAdapter(mAdapter);
		mListView.removeListFooterView();
		/** 编辑按钮 */
		mEditBtn = (LinearLayout) findViewById(R.id.btn_edit);
		mEditBtn.setOnClickListener(this);
		/** 编辑lbl */
		mEditLbl = (TextView) findViewById(R.id.shopping_cart_eidt_lbl);
		/** 底部阴影 */
		mBottomLayout = (RelativeLayout) findViewById(R.id.shopping_cart_bottom);
		/** 全选按钮 */
		mAllCheckBox = (CheckBox) findViewById(R.id.shopping_cart_all);
		mAllCheckBox.setOnClickListener(this);
		/** 底部的删除按钮 */
		mDelBtn = (Button) findViewById(R.id.shopping_cart_all_del);
		mDelBtn.setOnClickListener(this);
		/** 为空页面 */
		mEmptyLayout = (RelativeLayout) findViewById(R.id.shopping_cart_empty_layout);
		/** 网络错误页面 */
		mErrorLayout = (LinearLayout) findViewById(R.id.shopping_cart_error_layout);
		/** 重试按钮 */
		mRetry = (Button) findViewById(R.id.btn_retry);
		mRetry.setOnClickListener(this);
		/** 返回按钮 */
		findViewById(R.id.btn_return).setOnClickListener(this);
		/** 去逛逛按钮 */
		findViewById(R.id.shopping_cart_empty_btn).setOnClickListener(this);

		mIsEdit = false;

	}

	/**
	 * 设置编辑的状态
	 */
	public void setEdit(String type) {
		// A type of "2" toggles edit mode, "0" forces it off, and any other value shows the bar
		// and sets the adapter to "1" without touching mIsEdit. For example, tapping edit with
		// three items while the bar is hidden shows the bar, sets the label to 完成 and makes
		// mIsEdit true; with zero items it only shows a toast.
		if ("2".equals(type)) {
			// The bottom bar's visibility, not mIsEdit, decides which way the toggle goes.
			if (mBottomLayout.isShown()) {
				mBottomLayout.setVisibility(View.GONE);
				mEditLbl.setText("编辑");
				mAdapter.setEdit("0");
				mIsEdit = false;
				mAdapter.notifyDataSetChanged();
			} else {
				if (mCartList.size() > 0) {
					mBottomLayout.setVisibility(View.VISIBLE);
					mAdapter.setEdit("1");
					mEditLbl.setText("完成");
					mIsEdit = true;
					mAdapter.isAllChecked();
					mAdapter.notifyDataSetChanged();
				} else {
					showToast("购物车没有数据,无法编辑");
				}
			}
		} else if ("0".equals(type)) {
			mBottomLayout.setVisibility(View.GONE);
			mEditLbl.setText("编辑");
			mAdapter.setEdit("0");
			mIsEdit = false;
		} else {
			mBottomLayout.setVisibility(View.VISIBLE);
			mAdapter.setEdit("1");
			mEditLbl.setText("完成");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_retry:
			// 重试的逻辑过程
			doSearch();
			break;

		/** 编辑按钮 */
		case R.id.btn_edit:
			setEdit("2");
			break;

		case R.id.shopping_cart_empty_btn:

			Intent intent = new Intent();
			// Util.isInJs picks the screen to open: the mall screen when true, otherwise the main
			// screen.
			if (Util.isInJs(this)) {
				intent.setClass(ShoppingCartActivity.this,
						ShoppingMallActivity.class);
			} else {
				intent.setClass(ShoppingCartActivity.this, MainActivity.class);
			}
			// A null uid is sent as an empty string so the extra is always present.
			intent.putExtra("U_ID", AccountInfo.uid == null ? "" : AccountInfo.uid);
			if (AccountInfo.isLogon) {
				// 传递用户信息
				intent.putExtra("E_MAIL", AccountInfo.email);
				intent.putExtra("PHONE", AccountInfo.terminalId);
				intent.putExtra("NAME", AccountInfo.userName);
			}
			// REORDER_TO_FRONT brings an existing instance of the target activity forward instead
			// of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;

		case R.id.shopping_cart_all:
			// A CheckBox toggles itself before its click listener runs, so isChecked already gives
			// the state the user just chose.
			if (mAllCheckBox.isChecked()) {
				mAdapter.selectAll("1");
			} else {
				mAdapter.selectAll("0");
			}

			break;

		/** 底部的删除标签 */

		case R.id.shopping_cart_all_del:
			mAdapter.doDelete();
			break;
		default:
			break;
		}

	}

	/**
	 * 方法的描述 ：购物车商品列表的请求,未登录时先跳转登录
	 */
	@SuppressLint("NewApi")
	private void doSearch() {
		/** 判断是否登陆的情况 */

		if (!super.isLogon()
				|| (AccountInfo.mallUserId == null || AccountInfo.mallUserId
						.trim().length() == 0)) {
			// Runs when the user is not logged in or mallUserId is null or blank; the fetch stops
			// here, and autoLoginBack calls doSearch again after login.
			super.doLogin();
			return;
		} else if ((AccountInfo.terminalId != null && AccountInfo.terminalId
				.length() == 0)) {

		}
		// Cancels any request still running, so a retry or pull-to-refresh does not leave two list
		// tasks in flight.
		if (mGetListTask != null) {
			mGetListTask.cancel(true);
		}
		/** 实例化获取列表的对象 */
		mGetListTask = new HttpTask(GET_LIST_TASK_FLAG, this);
		// The task parameters are ordered: URL, JSON body holding userId, verify string, then the
		// stored SID (empty if none is saved).
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this,
				"store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("userId", AccountInfo.mallUserId);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch", e);
		}
		showInfoProgressDialog();
		// Clears the empty and error screens before the request; the response then decides which
		// screen shows.
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		// Before Honeycomb, execute already runs tasks on a pool. From Honeycomb on, execute runs
		// tasks one at a time, so the thread-pool executor is named to keep this request from
		// waiting behind other tasks.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mGetListTask
					.execute(new String[] { "http://api.example:8080/client_new/v1/cart/showData",
							json.toString(), kw, sid });
		} else {
			mGetListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { "http://api.example:8080/client_new/v1/cart/showData",
							json.toString(), kw, sid });
		}

	}

	/**
	 * 
	 * 方法的描述 ：登陆成功之后回调的方法.重试获取数据
	 */
	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		doSearch();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// 页面已关闭时不再处理
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {

			/** 获取购物车数据返回 */
			case GET_LIST_TASK_FLAG:
				// A flag of "0" carries the list in msg, "1" means an empty cart, and any other
				// value, including a missing one, is treated as a failure.
				String flag = jsonObject.optString("flag");
				mListView.onRefreshComplete();
				// Every list response leaves edit mode, because the selections refer to the old
				// items.
				setEdit("0");
				if ("0".equals(flag)) {
					// 数据加载
					if (mCartList != null) {
						mCartList.clear();
					}
					JSONObject json = jsonObject.optJSONObject("msg");

					ShoppingCartJsonUtil.getCartList(mCartList, json);

					// A successful response that parses to zero items is shown as the empty
					// screen, not an empty list.
					if (mCartList.size() == 0) {
						setEmpty();
					} else {
						setNormal();
						mAdapter.notifyDataSetChanged();
					}
				} else if ("1".equals(flag)) {
					setEmpty();
				} else {
					setError();
					showToast("获取失败");
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 方法的描述 ：网络加载异常和解析异常的情况
	 * 
	 * @param id
	 */
	@Override
	public void onException(int id) {
		// 页面已关闭时不再处理
		if (!isFinishing()) {
			if (mCartList != null) {
				mCartList.clear();
			}
			// Network or parse failures show the error screen, whose retry button calls doSearch
			// again.
			setError();
			mListView.onRefreshComplete();
			hideInfoProgressDialog();
		}
	}

	/**
	 * 数值提供错误页面显示
	 */
	public void setError() {
		setEdit("0");
		mErrorLayout.setVisibility(View.VISIBLE);
		mEmptyLayout.setVisibility(View.GONE);
		mNormallayout.setVisibility(View.GONE);
	}

	/**
	 * 数据提供为空页面的显示
	 */
	public void setEmpty() {
		setEdit("0");
		// The edit button is hidden while the cart is empty; setNormal makes it visible again.
		mEditBtn.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
		mNormallayout.setVisibility(View.GONE);
	}

	/**
	 * 数据提供,正常情况下的显示
	 */
	public void setNormal() {
		setEdit("0");
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mNormallayout.setVisibility(View.VISIBLE);
		mEditBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches only when one of the two flags read from setting is "1".
		if (!mFirstFlag) {
			String temp = setting.getString(
					"shopping_cart_order", "0");
			String tempAdd = setting.getString(
					"shopping_cart_add", "0");
			if ("1".equals(temp) || "1".equals(tempAdd)) {
				doSearch();
			}
		}
		mFirstFlag = false;
		// Both flags are reset to "0" on every resume, so one setting of a flag causes at most one
		// refetch.
		PreferenceUtil.saveValue(this, "store_alliance",
				"shopping_cart_order", "0");
		PreferenceUtil.saveValue(this, "store_alliance",
				"shopping_cart_add", "0");
	}

	/**
	 * setChecked on a CheckBox does not fire its OnClickListener, so these let other code sync the
	 * select-all box without calling selectAll.
	 */
	public void setUnCheck() {
		mAllCheckBox.setChecked(false);
	}

	public void setChecked() {
		mAllCheckBox.setChecked(true);
	}

	/**
	 * Reports the edit state recorded by setEdit, which sets it only through the toggle and the
	 * "0" case.
	 */
	public boolean ismIsEdit() {
		return mIsEdit;
	}

	public void setmIsEdit(boolean mIsEdit) {
		this.mIsEdit = mIsEdit;
	}

}
