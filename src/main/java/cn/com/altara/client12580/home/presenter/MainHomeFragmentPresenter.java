package cn.com.altara.client12580.home.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.PhoneUtil;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BindingActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.dialog.SignUpDialog;
import cn.com.altara.client12580.home.fragment.MainHomeFragment;
import cn.com.altara.client12580.home.model.entity.FriendRedDotModel;
import cn.com.altara.client12580.home.model.entity.MyFamilyNum;
import cn.com.altara.client12580.home.model.entity.MyShakGodleModel;
import cn.com.altara.client12580.home.model.entity.TreeInfoModel;
import cn.com.altara.client12580.home.model.vo.InputModifyNoteVo;
import cn.com.altara.client12580.home.model.vo.InputMyFamilyNumVo;
import cn.com.altara.client12580.home.model.vo.MyTreeVo;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.TTeamsDetailModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.MainActivityJsonUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UploadUserContracts;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.FlakeView;
import cn.com.altara.client12580.widget.GuideView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页（摇树游戏）的业务：城市、天气、版本更新、消息、个人中心、好友团、亲情号、摇树金币与动画、新手引导。
 * 接口结果经 listener（即 MainHomeFragment）回到页面，再交给这里的 deal/show 方法处理；
 * 动画与界面刷新通过页面的 handler 消息完成（108 金币飞入、110 提示、111 网络错误、112 亲情号已取到、
 * 113 备注已改、114 保存失败、115 金币雨、116 掉金币、118 摇树请求、207 城市已定）。
 */
public class MainHomeFragmentPresenter {

	private static final String LOG_TAG = "MainHomeFragmentPresenter";

	private static final String TREE_URL = "http://api.example:8080/client-tree/v1/";

	private static final int TASK_MY_KIN_SHIP = 11;

	private static final int TASK_MODIFY_NOTE = 12;

	private final MainHomeFragment fragment;

	private final BaseActivity activity;

	private final HttpTaskListener listener;

	private final SharedPreferences setting;

	/** 金币动画是否正在进行 */
	public boolean isGoldDh = false;

	/** 摇树没得到金币时的提示 */
	public String notAddGoldMsg;

	/** 亲情号（家族）成员 */
	public List<MyFamilyNum> list = new ArrayList<MyFamilyNum>();

	/** 新手引导 */
	public GuideView guideView;

	public int guideNum = 1;

	/** 大于 0 表示新用户（显示新手引导） */
	public int isNewUser = -1;

	/** 还没选城市时是否定位并提示 */
	public boolean needShowCityChangeDialog = true;

	private boolean locateFlag = false;

	private ProgressDialog progressDialog;

	public MainHomeFragmentPresenter(MainHomeFragment fragment, BaseActivity activity, HttpTaskListener listener) {
		this.fragment = fragment;
		this.activity = activity;
		this.listener = listener;
		this.setting = activity.getSharedPreferences("store_alliance", Context.MODE_PRIVATE);
	}

	public void initDate(MainHomeFragment fragment) {
		isGoldDh = false;
		guideNum = 1;
		isNewUser = -1;
	}

	private void post(int id, String url, JSONObject json, boolean sign) {
		try {
			String kw = sign ? Util.getVerifyString() : "";
			String sid = sign ? PreferenceUtil.getValue(activity, "store_alliance", "SID", "") : "";
			new HttpTask(id, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, json.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "post " + url, e);
			listener.onException(id);
		}
	}

	/* ---------------- 城市与过滤条件 ---------------- */

