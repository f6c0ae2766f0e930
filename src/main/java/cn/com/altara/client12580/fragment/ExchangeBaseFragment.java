/*
 * Abstract base for exchange mall grid tabs. It owns the pull-to-refresh grid, an adapter over
 * myOrderList, a loading screen, an empty/error view, a load-more footer and a back-to-top button.
 * Subclasses supply requestNoraml, refresh and loadMore, which the listeners call only under the
 * isLoading and hasNextPage checks. Subclasses switch screens with the show methods, and
 * requestOver clears isLoading and returns to the grid. onCreate must create the provider, list
 * and adapter before onCreateView binds that adapter to the grid.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserCenterExchangeActivity;
import cn.com.altara.client12580.UserCenterExchangeDetailActivity;
import cn.com.altara.client12580.adapter.ExchangeGridViewAdapter;
import cn.com.altara.client12580.model.ExchangeMallBean;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UserCenterExchangeProvider;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换商城复用的基类 抽象对gridview点击监听,下拉刷新,上拉加载更多,gridview的显隐,三种请求的处理,基本属性变量的定义
 * 
 */
public abstract class ExchangeBaseFragment extends Fragment implements
		HttpTaskListener, View.OnClickListener {

	protected static final int REQUEST_TYPE_NORMAL = 0;// 普通请求
	protected static final int REQUEST_TYPE_REFRESH = 1;// 刷新请求
	protected static final int REQUEST_TYPE_AUTOLOAD = 2;// 上拉加载更多
	/**
	 * Records which kind of request is running; onPause checks it to close an unfinished
	 * pull-to-refresh.
	 */
	protected int currentRequestType = REQUEST_TYPE_NORMAL;
	/**
	 * Backing list of the adapter; item clicks index it by grid position, and the empty and footer
	 * checks read its size.
	 */
	protected List<ExchangeMallBean> myOrderList;
	/**
	 * Checked before loadMore; it starts true so the first scroll to the end may load.
	 */
	protected boolean hasNextPage = true;
	private AnimationDrawable loadingAnimation;
	protected BaseActivity activity;
	/** 首页的tab定义 */
	protected int currentFragment;
	protected int recommendPageNum = 1;
	/**
	 * Raw screen Y of the last ACTION_DOWN on the grid, used to measure drag direction.
	 */
	private float mLastY = 0.0f;

	private ImageView mLoadingImageView;
	private TextView mLoadingText;
	private LinearLayout mLoadingLayout;

	private LinearLayout mEmptyLayout;
	private LinearLayout mErrorLaoyut;
	private View mEmptyView;

	protected GridView mGridView;

	/** 自定义footView */
	private TextView mFootHintView;
	private ImageView mProgressBar;
	private LinearLayout mFootLayout;
	private ImageView mToTopBtn;

	protected PullToRefreshGridView mPullRefreshGridView;

	protected BaseAdapter adapter;
	protected UserCenterExchangeProvider provider;
	protected boolean isLoading;// 是否正在加载的状态

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (BaseActivity) getActivity();
		provider = new UserCenterExchangeProvider(activity);
		myOrderList = new ArrayList<ExchangeMallBean>();
		// The adapter holds this same list instance, so the grid reflects changes made to
		// myOrderList itself, not to a list that replaces it.
		adapter = new ExchangeGridViewAdapter(activity, myOrderList);// 设置适配器
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The empty view is inflated on its own and attached only by showEmptyLayout or
		// showErrorEmptyLayout; its retry button reaches requestNoraml through onClick.
		View view = inflater.inflate(R.layout.exchange_gridview, null);
		mEmptyView = inflater.inflate(R.layout.exchange_empty, null);
		mEmptyLayout = (LinearLayout) mEmptyView.findViewById(R.id.empty_ll);
		mErrorLaoyut = (LinearLayout) mEmptyView.findViewById(R.id.error_ll);
		mEmptyView.findViewById(R.id.btn_retry).setOnClickListener(this);
		initView(view);
		return view;
	}

	private void initView(View view) {

		// 显示正在加载
		mLoadingLayout = (LinearLayout) view.findViewById(R.id.loading_ll);
		mLoadingImageView = (ImageView) view.findViewById(R.id.tv_process);
		mLoadingText = (TextView) view.findViewById(R.id.lodding);
		mLoadingText.setText("加载中...");
		// AnimationDrawable新建对象 动画对象
		loadingAnimation = (AnimationDrawable) mLoadingImageView
				.getBackground();
		// Loops until showLoading(false) stops it.
		loadingAnimation.setOneShot(false);
		initGridView(view);
		initFootView(view);
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView(View view) {
		// 上拉下拉刷新
		mPullRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		// Only pull-down refresh is enabled; more items load through the last-item listener, not a
		// pull-up.
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshGridView.setOnRefreshListener(new MyOnRefreshListener());// 设置下拉刷新的监听器
		mPullRefreshGridView
				.setOnLastItemVisibleListener(new MyOnLastItemVisibleListener());// 滚到底部的监听器
		mPullRefreshGridView.setOnScrollListener(new MyOnScrollListener());// 设置滚动监听器
		// This is the actual GridView inside the pull-to-refresh wrapper; the adapter, touch,
		// selector and click listeners go on it.
		mGridView = mPullRefreshGridView.getRefreshableView();
		mGridView.setAdapter(adapter);
		mGridView.setOnTouchListener(new MyOnTouchListener());
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(new MyOnItemClickListener());

		// 返回顶部按钮
		mToTopBtn = (ImageView) view.findViewById(R.id.iv_scrolltotop);
		mToTopBtn.setOnClickListener(this);
	}

	/**
	 * 初始化上拉加载更多的footView
	 */
	private void initFootView(View view) {
		mFootLayout = (LinearLayout) view.findViewById(R.id.xlistview_footer_ll);
		mFootLayout.setVisibility(View.GONE);
		mProgressBar = (ImageView) view
				.findViewById(R.id.xlistview_footer_progressbar);
		mFootHintView = (TextView) view
				.findViewById(R.id.xlistview_footer_hint_textview);
		mFootHintView.setText(R.string.xlistview_header_hint_loading);
		// 动画
		AnimationDrawable frameAnimation = new AnimationDrawable();
		// Four frames at 150 ms each give a 600 ms cycle, repeated because setOneShot is false.
		frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading1),
				150);
		frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading2),
				150);
		frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading3),
				150);
		frameAnimation.addFrame(getResources().getDrawable(R.drawable.loading4),
				150);
		frameAnimation.setOneShot(false);
		mProgressBar.setImageDrawable(frameAnimation);
	}

	/**
	 * Shows the grid and hides both the loading screen and the footer; requestOver ends here.
	 */
	protected void showListLayout() {
		mPullRefreshGridView.setVisibility(View.VISIBLE);
		showLoading(false);
		hideFootView();
	}

	/**
	 * Replaces the grid with the full-screen loading animation and also hides the footer.
	 */
	protected void showLoadingLayout() {
		showLoading(true);
		mPullRefreshGridView.setVisibility(View.GONE);
		mFootLayout.setVisibility(View.GONE);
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

	protected void onRefreshComplete() {
		mPullRefreshGridView.onRefreshComplete();
	}

	/**
	 * Acts only when no items are loaded: it sets the shared empty view on the grid, shows its
	 * empty branch, and hides the exchange tips when Util.isSuZhouWithOutInterface() is true.
	 */
	protected void showEmptyLayout() {
		if (myOrderList.size() == 0) {
			mPullRefreshGridView.setEmptyView(mEmptyView);
			mEmptyLayout.setVisibility(View.VISIBLE);
			mErrorLaoyut.setVisibility(View.GONE);
			if (Util.isSuZhouWithOutInterface()) {// 混标苏州则去掉兑换说明
				mEmptyLayout.findViewById(R.id.swap_tips).setVisibility(
						View.GONE);
			} else {
				mEmptyLayout.findViewById(R.id.swap_tips).setVisibility(
						View.VISIBLE);
			}
		}
	}

	/**
	 * Uses the same empty view but shows the error branch with its retry button; it does nothing
	 * when items exist, so a failed request keeps the current grid.
	 */
	protected void showErrorEmptyLayout() {
		if (myOrderList.size() == 0) {
			mPullRefreshGridView.setEmptyView(mEmptyView);
			mErrorLaoyut.setVisibility(View.VISIBLE);
			mEmptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// A pull-to-refresh still running when the fragment pauses is closed, so the header and
		// isLoading are not left stuck.
		if (currentRequestType == REQUEST_TYPE_REFRESH) {
			requestOver();
		}
	}

	/**
	 * Common end of any request: clears isLoading so the listeners may start new requests,
	 * collapses the refresh header and returns to the grid.
	 */
	protected void requestOver() {
		isLoading = false;
		onRefreshComplete();
		showListLayout();
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The grid position maps directly to myOrderList, which backs the adapter.
			ExchangeMallBean bean = myOrderList.get(position);
			Intent intent = new Intent(activity,
					UserCenterExchangeDetailActivity.class);
			intent.putExtra("id", bean.getId());
			intent.putExtra("goodsType", bean.getGoodsType());
			intent.putExtra("payType", bean.getPayType());
			// The source extra tells the detail screen which tab opened it; other subclasses send
			// no source extra.
			if (ExchangeBaseFragment.this instanceof ExchangeRecommendFragment) {
				intent.putExtra("source", "recommend");
			} else if (ExchangeBaseFragment.this instanceof ExchangeFormeFragment) {
				intent.putExtra("source", "forme");
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	class MyOnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<GridView> {

		@Override
		public void onRefresh(PullToRefreshBase<GridView> refreshView) {
			// A pull made while another request runs is collapsed without starting a second
			// request.
			if (!isLoading) {
				refresh();
			} else {
				onRefreshComplete();
			}
		}
	}

	class MyOnLastItemVisibleListener implements
			PullToRefreshBase.OnLastItemVisibleListener {

		@Override
		public void onLastItemVisible() {
			// Loads the next page only while more pages exist and no request is in flight, so
			// repeated end-of-list callbacks do not stack requests.
			if (hasNextPage && !isLoading) {
				loadMore();
			}
		}
	}

	class MyOnScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The button fades in when the third item reaches the top (firstVisibleItem 2) and
			// fades out when the first item is back at the top; other positions leave it as it is.
			if (firstVisibleItem == 2 && mToTopBtn.getVisibility() == View.GONE) {// 滚动前个数为2
																					// 滚动到3个显示
				mToTopBtn.startAnimation(Util.getFadeInAnimation());
				mToTopBtn.setVisibility(View.VISIBLE);
			} else if (firstVisibleItem == 0
					&& mToTopBtn.getVisibility() == View.VISIBLE) {
				mToTopBtn.startAnimation(Util.getFadeOutAnimation());
				mToTopBtn.setVisibility(View.GONE);
			}
		}

	}

	class MyOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Remembers where the finger went down, for the comparison made when the gesture
				// ends.
				mLastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				// Reached on ACTION_UP, ACTION_CANCEL and other actions. If the finger went down
				// at 500 and up at 620, deltaY is +120, which is above 90, so the header shows; up
				// at 380 gives -120 and hides it; anything within ±90 changes nothing.
				float deltaY = event.getRawY() - mLastY;// 下拉为正, 上拉为负
				if (deltaY > 90) {
					// 下拉显示头部
					if (activity instanceof UserCenterExchangeActivity) {
						((UserCenterExchangeActivity) activity).showHeader();
					}
				} else if (deltaY < -90) {
					// 上拉隐藏头部
					if (activity instanceof UserCenterExchangeActivity) {
						((UserCenterExchangeActivity) activity).hideHeader();
					}
				}
			}
			// Returns false so the grid still handles its own scrolling and item clicks.
			return false;
		}
	}

	/**
	 * The footer appears only when items exist, so an empty list never shows a load-more bar.
	 */
	protected void showFootView() {
		if (myOrderList.size() > 0) {
			mFootLayout.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	protected void hideFootView() {
		mFootLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Called by the last-item listener only when hasNextPage is true and no request is loading.
	 */
	protected abstract void loadMore();

	/**
	 * Called by the retry button on the error view.
	 */
	protected abstract void requestNoraml();

	/**
	 * Called on pull-down only when no request is loading.
	 */
	protected abstract void refresh();

	public int getCurrentFragment() {
		return currentFragment;
	}

	public void setCurrentFragment(int currentFragment) {
		this.currentFragment = currentFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			requestNoraml();
			break;
		// Shows the header again, fades out the button and jumps straight to the first item.
		case R.id.iv_scrolltotop:
			if (activity instanceof UserCenterExchangeActivity) {
				((UserCenterExchangeActivity) activity).showHeader();
			}
			mToTopBtn.startAnimation(Util.getFadeOutAnimation());
			mToTopBtn.setVisibility(View.GONE);
			mGridView.setSelection(0);
			break;
		default:
			break;
		}
	}
}
