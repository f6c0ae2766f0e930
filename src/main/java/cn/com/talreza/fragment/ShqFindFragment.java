/*
 * Shows a pull-to-refresh feed of blog posts under a header that holds an auto-scrolling banner
 * pager, page dots and a flipping notice strip, with an optional barrage overlay. Each request
 * runs as an HttpTask whose reply comes back to onSuccess or onException keyed by a numeric task
 * id; those handlers parse the JSON and update the shared list, tempList and adapter.
 * requestServiceList is guarded by isLoading and sends begin as a paging offset that grows by ten
 * after each successful page, while actionType tells praseBlog whether to replace or append rows.
 * Location callbacks and saved preferences supply the coordinates sent with each request. Results
 * from detail screens are applied through getResultData, which also makes the next onResume skip
 * reloading.
 */
package cn.com.talreza.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.OnFlippingLitener;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.talreza.BlogDetailActivity;
import cn.com.talreza.Service.PublishService;
import cn.com.talreza.TopicActivity;
import cn.com.talreza.adpter.BlogListAdapter;
import cn.com.talreza.adpter.FindFragmentBlogAdapter;
import cn.com.talreza.adpter.ImagePagerAdapter;
import cn.com.talreza.db.BlogOperator;
import cn.com.talreza.model.BlogListModel;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.HomeJsonADCardModel;
import cn.com.talreza.model.LotteryResultModel;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.BannerInfoVo;
import cn.com.talreza.model.Vo.BarrageInfoVo;
import cn.com.talreza.model.Vo.BarragesInfo;
import cn.com.talreza.model.Vo.IndexBanner;
import cn.com.dravevio.service.home.model.entity.IndexNotice;
import cn.com.talreza.model.Vo.InputBlogsByNewestVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.widget.BarrageView;
import cn.com.talreza.widget.IntroduceDialog;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShqFindFragment extends BaseFragment implements HttpTaskListener, AdapterView.OnItemClickListener,
        BaiduLocationBackListener, BlogListAdapter.RemoveAdCardCallback, FindFragmentBlogAdapter.LotteryListener, ViewPager.OnPageChangeListener,OnFlippingLitener {
	private final String LOG_TAG = "ShqFindFragment";
	/**
	 * Message id handled by mHandler to show the introduce dialog.
	 */
	private static final int SHOW_INTRODUCE = 999;
	/**
	 * Task ids for the newest-blog and topic-blog requests; onSuccess and onException switch on
	 * them to tell the two feeds apart.
	 */
	private static final int BLOG_LIST = 10;
	private static final int BLOG_LOCATION_LIST = 11;
	private static final int TASK_SYSTEM_UPDATE_ID = 9;
	private static final int GET_MESSAGE = 1000;
	private int NET_MODE = 0;
	private int LOCAL_MODE = 1;
	/**
	 * Sent as the count per request; praseBlog advances begin by a literal 10, so the two only
	 * agree while this stays 10.
	 */
	private int PAGE_SIZE = 10;
	/**
	 * One-based offset sent as the start of the next page: reset to 1 on a display or refresh and
	 * raised by 10 after each successful page, e.g. 1, 11, 21.
	 */
	private int begin = 1;

	/**
	 * list backs the adapter and is created in onCreateView; tempList holds the same rows so
	 * removeAd can rebuild list from it.
	 */
	private List<BlogModel> list, tempList = new ArrayList<BlogModel>();
	private FindFragmentBlogAdapter adapter;
	/**
	 * actionType holds the kind of the feed request in flight (display, refresh or more), which
	 * praseBlog and onException read to choose between replacing and appending.
	 */
	private int oldPosition = 0, actionType = STATE_DISPLAY, adCount = 0;
	public static final int REQUEST_BLOG = 101;
	private HttpTask blogTask, topicTask;
	private PullToRefreshListView mPullToRefreshListView;
	private LinearLayout headerView;
	private ImageView shqImgHomeClose;
	private LinearLayout llBarrage;

	private LinearLayout llTopicContainer;
	private MyPositionBroadcastReceiver mPositionBroadcastReceiver;

	@Bind(R.id.fl_ad) FrameLayout flAd;

	private void initHeaderView() {
		 headViewContent = LayoutInflater.from(activity).inflate(R.layout.shq_fragment_find_header, null);
		ButterKnife.bind(this, headViewContent);
	}

	private Activity activity;
	/**
	 * isLoading blocks a second feed request until onSuccess or onException for a blog task clears
	 * it.
	 */
	private boolean isLoading;
	private boolean isLocationLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		curAdPosition = 0;
		// The activity reference is taken here and used by every request, receiver and dialog;
		// requestServiceList returns early while it is null.
		activity = (BaseActivity) getActivity();
		startLocationService(this);
		blogOperator = new BlogOperator(activity);
		noCareAdList = Util.getNoCareList();
		activityResultFlag = false;

		// 动态注册位置改变后的广播接收器
		mPositionBroadcastReceiver = new MyPositionBroadcastReceiver();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired over
		// the fragment's life.
		activity.registerReceiver(mPositionBroadcastReceiver, new IntentFilter("location.refresh"));
		startLoc();
	}

	private String areaCode;
	private String areaName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.shq_fragment_home_new, null);
		// list must exist before initView, because the adapter is built on this same list instance
		// and every later update changes it in place.
		list = new ArrayList<BlogModel>();
		barragesInfos = new ArrayList<BarragesInfo>();
		// Reads the saved area code, with an empty default when none is stored.
		areaCode = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "");
		initView(content);
		((BaseActivity) activity).showInfoProgressDialog();
		return content;
	}

	private List<BarragesInfo> barragesInfos;
	private BarrageView barrageView;
	private final int BARRAGE_ID = 1;

	/**
	 * 请求弹幕数据
	 */
	public void requestBarrageData() {
		// Cancels any barrage request still running before a new one starts.
		if (barrageTask != null)
			barrageTask.cancel(true);
		barrageTask = new HttpTask(activity, BARRAGE_ID, this);
		try {
			JSONObject jsonObject = new JSONObject();
			// Falls back to the default region code shown when none has been saved.
			String regionCode = PreferenceUtil.getValue(activity, "store_alliance", "areacodeMall", "320500");
			jsonObject.put("areaCode", regionCode);
			// From Honeycomb on, AsyncTask.execute runs tasks one after another, so the pool
			// executor is named to let this request run alongside the feed and banner tasks; older
			// versions use plain execute.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				barrageTask.execute("http://api.example:8080/client-life-circle/v1/barrage/getbarrageinfo", jsonObject.toString());
			}else {
				barrageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/barrage/getbarrageinfo", jsonObject.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private HttpTask barrageTask;

	@Override
	public void onResume() {
		super.onResume();
		// activityResultFlag is set by getResultData, so the first onResume after a returned
		// result skips reloading and only clears the flag.
		if (!activityResultFlag) {
			getBanner();
			// The feed is fetched only when it is empty; rows already loaded are kept across
			// resumes.
			if (list == null || list.size() == 0) {
				begin = 1;
				((BaseActivity) activity).showInfoProgressDialog();
				requestServiceList(1, STATE_DISPLAY);
			}
			// The barrage preference defaults to on and is turned off by tapping shqImgHomeClose;
			// barrage data is requested here only for a logged-in user.
			boolean isBarrageOn = setting.getBoolean("isBarrageOn", true);
			if (isBarrageOn) {
				shqImgHomeClose.setVisibility(View.VISIBLE);
				if (AccountInfo.isLogon) {
					requestBarrageData();
				}
			} else {
				shqImgHomeClose.setVisibility(View.GONE);
			}
		}else{
			activityResultFlag = false;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles three message ids; the same handler is handed to the adapter in initView.
			switch (msg.what) {
				case 10:
					mPullToRefreshListView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					break;
				case SHOW_INTRODUCE:
					showIntroduceDialog();
					break;
				case 100:
					// Re-attaches the header content after removing whatever the header container
					// held.
					headerView.removeAllViews();
					headerView.addView(headViewContent);
					break;
			}
		}
	};

	private IntroduceDialog introduceDialog;
	private void showIntroduceDialog() {
		// The dialog is created once and reused on later calls.
		if (introduceDialog == null) {
			introduceDialog = new IntroduceDialog(activity, introduceClickListener);
			introduceDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			introduceDialog.setCanceledOnTouchOutside(false);
		}
		introduceDialog.show();
	}

	IntroduceDialog.OnIntroduceClickListener introduceClickListener = new IntroduceDialog.OnIntroduceClickListener() {
		@Override
		public void onClick() {

		}
	};

	/**
	 * Reloads the first page unless the activity is finishing; any exception is only logged.
	 */
	public void refresh() {
		try {
			if (!activity.isFinishing()) {
				begin = 1;
				((BaseActivity) activity).showInfoProgressDialog();
				requestServiceList(1, STATE_DISPLAY);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "refresh刷新异常！");
		}
	}

	private double curLat, curLog;

	/**
	 * Builds the feed request for the given page offset and sends it to one of two endpoints; the
	 * reply comes back to onSuccess or onException as BLOG_LIST or BLOG_LOCATION_LIST.
	 */
	@SuppressLint("NewApi")
	public void requestServiceList(int currentPage, int actionType) {
		if (activity == null) {
			return;
		}
		// 防止快速点击重复加载
		if (isLoading) {
			return;
		} else {
			this.actionType = actionType;
			// 开始加载！
			isLoading = true;
		}

		int type = -1;
		InputBlogsByNewestVo vo = new InputBlogsByNewestVo();
		vo.setBegin(currentPage);
		// With a district id of zero nothing is sent, so the lock and the progress dialog are
		// released here.
		if (Util.getDistrictId(activity) != 0) {
			vo.setDistrictId(String.valueOf(Util.getDistrictId(activity)));
		} else {
			isLoading = false;
			((BaseActivity) activity).hideInfoProgressDialog();
			return;
		}
		// type picks the endpoint. No topic gives type 1 on the newest endpoint; a topic whose
		// current type is -1 sends type 1 plus the topic name to the topic endpoint; any other
		// type goes to the newest endpoint.
		if (topicInfo == null) {
			vo.setType(1);
			type = 1;
		} else {
			type = topicInfo.getCurrentType();
			if (type == -1) {
				vo.setType(1);
				vo.setTopicName(topicInfo.getName());
			} else {
				vo.setType(type);
			}
		}
		// Distance and count are sent as fixed values.
		vo.setDistance("5000");
		vo.setCount(PAGE_SIZE);
		// A latitude of exactly 0.0 is treated as not yet located, so the value last saved by
		// baiduLocationBack is used; if that is missing or does not parse, no latitude is set.
		if (curLat == 0.0) {
			String saveLat = PreferenceUtil.getValue(activity, "store_alliance", "MAP_DIM", null);
			if(!Util.isEmpty(saveLat)){
				try {
					curLat = Double.valueOf(saveLat);
					vo.setLatitude(curLat);
				} catch (Exception e) {
				}
			}
		} else {
			vo.setLatitude(curLat);
		}

		// Same fallback for longitude, from the MAP_LONG preference.
		if (curLog == 0.0) {
			String saveLon = PreferenceUtil.getValue(activity, "store_alliance", "MAP_LONG", null);
			if(!Util.isEmpty(saveLon)){
				try {
					curLog = Double.valueOf(saveLon);
					vo.setLongitude(curLog);
				} catch (Exception e) {
				}
			}
		} else {
			vo.setLongitude(curLog);
		}

		if (blogTask != null) {
			blogTask.cancel(true);
		}
		if (topicTask != null) {
			topicTask.cancel(true);
		}
		if (type != -1) {
			blogTask = new HttpTask(activity, BLOG_LIST, this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				blogTask.execute("http://api.example:8080/client-life-circle/v1/blog/getBlogsByNewest", vo.toString());
			}else{
				blogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/blog/getBlogsByNewest", vo.toString());
			}
		} else {
			topicTask = new HttpTask(activity, BLOG_LOCATION_LIST, this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				topicTask.execute("http://api.example:8080/client-life-circle/v1/blog/getBlogsByTopic", vo.toString());
			}else{
				topicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.example:8080/client-life-circle/v1/blog/getBlogsByTopic", vo.toString());
			}
		}
	}

	private ImageView imgRefresh;
	private View headViewContent;
	@Bind(R.id.vfMsg) ViewFlipper vfMsg;
	@Bind(R.id.llMsg) LinearLayout llMsg;

	@Bind(R.id.v_dot0) View vDot0;
	@Bind(R.id.v_dot1) View vDot1;
	@Bind(R.id.v_dot2) View vDot2;
	@Bind(R.id.v_dot3) View vDot3;
	@Bind(R.id.v_dot4) View vDot4;
	@Bind(R.id.v_dot5) View vDot5;
	private List<ImageView> dots;
	@Bind(R.id.vp) AutoScrollViewPager vp;
	ImagePagerAdapter imageAdapter;
	private TextView tvCount;

	/**
	 * Creates the list view, header container and adapter and wires the listeners; the header
	 * container is added to the list later, in the banner branch of onSuccess.
	 */
	private void initView(View content) {
		dots = new ArrayList<>();
		mPullToRefreshListView = (PullToRefreshListView) content.findViewById(R.id.list);
		headerView = new LinearLayout(activity);
		headerView.setOrientation(LinearLayout.VERTICAL);

		initHeaderView();

		// Mode.BOTH enables both gestures handled by MyOnRefreshListener: pulling down reloads
		// page one, and pulling up loads the next offset.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
		mPullToRefreshListView.getFooterLayout().setPullLabel("上拉加载更多");
		mPullToRefreshListView.getHeaderLayout().setPullLabel("下拉刷新数据");

		// The adapter gets this fragment as lottery listener, ad-card remover and click listener.
		adapter = new FindFragmentBlogAdapter(activity, list,this);
		adapter.setRemoveAdCardCallback(this);
		adapter.setClickListener(this);
		if (mHandler != null) {
			adapter.setHandler(mHandler);
		}
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnItemClickListener(this);
		llBarrage = (LinearLayout) content.findViewById(R.id.llBarrage);
		shqImgHomeClose = (ImageView) content.findViewById(R.id.shqImgHomeClose);
		shqImgHomeClose.setOnClickListener(this);
	}

	/**
	 * Set once the header is added, so later banner replies do not add it to the list again.
	 */
	private boolean isHasHead = false;



	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2 <ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down refreshes banners, the first feed page and, when the preference is on,
			// the barrage; this path does not make the login check that onResume makes.
			getBanner();
			requestServiceList(1, STATE_REFRESH);
			// 下拉刷新时，清空弹幕
			barragesInfos.clear();
			if (setting.getBoolean("isBarrageOn", true))
				// 发起请求
				requestBarrageData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Passes the current begin, which praseBlog already moved past the last page loaded.
			requestServiceList(begin, STATE_MORE);
		}

	}

	public List<BlogModel> getList() {
		return list;
	}

	/**
	 * Appends the given rows to the existing list instead of replacing it, and leaves tempList
	 * unchanged.
	 */
	public void setList(List<BlogModel> list) {
		this.list.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Inserts one row at the given index; nothing happens when the list or the model is null.
	 */
	public void setList(int position, BlogModel bModel) {
		if (list != null && bModel != null) {
			list.add(position, bModel);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void success(LotteryResultModel model) {
		// The lottery result dialog is shown only while the fragment is visible.
		if(isVisible()){
			showResultDialog(model);
		}
	}

	@Override
	public void error() {
		Util.showToast(activity, "网络异常，请重试");
	}

	/**
	 * Called through OnFlippingLitener to resume or pause the notice strip.
	 */
	@Override
	public void start() {
		startFlipping(true);
	}

	@Override
	public void stop() {
		startFlipping(false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The pager runs over a very large virtual range, so the real banner index is position modulo
	 * bannerSize; e.g. position 1073741821 with 4 banners is index 1. This listener is set only
	 * after bannerSize is at least 1.
	 */
	@Override
	public void onPageSelected(int position) {
		int i = position % bannerSize;
		vDot0.setBackgroundResource(i == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot1.setBackgroundResource(i == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot2.setBackgroundResource(i == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot3.setBackgroundResource(i == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot4.setBackgroundResource(i == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
		vDot5.setBackgroundResource(i == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	private HttpTask bannnerTask;

	/**
	 * Requests banners and notices with type 3 and the district id; task id 14 routes the reply to
	 * the banner branch of onSuccess.
	 */
	private void getBanner() {
		if (bannnerTask != null)
			bannnerTask.cancel(true);
		bannnerTask = new HttpTask(activity, 14, this);
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", 3);
			jsonObject.put("districtId", Util.getDistrictId(activity));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				bannnerTask.execute("http://api.example:8080/client-life-circle/v1/topic/getRecommendAndHotTopic", jsonObject.toString(), "", "");
			} else {
				bannnerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://api.example:8080/client-life-circle/v1/topic/getRecommendAndHotTopic", jsonObject.toString(), "", "");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Barrage views are removed on pause; onResume requests them again when the barrage is on.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (barrageView != null) {
			barrageView.removeBarrage();
		}
		llBarrage.removeAllViews();
		llBarrage.setVisibility(View.GONE);
	}

	/**
	 * Every task reply hides the progress dialog first; a parse failure in any branch is caught
	 * and only printed, so the views keep their previous state.
	 */
	@Override
	public void onSuccess(int id, String result) {
		((BaseActivity) activity).hideInfoProgressDialog();
		try {
			switch (id) {
				// Old barrage data and views are cleared before parsing, so a reply whose flag is
				// not the success value leaves the container empty.
				case BARRAGE_ID:
					barragesInfos.clear();
					llBarrage.removeAllViews();
					if (barrageView != null) {
						barrageView.removeBarrage();
						barrageView.removeAllViews();
					}
					BarrageInfoVo vo = JSON.parseObject(result, BarrageInfoVo.class);
					if (vo.getFlag().equals("00-00")) {
						barragesInfos.addAll(vo.getOutModelList());
						barrageView = new BarrageView(activity);
						barrageView.setBarragesInfos(barragesInfos);
						llBarrage.addView(barrageView);
						llBarrage.setVisibility(View.VISIBLE);
					}
					break;
				case BLOG_LIST:
					// isLoading is cleared before parsing, so a parse failure still lets the next
					// request through.
					isLoading = false;
					praseBlog(result);
					break;
				case BLOG_LOCATION_LIST:
					isLoading = false;
					praseBlog(result);
					break;
				// Replaces the contents of the shared banner and notice lists, redraws both and
				// attaches the header to the list the first time.
				case 14:
					BannerInfoVo bannerInfoVo = new Gson().fromJson(result, BannerInfoVo.class);
					indexBanners.clear();
					indexNotices.clear();
					indexBanners.addAll(bannerInfoVo.getBanners());
					indexNotices.addAll(bannerInfoVo.getNotices());
					setBannerView();
					setMsgView();
					ListView listView = mPullToRefreshListView.getRefreshableView();
					if(!isHasHead){
						isHasHead = true;
						headerView.addView(headViewContent);
						listView.addHeaderView(headerView,null,false);
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int size;
	/**
	 * Rebuilds the flipper with one TextView per non-null notice, or hides the whole strip when
	 * there are none.
	 */
	private void setMsgView() {
		if (indexNotices != null && !indexNotices.isEmpty()) {
			// size counts every entry, null ones included; startFlipping reads it to decide
			// whether there is more than one notice to flip.
			size = indexNotices.size();
			vfMsg.removeAllViews();
			for (int i = 0; i < size; i++) {
				final IndexNotice homeMsgModel = indexNotices.get(i);
				if (homeMsgModel == null) {
					continue;
				}

				TextView tv = new TextView(activity);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextColor(activity.getResources().getColor(R.color.unzan));
				tv.setText(homeMsgModel.getTitle());

				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if ("114".equals(homeMsgModel.getEventId())) {//社区公告
							activity.startActivity(CommunityMessageDetailActivity.getIntent(activity, homeMsgModel.getId()));
						}else if("115".equals(homeMsgModel.getEventId())){//问卷调查
							activity.startActivity(SurveyActivity.getIntent(activity, homeMsgModel.getId(), homeMsgModel.getType()));
						}
					}
				});

				vfMsg.addView(tv);
			}
			vfMsg.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.flipper_up_in));
			vfMsg.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.flipper_up_out));
			// Each notice stays for 5000 ms before the next one flips in.
			vfMsg.setFlipInterval(5000);
			startFlipping(true);
			llMsg.setVisibility(View.VISIBLE);
		} else {
			llMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Flipping runs only with more than one notice; with one or none it is stopped, whatever start
	 * says.
	 */
	private void startFlipping(boolean start){
		if(size > 1 ){
			if(start){
				vfMsg.startFlipping();
			}else{
				vfMsg.stopFlipping();
			}

		}else{
			vfMsg.stopFlipping();
		}
	}

	private int bannerSize;
	/**
	 * Shared lists filled by the banner reply and read by setBannerView and setMsgView.
	 */
	public List<IndexBanner> indexBanners=new ArrayList<>();
	public List<IndexNotice> indexNotices=new ArrayList<>();
	private void setBannerView() {
		// With no banners the ad frame is hidden and bannerSize keeps its old value.
		if (null == indexBanners || indexBanners.size() == 0) {
			flAd.setVisibility(View.GONE);

			return;
		}
		bannerSize = indexBanners.size();
		// The pager adapter and the touch and page listeners are set up only on the first
		// non-empty reply; later replies just notify the adapter.
		if(null == imageAdapter){
			vp.setOnTouchListener(mOnTouchListener);
			imageAdapter = new ImagePagerAdapter(activity, indexBanners);

			imageAdapter.setInfiniteLoop(true);
			vp.setAdapter(imageAdapter);
			imageAdapter.notifyDataSetChanged();
			vp.setInterval(5000);
			// Starts at a multiple of bannerSize near the middle of the int range, so the loop can
			// scroll both ways and the first banner shows: with 4 banners, 1073741823 % 4 is 3,
			// giving item 1073741820, which maps to index 0.
			vp.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2%bannerSize );
			vp.setOnPageChangeListener(this);
		}else{
			imageAdapter.notifyDataSetChanged();
		}
		initDot(bannerSize);
		// A single banner does not auto-scroll.
		if(bannerSize > 1){
			vp.startAutoScroll();
		}else{
			vp.stopAutoScroll();
		}
		flAd.setVisibility(View.VISIBLE);
	}



	/**
	 * Shows the first size dot views of six and hides the rest, looking each one up by the
	 * resource name v_dot plus its index; with 3 banners, dots 0 to 2 show and 3 to 5 are gone.
	 */
	private void initDot( int size) {
		for (int i = 0; i < 6; i++) {
			int dotId = Util.getIdByString(activity , "v_dot" + i);
			if(i >= size){
				headViewContent.findViewById(dotId).setVisibility(View.GONE);
			}else{
				headViewContent.findViewById(dotId).setVisibility(View.VISIBLE);
			}
		}
	}




	/**
	 * Ends the pull-to-refresh animation for any failed task and clears the loading locks. For the
	 * newest feed, a failed display or refresh replaces all rows with one row of activity type 98,
	 * while a failed load-more keeps the rows already shown.
	 */
	@Override
	public void onException(int id) {
		mPullToRefreshListView.onRefreshComplete();
		if (activity == null) {
			isLocationLoading = false;
			isLoading = false;
			return;
		}
		((BaseActivity) activity).hideInfoProgressDialog();
		boolean isNetwork = Util.isNetworkAvailable(activity.getApplicationContext());
		switch (id) {
			case BLOG_LIST:
				isLoading = false;
			 	if (!isNetwork) {
					Util.showToast(activity, R.string.connect_server_failed);
				} else {
					Util.showToast(activity, "当前网络繁忙，请稍后再试");
				}
				if (actionType != STATE_DISPLAY && actionType != STATE_REFRESH) {
					return;
				} else {
					begin = 1;
					tempList.clear();
					list.clear();
					BlogModel exceptionModel = new BlogModel();
					exceptionModel.setActivityType(String.valueOf(98));
					tempList.add(exceptionModel);
					list.add(exceptionModel);
					adapter.notifyDataSetChanged();
				}
				break;
			// A topic feed failure only shows the toast and keeps the current rows.
			case BLOG_LOCATION_LIST:
				isLocationLoading = false;
				isLoading = false;
				if (!isNetwork) {
					Util.showToast(activity, R.string.connect_server_failed);
				} else {
					Util.showToast(activity, "当前网络繁忙，请稍后再试");
				}
				break;
		}
	}

	/**
	 * Parses a feed page into list and tempList. For display and refresh the rows are replaced; an
	 * empty page then leaves a single row of activity type 99, disables the list and returns
	 * before begin is advanced.
	 */
	private void praseBlog(String result) {
		BlogListModel blogListResult = JSON.parseObject(result, BlogListModel.class);
		if (ErrorCode.SUCCESS.getCode().equals(blogListResult.getFlag())) {
			LogUtil.e("HomeNewFragment onSuccess ", result);
			if (actionType == STATE_DISPLAY || actionType == STATE_REFRESH) {
				begin = 1;
				tempList.clear();
				list.clear();
				if (blogListResult.getDatas() == null || blogListResult.getDatas().size() == 0) {
					BlogModel emptyModel = new BlogModel();
					emptyModel.setActivityType(String.valueOf(99));
					tempList.add(emptyModel);
					list.add(emptyModel);
					adapter.notifyDataSetChanged();
					mPullToRefreshListView.onRefreshComplete();
					mPullToRefreshListView.getRefreshableView().setEnabled(false);
					mPullToRefreshListView.setOnItemClickListener(null);
					return;
				}
			}
			// Otherwise the page is appended, which is how load-more grows the list.
			if (blogListResult.getDatas() != null) {
				list.addAll(blogListResult.getDatas());
				tempList.addAll(blogListResult.getDatas());
			}

			// On the first page for a logged-in user, local unpublished blogs are placed at the
			// top; any still at status 1 while PublishService is not running is set to status 2 in
			// both the database and the row.
			if (begin == 1 && AccountInfo.isLogon) {
				List<BlogModel> listTemp = blogOperator.selectUnPublishBlog(String.valueOf(AccountInfo.mallUserId));
				if (listTemp != null && listTemp.size() > 0) {
					for (int i = 0; i < listTemp.size(); i++) {
						BlogModel blog = listTemp.get(i);
						if (!PublishService.isrun && blog.getPubStatus() == 1) {
							blogOperator.updateBlogStatus(blog.getId(), 2);
							blog.setPubStatus(2);
						}
					}
					list.addAll(0, listTemp);
					tempList.addAll(0, listTemp);
				}
			}

			adapter.notifyDataSetChanged();
			mPullToRefreshListView.onRefreshComplete();

			// Advances the offset for the next pull-up, e.g. from 1 to 11 after the first page.
			begin = begin + 10;

			// If the page came back null or empty, the step is undone and the user is told there
			// is no more; e.g. begin goes from 11 to 21 and back to 11.
			if (blogListResult.getDatas() == null || (blogListResult.getDatas().size() <= PAGE_SIZE && begin != 1 && (blogListResult.getDatas().size() == 0))) {
				// 上拉刷新下面判断无数据
				begin = begin - 10;
				Util.showToast(activity, "没有更多数据了");
			}
			// Item clicks and the list are disabled only when the single remaining row is the
			// activity type 99 row, and are enabled again otherwise.
			if (list.size() == 1 && list.get(0).getActivityType().equals(String.valueOf(99))) {
				mPullToRefreshListView.setOnItemClickListener(null);
				mPullToRefreshListView.getRefreshableView().setEnabled(false);
			} else {
				mPullToRefreshListView.setOnItemClickListener(this);
				mPullToRefreshListView.getRefreshableView().setEnabled(true);
			}
		} else {
			// A non-success flag shows the server message and leaves the list untouched.
			Util.showToast(getActivity(), blogListResult.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// viewClose is in the lottery result dialog content, which registers this fragment as its
		// click listener.
		case R.id.viewClose:
			Util.uMengLog(activity, "关闭Dialog" , LOG_TAG);
			if(resultDialog != null){
				resultDialog.dismiss();
			}
			break;
			case R.id.llMore:
				Util.uMengLog(activity, "更多", LOG_TAG);
				Intent intent = new Intent(activity, TopicActivity.class);
				startActivity(intent);
				break;
			case R.id.shqImgHomeClose:
				Util.uMengLog(activity, "关闭弹幕", LOG_TAG);
				// Stores the choice so later onResume calls hide the button and skip barrage
				// requests; commit writes it synchronously.
				setting.edit().putBoolean("isBarrageOn", false).commit();
				shqImgHomeClose.setVisibility(View.GONE);
				showToast("弹幕已关闭");
				if (barrageView != null) {
					barrageView.removeBarrage();
				}
				llBarrage.removeAllViews();
				llBarrage.setVisibility(View.GONE);
				break;
		// Ids not handled here go to BaseFragment.
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Pauses auto-scroll while the banner is touched and disables the pull-to-refresh view during
	 * a move, so the drag stays with the pager; up or cancel restores both. Returning false lets
	 * the pager still handle each event.
	 */
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				vp.stopAutoScroll();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(bannerSize > 1){
					vp.startAutoScroll();
				}
				mPullToRefreshListView.setEnabled(true);
				break;
			case MotionEvent.ACTION_MOVE:
				 mPullToRefreshListView.setEnabled(false);
				vp.stopAutoScroll();
				break;
			}
			return false;
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Item positions include the list's header views, so their count is subtracted to get
			// the index in list; e.g. with one header, position 1 is row 0. Any failure to resolve
			// a row is ignored.
			long blogId = list.get(position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount())
					.getBlogId();
			// Rows whose blog id is 0 do not open a detail screen.
			if (blogId != 0) {
				Intent intent = new Intent(activity, BlogDetailActivity.class);
				intent.putExtra("blogId", blogId);
				intent.putExtra("isGuan", list.get(position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount()).isGuanFang());
				// Started from the parent fragment, so the result goes to that fragment and not to
				// this one; REQUEST_BLOG is the code getResultData checks.
				getParentFragment().startActivityForResult(intent, REQUEST_BLOG);
			}
			return;
		} catch (Exception e) {
			return;
		}
	}

	private boolean activityResultFlag;
	private static final int GET_HOT_TOPIC_LIST = 14;
	private TopicInfo topicInfo;

	/**
	 * Applies a result handed in by the caller and sets activityResultFlag so the following
	 * onResume does not reload.
	 */
	public void getResultData(int requestCode, int resultCode, Intent data) {
		activityResultFlag = true;
		switch (requestCode) {
		case 0:
			// Clears the loading lock first so refresh is not dropped, then reloads the feed and
			// banners.
			isLoading = false;
			data.getLongExtra("districtId", 0);
			data.getStringExtra("districtName");

			refresh();

			getBanner();
			break;
		case REQUEST_BLOG:
			// The detail screen must return REQUEST_BLOG as the result code, together with a
			// BLOGDETAIL extra; otherwise nothing changes.
			if (resultCode == REQUEST_BLOG && data != null) {
				OutputBlogDetailVo outputBlogDetailVo = (OutputBlogDetailVo) data.getSerializableExtra("BLOGDETAIL");
				if (outputBlogDetailVo == null)
					return;
				// 在此判断是否是删除
				boolean delFlag = data.getBooleanExtra("delete", false);
				// With the delete flag, only the first row with that blog id is removed.
				if (delFlag) {
					if (list != null) {
						// 说明返回的是被删除的blogId
						int len = list.size();
						for (int i = 0; i < len; i++) {
							if (outputBlogDetailVo.getBlogId() == (list.get(i).getBlogId())) {
								list.remove(i);
								break;
							}
						}
					}
					adapter.notifyDataSetChanged();
					return;
				}

				refreshBlogList(outputBlogDetailVo);
			}
			break;
			case 115:
				// Adds one to the comment count of the row at the returned index, which is an
				// index into list; -1 means no row.
				if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("success", false)){
					int index = data.getIntExtra("index",-1);
					if(index != -1){
						BlogModel model = list.get(index);
						model.setCommentCount(model.getCommentCount() + 1);
						adapter.notifyDataSetChanged();
					}
				}
			default:
			break;
		}
	}

	/**
	 * Copies favorite, like and comment state to the first row with the returned blog id, then
	 * sets the followed flag on every row by that row's author.
	 */
	private void refreshBlogList(OutputBlogDetailVo outputBlogDetailVo) {
		long blogId = outputBlogDetailVo.getBlogId();
		BlogModel blogModel = null;
		if (list != null) {
			int len = list.size();
			for (int i = 0; i < len; i++) {
				if (blogId == list.get(i).getBlogId()) {
					blogModel = list.get(i);
					blogModel.setFavorite(outputBlogDetailVo.isFavorite());
					blogModel.setLiked(outputBlogDetailVo.isLiked());
					blogModel.setLikeCount(outputBlogDetailVo.getLikeCount());
					blogModel.setCommentCount(outputBlogDetailVo.getCommentCount());
					break;
				}
			}
			if (blogModel != null) {
				long userId = blogModel.getUserId();
				for (int i = 0; i < len; i++) {
					if (userId == list.get(i).getUserId()) {
						list.get(i).setFollowed(outputBlogDetailVo.isFollowed());
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void baiduLocationBack(BDLocation location) {
		// Keeps the fix in curLat and curLog and saves it as strings to preferences, which
		// requestServiceList reads while the fields are still 0.0.
		if (location != null) {
			this.curLat = location.getLatitude();
			this.curLog = location.getLongitude();
			PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", location.getLatitude() + "");
			PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", location.getLongitude() + "");
			String cityName = location.getCity();
			if (Util.isNotEmpty(cityName)) {
				// Drops the last character of the city name before the lookup.
				cityName = cityName.substring(0, cityName.length() - 1);
			}
			// With no city and no area name, a toast asks the user to choose a city and the method
			// returns.
			if (Util.isEmpty(cityName) && Util.isEmpty(areaName)) {
				Util.showToast(getActivity(), "定位失败，请手动选择城市");
				Intent intent = new Intent();

				intent.setClass(activity, ChangeCityActivity.class);
				return;
			}
			String tempCode = null;
			if (!Util.isEmpty(cityName)) {

				// Looks up the region code for the city in the local city database, keeps it in
				// areaCode, then posts message 207 with the city name to mHandler.
				CityDbAdapter dbAdapter = new CityDbAdapter(activity);
				CityModel cityModel = dbAdapter.getParentRegionCode(cityName);
				tempCode  = cityModel.getRegionCode();
				areaCode = tempCode;

				Message msg = mHandler.obtainMessage(207);
				Bundle data = new Bundle();
				data.putString("name", cityName);
				msg.setData(data);
				mHandler.sendMessage(msg);
			} else if (!Util.isEmpty(areaName)) {
			}
		}
	}

	private int curAdPosition;
	private BlogOperator blogOperator;
	private ArrayList<Long> noCareAdList;

	@Override
	public void removeAdCard(final int position) {
		// Ignores positions outside list; otherwise records the row's blog id in noCareAdList and
		// calls removeAd, which then reloads noCareAdList from Util.getNoCareList.
		if (list != null && position < list.size()) {
			long id = list.get(position).getBlogId();
			noCareAdList.add(id);
			removeAd(0);
		}
	}

	/**
	 * 移除无感卡片
	 */
	public void removeAd(int refresh) {
		noCareAdList = Util.getNoCareList();
		// Rebuilds list from tempList, which also holds the local drafts placed at the top.
		list.clear();
		list.addAll(tempList);

		// Only refresh 0 sends the ChangeFragmet broadcast with type 203; any other value only
		// rebuilds the list.
		if (refresh == 0) {
			Intent i = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
			i.putExtra("type", 203);
			activity.sendBroadcast(i);
		}
	}

	private HomeJsonADCardModel homeAdData = null;

	private CustomerDialog resultDialog;

	/**
	 * One dialog is reused, but its content is inflated again and replaced on every call; the
	 * prize message is rendered as HTML, and the button passes the jump URL to
	 * HandlerEventActivity with event 28.
	 */
	private void showResultDialog(LotteryResultModel m) {
		if (resultDialog == null) {
			resultDialog = new CustomerDialog(activity);
		}
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_shq_find_result , null);
		TextView view1 = (TextView) contentView.findViewById(R.id.tvTitle);
		TextView tvContent = (TextView) contentView.findViewById(R.id.tvContent);
		TextView btnGo = (TextView) contentView.findViewById(R.id.btnCkjp);
		contentView.findViewById(R.id.viewClose).setOnClickListener(this);
		tvContent.setText(Html.fromHtml(m.getPrizeMsg()));
		final String jumpUrl = m.getJumpUrl();
		btnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HandlerEventActivity.handlerEvent(activity, 28, jumpUrl);
			}
		});
		resultDialog.setCustomerView(contentView);
		resultDialog.setRlBgWithColor(getResources().getColor(cn.com.alrirel.lib.R.color.transparent));
		resultDialog.show();
	}


	/**
	 * Starts the location service with this fragment as the BaiduLocationBackListener, so fixes
	 * arrive in baiduLocationBack.
	 */
	public void startLoc() {
		startLocationService(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(mPositionBroadcastReceiver);
	}


	protected class MyPositionBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the first page when a location.refresh broadcast carries TYPE login or
			// logout, and ignores other types; the call still passes the isLoading guard, so it is
			// dropped while a feed load runs.
			if ("location.refresh".equals(intent.getAction())) {
				String type = intent.getStringExtra("TYPE");
				if ("logout".equals(type)) {
					// 用户退出更新列表为默认数据
					requestServiceList(1, STATE_DISPLAY);
				} else if ("login".equals(type)) {
					requestServiceList(1, STATE_DISPLAY);
				}
			}
		}
	}

	/**
	 * Only stores the topic; it takes effect on the next requestServiceList call, which reads it
	 * to pick the type and the endpoint.
	 */
	public void setTopicInfo(TopicInfo topicInfo) {
		this.topicInfo = topicInfo;


	}


}
