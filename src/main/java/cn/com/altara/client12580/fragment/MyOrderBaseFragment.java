/*
 * Base fragment for an order list that switches among four panes (list, loading animation, error
 * with retry, empty with a buy button) and pages its data through a pull-to-refresh list.
 * Subclasses fill myOrderList in requsetOrderList and their HTTP callbacks, then call the
 * show*Layout helpers. onRefresh, onLoadMore and retryLoad set currentRequestType and pageNum
 * before asking for data. Those two fields then decide which pane a response or failure reveals
 * and whether the page counter is rolled back. Views exist only after onCreateView, so the helpers
 * must not run earlier.
 */
package cn.com.altara.client12580.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderListAdapter;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class MyOrderBaseFragment extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener, HttpTaskListener {

	/**
	 * Several constants share values ("2" for PAYED and GONE, "1" for USED and UNPAYED), so equals
	 * checks against currentStatus cannot tell those pairs apart.
	 */
	public static final String STATUS_PAYED = "2";
	public static final String STATUS_USED = "1";
	public static final String STATUS_CANCLE = "3";
	public static final String STATUS_UNPAYED = "1";
	public static final String STATUS_GONE = "2";
	public static final String STATUS_UNUSE = "0";

	/**
	 * The request type decides whether a response replaces or extends the list and whether a
	 * failure rolls back pageNum.
	 */
	protected static final int REQUEST_TYPE_NORMAL = 0;
	protected static final int REQUEST_TYPE_REFRESH = 1;
	protected static final int REQUEST_TYPE_AUTOLOAD = 2;

	protected Button mGoBuyBtn;
	private TextView mShowMsgText;
	protected TextView mShowMsgWaringText;
	private LinearLayout mLoadingLayout; // 正在加载的界面
	private LinearLayout mErrorLayout; // 加载错误的界面
	protected LinearLayout mOrderEmptyLayout; // 没有交易记录的界面
	private Button mRetryBtn;
	private ImageView mLoadingImageView;
	private TextView mLoadingText;
	private AnimationDrawable loadingAnimation;

	protected XListView mOrderListView;
	protected String currentStatus = STATUS_GONE;
	protected int currentRequestType = REQUEST_TYPE_NORMAL;

	/**
	 * One-based page index: onRefresh and retryLoad reset it to 1, and onLoadMore increments it
	 * before requesting.
	 */
	protected int pageNum = 1;

	protected MyOrderBean.OrderType orderType = MyOrderBean.OrderType.MALL;

	public void setStatus(String status) {
		this.currentStatus = status;
	}

	public String getStatus() {
		return currentStatus;
	}

	protected BaseActivity activity;
	protected boolean hasNextPage;
	protected BaseAdapter adapter;
	protected LayoutInflater inflater;
	/**
	 * The adapter is built over this list in onCreate, and the error and empty panes test its
	 * size, so subclasses clear and fill this instance.
	 */
	protected List<MyOrderBean> myOrderList;

	/**
	 * Runs before onCreateView, so the adapter already exists when initXListView attaches it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (BaseActivity) getActivity();
		myOrderList = new ArrayList<MyOrderBean>();
		adapter = new MyOrderListAdapter(activity, myOrderList);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myorder_list, null);
		initView(view);
		return view;
	}

	private void initView(View view) {

		initXListView(view);
		mOrderEmptyLayout = (LinearLayout) view.findViewById(R.id.order_none_ll);
		mOrderEmptyLayout.setVisibility(View.GONE);
		mGoBuyBtn = (Button) view.findViewById(R.id.btn_orderbuy);
		mShowMsgText = (TextView) view.findViewById(R.id.showmsg);
		mShowMsgWaringText = (TextView) view.findViewById(R.id.showmsg_warning);
		mGoBuyBtn.setOnClickListener(this);

		mErrorLayout = (LinearLayout) view.findViewById(R.id.llLoading);
		mErrorLayout.setVisibility(View.GONE);
		mRetryBtn = (Button) view.findViewById(R.id.btn_retry);
		mRetryBtn.setOnClickListener(this);

		mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
		mLoadingImageView = (ImageView) view.findViewById(R.id.tv_process);
		mLoadingText = (TextView) view.findViewById(R.id.lodding);
		mLoadingText.setText("加载中...");
		// The loading image's background must be an AnimationDrawable or this cast fails;
		// setOneShot(false) makes it loop until showLoading(false) stops it.
		loadingAnimation = (AnimationDrawable) mLoadingImageView
				.getBackground();
		loadingAnimation.setOneShot(false);

	}

	private void initXListView(View view) {
		mOrderListView = (XListView) view.findViewById(R.id.orderlist);
		mOrderListView.setAutoLoadEnable(true);
		mOrderListView.setPullRefreshEnable(true);
		mOrderListView.setXListViewListener(this);
		mOrderListView.setAdapter(adapter);
		mOrderListView.setOnItemClickListener(new XListOnItemClickListener());
		// The list stays hidden until a response calls showListLayout.
		mOrderListView.setVisibility(View.GONE);
		mOrderListView.setBackgroundColor(activity.getResources().getColor(
				R.color.gray_light));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			retryLoad();
			break;
		case R.id.btn_orderbuy:
			goToBuy();
			break;
		default:
			break;
		}

	}

	protected void showListLayout() {
		mOrderListView.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
		mOrderEmptyLayout.setVisibility(View.GONE);
		showLoading(false);
	}

	/**
	 * Only replaces the list when nothing has loaded; if items are already shown, a failed refresh
	 * leaves them visible.
	 */
	protected void showErrorLaout() {
		if (myOrderList.size() == 0) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mOrderListView.setVisibility(View.GONE);
			mOrderEmptyLayout.setVisibility(View.GONE);
			showLoading(false);
		}
	}

	/**
	 * On refresh or normal requests the empty pane always wins; during auto-load it appears only
	 * if the list is still empty, so an empty extra page keeps the loaded rows.
	 */
	protected void showEmptyLayout() {
		if (myOrderList.size() == 0 || currentRequestType == REQUEST_TYPE_REFRESH
				|| currentRequestType == REQUEST_TYPE_NORMAL) {
			setEmptyLayout();
			mOrderEmptyLayout.setVisibility(View.VISIBLE);
			mOrderListView.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.GONE);
			showLoading(false);
		}
	}

	protected void showLoadingLayout() {
		showLoading(true);
		mOrderListView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mOrderEmptyLayout.setVisibility(View.GONE);
	}

	private void showLoading(boolean showBol) {
		if (showBol) {
			mLoadingLayout.setVisibility(View.VISIBLE);
			loadingAnimation.start();
		} else {
			mLoadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	public abstract void goToBuy();

	/**
	 * Picks texts by tab and order type; a status matching none of the branches leaves the
	 * previous texts, and only the used, non-lottery case sets the warning text.
	 */
	protected void setEmptyLayout() {
		if (STATUS_GONE.equals(currentStatus)) {
			mGoBuyBtn.setText(activity
					.getString(R.string.orderlist_empty_btn_msg1));
			if (orderType == MyOrderBean.OrderType.LOTTERY) {
				mShowMsgText.setText(activity
						.getString(R.string.orderlist_empty_msg5));
			} else {
				mShowMsgText.setText(activity
						.getString(R.string.orderlist_empty_msg1));
			}
		} else if (STATUS_USED.equals(currentStatus)) {
			mGoBuyBtn.setText(activity
					.getString(R.string.orderlist_empty_btn_msg1));
			if (orderType == MyOrderBean.OrderType.LOTTERY) {
				mShowMsgText.setText(activity
						.getString(R.string.orderlist_empty_msg6));
			} else {
				mShowMsgText.setText(activity
						.getString(R.string.orderlist_empty_msg2));
				mShowMsgWaringText.setText(activity
						.getString(R.string.orderlist_empty_msg4));
			}
		} else if (STATUS_CANCLE.equals(currentStatus)) {
			mGoBuyBtn.setText(activity
					.getString(R.string.orderlist_empty_btn_msg1));
			mShowMsgText.setText(activity
					.getString(R.string.orderlist_empty_msg3));
		}
	}

	/**
	 * Undoes the increment made by onLoadMore so the same page is asked for next time, then shows
	 * the footer so the user can trigger loading again.
	 */
	protected void setAutoLoadView() {
		if (currentRequestType == REQUEST_TYPE_AUTOLOAD) {
			pageNum--;
			showLoadingFootView();
		}
	}

	/**
	 * Ignores failures after the host activity is gone, and shows a toast only when the device
	 * reports no network.
	 */
	@Override
	public void onException(int exceptionCode) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		boolean isNetwork = Util.isNetworkAvailable(activity);
		if (!isNetwork) {
			activity.showToast(R.string.connect_server_failed);
		}
		resetListViewStyle();

		// Example: pageNum is 2, onLoadMore raises it to 3, and the request fails, so it drops
		// back to 2 and the next load-more retries page 3.
		if (currentRequestType == REQUEST_TYPE_AUTOLOAD) {
			pageNum--;

			showLoadingFootView();
		} else {
			showErrorLaout();
			// Re-enables auto-load only if the subclass last recorded that more pages exist.
			setAutoLoad(hasNextPage);
		}

	}

	protected void resetListViewStyle() {
		mOrderListView.stopRefresh();
		mOrderListView.stopLoadMore();
	}

	protected void stopLoadMore() {
		mOrderListView.stopLoadMore();
	}

	protected void showLoadingFootView() {
		mOrderListView.showLoadingFootView();
	}

	protected void setAutoLoad(boolean mEnableAutoLoad) {
		mOrderListView.setAutoLoadEnable(mEnableAutoLoad);
	}

	public abstract void requsetOrderList();

	/**
	 * Clearing the list before requesting makes showErrorLaout and showEmptyLayout treat the retry
	 * as a first load.
	 */
	public void retryLoad() {
		currentRequestType = REQUEST_TYPE_NORMAL;
		pageNum = 1;
		myOrderList.clear();
		requsetOrderList();
	}

	public class XListOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// the list's header view takes the first position
			position = position - 1;
			// Any exception from the subclass handler is caught and dropped, so a click on the
			// header, which becomes -1 after the shift above, does nothing.
			try {
				onXItemClick(parent, view, position, id);
			} catch (Exception e) {
			}
		}
	}

	public abstract void onXItemClick(AdapterView<?> parent, View view,
			int position, long id);

	/**
	 * Sets the type before requesting so the response appends rather than replaces, and a failure
	 * rolls pageNum back.
	 */
	@Override
	public void onLoadMore() {
		this.currentRequestType = REQUEST_TYPE_AUTOLOAD;
		pageNum++;
		requsetOrderList();

	}

	/**
	 * Unlike retryLoad this keeps the current items, so they remain visible until the response
	 * replaces them.
	 */
	@Override
	public void onRefresh() {
		this.currentRequestType = REQUEST_TYPE_REFRESH;
		pageNum = 1;
		requsetOrderList();
	}

}
