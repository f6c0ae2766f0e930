/*
 * Shows the user-centre screen: a header with login state, avatar, name and badge icons, a grid of
 * top summary items and a two-column list below it. The grid and list are first filled from a JSON
 * layout file in the app's files directory. On each resume the summary values are refreshed: zero
 * placeholders when logged out, or balance, data, red-pocket and cart-count requests when logged
 * in. Network replies come back through onSuccess and onException, keyed by task id. They write
 * into the shared lists mLocalLifeLists and mBottomLineModelLists, which the adapters hold
 * directly, and then notify those adapters. A QR-code request decodes a Base64 image and shows it
 * in a dialog.
 */
package cn.com.altara.client12580.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.MoreActivity;
import cn.com.altara.client12580.PushListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UserCenterProfileMsg;
import cn.com.altara.client12580.adapter.UserCenterGridViewAdapter;
import cn.com.altara.client12580.adapter.UserCenterRecyclerViewAdapter;
import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UsercenterBottomLineModel;
import cn.com.altara.client12580.model.UsercenterTopFourModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.UploadAvatarListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.GetUserFlowFeeRedBagUtil;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UsercenterFragmentJsonUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AvatarImageView;
import cn.com.altara.client12580.widget.NoScrollGridView;
import cn.com.altara.client12580.widget.NoScrollRecyclerView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment implements UploadAvatarListener,HttpTaskListener {
	private final static String LOG_TAG = "UserCenterFragment";

	/**
	 * Request code passed to startActivityForResult for the login screen and matched again in
	 * onActivityResult.
	 */
	private final static int LOGIN_ID = 899; // 登录界面跳转，根据响应码识别
	private final static int ORDER_REQUESTID = 1; // 订单
	public static final int TASK_GET_INFO = 999;
	private static final int TASK_GET_TOP_INFO = 998;

	private LinearLayout userinfo_login_layout; // 登录面板
	private LinearLayout userinfo_notlogin_layout; // 未登录面板
	private ImageView userinfo_icon_hz; // 会长图标
	private ImageView userinfo_icon_sm; // 双模图标
	private TextView phone; // 用户名
	private AvatarImageView userinfo_photo; // 用户头像

	private View mCurrentView; // 当前界面
	private FinalBitmap mFb;

	private Intent intent; // 启动新界面
	private boolean avatarChanged; // 用户头像是否更改

	private ProgressDialog progressDialog;
	private HttpTask task;
	protected int pageNum = 1;

	HttpTaskListener listener;
	private String orderType;


	/**
	 * The separate listener handles only the account-info reply fetched after an automatic login,
	 * so its ids never reach this fragment's own onSuccess.
	 */
	public UserCenterFragment() {
		listener = new HttpTaskListener() {
			@Override
			public void onSuccess(int id, JSONObject jsonObject) {
				switch (id) {
					case TASK_GET_INFO:
						try {
							// A missing CODE defaults to 4, so only an explicit 0 updates the
							// balance.
							int code = jsonObject.optInt("CODE", 4);
							if (code == 0) {
								// BALANCE is divided by 100 before it is stored, so a reply of
								// 1234 gives AccountInfo.fee = 12.34.
								AccountInfo.fee = jsonObject.optDouble("BALANCE", 0)/ 100.0;
							}
						} catch (Exception ex) {
							LogUtil.e(LOG_TAG, "onSucess#TASK_GET_INFO", ex);
						}

						break;
					default:
						break;
				}
			}

			@Override
			public void onException(int id) {
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("msg", "-------UserCenterFragment----onCreate---------");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mCurrentView = inflater.inflate(R.layout.activity_user_center_modify, null);
		// Registers this fragment so autoLoginSuccess is called back when the hosting activity
		// logs in automatically.
		activity.setLoginSuccessListener(this);

		LogUtil.i("msg", "-------UserCenterFragment----onCreateView---------");
		this.orderType = "L0_20_60_3_90_40_41_100_10_170_200_190";
		mJsonUtil = UsercenterFragmentJsonUtil.getInstance(activity);
		String cacheDir = CacheInFileUtils.getCachePath(activity, "ad");
		mFb = FinalBitmap.create(activity);
		mFb.configDiskCachePath(cacheDir);
		// initView must run before getJsonFromLocal, because getJson fills the lists and notifies
		// the grid, recycler and adapters that initView creates.
		initView();
		// 加载缓存数据
		getJsonFromLocal();

		return mCurrentView;
	}

	private HttpTask mCartNumTask;

	/**
	 * Requests the cart item count; the reply arrives in onSuccess under GET_NUM_TASK and is
	 * written to the item with id 3.
	 */
	private void getCartNum() {
		// Any earlier cart request still running is cancelled, so only the newest count is
		// applied.
		if (mCartNumTask != null) {
			mCartNumTask.cancel(true);
		}
		mCartNumTask = new HttpTask(GET_NUM_TASK, this);

		String sign = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(activity, "store_alliance",
				"SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("userId", AccountInfo.mallUserId);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getCartNum", e);
		}
		// On API 11 and later the task is placed on the thread pool executor so it runs in
		// parallel rather than queued behind other AsyncTasks; the URL, JSON body, sign and SID
		// are passed as the four parameters in that order.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			mCartNumTask.execute(new String[]{
					"http://api.appsite.example:8080/client_new/v1/cart/getDataCount",
					json.toString(), sign, sid});
		} else {
			mCartNumTask
					.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new String[]{
									"http://api.appsite.example:8080/client_new/v1/cart/getDataCount",
									json.toString(), sign, sid});
		}
	}

	private static final int GET_NUM_TASK = 3;

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
			case GET_NUM_TASK:
				// flag "0" with a msg object copies msg.data into the cart item; when msg is
				// absent the old value stays. Any other flag resets the count to "0".
				if ("0".equals(jsonObject.optString("flag"))) {
					JSONObject object = jsonObject.optJSONObject("msg");
					if (object != null) {
						setShopItemValue(object.optString("data"));
						mGridViewAdapter.notifyDataSetChanged();
					}
				} else {
					setShopItemValue("0");
					mGridViewAdapter.notifyDataSetChanged();
				}
				break;
			case TASK_GET_TOP_INFO:
				LogUtil.e(LOG_TAG, jsonObject.toString());
				// The summary values are taken from AccountInfo, not from this reply, which is
				// only logged.
				setTopItemValue();
				mGridViewAdapter.notifyDataSetChanged();
				break;
			case TASK_CODE:
				LogUtil.e(LOG_TAG, jsonObject.toString());
				try {
					// The data field holds a Base64 image; it is decoded to bytes and then to a
					// Bitmap for the QR dialog.
					byte[] bt = Base64.decode(jsonObject.optString("data")
							.getBytes());
					bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
					CustomerDialog dialog = new CustomerDialog(getActivity());
					View view = LayoutInflater.from(getActivity()).inflate(
							R.layout.dialog_code_view, null);
					((ImageView) view.findViewById(R.id.imgCode))
							.setImageBitmap(bitmap);
					// The bitmap is kept in a field so this dismiss listener can recycle it once
					// the dialog closes.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					});
					dialog.setCustomerView(view);
					dialog.show();
				} catch (Exception e) {
				}
				// Runs after the try block even when decoding fails, so the progress dialog shown
				// by the btn_code click is closed in both cases.
				progressDialog.dismiss();
				break;
			default:
				break;
		}
	}

	private Bitmap bitmap;

	@Override
	public void onException(int id) {
		// Only the QR request shows a progress dialog, so only its failure needs to dismiss it.
		if (id == TASK_CODE) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Writes the count into every item whose id is 3; if no item has that id, nothing changes.
	 */
	private void setShopItemValue(String num) {
		for (int i = 0; i < mLocalLifeLists.size(); i++) {
			if (mLocalLifeLists.get(i).getId() == 3) {
				mLocalLifeLists.get(i).setDetail(num);
			}
		}
	}

	/**
	 * Formats the values in AccountInfo into the items with ids 0, 1 and 2, using two decimals.
	 */
	private void setTopItemValue() {

		DecimalFormat df = new DecimalFormat("0.00");
		for (int i = 0; i < mLocalLifeLists.size(); i++) {
			// Id 0 shows the balance with the currency string prefix; a fee of 12.3 gives the
			// prefix followed by "12.30".
			if (mLocalLifeLists.get(i).getId() == 0) {
				mLocalLifeLists
						.get(i)
						.setDetail(
								getResources().getString(R.string.rmb)
										+ df.format(AccountInfo.fee));
			}
			// Id 1 shows flowGPRS divided by 1024 with an "M" suffix; 2048 gives "2.00M".
			if (mLocalLifeLists.get(i).getId() == 1) {
				mLocalLifeLists.get(i).setDetail(
						df.format(AccountInfo.flowGPRS / 1024d) + "M");
			}
			// Id 2 shows the red-pocket value converted by Util.parseFenToYuan, with the currency
			// prefix.
			if (mLocalLifeLists.get(i).getId() == 2) {
				mLocalLifeLists.get(i).setDetail(
						getResources().getString(R.string.rmb)
								+ df.format(Util.parseFenToYuan(AccountInfo.redPocket)));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i("msg", "-------UserCenterFragment----onResume---------");
		// The header is refreshed on every resume, so changes to login state made on other screens
		// show up here.
		initData();
		if (!AccountInfo.isLogon) {
			// When logged out, zero placeholders replace any values from an earlier session before
			// the grid is redrawn.
			setEmptyData();
			mGridViewAdapter.notifyDataSetChanged();
			boolean isNetwork = Util.isNetworkAvailable(activity);
			if (!isNetwork) {
				showToast("无网络连接");
			} else if (activity.autologin(1)) {
				activity.showInfoProgressDialog();
			}
		} else {
			// When logged in, balance, data and red pocket are fetched with this fragment as
			// listener, followed by the cart count.
			GetUserFlowFeeRedBagUtil.getInstance(activity).getInfo(this,
					true);
			getCartNum();
		}
	}

	/**
	 * Sets the zero placeholder for each of the four summary ids: currency "0.00" for ids 0 and 2,
	 * "0.00M" for id 1 and "0" for id 3.
	 */
	private void setEmptyData() {
		for (int i = 0; i < mLocalLifeLists.size(); i++) {
			if (mLocalLifeLists.get(i).getId() == 0) {
				mLocalLifeLists
						.get(i)
						.setDetail(
								getResources().getString(R.string.rmb)
										+ "0.00");
			}
			if (mLocalLifeLists.get(i).getId() == 1) {
				mLocalLifeLists.get(i).setDetail("0.00M");
			}
			if (mLocalLifeLists.get(i).getId() == 2) {
				mLocalLifeLists.get(i).setDetail(
						getResources().getString(R.string.rmb) + "0.00");
			}
			if (mLocalLifeLists.get(i).getId() == 3) {
				mLocalLifeLists.get(i).setDetail("0");
			}
		}
	}

	private static final String LOCAL_FILE = "320000";
	private UsercenterFragmentJsonUtil mJsonUtil;

	/**
	 * Loads the cached layout JSON from the app's files directory; the file name is LOCAL_FILE
	 * followed by "_usercenter_json".
	 */
	private void getJsonFromLocal() {
		String jsonStr = "";
		String jsonName = LOCAL_FILE + "_usercenter_json";
		String path = activity.getFilesDir().getPath();
		try {
			File defaultFile = new File(path + "/" + jsonName);
			// The file is read only if it exists; otherwise jsonStr stays empty and the else
			// branch logs it.
			if (defaultFile.exists()) {
				jsonStr = mJsonUtil.getJsonFromFile(jsonName);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getJsonFromLocal", e);
		}

		if (!Util.isEmpty(jsonStr)) {
			try {
				// 去掉UTF-8 BOM
				if (jsonStr.startsWith("\ufeff")) {
					jsonStr = jsonStr.substring(1);
				}
				JSONObject jsonObject = new JSONObject(jsonStr);
				getJson(jsonObject);
			} catch (JSONException e) {
				LogUtil.e(LOG_TAG, "getJsonFromLocal_NewJsonObject", e);
			}

		} else {
			LogUtil.e(LOG_TAG, "getJsonFromLocal_this json file is empty!");
		}
	}

	private List<List<UsercenterTopFourModel>> mUsercenterLists; // 最顶部4个按钮的模块信息
	private UserCenterGridViewAdapter mGridViewAdapter; // 最顶部4个按钮的模块的适配器
	private NoScrollGridView mGridiew; // 最顶部4个按钮的模块的控件
	private UserCenterRecyclerViewAdapter mRecyclerViewAdapter; // 最顶部4个按钮的模块下的列表内容的适配器
	private NoScrollRecyclerView mRecyclerView; // 最顶部4个按钮的模块下的列表内容的控件

	/**
	 * This list instance is the one handed to the grid adapter, so it is changed with clear and
	 * addAll and never reassigned; a new list would leave the adapter showing stale data.
	 */
	private List<UsercenterTopFourModel> mLocalLifeLists = new ArrayList<UsercenterTopFourModel>(); // 存放最顶部4个按钮的模块信息集合
	private List<UsercenterBottomLineModel> mBottomLineModelLists = new ArrayList<UsercenterBottomLineModel>(); // 存放最顶部4个按钮的模块下的列表内容的集合

	/**
	 * Walks the LIST array: LOCAL entries rebuild the top grid items, FLOOR entries rebuild the
	 * two-column list, and other types are ignored.
	 */
	private void getJson(JSONObject jsonObject) {
		try {

			String pCode = jsonObject.optString("PARENT_CODE", ""); // 父模块名
			String code = jsonObject.optString("CITY_CODE", ""); // 地市编码

			// A missing LIST array leaves both lists as they were.
			JSONArray listArray = jsonObject.optJSONArray("LIST"); // json中LIST下内容
			if (listArray != null) {
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject jsonObjectD = listArray.optJSONObject(i);// json中LIST模块下的内容
					if (jsonObjectD != null) {
						String type = jsonObjectD.optString("TYPE", ""); // 模块中TYPE下的值
						// 如果是本地的最上面4个按钮
						if ("LOCAL".equals(type)) {
							// 以下是获取json数组格式的数据
							JSONArray jsArray = jsonObjectD.optJSONArray("ARRAY"); // json中ARRAY模块包含内容
							String name = jsonObjectD.optString("NAME", ""); // 模块中NAME下的值

							if (jsonObjectD != null) {
								// Each LOCAL entry replaces the groups from any earlier one; every
								// ARRAY element gives one group of items parsed from its DATA
								// array.
								mUsercenterLists.clear();
								for (int j = 0; j < jsArray.length(); j++) {
									JSONObject jsontype = jsArray.optJSONObject(j); // 获取ARRAY里面的内容
									JSONArray jsArrayType = jsontype
											.optJSONArray("DATA");
									List<UsercenterTopFourModel> LocalLifeList = new ArrayList<UsercenterTopFourModel>();
									if (jsontype != null) {
										LocalLifeList = mJsonUtil
												.getUsercenterLayout(jsArrayType);
									}
									mUsercenterLists.add(LocalLifeList);
								}
							}
							if (mUsercenterLists != null
									&& mUsercenterLists.size() > 0) {
								// The groups are flattened into one list, and the column count
								// matches the item count, so two groups of two items give four
								// columns in a single row.
								mLocalLifeLists.clear();
								for (int k = 0; k < mUsercenterLists.size(); k++) {
									mLocalLifeLists.addAll(mUsercenterLists
											.get(k));
								}
								mGridiew.setNumColumns(mLocalLifeLists.size());
								mGridViewAdapter.notifyDataSetChanged();
							}
						} else if ("FLOOR".equals(type)) {// 如果是本地的最上面4个按钮下面的最下面的列表
							JSONArray jsArrayFloor = jsonObjectD
									.optJSONArray("DATA");
							List<UsercenterBottomLineModel> mBottomLineModelList = new ArrayList<UsercenterBottomLineModel>();
							mBottomLineModelList = mJsonUtil.getFloor(jsArrayFloor);
							// The FLOOR DATA replaces the bottom list; the adapter is notified
							// only when the parsed list is not empty.
							mBottomLineModelLists.clear();
							mBottomLineModelLists.addAll(mBottomLineModelList);
							if (mBottomLineModelList != null
									&& mBottomLineModelList.size() > 0) {
								mRecyclerViewAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A single catch wraps the whole loop, so an exception in one entry skips every entry
			// after it.
			LogUtil.e(LOG_TAG, "getJson", e);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		try {
			userinfo_login_layout = (LinearLayout) mCurrentView
					.findViewById(R.id.userinfo_login_layout);
			userinfo_notlogin_layout = (LinearLayout) mCurrentView
					.findViewById(R.id.userinfo_notlogin_layout);
			userinfo_icon_hz = (ImageView) mCurrentView
					.findViewById(R.id.userinfo_icon_hz);
			userinfo_icon_sm = (ImageView) mCurrentView
					.findViewById(R.id.userinfo_icon_sm);
			phone = (TextView) mCurrentView.findViewById(R.id.phone);
			userinfo_photo = (AvatarImageView) mCurrentView
					.findViewById(R.id.userinfo_photo);
			mCurrentView.findViewById(R.id.btn_setting).setOnClickListener(
					this); // 设置
			mCurrentView.findViewById(R.id.userinfo_login_layout)
					.setOnClickListener(this);
			mCurrentView.findViewById(R.id.userinfo_photo).setOnClickListener(
					this);
			mCurrentView.findViewById(R.id.btn_notlogin).setOnClickListener(
					this); // 登陆界面
			mCurrentView.findViewById(R.id.llMsgPush).setOnClickListener(this); // 消息列表
			mCurrentView.findViewById(R.id.btn_code).setOnClickListener(this); // 二维码

			// Must exist before getJson runs, because getJson clears it and adds to it.
			mUsercenterLists = new ArrayList<List<UsercenterTopFourModel>>();
			// 初始化最顶部4个按钮界面
			mGridiew = (NoScrollGridView) mCurrentView
					.findViewById(R.id.gridView);
			mGridViewAdapter = new UserCenterGridViewAdapter(getActivity(),
					mLocalLifeLists);
			mGridiew.setAdapter(mGridViewAdapter);
			mGridiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The item's btnEventId must be a numeric string because it goes through
					// Integer.parseInt; the item's id is passed as a string along with it.
					String eventId = mLocalLifeLists.get(position).getBtnEventId();
					HandlerEventActivity.handlerEvent(getActivity(),
							Integer.parseInt(eventId),
							String.valueOf(mLocalLifeLists.get(position).getId()));
				}
			});

			// 初始化最顶部4个按钮的模块下的列表内容
			mRecyclerView = (NoScrollRecyclerView) mCurrentView
					.findViewById(R.id.recyclerView);
			// 使用GridLayoutManager创建2列的网格
			GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
			gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
			// 初始化适配器
			mRecyclerViewAdapter = new UserCenterRecyclerViewAdapter(getActivity(), mBottomLineModelLists);
			mRecyclerView.setLayoutManager(gridLayoutManager);
			// Uses two columns, matching the layout manager, with 1 dp spacing converted to
			// pixels.
			mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Util.dip2px(getActivity(), 1.0F), true));
			mRecyclerView.setAdapter(mRecyclerViewAdapter);
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "initView()", ex);
		}
	}

	/**
	 * 初始化数据，如果用户已登录，则展示用户的会员等级、手机号码、头像等信息.
	 */
	private void initData() {
		try {
			if (AccountInfo.isLogon) {
				userinfo_login_layout.setVisibility(View.VISIBLE);
				userinfo_notlogin_layout.setVisibility(View.GONE);

				userinfo_photo.onResume();
				// After an avatar has been saved (result 202), the avatar is no longer reloaded
				// from AccountInfo.userPhoto.
				if (!avatarChanged) {
					userinfo_photo.loadFromUrl(AccountInfo.userPhoto);
				}

				// 优先显示用户昵称
				if (Util.isEmpty(AccountInfo.userName)) {
					if (Util.isEmpty(AccountInfo.terminalId)) {
						phone.setText("点击设置昵称");
					} else {
						phone.setText(Util
								.hidePhoneNo(AccountInfo.terminalId));
					}
				} else {
					phone.setText(AccountInfo.userName);
				}

				if ((AccountInfo.OPERATOR_CODE.equals("ZGYD") && AccountInfo.isJiangXi)
						|| AccountInfo.OPERATOR_CODE.equals("JSYD")) {
					userinfo_icon_hz.setVisibility(View.VISIBLE);
					userinfo_icon_sm.setVisibility(View.VISIBLE);
				} else {
					userinfo_icon_hz.setVisibility(View.GONE);
					userinfo_icon_sm.setVisibility(View.GONE);
				}
				// These checks run last, so they set the final state of both icons: both are
				// hidden without a terminalId, and otherwise membership controls one icon and the
				// VIP flag the other.
				if (Util.isEmpty(AccountInfo.terminalId)) {
					userinfo_icon_hz.setVisibility(View.GONE);
					userinfo_icon_sm.setVisibility(View.GONE);
				} else {
					if (AccountInfo.isMember()) {
						userinfo_icon_sm.setVisibility(View.VISIBLE);
					} else {
						userinfo_icon_sm.setVisibility(View.GONE);
					}

					if (AccountInfo.isVip) { // 是否是vip用户
						userinfo_icon_hz.setVisibility(View.VISIBLE);
					} else {
						userinfo_icon_hz.setVisibility(View.GONE);
					}
				}
			} else {
				userinfo_login_layout.setVisibility(View.GONE);
				userinfo_notlogin_layout.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "initData()", ex);
		}
	}

	@Override
	public void onClick(final View v) {
		try {

			// Each case opens a screen or asks for login; super.onClick runs after every case, and
			// any exception is logged rather than rethrown.
			switch (v.getId()) {
				case R.id.userinfo_login_layout: // 用户中心资料
					startActivity(UserCenterProfileMsg.class);
					break;
				case R.id.userinfo_photo: // 用户头像
					// The avatar view handles its own click flow and receives this fragment so it
					// can start activities and report uploads.
					userinfo_photo.onClick(this, activity, this);
					break;
				case R.id.btn_notlogin: // 尚未登录——登录按钮
					intent = new Intent(activity, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, LOGIN_ID);
					break;
				case R.id.usercenter_vipzone: // vip专区
					if (isLogon()) {
						HandlerEventActivity
								.handlerEvent(
										activity,
										28,
										"http://api.appsite.example/h5-market-activity/memberCenter/index.html?l=3&h=0&r=2");
					} else {
						activity.doLogin();
					}
					break;
				case R.id.btn_setting: // 更多
					intent = new Intent(activity, MoreActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				case R.id.llMsgPush:
					if (activity.isLogon()) {
						intent = new Intent(activity, PushListActivity.class);
						startActivity(intent);
					} else {
						activity.doLogin();
					}
					break;
				case R.id.btn_code:
					// The progress dialog is created once and reused; it is dismissed when the QR
					// request succeeds or fails.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(getActivity());
					}
					progressDialog.setMessage("正在获取二维码信息...");
					progressDialog.show();
					getCode();
					break;
				default:
					break;
			}
			super.onClick(v);
		} catch (Exception ex) {
			LogUtil.e(LOG_TAG, "onClick()", ex);
		}

	}

	@Override
	public void autoLoginSuccess() {
		super.autoLoginSuccess();
		LogUtil.i("msg", "自动登陆成功");

		initData();
		GetUserInfoUtil.getInstance(activity).getInfo(listener, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The avatar view receives every result first, before this fragment checks its own request
		// codes.
		userinfo_photo.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case LOGIN_ID: // 登陆完成处理
				// Result code 1111 from login with no terminalId bound opens the bind-phone
				// dialog.
				if (resultCode == 1111) { // 绑定手机界面结果
					if (AccountInfo.isLogon && (AccountInfo.terminalId == null
							|| AccountInfo.terminalId.length() == 0)) {
						// 绑定信息
						activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
					}
				}
				break;
			case 202: // 头像已保存
				avatarChanged = true;
				break;
			default:
				break;
		}
	}

	@Override
	public void uploadAvatarSuccess() {

	}

	/**
	 * 已登录时启动对应的Activity，否则跳转登录.
	 */
	private void startActivity(Class<?> classs) {
		if (isLogon()) {
			Intent intent = new Intent(activity, classs);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This call resolves to the inherited startActivity(Intent), not to this Class
			// overload.
			startActivity(intent);
		} else
			activity.doLogin();
	}

	/**
	 * Task id that routes the QR reply to the TASK_CODE case of onSuccess and onException.
	 */
	private final int TASK_CODE = 10;

	/** 获取二维码信息的AsyncTask */
	private HttpTask codeTask;

	/**
	 * Builds the QR request body and starts the task; the result is decoded and shown in
	 * onSuccess.
	 */
	private void getCode() {
		// A QR request still running is cancelled, so only the latest one can open the dialog.
		if (codeTask != null) {
			codeTask.cancel(true);
		}
		codeTask = new HttpTask(TASK_CODE, this);
		try {
			JSONObject json = new JSONObject();
			json.put("text", "http://appsite.example/zw");
			json.put("w", "400");
			// The user's photo is added as the logo only when present, with one host prefix in its
			// URL replaced by another.
			if (Util.isNotEmpty(AccountInfo.userPhoto)) {
				json.put(
						"logo",
						AccountInfo.userPhoto.replace(
								"http://mall.applife.example/",
								"http://mall.appsite.example/"));
			}
			json.put("fg", "4089F6");
			json.put("bg", "ffffff");
			json.put("gc", "cc00000");
			json.put("m", "10'");
			// The API-level check follows the same pattern as getCartNum, with empty strings in
			// place of the sign and SID.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				codeTask.execute(new String[]{
						"http://api.appsite.example:8080/client_new/v1/code/getTwoDimensionCode",
						json.toString(), "", ""});
			} else {
				codeTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new String[]{
								"http://api.appsite.example:8080/client_new/v1/code/getTwoDimensionCode",
								json.toString(), "", ""});
			}
		} catch (Exception e) {
		}
	}
}
