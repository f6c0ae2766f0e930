/*
 * Shows a user's utility groups as a row of name tabs, each backed by a list fragment, with a
 * banner carousel above them. onCreate binds the views, then initView picks a logged-out, offline
 * or loading state, while doSearch fetches banners in parallel. The group request's reply rebuilds
 * the tabs and fragments in initDetail, and later broadcasts add, update or delete one group in
 * place. groupModels, fragments, nameList and the children of llTitle are parallel lists indexed
 * by currentPosition, and every change keeps them the same length and order. Both network replies
 * come back through onSuccess or onException and are told apart by their request id.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.fragment.UtilitiesListBaseFragment;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Description: 水电煤
 * </p>
 */
public class WaterActivity extends BaseActivity implements HttpTaskListener
{

	private static final String LOG_TAG = "WaterActivity";
	/**
	 * Request for the user's groups. requestGroupData cancels any earlier one before starting a
	 * new one, and onDestroy cancels it.
	 */
	private HttpTask mTask;
	/**
	 * Request for the banner list, handled the same way by doSearch and onDestroy.
	 */
	private HttpTask searchTask;

	@Bind(R.id.btnLogin)
	Button btnLogin;
	@Bind(R.id.llNotLoginLayout)
	LinearLayout llNotLoginLayout;
	@Bind(R.id.btn_retry)
	Button btnRetry;
	@Bind(R.id.loading_error_item)
	LinearLayout loading_error_item;
	@Bind(R.id.llWater)
	LinearLayout llWater;
	@Bind(R.id.llElectricity)
	LinearLayout llElectricity;
	@Bind(R.id.llCoalGas)
	LinearLayout llCoalGas;
	@Bind(R.id.tvMore)
	TextView tvMore;
	@Bind(R.id.llUtilitiesMore)
	LinearLayout llUtilitiesMore;
	@Bind(R.id.llNotLogin)
	LinearLayout llNotLogin;

	@Bind(R.id.llTitle)
	LinearLayout llTitle;
	@Bind(R.id.llAdd)
	LinearLayout llAdd;
	@Bind(R.id.rlTitle)
	RelativeLayout rlTitle;

	@Bind(R.id.llFragment)
	LinearLayout llFragment;

	@Bind(R.id.llGroup)
	LinearLayout llGroup;

	@Bind(R.id.llIsLogion)
	LinearLayout llIsLogion;
	@Bind(R.id.bar_icon)
	ImageView barIcon;

	@Bind(R.id.btn_return)
	LinearLayout btnReturn;
	@Bind(R.id.head_title)
	TextView headTitle;
	@Bind(R.id.tvRechargeRecord)
	TextView tvRechargeRecord;

	/**
	 * Holds one fragment per group, at the same index as groupModels and nameList.
	 */
	List<UtilitiesListBaseFragment> fragments = new ArrayList<UtilitiesListBaseFragment>();
	/**
	 * Holds the name label of each tab so setGroupVisible can recolour them by index.
	 */
	List<TextView> nameList = new ArrayList<TextView>();
	private FragmentManager fragmentManager;
	private View view = null;
	private UtilitiesListBaseFragment currentFragment;
	private UtilitiesBroadcastReceiver utilitiesBroadcastReceiver;

	/**
	 * Index of the selected group. It starts from the "currentPosition" intent extra, and
	 * initDetail requires it to name an existing group.
	 */
	private int currentPosition = 0;

	@Bind(R.id.linearLayout1)
	FrameLayout linearLayout1;

	@Bind(R.id.llBannerLayout)
	LinearLayout llBannerLayout;
	private LooperViewPager mMainAdView;
	private View mAdsView;
	private List<ADModel> mAdList;
	/**
	 * Request id for banner replies; REQUESTID (1) marks group replies in the same callbacks.
	 */
	private static final int TASK_BANNER = 2;

