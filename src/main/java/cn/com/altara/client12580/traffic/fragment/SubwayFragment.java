/*
 * Shows the subway station nearest to the device's location, with arrival times for up to two
 * lines through it, and lets the user pick another station from a popup. onCreateView binds the
 * views and starts location lookup. baiduLocationBack then sends a near-station request with id 0,
 * and onSuccess hands its result to setDateList, which fills the screen. Tapping the station
 * switcher with an empty station list sends a line-list request with id 1; setStationList fills
 * the popup's two lists and opens it, and picking a station stores its coordinates and sends a new
 * id-0 request. The lat and lng fields are shared by all of these paths, and the saved pid,
 * station and hours fields feed the intents built in onClick.
 */
package cn.com.altara.client12580.traffic.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.BusRealTimeBean;
import cn.com.altara.client12580.model.OrderTypeBean;
import cn.com.altara.client12580.traffic.activity.SubwayDetailActivity;
import cn.com.altara.client12580.traffic.activity.SubwayExitActivity;
import cn.com.altara.client12580.traffic.activity.TrafficHomeActivity;
import cn.com.altara.client12580.traffic.adapter.SubwayListAdapter;
import cn.com.altara.client12580.traffic.adapter.SubwayStationListAdapter;
import cn.com.altara.client12580.traffic.model.NearSubwayLine;
import cn.com.altara.client12580.traffic.model.RequestLine;
import cn.com.altara.client12580.traffic.model.RequestNearSubway;
import cn.com.altara.client12580.traffic.model.ResponseLine;
import cn.com.altara.client12580.traffic.model.ResponseNearSubway;
import cn.com.altara.client12580.traffic.model.Stands;
import cn.com.altara.client12580.traffic.model.StationBean;
import cn.com.altara.client12580.traffic.model.SubwayLine;
import cn.com.altara.client12580.traffic.model.SubwayLines;
import cn.com.altara.client12580.traffic.presenter.SubwayPresenterImp;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

