/*
 * Shows the life-services screen: two icon grids, a looping banner and a bill corner badge on one
 * tile. When resumed as the visible page, it shows JSON cached on disk for the city (falling back
 * to a bundled asset), then requests fresh JSON from the network. A successful response is shown
 * again and written back to the cache. A separate bill request runs alongside; its result goes
 * through the handler, which waits for the life request to finish before badging the bill tile.
 * Tile clicks are gated by the same IS_NEED_LOGIN codes used when filtering, then dispatched
 * through HandlerEventActivity.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CaptureActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.LifeGridViewAdapter;
import cn.com.altara.client12580.home.activity.DetailGoldActivity;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.LifeIconHistoryModel;
import cn.com.altara.client12580.model.LifeListData;
import cn.com.altara.client12580.model.LifeModel;
import cn.com.altara.client12580.model.OutputLifeData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.altara.client12580.widget.LooperViewPager;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LifeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, HttpTaskListener, View.OnClickListener {
	/**
	 * Request ids passed to HttpTask and switched on in onSuccess and onException to tell the
	 * life-data reply from the bill reply.
	 */
	private static final int LIFE_TASK = 100;
	private static final int BILL_TASK = 101;
	private static final String LOG_TAG = "LifeFragment";
	private static final String SCAN_KEY = "mainScan";
	private static final String SCAN_VALUE = "生活二维码扫描";

	private View contentView;
	private View mHeadView;
	private InScrollGridView gv_top;
	private InScrollGridView gv_bottom;
	private LinearLayout view_ad;
	private LinearLayout view_pay;
	private LinearLayout view_wallet;
	private TextView tvGoldNum;
	private LifeGridViewAdapter topAdapter;
	private LifeGridViewAdapter bottomAdapter;
	private MainActivityJsonUtil mJsonUtil;
	/**
	 * True from initData until a task reports success or failure; the handler polls it so the bill
	 * badge lands on the final lists.
	 */
	private boolean isRequesting;

	private List<ADModel> bannerDataList = new ArrayList<ADModel>();
	private List<LifeModel> topDataList = new ArrayList<LifeModel>();
	private List<LifeModel> bottomDataList = new ArrayList<LifeModel>();

	/**
	 * Sent as the "time" field of the life request; holds the TIME of the last parsed data and is
	 * reset to this value when parsing fails.
	 */
	private String updateTime = "190001010000";
	private String sid;
	private HttpTask lifeTask;
	private String kw;
	private String mCityRegion;
	private CityDbAdapter cityDbAdapter;
	private HttpTask billTask;
	/**
	 * Both are cleared in onResume and filled only by a BILL_TASK reply whose flag is "00-00".
	 */
	private Boolean hasBill = false;
	private String billUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_life, null);
		// Cleared on each view creation; initData sets it again on resume.
		isRequesting = false;
		cityDbAdapter = new CityDbAdapter(activity);
		initView();
		return contentView;
	}

	private void initView() {
		view_ad = (LinearLayout) contentView.findViewById(R.id.view_ad);
		view_pay = (LinearLayout) contentView.findViewById(R.id.view_pay);
		view_wallet = (LinearLayout) contentView.findViewById(R.id.view_wallet);
		tvGoldNum = (TextView) contentView.findViewById(R.id.tvGoldNum);
		view_pay.setOnClickListener(this);
		view_wallet.setOnClickListener(this);
		contentView.findViewById(R.id.view_card).setOnClickListener(this);

		gv_top = (InScrollGridView) contentView.findViewById(R.id.gv_top);
		// Each adapter wraps the same list instance that showJsonData and the handler mutate in
		// place, so these lists must not be reassigned or the grids stop reflecting them.
		topAdapter = new LifeGridViewAdapter(topDataList, getActivity());
		gv_top.setAdapter(topAdapter);
		gv_top.setOnItemClickListener(this);
		gv_bottom = (InScrollGridView) contentView.findViewById(R.id.gv_bottom);
		gv_bottom.setOnItemClickListener(this);
		bottomAdapter = new LifeGridViewAdapter(bottomDataList, getActivity());
		gv_bottom.setAdapter(bottomAdapter);
	}

	/**
	 * 开始启动获取本地json数据，如果本地没有，获取assets文件中的数据
	 */
	private void initData() {
		// Set before any loading, because the bill reply may arrive while local or network data is
		// still being shown.
		isRequesting = true;
		String json = null;
		// mJsonUtil must be assigned before getJsonFromLocal, which reads files through it.
		mJsonUtil = MainActivityJsonUtil.getInstance(getActivity());
		json = getJsonFromLocal();

		// 如果json为空则从assets目录下获取后备数据
		if (Util.isEmpty(json)) {
			json = MainActivityJsonUtil.getStringFromAsset(getActivity(),
					"json/life_default");
		}
		if (Util.isNotEmpty(json)) {
			OutputLifeData outputLifeData = analyzeJson(json);
			if (outputLifeData != null) {
				// Mode 1 makes showJsonData chain into the network request; if the JSON does not
				// parse, the request is made directly instead.
				showJsonData(outputLifeData, 1);
			} else {
				requestNetJsonData();
			}
		}
		// 查询是否有账单
		requestHasBill();
	}

	private OutputLifeData analyzeJson(String json) {
		Gson gson;
		OutputLifeData outputLifeData = null;
		try {
			gson = new Gson();
			outputLifeData = gson.fromJson(json, OutputLifeData.class);
			// If Gson yields null, this call throws, the catch resets updateTime, and null is
			// returned to the caller.
			updateTime = outputLifeData.getTIME();
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "analyzeJson", e);
			updateTime = "190001010000";
		}
		return outputLifeData;
	}

	/**
	 * 获取是否有账单
	 */
	private void requestHasBill() {
		billTask = new HttpTask(BILL_TASK, this);

		JSONObject json = new JSONObject();
		try {
			json.put("userId", AccountInfo.mallUserId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// From Honeycomb on, plain AsyncTask.execute runs tasks one at a time, so the thread pool
		// executor lets this request run in parallel with the life request.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			billTask.execute(
					"http://hi.life.example:8080/client_new/v1/channel/getbillinfo",
					json.toString(), kw, sid, "3.4.3");
		} else {
			billTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://hi.life.example:8080/client_new/v1/channel/getbillinfo",
					json.toString(), kw, sid, "3.4.3");
		}
	}

	/**
	 * 对数据进行显示
	 */
	private void showJsonData(OutputLifeData outputLifeData, int model) {
		// Lists are emptied and the grids refreshed first, so nothing old stays visible even when
		// the new data has no LIST.
		if (topDataList != null)
			topDataList.clear();
		if (bannerDataList != null)
			bannerDataList.clear();
		if (bottomDataList != null)
			bottomDataList.clear();
		topAdapter.notifyDataSetChanged();
		bottomAdapter.notifyDataSetChanged();
		if (outputLifeData != null && outputLifeData.getLIST() != null
				&& outputLifeData.getLIST().size() > 0) {
			// Each LIST section is routed by its TYPE; sections with no DATA or an empty TYPE are
			// skipped.
			for (int i = 0; i < outputLifeData.getLIST().size(); i++) {
				LifeListData listData = outputLifeData.getLIST().get(i);
				if (listData.getDATA() != null && listData.getDATA().size() > 0
						&& Util.isNotEmpty(listData.getTYPE())) {
					if (listData.getTYPE().equals("TOP")) {
						// Cleared again so that if two TOP sections appear, the last one replaces
						// the first.
						topDataList.clear();
						for (LifeModel ad : listData.getDATA()) {
							JudgeIcon(ad);
							filterModel(topDataList, ad);
						}
						// 补齐空位，使每行都有3个
						try {
							// Pads to whole rows of three: 7 tiles give ceil(7/3) = 3 rows, so 9 −
							// 7 = 2 placeholders with EVENT_ID "-1" are added; 0 tiles give 0 rows
							// and no padding.
							int count = (int) Math.ceil(topDataList.size()
									/ (double) 3);
							if (count != 0) {
								int dis = count * 3 - topDataList.size();
								for (int j = 0; j < dis; j++) {
									LifeModel tempM = new LifeModel();
									tempM.setEVENT_ID("-1");
									topDataList.add(tempM);
								}
							}
						} catch (Exception e) {
						}
					} else if (listData.getTYPE().equals("BOTTOM")) {
						bottomDataList.clear();
						for (LifeModel ad : listData.getDATA()) {
							JudgeIcon(ad);
							filterModel(bottomDataList, ad);
						}
						try {
							int count = (int) Math.ceil(bottomDataList.size()
									/ (double) 3);
							if (count != 0) {
								int dis = count * 3 - bottomDataList.size();
								for (int j = 0; j < dis; j++) {
									LifeModel tempM = new LifeModel();
									tempM.setEVENT_ID("-1");
									bottomDataList.add(tempM);
								}
							}
						} catch (Exception e) {

						}
					} else if (listData.getTYPE().equals("BANNER")) {
						// Banner entries are copied field by field into ADModel without JudgeIcon
						// or filterModel, so they are not login-filtered here.
						bannerDataList.clear();
						for (LifeModel lifemodel : listData.getDATA()) {
							ADModel admodel = new ADModel();
							admodel.setCORNER_URL(lifemodel.getCORNER_URL());
							admodel.setEvent_id(lifemodel.getEVENT_ID());
							admodel.setPath(lifemodel.getPATH());
							admodel.setName(lifemodel.getNAME());
							admodel.setId(lifemodel.getID());
							admodel.setIS_NEED_LOGIN(lifemodel
									.getIS_NEED_LOGIN());
							admodel.setIS_SHOW(lifemodel.getIS_SHOW());
							bannerDataList.add(admodel);
						}
					}
				}
			}
			topAdapter.notifyDataSetChanged();
			bottomAdapter.notifyDataSetChanged();
			// The banner view is rebuilt each time; with no banner entries the old view is removed
			// and the container hidden.
			if (bannerDataList.size() > 0) {
				setADBannerView();
			} else {
				if (mHeadView != null)
					view_ad.removeView(mHeadView);
				view_ad.setVisibility(View.GONE);
			}
		}
		// 显示本地数据后再联网请求数据
		if (model == 1) {
			requestNetJsonData();
		}
	}

	/**
	 * Clears a tile's corner badge when the icon history stored for its channel and current area
	 * has a non-empty JSON time and the same icon URL, i.e. the badge was already clicked;
	 * getIntentByEventId writes that history.
	 */
	private void JudgeIcon(LifeModel model) {
		if (Util.isNotEmpty(model.getCORNER_URL())) {
			LifeIconHistoryModel iconHistoryModel = cityDbAdapter
					.getLifeIconHistoryModel(model.getCHANNELID(),
							PreferenceUtil.getValue(activity,
									"store_alliance",
									"areacodeMall", "000000"));
			if (iconHistoryModel != null
					&& Util.isNotEmpty(iconHistoryModel.getJsonTime())) {
				// 已点击过的同一角标不再显示
				if (model.getCORNER_URL().equals(
						iconHistoryModel.getJsonIconUrl())) {
					model.setCORNER_URL("");
				}
			}
		}
	}

	/**
	 * When IS_SHOW is empty the tile is always added. Any non-empty IS_SHOW, whatever its content,
	 * applies IS_NEED_LOGIN: "0" always, "1" when logged in, "2" when logged in and isJSYD, "3"
	 * when logged in and isYD. Other non-empty codes drop the tile, and an exception adds it.
	 */
	private void filterModel(List<LifeModel> list, LifeModel model) {
		if (Util.isNotEmpty(model.getIS_SHOW())) {
			try {
				String oneStr = model.getIS_NEED_LOGIN();
				if (Util.isNotEmpty(oneStr)) {
					if ("0".equals(oneStr)) {
						list.add(model);
					} else if ("1".equals(oneStr)) {
						if (AccountInfo.isLogon) {
							list.add(model);
						}
					} else if ("2".equals(oneStr)) {
						if (AccountInfo.isLogon && Util.isJSYD()) {
							list.add(model);
						}
					} else if ("3".equals(oneStr)) {
						if (AccountInfo.isLogon && Util.isYD()) {
							list.add(model);
						}
					}
				} else {
					// 未设置ISNEEDLOGIN则正常展示
					list.add(model);
				}
			} catch (Exception e) {
				list.add(model);
			}
		} else {
			list.add(model);
		}
	}

	/**
	 * 从本地读取json数据
	 */
	private String getJsonFromLocal() {
		String jsonStr = "";
		// Files are tried in order under the app files directory: city code, then parent code,
		// then "000000". The preference defaults 320000 and 320500 apply when the keys are unset.
		String parentCode = setting.getString("parentcode", "320000");
		String cityCode = setting.getString("areacodeMall", "320500");
		String path = activity.getFilesDir().getPath();
		String cityName = cityCode + "_life_json";
		String parentName = parentCode + "_life_json";
		try {
			File cityFile = new File(path + "/" + cityName);
			if (cityFile.exists()) {
				jsonStr = mJsonUtil.getJsonFromFile(cityName);
			} else {
				File parentFile = new File(path + "/" + parentName);
				if (parentFile.exists()) {
					jsonStr = mJsonUtil.getJsonFromFile(parentName);
				} else {
					parentName = "000000_life_json";
					File defaultFile = new File(path + "/" + parentName);
					if (defaultFile.exists()) {
						jsonStr = mJsonUtil.getJsonFromFile(parentName);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
		}
		// 去掉首尾的BOM字符
		if (!Util.isEmpty(jsonStr)) {
			if (jsonStr.startsWith("\ufeff")) {
				jsonStr = jsonStr.substring(1);
			}
			if (jsonStr.endsWith("\ufeff")) {
				jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
			}
		} else {
			// Empty content becomes null so initData's emptiness check falls back to the asset
			// file.
			jsonStr = null;
		}
		return jsonStr;
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.e(LOG_TAG, "onResume");
		// Continues when the host is not MainActivity, or when MainActivity's current fragment is
		// this one; otherwise it returns before any refresh.
		if (!(activity instanceof MainActivity)) {
			LogUtil.e(LOG_TAG, "onResume-继续执行");
		} else if (((MainActivity) activity).getM_currentFragment() == ((MainActivity) activity)
				.getLifeFragment()) {
			LogUtil.e(LOG_TAG, "onResume-继续执行");
		} else {
			return;
		}
		// Requires an area code of at least four characters: "320500" becomes "3205", which is
		// sent as areaCode.
		mCityRegion = setting.getString("areacodeMall", "320500")
				.substring(0, 4);
		// The gold count text is set in both branches; INVISIBLE hides it while keeping its layout
		// space.
		if (AccountInfo.isLogon) {
			tvGoldNum.setText("" + AccountInfo.goldNum);
			tvGoldNum.setVisibility(View.VISIBLE);
		} else {
			tvGoldNum.setText("" + AccountInfo.goldNum);
			tvGoldNum.setVisibility(View.INVISIBLE);
		}
		// Cleared before new requests so a bill URL from the previous resume is not applied to
		// fresh lists.
		billUrl = "";
		hasBill = false;
		initData();
	}

	/**
	 * 联网请求数据
	 */
	private void requestNetJsonData() {
		lifeTask = new HttpTask(LIFE_TASK, this);

		JSONObject json = new JSONObject();
		try {
			json.put("areaCode", mCityRegion);
			// updateTime comes from the last successful analyzeJson, local or network, or is the
			// fixed default.
			json.put("time", updateTime);
			json.put("mallUserId", AccountInfo.mallUserId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			lifeTask.execute(
					"http://hi.life.example:8080/client_new/v1/channel/getlifejson",
					json.toString(), kw, sid);
		} else {
			lifeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"http://hi.life.example:8080/client_new/v1/channel/getlifejson",
					json.toString(), kw, sid);
		}
		isRequesting = true;
	}

	private void receiveNetJsonRsp(String result) {
		OutputLifeData outputLifeData = analyzeJson(result);
		// Only a reply whose flag equals the SUCCESS code is shown and cached. The cache name uses
		// the current areacodeMall, which getJsonFromLocal checks first next time.
		if (outputLifeData != null
				&& outputLifeData.getFlag().equals(ErrorCode.SUCCESS.getCode())) {
			FileCache fileCache = FileCache.newInstance(activity);
			String fileName = setting.getString("areacodeMall", "000000")
					+ "_life_json";
			// Mode 2 shows the data without starting another request.
			showJsonData(outputLifeData, 2);
			// 将数据保存到本地
			fileCache.putTxt(fileName, result);
		}
	}

	/**
	 * 添加循环Banner栏
	 */
	private void setADBannerView() {
		// Any earlier banner is removed so repeated refreshes do not stack banners; the new one is
		// inserted at index 1 of view_ad.
		if (mHeadView != null) {
			view_ad.removeView(mHeadView);
		}
		view_ad.setVisibility(View.VISIBLE);
		LooperViewPager looperViewPager = new LooperViewPager(getActivity());
		mHeadView = looperViewPager.getCurView(null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) getActivity()
						.getResources().getDimension(R.dimen.px_home125));
		mHeadView.setLayoutParams(lp);
		view_ad.addView(mHeadView, 1);
		// A second LooperViewPager fills the view created above with the banner list.
		looperViewPager = new LooperViewPager(getActivity());
		looperViewPager.getLooperView(bannerDataList, mHeadView, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LifeModel adModel = null;
		// The grid that fired decides the list; positions line up because each adapter is backed
		// by that same list.
		if (parent.equals(gv_top)) {
			adModel = topDataList.get(position);
		} else if (parent.equals(gv_bottom)) {
			adModel = bottomDataList.get(position);
		}
		if (adModel != null) {
			try {
				clickJudge(adModel);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onItemClick", e);
			}
		}
	}

	/**
	 * 根据模块点击之后的情况分析
	 */
	private void clickJudge(LifeModel model) {
		// A null or non-numeric EVENT_ID throws here and is caught in onItemClick. Placeholder
		// tiles parse to -1 and are dispatched like any other tile.
		int eventId = Integer.parseInt(model.getEVENT_ID());
		String id = model.getID();
		String name = model.getNAME();
		// The codes match filterModel but are checked differently here. "2" needs a bound
		// terminalId rather than isJSYD, and a missing binding shows a toast and opens event 29.
		// An unknown code does nothing.
		if (Util.isNotEmpty(model.getIS_NEED_LOGIN())) {
			String twoStr = model.getIS_NEED_LOGIN();
			if ("0".equals(twoStr)) {
				getIntentByEventId(eventId, id, name, "1", model);
			} else if ("1".equals(twoStr)) {
				if (AccountInfo.isLogon) {
					getIntentByEventId(eventId, id, name, "1", model);
				} else {
					activity.doLogin();
					return;
				}
			} else if ("2".equals(twoStr)) {
				if (AccountInfo.isLogon) {
					if (Util.isNotEmpty(AccountInfo.terminalId)) {
						getIntentByEventId(eventId, id, name, "1", model);
					} else {
						showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
						HandlerEventActivity.handlerEvent(activity, 29, "");
					}
				} else {
					activity.doLogin();
					return;
				}
			} else if ("3".equals(twoStr)) {
				if (AccountInfo.isLogon) {
					if (Util.isNotEmpty(AccountInfo.terminalId)) {
						if (Util.isYD()) {
							getIntentByEventId(eventId, id, name, "1", model);
						} else {
							Util.showToast(activity, "本活动只对移动手机号用户开放");
						}
					} else {
						showToast("本业务需要绑定手机号才可使用，请先绑定手机号");
						HandlerEventActivity.handlerEvent(activity, 29, "");
					}
				} else {
					activity.doLogin();
					return;
				}
			}
		} else {
			getIntentByEventId(eventId, id, name, "1", model);
		}
	}

	private void getIntentByEventId(int eventId, String id, String name,
			String type, LifeModel lifeModel) {
		// Event 68 with id "2", or event 141, are the tiles the handler badges with the bill URL;
		// clicking one stores the current time under sdm_icon.
		if ((eventId == 68 && "2".equals(id)) || eventId == 141) {
			PreferenceUtil.saveValue(activity, "store_alliance",
					"sdm_icon", String.valueOf(System
							.currentTimeMillis()));
		}
		// 记录已点击的角标
		if (Util.isNotEmpty(lifeModel.getCORNER_URL())) {
			LifeIconHistoryModel model = new LifeIconHistoryModel();
			model.setName(lifeModel.getNAME());
			if ("1".equals(lifeModel.getIconType())) {
				model.setJsonIconUrl(lifeModel.getCORNER_URL());
				model.setJsonTime(System.currentTimeMillis() + "");
				model.setRequestIconUrl("");
				model.setRequestTime("");
			} else {
				model.setRequestIconUrl(lifeModel.getCORNER_URL());
				model.setRequestTime(System.currentTimeMillis() + "");
				model.setJsonIconUrl("");
				model.setJsonTime("");
			}
			model.setAreaCode(PreferenceUtil.getValue(activity,
					"store_alliance", "areacodeMall",
					"000000"));
			cityDbAdapter.updateLifeIconHistory(model);
		}
		Util.uMengLog(activity, lifeModel.getNAME(), LOG_TAG);
		// clickJudge always passes "1" as the type.
		HandlerEventActivity.handlerEvent(activity, eventId, id, name, type);
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Runs for both task ids, before the finishing check.
		hideInfoProgressDialog();
		if (id == LIFE_TASK) {
			isRequesting = false;
		}
		// UI updates are skipped once the activity is finishing; isRequesting for the life task
		// was already cleared above, so the handler can stop waiting.
		if (!activity.isFinishing()) {
			switch (id) {
			case LIFE_TASK:
				receiveNetJsonRsp(jsonObject.toString());
				isRequesting = false;
				break;
			case BILL_TASK:
				// The handler applies the badge later so that it is not wiped when showJsonData
				// rebuilds the lists.
				if ("00-00".equals(jsonObject.optString("flag"))) {
					hasBill = jsonObject.optBoolean("sdmBill");
					billUrl = jsonObject.optString("sdmUrl");
					handler.sendEmptyMessage(1);
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		// Both branches clear isRequesting, so a failed bill request also clears it.
		switch (id) {
		case LIFE_TASK:
			isRequesting = false;
			break;
		default:
			isRequesting = false;
			break;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 等待生活数据请求结束后再更新账单角标
				if (isRequesting) {
					handler.sendEmptyMessageDelayed(1, 300);
				} else {
					// Both grids are scanned only when the top list is non-empty, and only the
					// first matching bill tile in each list is changed.
					if (topDataList.size() > 0) {
						for (int i = 0; i < topDataList.size(); i++) {
							LifeModel model = topDataList.get(i);
							if ((String.valueOf(68).equals(model.getEVENT_ID()) && "2"
									.equals(model.getID()))
									|| String.valueOf(141).equals(
											model.getEVENT_ID())) {
								// In the top grid the corner URL is overwritten even when billUrl
								// is empty; in the bottom grid only isNeedIcon changes it.
								topDataList.get(i).setCORNER_URL(billUrl);
								isNeedIcon(topDataList.get(i));
								topAdapter.notifyDataSetChanged();
								break;
							}
						}
						for (int i = 0; i < bottomDataList.size(); i++) {
							LifeModel model = bottomDataList.get(i);
							if ((String.valueOf(68).equals(model.getEVENT_ID()) && "2"
									.equals(model.getID()))
									|| String.valueOf(141).equals(
											model.getEVENT_ID())) {
								isNeedIcon(bottomDataList.get(i));
								bottomAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
				break;
			}
		}
	};

	private void isNeedIcon(LifeModel lModel) {
		// Marking the badge as type "2" makes a later click record it in the request fields of the
		// icon history.
		if (Util.isNotEmpty(billUrl)) {
			lModel.setCORNER_URL(billUrl);
			lModel.setIconType("2");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.view_pay:// 生活二维码扫描
			Util.uMengLog(SCAN_KEY, activity, SCAN_VALUE);
			intent = new Intent(activity, CaptureActivity.class);
			startActivity(intent);
			break;
		case R.id.view_wallet:// 金币任务列表
			// Logged-out users go to LoginActivity, and the gold task list is not opened.
			if (!AccountInfo.isLogon) {
				intent = new Intent(activity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}
			Util.uMengLog(SCAN_KEY, activity, "金币任务列表");
			// The gold task list opens only for users passing isJSYD; others get a toast.
			if (Util.isJSYD()) {
				intent = new Intent(activity, DetailGoldActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				activity.showToast("该活动仅限江苏移动用户");
			}
			break;
		case R.id.view_card:
			Util.uMengLog(SCAN_KEY, activity, "绑定银行卡");
			HandlerEventActivity.handlerEvent(activity, 33,
					"http://portal.life.example/bankInfo/cardAcount.jsp");
			break;
		default:
			// Ids not handled here go to the base fragment's onClick.
			super.onClick(v);
			break;
		}
	}
}