	public int getCurrentPosition()
	{
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition)
	{
		this.currentPosition = currentPosition;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities);
		ButterKnife.bind(this);
		initView();
		doSearch();
	}

	/**
	 * Every view registered here reports to this activity's onClick. The receiver registered here
	 * is unregistered in onDestroy.
	 */
	private void initView()
	{
		setHeadTitle("水电煤");
		llAdd.setOnClickListener(this);
		llWater.setOnClickListener(this);
		llElectricity.setOnClickListener(this);
		llCoalGas.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		llUtilitiesMore.setOnClickListener(this);
		btnReturn.setOnClickListener(this);
		btnRetry.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();

		utilitiesBroadcastReceiver = new UtilitiesBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.altara.client12580.fragment.utilities");
		registerReceiver(utilitiesBroadcastReceiver, intentFilter);
		currentPosition = getIntent().getIntExtra("currentPosition", 0);

		// Logged out shows the login prompt. Logged in but offline shows the error panel with
		// retry. Otherwise loading starts.
		if (!isLogon())
		{
			notLogin = true;
			llIsLogion.setVisibility(View.GONE);
			llNotLogin.setVisibility(View.VISIBLE);
			llNotLoginLayout.setVisibility(View.VISIBLE);
			loading_error_item.setVisibility(View.GONE);
		}
		else
		{
			notLogin = false;
			if (UtilCommon.isNetworkAvailable(this))
			{
				setDataAfterLogin();
			}
			else
			{
				llIsLogion.setVisibility(View.GONE);
				llNotLogin.setVisibility(View.VISIBLE);
				llNotLoginLayout.setVisibility(View.GONE);
				loading_error_item.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shared entry point for the first load, the retry button and the return from login. It shows
	 * the logged-in area and a progress dialog that onSuccess or onException hides.
	 */
	public void setDataAfterLogin()
	{
		// 重新获取列表
		notLogin = false;
		llIsLogion.setVisibility(View.VISIBLE);
		llNotLogin.setVisibility(View.GONE);
		showInfoProgressDialog();
		requestGroupData();
	}

	/**
	 * 查询数据
	 */
	private void requestGroupData()
	{
		// 如果请求任务未结束，则先结束之
		if (mTask != null)
		{
			mTask.cancel(true);
		}
		String kw = Util.getVerifyString();
		// Arguments to the task are URL, JSON body, verify string and session id, in that order.
		// The body carries only the mall user id.
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		mTask = new HttpTask(REQUESTID, this);
		JSONObject jsong = new JSONObject();
		try
		{
			jsong.put("userId", AccountInfo.mallUserId);
			// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool lets
			// this request run alongside the banner request.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				mTask.execute(
						new String[] { "http://api.example:8080/client-utility/v1/group/query", jsong.toString(), kw, sid });
			}
			else
			{
				mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { "http://api.example:8080/client-utility/v1/group/query", jsong.toString(), kw, sid });
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Expects the new model to be already appended to groupModels. For example, after a third
	 * group is added the count is 3, so the position becomes 2 and the new tab and fragment are
	 * selected.
	 */
	private void addGroup()
	{
		int count = groupModels.size();
		setCurrentPosition(count - 1);
		View view = LayoutInflater.from(WaterActivity.this).inflate(R.layout.utilities_group, null);

		TextView textView = (TextView) view.findViewById(R.id.group_name);
		textView.setText(groupModels.get(getCurrentPosition()).getName());
		llTitle.addView(view);
		nameList.add(textView);

		UtilitiesListBaseFragment fragment = new UtilitiesListBaseFragment();
		fragment.setGroupModel(groupModels.get(getCurrentPosition()));
		fragment.setCurrentPostion(getCurrentPosition());
		fragments.add(fragment);
		switchContent(currentFragment, fragments.get(getCurrentPosition()));

		setGroupVisible(getCurrentPosition());
		// Listeners are reset so each tab's captured index and each fragment's index match the
		// lists again.
		setGroupClickListner();
	}

	/**
	 * Copies the broadcast model's fields into the existing model at currentPosition rather than
	 * replacing it. The fragment gets the same object and refreshes its city and address.
	 */
	private void updateGroup(UtilitiesGroupModel model)
	{
		UtilitiesGroupModel groupModel = groupModels.get(getCurrentPosition());
		groupModel.setId(model.getId());
		groupModel.setCity(model.getCity());
		groupModel.setAddress(model.getAddress());
		groupModel.setName(model.getName());
		groupModel.setUserId(model.getUserId());
		groupModel.setCityCode(model.getCityCode());
		nameList.get(getCurrentPosition()).setText(groupModel.getName());

		fragments.get(getCurrentPosition()).setGroupModel(groupModel);
		fragments.get(getCurrentPosition()).setCityAndAddress();
	}

	/**
	 * Acts on the group at currentPosition. Each element is read or removed at that index before
	 * the position is reset to 0, because resetting first would remove the wrong entries.
	 */
	private void deleteGroup()
	{
		groupModels.remove(getCurrentPosition());
		fragmentManager.beginTransaction().remove(fragments.get(getCurrentPosition())).commitAllowingStateLoss();
		fragments.remove(getCurrentPosition());

		llTitle.removeViewAt(getCurrentPosition());
		nameList.remove(getCurrentPosition());
		setCurrentPosition(0);

		// Removing the last group leaves nothing to show, so the list is fetched again from the
		// server.
		if (groupModels.size() <= 0)
		{
			showInfoProgressDialog();
			requestGroupData();
		}
		else
		{
			switchContent(currentFragment, fragments.get(getCurrentPosition()));

			setGroupVisible(getCurrentPosition());
			setGroupClickListner();
		}
	}

	/**
	 * Each tab listener captures its own index. After a deletion shifts the lists, for example
	 * group 2 of 3 becoming index 1, the listeners and fragment indexes must be rebuilt, or taps
	 * would reach the wrong fragment.
	 */
	private void setGroupClickListner()
	{
		for (int i = 0; i < llTitle.getChildCount(); i++)
		{
			final int j = i;
			View view1 = llTitle.getChildAt(i);
			// The lookup here is inside each inflated tab, not the activity's own title view.
			RelativeLayout relativeLayout1 = (RelativeLayout) view1.findViewById(R.id.rlTitle);
			relativeLayout1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					switchContent(currentFragment, fragments.get(j));
					setCurrentPosition(j);
					setGroupVisible(getCurrentPosition());
				}
			});
		}

		for (int i = 0; i < fragments.size(); i++)
		{
			fragments.get(i).setCurrentPostion(i);
			fragments.get(i).setGroupModel(groupModels.get(i));
		}
	}

	/**
	 * The selected tab is drawn white and all others light blue.
	 */
	private void setGroupVisible(int position)
	{
		for (int i = 0; i < nameList.size(); i++)
		{
			if (i == position)
			{
				nameList.get(i).setTextColor(Color.parseColor("#ffffff"));
			}
			else
			{
				nameList.get(i).setTextColor(Color.parseColor("#a8d4ff"));
			}
		}
	}

	/**
	 * 处理分组查询和广告查询的结果
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject)
	{
		hideInfoProgressDialog();
		switch (id)
		{
			case REQUESTID:
				// Only a flag of "00-00" counts as success. Any other group reply goes through the
				// failure path, and any other banner reply is dropped.
				String flag = jsonObject.optString("flag");
				if ("00-00".equals(flag))
				{
					JSONArray array = jsonObject.optJSONArray("datas");
					int count = array.length();
					// The list is replaced, not merged, so a reload after the last deletion starts
					// from the server's data.
					groupModels.clear();

					for (int i = 0; i < count; i++)
					{
						groupModels.add(new UtilitiesGroupModel(array.optJSONObject(i)));
					}
					initDetail();
					llNotLogin.setVisibility(View.GONE);
					llIsLogion.setVisibility(View.VISIBLE);
					llGroup.setVisibility(View.VISIBLE);
					rlTitle.setVisibility(View.VISIBLE);
				}
				else
				{
					onException(id);
				}

				break;
			case TASK_BANNER:
				String bannerFlag = jsonObject.optString("flag");
				if ("00-00".equals(bannerFlag))
				{
					JSONArray adArray = jsonObject.optJSONArray("datas");
					if (adArray != null && adArray.length() != 0)
					{
						parseAdjson(adArray);
					}
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Rebuilds all tabs and fragments from groupModels. Only the current fragment is added to the
	 * container; switchContent adds the others the first time they are chosen. An empty list
	 * returns early and leaves the current views as they are.
	 */
	private void initDetail()
	{
		if (this == null || this.isFinishing())
		{
			llNotLogin.setVisibility(View.VISIBLE);
			llNotLoginLayout.setVisibility(View.GONE);
			loading_error_item.setVisibility(View.VISIBLE);
			llIsLogion.setVisibility(View.GONE);
			return;
		}

		if (groupModels.size() == 0)
		{
			return;
		}

		llTitle.removeAllViews();
		nameList.clear();
		fragments.clear();
		for (int i = 0; i < groupModels.size(); i++)
		{
			if (this != null)
			{
				View view = LayoutInflater.from(this).inflate(R.layout.utilities_group, null);

				TextView textView = (TextView) view.findViewById(R.id.group_name);
				textView.setText(groupModels.get(i).getName());
				llTitle.addView(view);
				nameList.add(textView);

				UtilitiesListBaseFragment fragment = new UtilitiesListBaseFragment();
				fragment.setGroupModel(groupModels.get(i));
				fragment.setCurrentPostion(i);
				fragments.add(fragment);
			}
		}
		setGroupClickListner();

		// 添加当前fragment
		currentFragment = fragments.get(getCurrentPosition());
		// Commits with state loss allowed, since the reply can arrive after the activity state has
		// been saved.
		fragmentManager.beginTransaction().add(R.id.llFragment, currentFragment).commitAllowingStateLoss();
		setGroupVisible(getCurrentPosition());
	}

	private List<UtilitiesGroupModel> groupModels = new ArrayList<UtilitiesGroupModel>();

	private final int REQUESTID = 1;

	/**
	 * Asks for banners by the stored mall area code and a fixed channel. Failures here are only
	 * logged, and onException ignores banner errors.
	 */
	private void doSearch()
	{
		if (searchTask != null)
		{
			searchTask.cancel(true);
		}
		searchTask = new HttpTask(TASK_BANNER, this);

		JSONObject json = new JSONObject();
		try
		{
			json.put("cityCode",
					PreferenceUtil.getValue(this, "store_alliance", "areacodeMall",
							""));
			json.put("channel", "10001");

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
				searchTask.execute(
						new String[] { "http://api.example:8080/client_new/v1/banner/list", json.toString(), kw, sid });
			else
				searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { "http://api.example:8080/client_new/v1/banner/list", json.toString(), kw, sid });

		}
		catch (Exception e)
		{
			LogUtil.e(LOG_TAG, "doSearch()", e);
		}
	}

	/**
	 * Each call builds a new list that replaces the previous banners. Both the id and the corner
	 * URL come from "jumpAddress", and the image path comes from "url".
	 */
	private void parseAdjson(JSONArray adArray)
	{
		int len = adArray.length();
		mAdList = new ArrayList<ADModel>();
		for (int i = 0; i < len; i++)
		{
			ADModel adModel = new ADModel();
			JSONObject object = adArray.optJSONObject(i);

			adModel.setId(object.optString("jumpAddress"));
			adModel.setEvent_id(object.optString("eventId"));
			adModel.setCORNER_URL(object.optString("jumpAddress"));
			adModel.setPath(object.optString("url"));

			mAdList.add(adModel);
		}
		setAdView();
	}

	private void setAdView()
	{
		// The old carousel is removed first so repeated banner replies do not stack views.
		if (mAdsView != null)
		{
			llBannerLayout.removeView(mAdsView);
		}

		llBannerLayout.setVisibility(View.VISIBLE);

		mAdsView = new LooperViewPager(this).getCurView(null);
		llBannerLayout.addView(mAdsView);
		new LooperViewPager(this).getLooperView(mAdList, mAdsView, null);
	}

	@Override
	@OnClick(R.id.tvRechargeRecord)
	public void onClick(View v)
	{
		// Clicks arrive both from listeners set in initView and from the binder for the recharge
		// record view.
		switch (v.getId())
		{
			case R.id.btn_return:
				Util.uMengLog(WaterActivity.this, "返回", LOG_TAG);
				finish();
				break;
			case R.id.btnLogin:
			// Every service tile needs a network. When logged in, an empty terminal id opens the
			// bind-phone dialog; otherwise a busy message is shown.
			case R.id.llWater:
			case R.id.llElectricity:
			case R.id.llCoalGas:
			case R.id.llUtilitiesMore:
				Util.uMengLog(WaterActivity.this, "登录", LOG_TAG);
				if (UtilCommon.isNetworkAvailable(WaterActivity.this))
				{
					if (isLogon())
					{
						if (Util.isEmpty(AccountInfo.terminalId))
						{
							this.showDialog(DIALOG_BIND_PHONE);
						}
						else
						{
							Util.showToast(WaterActivity.this, "服务器忙，请稍后再来");
						}
					}
					else
					{
						doLogin();
					}
				}
				else
				{
					Util.showToast(WaterActivity.this, "无网络连接，请检查网络");
				}
				break;
			case R.id.tvRechargeRecord:
				Util.uMengLog(WaterActivity.this, "缴费记录", LOG_TAG);

				if (isLogon())
				{
					Intent intent = new Intent(WaterActivity.this, RechargeRecordListActivity.class);
					startActivity(intent);
				}
				else
				{
					doLogin();
				}
				break;
			// Retry repeats the whole logged-in load, including the progress dialog.
			case R.id.btn_retry:
				Util.uMengLog(WaterActivity.this, "重试",  LOG_TAG);

				setDataAfterLogin();
				break;
			case R.id.llAdd:
				Util.uMengLog("ourhome", WaterActivity.this, "水煤电-我家");
				Intent intent = new Intent(this, UpdateFamilyActivity.class);
				startActivity(intent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mTask != null)
		{
			mTask.cancel(true);
		}
		if (searchTask != null)
		{
			searchTask.cancel(true);
		}
		if (utilitiesBroadcastReceiver != null)
			unregisterReceiver(utilitiesBroadcastReceiver);
	}

	@Override
	public void onException(int id)
	{
		hideInfoProgressDialog();
		// Banner failures are silent. Only group failures show a toast, chosen by network state,
		// and switch to the error panel with retry.
		if (isFinishing() || id == TASK_BANNER)
		{
			return;
		}

		boolean isNetwork = UtilCommon.isNetworkAvailable(this);
		if (!isNetwork)
		{
			showToast("无网络连接，请检查网络");
		}
		else
		{
			showToast("服务器忙，请稍后再来");
		}

		llNotLogin.setVisibility(View.VISIBLE);
		llNotLoginLayout.setVisibility(View.GONE);
		loading_error_item.setVisibility(View.VISIBLE);
		llIsLogion.setVisibility(View.GONE);
	}

	public boolean notLogin = false;

	/**
	 * Does nothing when the target is already current. Otherwise it hides the current fragment and
	 * either adds the target on first use or shows it again, so fragments keep their state between
	 * tabs.
	 */
	public void switchContent(UtilitiesListBaseFragment from, UtilitiesListBaseFragment to)
	{
		if (currentFragment != to)
		{
			currentFragment = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded())
			{
				// 如果没有被add
				// 隐藏当前的fragment，add下一个到Activity中
				transaction.hide(from).add(R.id.llFragment, to).commitAllowingStateLoss();
			}
			else
			{
				// 如果被add过 隐藏当前的fragment，显示下一个
				transaction.hide(from).show(to).commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the base class's login result code triggers a reload; other results are passed to
		// super and otherwise ignored.
		if (resultCode == RESULT_CODE)
		{
			autoLoginBack();
		}
	}

	@Override
	public void autoLoginBack()
	{
		super.autoLoginBack();
		setDataAfterLogin();
	}

	/**
	 * Receives group changes made on other screens. Update and delete act on the group at
	 * currentPosition, and add expects the new model under the "groupMode" extra.
	 */
	class UtilitiesBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("cn.com.altara.client12580.fragment.utilities"))
			{
				if (intent.getStringExtra("utilities").equals("action_add"))
				{
					UtilitiesGroupModel model = (UtilitiesGroupModel) intent.getSerializableExtra(
							"groupMode");
					groupModels.add(model);
					addGroup();
				}
				else if (intent.getStringExtra("utilities").equals("action_update"))
				{
					UtilitiesGroupModel model = (UtilitiesGroupModel) intent.getSerializableExtra(
							"groupMode");
					updateGroup(model);
				}
				else if (intent.getStringExtra("utilities").equals("action_delete"))
				{
					deleteGroup();
				}
			}
		}
	}

}