public class SubwayFragment extends BaseFragment implements BaiduLocationBackListener, SwipeRefreshLayout.OnRefreshListener,
		HttpTaskListener {
	private static final String LOG_TAG = SubwayFragment.class.getSimpleName();
	/**
	 * setDateList replaces this list with the one in the response and reads it in pairs: entries 0
	 * and 1 fill the first block, entries 2 and 3 the second.
	 */
	private List<NearSubwayLine> nearSubwayLines = new ArrayList<>();
	private List<BusRealTimeBean> name = new ArrayList<>();
	@Bind(R.id.tvStation)
	TextView tvStation;
	@Bind(R.id.tvChangeStation)
	TextView tvChangeStation;
	@Bind(R.id.tvUnderStation)
	TextView tvUnderStation;
	@Bind(R.id.tvStationR)
	TextView tvStationR;
	@Bind(R.id.tvTimeR)
	TextView tvTimeR;
	@Bind(R.id.tvAlertR)
	TextView tvAlertR;
	@Bind(R.id.tvArriveStationR)
	TextView tvArriveStationR;
	@Bind(R.id.tvStationL)
	TextView tvStationL;
	@Bind(R.id.tvTime)
	TextView tvTime;
	@Bind(R.id.tvAlert)
	TextView tvAlert;
	@Bind(R.id.tvArriveStation)
	TextView tvArriveStation;
	@Bind(R.id.rlExit)
	RelativeLayout rlExit;
	@Bind(R.id.llAll)
	LinearLayout llAll;
	@Bind(R.id.llResultEmpty)
	LinearLayout llResultEmpty;
	@Bind(R.id.tvEmptyAlert)
	TextView tvEmptyAlert;
	/**
	 * Set by a location fix, then overwritten by the response's content.y and content.x and by a
	 * station picked in the popup. The next request, a refresh and the exit screen intent all use
	 * whatever value was written last.
	 */
	private double lat;
	private double lng;
	private SubwayPresenterImp subwayPresenterImp;
	/**
	 * Static, so getSwipeRefreshLayout can hand it out without an instance; each onCreateView
	 * replaces it with the newly inflated widget.
	 */
	private static SwipeRefreshLayout swipeRefreshLayout;
	private BDLocation bdLocation;
	@Bind(R.id.tvStationLT)
	TextView tvStationLT;
	@Bind(R.id.tvTimeT)
	TextView tvTimeT;
	@Bind(R.id.tvAlertT)
	TextView tvAlertT;
	@Bind(R.id.tvArriveStationT)
	TextView tvArriveStationT;
	@Bind(R.id.tvStationRT)
	TextView tvStationRT;
	@Bind(R.id.tvTimeRT)
	TextView tvTimeRT;
	@Bind(R.id.tvAlertRT)
	TextView tvAlertRT;
	@Bind(R.id.tvArriveStationRT)
	TextView tvArriveStationRT;
	@Bind(R.id.llTwo)
	LinearLayout llTwo;
	@Bind(R.id.tvUnderStationT)
	TextView tvUnderStationT;
	@Bind(R.id.rlStationT)
	RelativeLayout rlStationT;
	@Bind(R.id.tvStationName)
	TextView tvStationName;
	/**
	 * Fields ending in M (and MT) come from the first line of a pair (index 0 or 2); fields ending
	 * in Z (and ZT) come from the second (index 1 or 3). onClick puts them into the detail screen
	 * intents.
	 */
	private String pidM;
	private String pidZ;
	private String pidMT;
	private String pidZT;
	private String weekDayFirstM;
	private String weekDayFirstZ;
	private String weekDayLastM;
	private String weekDayLastZ;
	private String weekDayFirstMT;
	private String weekDayFirstZT;
	private String weekDayLastMT;
	private String weekDayLastZT;
	private String stationM;
	private String stationZ;
	private String stationMT;
	private String stationZT;
	private String lineName;
	private String lineNameT;
	/**
	 * Holds the last non-empty station name from a response and is sent as "name" to the exit
	 * screen.
	 */
	private String intentName;
	@Bind(R.id.error_text)
	TextView errorText;
	@Bind(R.id.btnRestart)
	Button btnRestart;
	@Bind(R.id.llError)
	LinearLayout llError;
	private List<StationBean> mSortList;
	/**
	 * Scratch list that setStationList clears for each line and then copies into that line's own
	 * SubwayLines entry.
	 */
	private List<StationBean> mAreaList;
	LinearLayout llList;
	ListView lvCateLeft;
	ListView lvCateRight;
	/**
	 * One entry per line that has stations, with line set to the index of that line in the
	 * response, so it matches the tab position in the left list.
	 */
	private List<SubwayLines> mLists;
	private PopupWindow pop;
	private SubwayListAdapter mAdapter;
	private SubwayStationListAdapter rAdapter;
	/**
	 * Backs the right-hand adapter: the stations of the line currently shown in the popup.
	 */
	private List<StationBean> mSortRightList;
	/**
	 * Backs the left-hand adapter: one tab per line, with the tab's id holding the line's index as
	 * a string.
	 */
	private List<OrderTypeBean> mOrderSelectList;
	private String regionCode;
	/**
	 * Name from the first successful near-station response after a location fix; baiduLocationBack
	 * resets it to null so the next response sets it again.
	 */
	private String nearStation;
	/**
	 * Used as a request id in onException, kept apart from the real request ids 0 and 1.
	 */
	private static final int LOCATIONERROR = 103;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_subway_query, null);
		// Fills the bound fields; everything below that touches a view depends on this call.
		ButterKnife.bind(this, view);
		subwayPresenterImp = new SubwayPresenterImp();
		mSortList = new ArrayList<>();
		mAreaList = new ArrayList<>();
		regionCode = setting.getString("areacode", "");
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setClickable(false);
		// With no network, this shows the network error panel through onException(0), starts no
		// location lookup and leaves pop null; the retry button builds the popup later.
		if (Util.isNetworkAvailable(getActivity())) {
			// 定位
			initLoc();
			initPop();
		} else {
			onException(0);
		}
		return view;
	}

	/**
	 * Registers this fragment as the listener, so the fix arrives in baiduLocationBack. An
	 * exception here is only logged, and the screen keeps its current state.
	 */
	public void initLoc() {
		try {
			startLocationService(this);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * Builds a full-screen popup with lines on the left and the chosen line's stations on the
	 * right. The lists and adapters created here must exist before setStationList or getSubCate
	 * write into them.
	 */
	private void initPop() {
		View view = LayoutInflater.from(activity).inflate(R.layout.car_shop_select_pop_view, null);
		lvCateLeft = (ListView) view.findViewById(R.id.lvCateLeft);
		lvCateRight = (ListView) view.findViewById(R.id.lvCateRight);
		llList = (LinearLayout) view.findViewById(R.id.llList);
		ViewGroup.LayoutParams containerFirstLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		llList.setLayoutParams(containerFirstLp);
		pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
		pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Every way of dismissing the popup ends here, so the switcher arrow always goes back to
		// pointing down.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_down, 0);
			}
		});
		mOrderSelectList = new ArrayList<>();
		mLists = new ArrayList<>();
		mSortRightList = new ArrayList<>();
		mAdapter = new SubwayListAdapter(activity, mOrderSelectList);
		rAdapter = new SubwayStationListAdapter(activity, mSortRightList);
		lvCateLeft.setAdapter(mAdapter);
		lvCateLeft.setOnItemClickListener(itemClick);
		lvCateRight.setAdapter(rAdapter);
		lvCateRight.setOnItemClickListener(rightItemClick);
		// On finger-up outside llList's vertical span the popup closes. For example, with llList
		// spanning y 0 to 800, a release at y 1200 dismisses it. Returning true consumes every
		// touch on the popup's root view.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.llList).getTop();
				int bottom = view.findViewById(R.id.llList).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom) {
						LogUtil.d("zhuhm", "y < height || y > bottom");
						pop.dismiss();
					}
				}
				return true;
			}
		});
		// An outside-touchable, focusable popup also closes on touches outside its window and on
		// the back key.
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	@Override
	public void baiduLocationBack(BDLocation bdLocation) {
		super.baiduLocationBack(bdLocation);

		// A null fix, an empty address, or a coordinate equal to Double.MIN_VALUE counts as a
		// failed location and shows the relocate panel.
		if (bdLocation == null || TextUtils.isEmpty(bdLocation.getAddrStr()) || Double.MIN_VALUE == bdLocation.getLatitude()
				|| Double.MIN_VALUE == bdLocation.getLongitude()) {
			onException(LOCATIONERROR);
			return;
		}
		this.bdLocation = bdLocation;
		lat = bdLocation.getLatitude();
		lng = bdLocation.getLongitude();
		// Cleared so the name from the response to this new fix becomes the reference for the
		// current-station label.
		nearStation = null;

		requestServiceList(0, -1);

	}

	protected void requestServiceList(int pageNo, int paramActionType) {
		// && binds tighter than ||, so this is (pageNo 0 and action -1) or action 0. For example,
		// (0, -1) and (5, 0) send a request, while (1, -1) does nothing.
		if (pageNo == 0 && -1 == paramActionType || paramActionType == 0) {
			// The progress dialog is shown only while this fragment is visible and the home
			// activity's current index is 3; the request is sent either way.
			if (isVisible() && TrafficHomeActivity.getCurrentIndex() == 3) {
				showInfoProgressDialog();
			}
			getSubwayMessage(lat, lng);
		}
	}

	/**
	 * Sends request id 0 with a fixed region code, whatever is stored in regionCode. The result
	 * comes back through onSuccess or onException with id 0.
	 */
	private void getSubwayMessage(Double lat, Double lng) {
		RequestNearSubway vo = new RequestNearSubway();
		vo.regionCode = "0512";
		vo.lat = lat;
		vo.lng = lng;
		subwayPresenterImp.requestNearStation(0, vo, this);
	}

	@Override
	public void onSuccess(int requestId, Object object) {
		// Callbacks that arrive after the activity starts finishing are ignored. Otherwise the
		// spinner and dialog stop before the request id chooses how to cast the result.
		if (!activity.isFinishing()) {
			swipeRefreshLayout.setRefreshing(false);
			hideInfoProgressDialog();
			switch (requestId) {
				case 0:
					ResponseNearSubway responseNearSubway = (ResponseNearSubway) object;
					// Only the flag "00-00" updates the screen; any other flag leaves it as it
					// was, with no message.
					if ("00-00".equals(responseNearSubway.flag)) {
						setDateList(responseNearSubway);
					}
					break;

				case 1:
					ResponseLine responseLine = (ResponseLine) object;
					if ("00-00".equals(responseLine.flag)) {
						setStationList(responseLine);
					}
					break;

				default:
					break;

			}
		}

	}

	/**
	 * Marks only the tapped line as selected, redraws the left list, and loads that line's
	 * stations into the right list.
	 */
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			mOrderSelectList.get(position).getId();
			mOrderSelectList.get(position).getName();
			// 更新线路选中状态
			for (int i = 0; i < mOrderSelectList.size(); i++) {
				OrderTypeBean cate = mOrderSelectList.get(i);
				if (i == position) {
					cate.setSelect(true);
				} else {
					cate.setSelect(false);
				}
			}
			mAdapter.notifyDataSetChanged();
			// 加载该线路的站点列表

			getSubCate(position);

		}
	};

	private void getSubCate(int pos) {
		mSortRightList.clear();
		// position is the tab index, which matches the line field of the mLists entry built for
		// that tab. Lines without stations have no entry.
		for (SubwayLines lines : mLists) {
			if (lines.line == pos) {
				mSortRightList.addAll(lines.list);
			}
		}

		// Marks stations whose name contains the station name shown on screen. If that text is
		// empty, every name contains it and every station gets marked.
		for (int i = 0; i < mSortRightList.size(); i++) {
			StationBean bean = mSortRightList.get(i);
			if (bean.getName().contains(tvStation.getText().toString().trim())) {
				bean.setIsSelect(true);
			} else {
				bean.setIsSelect(false);
			}
		}

		LogUtil.d("zhuhm", "rAdapter.notifyDataSetChanged();");
		rAdapter.notifyDataSetChanged();
	}

	/**
	 * Tapping the already-selected station only closes the popup. Any other tap marks just that
	 * station and applies it. A tapped entry whose name contains 未匹配到 is left unmarked, but it is
	 * still passed on.
	 */
	AdapterView.OnItemClickListener rightItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			for (int i = 0; i < mSortRightList.size(); i++) {
				StationBean bean = mSortRightList.get(i);
				if (i == position && !bean.getName().contains("未匹配到")) {
					if (bean.isSelect()) {
						pop.dismiss();
						tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_down, 0);
						return;
					}
					bean.setIsSelect(true);
				} else {
					bean.setIsSelect(false);
				}
			}
			rAdapter.notifyDataSetChanged();

			getSubCateRight(position);

		}
	};

	private void getSubCateRight(int pos) {
		// The picked station's x and y are copied into lng and lat before the name check, so even
		// an entry containing 未匹配到 changes the coordinates used by a refresh and by the exit
		// screen.
		String district = mSortRightList.get(pos).getName();
		lng = mSortRightList.get(pos).getX();
		lat = mSortRightList.get(pos).getY();
		if (!district.contains("未匹配到")) {
			getSubwayMessage(lat, lng);
		}
		// nearStation is the name from the first near-station response after a location fix. This
		// compares it with the picked station's name.
		if (nearStation != null && district.contains(nearStation)) {
			tvStationName.setText("当前站点：");
		} else {
			tvStationName.setText("附近站点：");
		}
		pop.dismiss();
		LogUtil.d("zhuhm", "附近站点");
		tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_down, 0);
	}

	@Override
	public void onException(int requestId) {
		// Request id 0 shows the full network error panel, also used when onCreateView finds no
		// network. Id 1 only shows a toast and keeps the current content. LOCATIONERROR shows the
		// panel with a relocate label. Both retry labels lead to the same initLoc call in onClick.
		if (!activity.isFinishing()) {
			swipeRefreshLayout.setRefreshing(false);
			hideInfoProgressDialog();
			switch (requestId) {
				case 0:
					llResultEmpty.setVisibility(View.GONE);
					llAll.setVisibility(View.GONE);
					errorText.setText("您的当前网络不太给力，请稍后再试");
					btnRestart.setText("重试");
					llError.setVisibility(View.VISIBLE);
					break;
				case 1:
					showToast("您的当前网络不太给力，请稍后再试");
					break;
				case LOCATIONERROR:
					llResultEmpty.setVisibility(View.GONE);
					llAll.setVisibility(View.GONE);
					errorText.setText("定位失败，暂未获取到附近地铁站点");
					btnRestart.setText("重新定位");
					llError.setVisibility(View.VISIBLE);
					break;
			}
		}

	}

	private void setDateList(ResponseNearSubway responseNearSubway) {
		// A response with no lines shows the empty panel. Any line count of one or more makes the
		// result panel visible, but fewer than two lines leaves its texts as they were.
		if (responseNearSubway == null || responseNearSubway.content == null || responseNearSubway.content.lines.size() <= 0) {
			llResultEmpty.setVisibility(View.VISIBLE);
			llAll.setVisibility(View.GONE);
			llError.setVisibility(View.GONE);
		} else {
			llResultEmpty.setVisibility(View.GONE);
			llError.setVisibility(View.GONE);
			llAll.setVisibility(View.VISIBLE);
			lng = responseNearSubway.content.x;
			lat = responseNearSubway.content.y;
			nearSubwayLines = responseNearSubway.content.lines;
			if (!Util.isEmpty(responseNearSubway.content.name)) {
				intentName = responseNearSubway.content.name;
				tvStation.setText(responseNearSubway.content.name);
				if (nearStation == null) {
					nearStation = responseNearSubway.content.name;
				}
			}
			// In each pair, the right-hand row shows the second line's direction with the first
			// line's hours and arrival. The left-hand row shows the first line's direction with
			// the second line's hours and arrival.
			if (nearSubwayLines != null && nearSubwayLines.size() >= 2) {
				NearSubwayLine nearSubwayLine1 = nearSubwayLines.get(0);

				NearSubwayLine nearSubwayLine = nearSubwayLines.get(1);
				tvUnderStation.setText(nearSubwayLine.name);
				lineName = nearSubwayLine.name;
				// Keeps the direction text up to and including the first 站, then appends 方向. For
				// example, "X站-Y站" becomes "X站方向". If there is no 站, indexOf returns -1 and only
				// 方向 is shown.
				tvStationR.setText(nearSubwayLine.direction.substring(0, nearSubwayLine.direction.indexOf("站") + 1) + "方向");
				// substring(0, 5) keeps the leading five characters, so "05:30:00" shows as
				// "05:30". Both time strings need at least five characters.
				tvTimeR.setText(nearSubwayLine1.weekDayFirst.substring(0, 5) + " ~ " + nearSubwayLine1.weekDayLast.substring(0, 5));
				if (nearSubwayLine1.times == null || nearSubwayLine1.times.size() <= 0) {
					tvAlertR.setText("今日班次已停运");
					tvArriveStationR.setVisibility(View.GONE);
				} else {
					// The null check has to come before the == 0 comparison, which unboxes
					// timeLeft. A value of 3 renders as 将在3分钟后到达 with the number in red.
					if (nearSubwayLine1.times.get(0).timeLeft == null) {
						tvAlertR.setText("今日班次已停运");
						tvArriveStationR.setVisibility(View.GONE);
					} else if (nearSubwayLine1.times.get(0).timeLeft == 0) {
						tvAlertR.setText(Html.fromHtml("<font color='#fd6a6a'>已到达</font>"));
					} else {
						tvAlertR.setText(Html.fromHtml("<font color='#666666'>将在</font><font color='#fd6a6a'>"
								+ nearSubwayLine1.times.get(0).timeLeft + "分钟</font><font color = '#666666'>后到达</font>"));
					}
					tvArriveStationR.setText(responseNearSubway.content.name);
					tvArriveStationR.setVisibility(View.VISIBLE);

				}

				tvStationL.setText(nearSubwayLine1.direction.substring(0, nearSubwayLine1.direction.indexOf("站") + 1) + "方向");
				tvTime.setText(nearSubwayLine.weekDayFirst.substring(0, 5) + " ~ " + nearSubwayLine.weekDayLast.substring(0, 5));

				if (nearSubwayLine.times == null || nearSubwayLine.times.size() <= 0) {
					tvAlert.setText("今日班次已停运");
					tvArriveStation.setVisibility(View.GONE);
				} else {
					if (nearSubwayLine.times.get(0).timeLeft == null) {
						tvAlert.setText("今日班次已停运");
						tvArriveStation.setVisibility(View.GONE);
					} else {
						if (nearSubwayLine.times.get(0).timeLeft == 0) {
							tvAlert.setText(Html.fromHtml("<font color='#fd6a6a'>已到达</font>"));
						} else {
							tvAlert.setText(Html.fromHtml("<font color='#666666'>将在</font><font color='#fd6a6a'>"
									+ nearSubwayLine.times.get(0).timeLeft + "分钟</font><font color = '#666666'>后到达</font>"));
						}
					}
					tvArriveStation.setText(responseNearSubway.content.name);
					tvArriveStation.setVisibility(View.VISIBLE);

				}
				// Saved for the rlStation intent; the M values come from entry 0 and the Z values
				// from entry 1.
				pidM = nearSubwayLine1.pid;
				stationM = nearSubwayLine1.direction.substring(0, nearSubwayLine1.direction.indexOf("站") + 1);
				weekDayFirstM = nearSubwayLine1.weekDayFirst;
				weekDayLastM = nearSubwayLine1.weekDayLast;

				weekDayFirstZ = nearSubwayLine.weekDayFirst;
				weekDayLastZ = nearSubwayLine.weekDayLast;

				stationZ = nearSubwayLine.direction.substring(0, nearSubwayLine.direction.indexOf("站") + 1);

				pidZ = nearSubwayLine.pid;

				// The second block needs four lines. With two or three lines it is hidden, and the
				// third line is not shown.
				if (nearSubwayLines.size() >= 4) {
					llTwo.setVisibility(View.VISIBLE);

					NearSubwayLine nearSubwayLine3 = nearSubwayLines.get(2);

					NearSubwayLine nearSubwayLine4 = nearSubwayLines.get(3);
					tvUnderStationT.setText(nearSubwayLine4.name);
					lineNameT = nearSubwayLine4.name;
					tvStationRT.setText(nearSubwayLine4.direction.substring(0, nearSubwayLine4.direction.indexOf("站") + 1) + "方向");
					tvTimeRT.setText(nearSubwayLine3.weekDayFirst.substring(0, 5) + " ~ " + nearSubwayLine3.weekDayLast.substring(0, 5));

					if (nearSubwayLine3.times == null || nearSubwayLine3.times.size() <= 0) {
						tvAlertRT.setText("今日班次已停运");
						// In this block, an empty times list clears the arrival text instead of
						// hiding it.
						tvArriveStationRT.setText("");
					} else {
						if (nearSubwayLine3.times.get(0).timeLeft == null) {
							tvAlertRT.setText("今日班次已停运");
							tvArriveStationRT.setVisibility(View.GONE);
						} else if (nearSubwayLine3.times.get(0).timeLeft == 0) {
							tvAlertRT.setText(Html.fromHtml("<font color='#fd6a6a'>已到达</font>"));
						} else {
							tvAlertRT.setText(Html.fromHtml("<font color='#666666'>将在</font><font color='#fd6a6a'>"
									+ nearSubwayLine3.times.get(0).timeLeft + "分钟</font><font color = '#666666'>后到达</font>"));
						}
						tvArriveStationRT.setText(responseNearSubway.content.name);
						tvArriveStationRT.setVisibility(View.VISIBLE);
					}

					tvStationLT.setText(nearSubwayLine3.direction.substring(0, nearSubwayLine3.direction.indexOf("站") + 1) + "方向");
					tvTimeT.setText(nearSubwayLine4.weekDayFirst.substring(0, 5) + " ~ " + nearSubwayLine4.weekDayLast.substring(0, 5));

					if (nearSubwayLine4.times == null || nearSubwayLine4.times.size() <= 0) {
						tvAlertT.setText("今日班次已停运");
						tvArriveStationT.setText("");
					} else {
						if (nearSubwayLine4.times.get(0).timeLeft == null) {
							tvAlertT.setText("今日班次已停运");
							tvArriveStationT.setVisibility(View.GONE);
						} else {
							if (nearSubwayLine4.times.get(0).timeLeft == 0) {
								tvAlertT.setText(Html.fromHtml("<font color='#fd6a6a'>已到达</font>"));
							} else {
								tvAlertT.setText(Html.fromHtml("<font color='#666666'>将在</font><font color='#fd6a6a'>"
										+ nearSubwayLine4.times.get(0).timeLeft + "分钟</font><font color = '#666666'>后到达</font>"));
							}
							tvArriveStationT.setText(responseNearSubway.content.name);
							tvArriveStationT.setVisibility(View.VISIBLE);
						}
					}
					// Saved for the rlStationT intent, from entries 2 and 3.
					pidMT = nearSubwayLine3.pid;
					stationMT = nearSubwayLine3.direction.substring(0, nearSubwayLine3.direction.indexOf("站") + 1);
					weekDayFirstMT = nearSubwayLine3.weekDayFirst;
					weekDayLastMT = nearSubwayLine3.weekDayLast;
					weekDayFirstZT = nearSubwayLine4.weekDayFirst;
					weekDayLastZT = nearSubwayLine4.weekDayLast;
					stationZT = nearSubwayLine4.direction.substring(0, nearSubwayLine4.direction.indexOf("站") + 1);
					pidZT = nearSubwayLine4.pid;
				} else {
					llTwo.setVisibility(View.GONE);
				}
			}
		}
	}

	private void setStationList(ResponseLine responseLine) {
		// With fewer than two lines, mLists is not rebuilt and keeps its earlier entries. Each
		// line adds a tab, and a tab is preselected when its name contains 一. Lines with no
		// stations are skipped by continue, so they get a tab but no mLists entry.
		if (responseLine != null && responseLine.contents.size() >= 2) {
			mLists.clear();
			List<SubwayLine> contents = responseLine.contents;
			for (int i = 0; i < contents.size(); i++) {
				mAreaList.clear();
				OrderTypeBean order = new OrderTypeBean(String.valueOf(i), contents.get(i).name);
				if (contents.get(i).name.contains("一")) {
					order.setSelect(true);
				}
				mOrderSelectList.add(order);
				SubwayLine areas = contents.get(i);
				if (areas != null) {
					if (areas.stands.size() > 0) {
						List<Stands> stands = areas.stands;
						for (int j = 0; j < stands.size(); j++) {
							StationBean stationBean = new StationBean();
							stationBean.setName(stands.get(j).name);
							stationBean.setX(stands.get(j).x);
							stationBean.setY(stands.get(j).y);
							mAreaList.add(stationBean);
						}

					} else {
						continue;
					}
					SubwayLines subway = new SubwayLines();
					subway.line = i;
					subway.list = new ArrayList<>();
					subway.list.addAll(mAreaList);
					mLists.add(subway);
				} else {
					continue;
				}
			}
		}
		// With no line holding stations, there is nothing to show.
		if (mLists.isEmpty()) {
			return;
		}
		mSortRightList.clear();
		mSortRightList.addAll(mLists.get(0).list);

		for (int i = 0; i < mSortRightList.size(); i++) {
			StationBean bean = mSortRightList.get(i);
			if (bean.getName().contains(tvStation.getText().toString().trim())) {
				// If a matching station is already marked, the method returns before refreshing
				// the adapter or opening the popup.
				if (bean.isSelect()) {
					return;
				}
				bean.setIsSelect(true);
			} else {
				bean.setIsSelect(false);
			}
		}
		rAdapter.notifyDataSetChanged();
		tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_up, 0);
		// Opens the popup below the switcher once the lists are filled; this is how the line-list
		// request started from onClick ends.
		pop.showAsDropDown(tvChangeStation);
	}

	/**
	 * Returns the widget from the most recent onCreateView, or null before the first one.
	 */
	public static SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, every bound view field is null until the next onCreateView binds them again.
		ButterKnife.unbind(this);
	}

	/**
	 * Pull-to-refresh repeats the near-station request with the current lat and lng, which may
	 * come from a picked station or a response, not from a new fix.
	 */
	@Override
	public void onRefresh() {
		requestServiceList(0, -1);
	}

	/**
	 * Clicks on all five views arrive here through the view binder, which debounces them; the view
	 * id picks the action.
	 */
	@Override
	@OnClick({
			R.id.btnRestart, R.id.tvChangeStation, R.id.rlStation, R.id.rlStationT, R.id.rlExit
	})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlStation:
				// This intent carries the first pair's line name, ids and station names; unlike
				// rlStationT, it adds no first or last train times.
				Intent intent = new Intent(getActivity(), SubwayDetailActivity.class);
				intent.putExtra("lineName", lineName);
				intent.putExtra("pidM", pidM);
				intent.putExtra("pidZ", pidZ);
				intent.putExtra("stationM", stationM);
				intent.putExtra("stationZ", stationZ);

				startActivity(intent);

				break;
			case R.id.rlStationT:
				Intent intents = new Intent(getActivity(), SubwayDetailActivity.class);
				intents.putExtra("lineName", lineNameT);
				intents.putExtra("pidM", pidMT);
				intents.putExtra("pidZ", pidZT);
				intents.putExtra("stationM", stationMT);
				intents.putExtra("stationZ", stationZT);
				intents.putExtra("weekDayFirstM", weekDayFirstMT);
				intents.putExtra("weekDayFirstZ", weekDayFirstZT);
				intents.putExtra("weekDayLastM", weekDayLastMT);
				intents.putExtra("weekDayLastZ", weekDayLastZT);
				startActivity(intents);
				break;
			case R.id.rlExit:
				Intent it = new Intent(getActivity(), SubwayExitActivity.class);
				// Sends the coordinates written last, from the fix, the response or a picked
				// station, along with the name from the latest response.
				it.putExtra("lat", lat);
				it.putExtra("lng", lng);
				it.putExtra("name", intentName);
				startActivity(it);
				break;
			case R.id.tvChangeStation:
				// Toggles the popup. If there is no station list yet, it asks for the line list
				// instead, and the popup opens when that answer reaches setStationList.
				if (pop.isShowing()) {
					pop.dismiss();
					tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_down, 0);
				} else {
					if (mSortRightList.size() > 0) {
						tvChangeStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.subway_arrow_up, 0);
						pop.showAsDropDown(v);
					} else {
						changeStation();
					}
				}

				break;
			case R.id.btnRestart:
				// pop is still null when onCreateView found no network, so it is built here before
				// relocating.
				if (pop == null) {
					initPop();
				}
				initLoc();
				break;
		}

	}

	/**
	 * Sends request id 1 with the fixed region code; its answer goes to setStationList on success,
	 * or to a toast on failure.
	 */
	private void changeStation() {
		RequestLine vo = new RequestLine();
		vo.regionCode = "0512";
		subwayPresenterImp.changeStation(1, vo, this);
	}

}