	public void requestCity(int id) {
		try {
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(activity));
			json.put("time", setting.getString("cityuptime", "20140417152500"));
			post(id, "http://portal.example:8080/client_new/v1/locationList/diversification", json, true);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	public void dealcitydate(JSONObject json, int id, MainActivityJsonUtil mJsonUtil) {
		if ("00-00".equals(json.optString("flag"))) {
			String cityTime = json.optString("time", "19000101000000");
			JSONArray array = json.optJSONArray("data");
			if (!setting.getString("cityuptime", "20140417152500").equals(cityTime)) {
				PreferenceUtil.saveValue(activity, "store_alliance", "cityuptime", cityTime);
				if (array != null && array.length() > 0) {
					mJsonUtil.getCity(array);
				}
			}
		}
	}

	private void requestFilter() {
		try {
			JSONObject json = new JSONObject();
			json.put("dbVersion", PreferenceUtil.getValue(activity, "Filter", "filter_version", "1000"));
			json.put("areaCode", setting.getString("areacodeMall", "320500"));
			post(6, "http://portal.example:8080/client_new/v1/groupbuy/getGroupbuyAreaCatalog", json, true);
		} catch (Exception e) {
			listener.onException(6);
		}
	}

	public void dealfilte(JSONObject json, int id, MainActivityJsonUtil mJsonUtil) {
		if (!"00-00".equals(json.optString("flag"))) {
			return;
		}
		Fields.filterBack = true;
		JSONArray array = json.optJSONArray("sql");
		if (array != null && array.length() != 0) {
			PreferenceUtil.saveValue(activity, "Filter", "filter_version", json.optString("dbVersion"));
			mJsonUtil.getFilterSql(array);
		}
		JSONArray arrayCate = json.optJSONArray("catalogData");
		JSONArray arrayRegion = json.optJSONArray("regionData");
		if (arrayCate != null && arrayRegion != null && arrayCate.length() > 0 && arrayRegion.length() > 0) {
			mJsonUtil.setFilterDb(arrayCate, arrayRegion);
		}
	}

	/** 没有城市时先定位；已有城市时显示城市名和页脚 */
	public void checkCity(ProgressDialog mProgressDialog, TextView tvCity, MainHomeFragment fragment) {
		String curCityName = Util.getCityName(setting.getString("city", ""));
		if (Util.isEmpty(curCityName) && needShowCityChangeDialog) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("定位中,请稍后......");
			}
			progressDialog.show();
			locateFlag = true;
		} else {
			locateFlag = false;
			if (Util.isInJsDefaultIn(activity)) {
				tvCity.setText(curCityName);
				tvCity.setVisibility(View.VISIBLE);
			}
			// 城市已定（207）：页脚的五个标签随之显示
			sendCityName(fragment.handler, curCityName);
		}
	}

	/** 定位结果：需要时据此定下城市，城市未开放则让用户手选 */
	public void checkLocation(BDLocation location, ProgressDialog mProgressDialog, int requestCode, Handler handler) {
		if (location == null || activity.isFinishing()) {
			return;
		}
		PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", "" + location.getLatitude());
		PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", "" + location.getLongitude());
		String cityName = location.getCity();
		if (Util.isNotEmpty(cityName)) {
			cityName = cityName.substring(0, cityName.length() - 1);
		}
		CityModel cityModel = new CityDbAdapter(activity).getParentRegionCode(cityName);
		if (!locateFlag) {
			return;
		}
		locateFlag = false;
		dissmissDialog(mProgressDialog);
		if (cityModel == null) {
			activity.showToast(Util.isEmpty(cityName) ? "定位失败，请手动选择城市" : "当前城市暂未开放，请手动选择城市");
			fragment.startActivityForResult(new Intent(activity, ChangeCityActivity.class), requestCode);
		} else {
			String regionCode = cityModel.getRegionCode();
			PreferenceUtil.saveValue(activity, "store_alliance", "main_locate_city", cityName);
			PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);
			PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", regionCode);
			PreferenceUtil.saveValue(activity, "store_alliance", "parentcode", cityModel.getParentRegionCode());
			PreferenceUtil.saveValue(activity, "store_alliance", "areacode", cityModel.getAreaCode());
			fragment.mCurRegionCode = regionCode;
			fragment.mCityRegion = regionCode.substring(0, 4);
			sendCityName(handler, cityName);
			requestFilter();
		}
	}

	private void sendCityName(Handler handler, String cityName) {
		Message msg = handler.obtainMessage(207);
		Bundle data = new Bundle();
		data.putString("name", cityName);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** 切换城市页返回的城市 */
	public void getSelectCityInfo(Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		String cityName = data.getExtras().getString("cityname");
		String areaCode = data.getExtras().getString("citycode");
		String parentCode = data.getExtras().getString("parentcode");
		String regionCode = data.getExtras().getString("regioncode");
		if (areaCode == null || regionCode == null || areaCode.equals(setting.getString("areacode", ""))) {
			return;
		}
		PreferenceUtil.saveValue(activity, "store_alliance", "areacodeMall", regionCode);
		PreferenceUtil.saveValue(activity, "store_alliance", "areacode", areaCode);
		PreferenceUtil.saveValue(activity, "store_alliance", "city", cityName);
		PreferenceUtil.saveValue(activity, "store_alliance", "parentcode", parentCode);
		fragment.mCurRegionCode = regionCode;
		fragment.mCityRegion = regionCode.length() >= 4 ? regionCode.substring(0, 4) : regionCode;
		sendCityName(fragment.handler, cityName);
		requestFilter();
	}

	public void dissmissDialog(ProgressDialog mProgressDialog) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/* ---------------- 天气 ---------------- */

	public void requestWeather(int id) {
		try {
			String area = setting.getString("areacodeMall", "");
			JSONObject json = new JSONObject();
			json.put("areaCode", area.length() >= 4 ? area.substring(0, 4) : area);
			post(id, "http://portal.example:8080/client_new/v1/index/weatherInfo", json, false);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	public void showWeather(int id, JSONObject json, TextView tvWeater, TextView tvTemperature, TextView tvPmzs,
			Activity context) {
		if (!"00-00".equals(json.optString("flag"))) {
			return;
		}
		JSONArray weatherInfos = json.optJSONArray("weatherInfos");
		JSONObject weather = weatherInfos == null ? null : weatherInfos.optJSONObject(0);
		if (weather == null) {
			return;
		}
		showText(tvWeater, weather.optString("weather"), "");
		showText(tvTemperature, weather.optString("temperature"), "℃");
		showText(tvPmzs, weather.optString("pmzs"), "");
	}

	private void showText(TextView tv, String text, String suffix) {
		if (Util.isNotEmpty(text)) {
			tv.setText(text + suffix);
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.INVISIBLE);
		}
	}

	/* ---------------- 版本更新、消息、IMEI ---------------- */

	public void requestCheckUpdate(int id) {
		try {
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(activity));
			json.put("CLIENT_TYPE", Util.getClientType());
			json.put("PAK_VERSION", String.valueOf(Util.getVersionCode(activity)));
			json.put("SYSTEM", "ANDROID");
			post(id, "https://portal.example:8080/client/pakUpdate", json, true);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	/** 有新版本时提示下载；今天点过"以后再说"则不再提示，强制更新时只能下载或退出 */
	public void checkUpdateSuccess(int id, JSONObject json, Handler handler) {
		if (!"1".equals(json.optString("IS_UPDATE"))) {
			return;
		}
		if (Util.getDateString().equals(setting.getString("date", null))) {
			return;
		}
		final String downUrl = json.optString("PAK_URL");
		final boolean enforceUp = "1".equals(json.optString("FORCE_UPDATE"));
		final AlertDialog downDialog = new AlertDialog.Builder(activity).create();
		downDialog.show();
		StoreAllianceApp.showBigAd = false;
		downDialog.getWindow().setContentView(R.layout.client_update_mess);
		if (json.has("PAK_VERSION")) {
			((TextView) downDialog.findViewById(R.id.tv_title)).setText("新版本 " + json.optString("PAK_VERSION"));
		}
		((TextView) downDialog.findViewById(R.id.client_update_mess)).setText(Html.fromHtml(json.optString("PAK_CONTENT")));
		Button later = (Button) downDialog.findViewById(R.id.client_update_later);
		if (enforceUp) {
			later.setText("退出");
			downDialog.setCancelable(false);
			downDialog.setCanceledOnTouchOutside(false);
		}
		downDialog.findViewById(R.id.client_update_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downDialog.dismiss();
				if (Util.isNotEmpty(downUrl)) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
				}
			}
		});
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downDialog.dismiss();
				if (enforceUp) {
					activity.finish();
				} else {
					setting.edit().putString("date", Util.getDateString()).commit();
				}
			}
		});
	}

	public void requestCheckMessage(int id) {
		try {
			JSONObject json = new JSONObject();
			json.put("count", 10);
			json.put("begin", 1);
			post(id, "http://portal.example:8080/client-life-circle/v1/messageCenter/getPartUserMessage", json, true);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	/** 今天首次登录送的经验和金币：首页在前台时立即弹出，否则记下待回到首页时弹出 */
	public void dealLive(JSONObject json, int id) {
		if (!"00-00".equals(json.optString("flag"))) {
			return;
		}
		int isFirstLogin = json.optInt("firstLogin", 0);
		int loginExp = json.optInt("firstLoginNum", 0);
		int loginGold = json.optInt("firstGodNum", 0);
		if (isFirstLogin != 1 || loginExp <= 0) {
			return;
		}
		if (activity instanceof MainActivity && ((MainActivity) activity).getM_currentFragment() == fragment && isNewUser <= 0) {
			new SignUpDialog(activity, String.valueOf(loginExp), String.valueOf(loginGold), "").show();
		} else {
			String today = Util.getDateString() + "_";
			PreferenceUtil.saveValue(activity, "store_alliance", "isFirstLogin" + AccountInfo.mallUserId, today + isFirstLogin);
			PreferenceUtil.saveValue(activity, "store_alliance", "firstLoginNum" + AccountInfo.mallUserId, today + loginExp);
			PreferenceUtil.saveValue(activity, "store_alliance", "firstGodNum" + AccountInfo.mallUserId, today + loginGold);
		}
	}

	public void postIMEI(int id) {
		try {
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(activity));
			json.put("IMEI", new PhoneUtil(activity).getDeviceId());
			post(id, "http://portal.example:8080/client/storeImeiNo", json, true);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	/* ---------------- 个人中心与好友团 ---------------- */

	public void requestPersonCenterInfo(int id) {
		post(id, "http://portal.example:8080/client_new/v1/user/queryPersonCenterInfo", new JSONObject(), true);
	}

	public void dealUserInfo(JSONObject json, int id) {
		if ("00-00".equals(json.optString("flag"))) {
			AccountInfo.gameLevel = json.optInt("grade", 0);
			AccountInfo.goldNum = json.optString("gold", "0");
			AccountInfo.teamGoldNum = json.optString("teamJinbi", "0");
			AccountInfo.remainChance = json.optInt("remainChance", 0);
			AccountInfo.unfinishTaskNum = json.optInt("unfinishTaskNum", 0);
			AccountInfo.energyLevel = json.optString("experienceNum", "0");
			AccountInfo.unionNum = json.optInt("unionNum", 0);
			fragment.setGoldAndLevelData(0);
		}
	}

	public void requestCropsDetail(int id) {
		try {
			JSONObject json = new JSONObject();
			json.put("userId", AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
			post(id, "http://portal.example:8080/client-teams/teams/myTeamDetail", json, true);
		} catch (Exception e) {
			listener.onException(id);
		}
	}

	/** 好友团详情：记下团的排名、金币池等 */
	public void dealCropsDetait(JSONObject json, int id) {
		fragment.handler.sendEmptyMessage(MainHomeFragment.REFRESH_LOCAL_COMPLETE);
		JSONObject data = json.optJSONObject("data");
		if (!"00-00".equals(json.optString("flag")) || data == null) {
			return;
		}
		TTeamsDetailModel team = new Gson().fromJson(data.toString(), TTeamsDetailModel.class);
		if (team == null) {
			return;
		}
		fragment.isCreateCrops = true;
		AccountInfo.teamJbPool = String.valueOf(team.getJinbiAmount());
		AccountInfo.jbRank = team.getJinbiRanks() == null ? "" : team.getJinbiRanks();
		AccountInfo.teamRank = String.valueOf(team.getTeamRank());
		AccountInfo.teamUrl = team.getTeamAvatar() == null ? "" : String.valueOf(team.getTeamAvatar());
		AccountInfo.teamId = String.valueOf(team.getTeamId());
		AccountInfo.teamName = team.getTeamName() == null ? "" : String.valueOf(team.getTeamName());
	}

	/** 上传通讯录，用于找出已在用的好友 */
	public void friendUploadContacts() {
		UploadUserContracts.getInstance(activity).getInfo(listener, false);
	}

	/* ---------------- 亲情号 ---------------- */

	public void requestMyKinShip() {
		if (!AccountInfo.isLogon) {
			return;
		}
		InputMyFamilyNumVo vo = new InputMyFamilyNumVo();
		vo.terminalId = AccountInfo.terminalId;
		new MainHomePresenter().requestMyKinShip(TASK_MY_KIN_SHIP, vo, new cn.com.dravevio.service.http.listener.HttpTaskListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int requestId, Object object) {
				OutBaseListVo<MyFamilyNum> vo = (OutBaseListVo<MyFamilyNum>) object;
				list.clear();
				if (vo != null && "00-00".equals(vo.getFlag()) && vo.getDatas() != null) {
					list.addAll(vo.getDatas());
				}
				fragment.handler.sendEmptyMessage(112);
			}

			@Override
			public void onException(int requestId) {
				LogUtil.w(LOG_TAG, "requestMyKinShip failed");
			}
		});
	}

	/** 给亲情号成员改备注名，成功后重新取亲情号 */
	public void modifyNoteName(String id, String kinship, String remark) {
		InputModifyNoteVo vo = new InputModifyNoteVo();
		vo.kinshipTerminalId = id;
		vo.terminalId = AccountInfo.terminalId;
		vo.remark = remark;
		new MainHomePresenter().requestModifyNoteName(TASK_MODIFY_NOTE, vo, new cn.com.dravevio.service.http.listener.HttpTaskListener() {
			@Override
			public void onSuccess(int requestId, Object object) {
				OutBaseVo vo = (OutBaseVo) object;
				fragment.handler.sendEmptyMessage(vo != null && "00-00".equals(vo.getFlag()) ? 113 : 114);
			}

			@Override
			public void onException(int requestId) {
				fragment.handler.sendEmptyMessage(114);
			}
		});
	}

	/* ---------------- 摇树 ---------------- */

	private MyTreeVo myTreeVo() {
		MyTreeVo vo = new MyTreeVo(AccountInfo.mallUserId);
		vo.userJinbiAmount = AccountInfo.goldNum;
		return vo;
	}

	private cn.com.dravevio.service.http.HttpTask treeApi() {
		return HttpClient.createRequest(cn.com.dravevio.service.http.HttpTask.class, TREE_URL);
	}

	/** 树的信息：可领取的金币、今天还能摇的次数、是否新用户 */
	public void getTreeInfo() {
		treeApi().getTreeInfo(myTreeVo()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<TreeInfoModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.w(LOG_TAG, "getTreeInfo", e);
					}

					@Override
					public void onNext(TreeInfoModel model) {
						if (model == null || !"00-00".equals(model.getFlag()) || fragment.tvCanCollectNum == null) {
							return;
						}
						isNewUser = model.getNewUser();
						fragment.isLoadTreeInfo = true;
						fragment.canShake = model.getRockMyCount() > 0;
						if (model.getTreeGold() > 0) {
							fragment.tvCanCollectNum.setText(String.valueOf(model.getTreeGold()));
							fragment.tvCanCollectNum.setVisibility(View.VISIBLE);
						} else {
							fragment.tvCanCollectNum.setVisibility(View.GONE);
						}
						if (isNewUser > 0 && guideNum == 1) {
							showGuide1();
						}
					}
				});
	}

	/** 好友申请、兑换礼品的红点 */
	public void getFriedRedDot() {
		treeApi().getFriendRedDot(myTreeVo()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<FriendRedDotModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.w(LOG_TAG, "getFriedRedDot", e);
					}

					@Override
					public void onNext(FriendRedDotModel model) {
						if (model != null && "00-00".equals(model.getFlag()) && fragment.redDotFriend != null) {
							fragment.redDotFriend.setVisibility(model.getApplyFriendRemind() > 0 ? View.VISIBLE : View.GONE);
							fragment.redDotExchange.setVisibility(model.getExchangeRemind() > 0 ? View.VISIBLE : View.GONE);
						}
					}
				});
	}

	/** 摇一摇（或点树）：树晃动，稍后去请求摇到的金币 */
	public void shak() {
		if (isGoldDh) {
			fragment.isCanShake = true;
			return;
		}
		setTreeState(true);
		fragment.startVibrato();
		fragment.handler.sendEmptyMessageDelayed(118, 1000);
	}

	/** 摇树结果：有金币则下金币雨并飞入，没有则提示 */
	public void getMyShakGodle() {
		treeApi().getMyShakGodle(myTreeVo()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<MyShakGodleModel>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.w(LOG_TAG, "getMyShakGodle", e);
						fragment.isCanShake = true;
						setTreeState(false);
						fragment.handler.sendEmptyMessage(111);
					}

					@Override
					public void onNext(MyShakGodleModel model) {
						fragment.isCanShake = true;
						if (model != null && "00-00".equals(model.getFlag()) && model.getGold() > 0) {
							fragment.tvGoldNumber.setText("+" + model.getGold());
							fragment.handler.sendEmptyMessage(109);
							fragment.handler.sendEmptyMessageDelayed(108, 2000);
						} else {
							setTreeState(false);
							notAddGoldMsg = model == null || Util.isEmpty(model.getMsg())
									? activity.getString(R.string.not_gold_come_tommrrow) : model.getMsg();
							fragment.handler.sendEmptyMessage(110);
						}
					}
				});
	}

	/** true：树在摇（动图），false：静止的树 */
	public void setTreeState(boolean isShake) {
		if (fragment.ivTreeGif == null) {
			return;
		}
		fragment.ivTreeGif.setVisibility(isShake ? View.VISIBLE : View.GONE);
		fragment.ivTree.setVisibility(isShake ? View.INVISIBLE : View.VISIBLE);
		isGoldDh = isShake;
	}

	private ImageView getGoldImage() {
		ImageView gold = new ImageView(activity);
		gold.setImageResource(R.drawable.main_jb);
		gold.setLayoutParams(new FrameLayout.LayoutParams(Util.dip2px(activity, 25), Util.dip2px(activity, 25)));
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(3000);
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(rotate);
		gold.setAnimation(set);
		return gold;
	}

	/** 一簇随机分布、边转边往下掉的金币，落完自行移除 */
	public FrameLayout getFrameLayout() {
		final FrameLayout frameLayout = new FrameLayout(activity);
		int count = (int) (4 * Math.random()) + 2;
		for (int j = 0; j < count; j++) {
			ImageView gold = getGoldImage();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gold.getLayoutParams();
			params.setMargins(Util.dip2px(activity, (int) (200 * Math.random())),
					Util.dip2px(activity, 10 + (int) (100 * Math.random())), 0, 0);
			frameLayout.addView(gold);
		}
		TranslateAnimation fall = new TranslateAnimation(0, 0, 0, Util.dip2px(activity, 500));
		fall.setDuration(3000);
		fall.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (fragment.containerList != null) {
					fragment.containerList.post(new Runnable() {
						@Override
						public void run() {
							fragment.containerList.removeView(frameLayout);
						}
					});
				}
			}
		});
		frameLayout.setAnimation(fall);
		return frameLayout;
	}

	/** 金币雨：在树上方不断掉金币（消息 116 循环） */
	public void startGoldDrops(FlakeView flakeView) {
		if (fragment.containerList == null) {
			return;
		}
		isGoldDh = true;
		fragment.containerList.removeAllViews();
		fragment.containerList.addView(getFrameLayout());
		fragment.handler.sendEmptyMessageDelayed(116, 500);
		if (flakeView != null && flakeView.getNumFlakes() == 0) {
			flakeView.addFlakes(18);
		}
	}

	/** 金币飞入：停掉金币雨，树恢复，刷新金币数 */
	public void doNewGoldAnimation() {
		fragment.handler.removeMessages(116);
		if (fragment.tvGoldNumber != null) {
			fragment.tvGoldNumber.setVisibility(View.VISIBLE);
			TranslateAnimation up = new TranslateAnimation(0, 0, 0, -Util.dip2px(activity, 60));
			up.setDuration(1000);
			fragment.tvGoldNumber.startAnimation(up);
		}
		fragment.handler.sendEmptyMessageDelayed(107, 1000);
		requestPersonCenterInfo(MainHomeFragment.TASK_GET_PERSON_CENTER_INFO);
		getTreeInfo();
	}

	/** 离开首页时停掉金币动画 */
	public void animationCanel() {
		fragment.handler.removeMessages(116);
		fragment.handler.removeMessages(118);
		if (fragment.containerList != null) {
			fragment.containerList.removeAllViews();
		}
		setTreeState(false);
	}

	public void setProgress(Message msg) {
		if (msg.obj != null) {
			LogUtil.d(LOG_TAG, "progress " + msg.obj);
		}
	}

	/* ---------------- 其它 ---------------- */

	/** 还没绑手机号时提示去绑定 */
	public void showBindPhotoDialog() {
		new AlertDialog.Builder(activity).setTitle(R.string.remind).setMessage("摇金币需要先绑定手机号码")
				.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, BindingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	/** 新手引导：指向树，点一下即摇 */
	public void showGuide1() {
		if (fragment.ivTree == null || activity.isFinishing()) {
			return;
		}
		if (guideView == null) {
			TextView tip = new TextView(activity);
			tip.setText("摇一摇手机或点一下树，就能摇下金币");
			tip.setTextColor(Color.WHITE);
			guideView = new GuideView(activity);
			guideView.setTargetView(fragment.ivTree);
			guideView.setCustomGuideView(tip);
			guideView.setDirection(GuideView.Direction.TOP);
			guideView.setShape(GuideView.MyShape.CIRCULAR);
			guideView.setBgColor(Color.parseColor("#A6000000"));
			guideView.setRadius(Util.dip2px(activity, 120));
			guideView.setClickInfo();
			guideView.setOnclickListener(new GuideView.OnClickCallback() {
				@Override
				public void onClickedGuideView() {
					guideView.hide();
					guideNum = 2;
					isNewUser = -1;
					fragment.handler.sendEmptyMessage(118);
				}
			});
		}
		guideView.show();
	}

	/** 首页游戏区的背景 */
	public void setBg() {
		View flBg = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.flBg);
		if (flBg == null) {
			return;
		}
		flBg.setBackgroundResource(R.drawable.game_bg);
	}
}
