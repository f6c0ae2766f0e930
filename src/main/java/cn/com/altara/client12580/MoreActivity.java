/*
 * Runs the settings ("more") screen. It binds a click listener to each menu row and routes taps to
 * other screens, and it shows the logout button only while a user is logged in. Cache clearing
 * goes from a confirm dialog to mHandler, which starts a worker thread; the thread deletes files
 * in the named cache folders, clears a DBAdapter list, and posts a result message back. The update
 * check sends a JSON request through HttpTask and answers in onSuccess. A download is then run on
 * a thread by DownVersion, which reports to a progress dialog through mHandler messages 15 and 16.
 */
package cn.com.altara.client12580;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.DownVersion;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MProcessDialog;

import com.network.ConnectHelper;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements HttpTaskListener{
	
	private static final String LOG_TAG = "MoreActivity";
	/**
	 * Request id given to HttpTask in requestCheckUpdate and matched again in onSuccess to tell
	 * which request answered.
	 */
	static final int
		TASK_UPDATE = 1;
	/**
	 * Set to this in init so the anonymous dialog listeners in logOut can reach the activity.
	 */
	private MoreActivity moreActivity;
	
	/**
	 * Message codes for mHandler: CLEAR_CACHE starts the delete thread, and CLEAR_CACHE_RESULT is
	 * sent by that thread when it ends.
	 */
	private static final int CLEAR_CACHE = 3, CLEAR_CACHE_RESULT = 4;
	private LinearLayout llThirdAccount;
	private ImageView pathSwitchIv;
	/**
	 * Bytes freed by the last cache clear. The worker thread writes it and the handler reads it
	 * once CLEAR_CACHE_RESULT arrives.
	 */
	private double size = 0.00;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		setHeadTitle(R.string.setting);
		init();
	}
	
	/**
	 * When the screen was opened with the DESKTOP extra set to true, back also brings MainActivity
	 * forward and clears the activities above it, so the user lands on the main screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		boolean tag = getIntent().getBooleanExtra("DESKTOP", false);
		if (tag) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
	
	/**
	 * init and initUI run again here so that a login or logout done on another screen changes the
	 * logout button when the user returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Util.setMenuSelected(this, "更多");
		UMengUtil.onEvent(this, "more");
		init();
		initUI();
		String versionS = "Version ";
		versionS = versionS + Util.getVersion();
		((TextView)this.findViewById(R.id.tvVersion)).setText(versionS);
	}
	
	/**
	 * A city change can come with other state changes, so the login-dependent button is refreshed
	 * again.
	 */
	@Override
	public void ChangeCity() {
		super.ChangeCity();
		initUI();
	}
	
	/**
	 * Each row registers this activity as its listener, so every tap reaches onClick, which
	 * dispatches on the view id. It runs from both onCreate and onResume.
	 */
	private void init(){
		moreActivity = this;
		this.findViewById(R.id.btnLogout).setOnClickListener(this);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.tvThirdAccount).setOnClickListener(this);
		this.findViewById(R.id.more_mark).setOnClickListener(this);
		this.findViewById(R.id.more_feed).setOnClickListener(this);
		this.findViewById(R.id.more_clean).setOnClickListener(this);
		this.findViewById(R.id.more_update).setOnClickListener(this);
		this.findViewById(R.id.more_about).setOnClickListener(this);
		this.findViewById(R.id.more_recommend).setOnClickListener(this);
		this.findViewById(R.id.more_service).setOnClickListener(this);
		llThirdAccount = (LinearLayout)findViewById(R.id.llThirdAccount);
	}
	
	private void initUI() {
		if (AccountInfo.isLogon) {
			findViewById(R.id.btnLogout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btnLogout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * The confirm handler first dismisses the dialog and logs out, then clears the session and
	 * sets logoutByUser. Only after that does it restart MainActivity with CLEAR_TOP and finish
	 * this screen.
	 */
	private void logOut() {
		dialogShow(this, this.getString(R.string.cancel),  //取消
				this.getString(R.string.confirm), "", "退出登录", "您是否退出登录？", null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
						logout(moreActivity);
						// Push is registered again with the "*" account only when a terminal id
						// was set for the old session.
						if(!Util.isEmpty(AccountInfo.terminalId)&&AccountInfo.terminalId.length()>0){
							XGPushManager.registerPush(moreActivity.getApplicationContext(), "*");
						}
						// Resets the stored value under "newNum"/"newMun" to 0 so the next user
						// does not see the old count.
						PreferenceUtil.saveValue(moreActivity.getApplicationContext(), "newNum", "newMun",0);
						BaseActivity.clearSession(moreActivity);
						AccountInfo.logoutByUser = true;
						Intent intent = new Intent(moreActivity, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						moreActivity.startActivity(intent);
						finish();
					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.showMenu:
			finish();
			break;
		// Three routes: a guest goes to LoginActivity, a logged-in user with no terminal id goes
		// to BindingActivity, and anyone else goes to ThirdAccountActivity.
		case R.id.tvThirdAccount:
			if(AccountInfo.isLogon){
				if(Util.isEmpty(AccountInfo.terminalId)){
					Intent intent = new Intent();
					intent.setClass(this, BindingActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(this, ThirdAccountActivity.class);
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.more_mark:
			Intent intent = new Intent(this, SettingAppMarkActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.more_feed:
			Intent intent2 = new Intent(this, SettingQuestionAndFeedActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		case R.id.more_recommend:
			Intent intent3 = new Intent(this, WebViewActivity.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.putExtra("URL", "http://hi.portal.example/jsp/more/appRecommend.jsp?h=0");
			intent3.putExtra("TITLE", "移动应用推荐");
			startActivity(intent3);
			break;
		case R.id.more_service:
			UMengUtil.onEvent(this, "moreService");
			// This reuses the intent variable declared in the more_mark case, since switch cases
			// share one scope.
			intent = new Intent();
			intent.setClass(this, ActionWebViewActivity.class);
			intent.putExtra("URL", "http://m.mobile.example/h5-market-activity/aboutDetail/list.html");
			intent.putExtra("TITLE", "服务介绍");
			intent.putExtra("show_bottom", true);
			startActivity(intent);
			break;
		case R.id.more_update:
			UMengUtil.onEvent(this, "moreUpdate");
			// The progress dialog opened here is closed in onSuccess or in onException.
			super.showInfoProgressDialog();
			requestCheckUpdate();
			break;
		case R.id.more_clean:
			cleanCache();
			break;
		case R.id.more_about:
			Intent intent4 = new Intent(this, AboutUsActivity.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			break;
		case R.id.btnLogout:
			UMengUtil.onEvent(this, "moreLogin");
			if (AccountInfo.isLogon) {
				logOut();
			} else {
				Intent intentLogin = new Intent(this, LoginActivity.class);
				intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLogin);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Share text falls back to a string resource when the intent has no "content" extra. The image
	 * falls back from WelcomeActivity.TEST_IMAGE to the "shareImage" setting. Any exception is
	 * ignored, so a failure shows nothing.
	 */
	private void share() {
		try {
			int shareType = 0;
			String text = getIntent().getStringExtra("content");
			if (Util.isEmpty(text)) {
				text = getString(R.string.share_to_friend_content);
			}
			String urlId = "http://share.portal.example/zw";
			String pathImage = WelcomeActivity.TEST_IMAGE;
			if (Util.isEmpty(pathImage)) {
				pathImage = setting.getString("shareImage", "");
			}
			Util.showShare(shareType, false, null, text, pathImage, null, urlId, "", "", this, "");
		} catch (Exception e) {
			
		}
	}

	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CLEAR_CACHE:
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						// Reset first so the toast reports only what this run freed.
						size = 0;
						String[] paths = {"coupon_logo", "coupon_detail", "coupon_quality", "common", "shop_logo", "shop_detail", "theatre_logo", "news_logo", "voucher_detail", "ad", "theatre", "movie", "TUAN_BIG_IMAGE"
								, "TUAN_SMALL_IMAGE", "tuan_detail", "mytuan", "TUAN_TUIJIAN"};
						CacheInFileUtils.delOldFolder();
						for (String path : paths) {
							path = CacheInFileUtils.getCachePath(MoreActivity.this, path);
							File oldFile = new File(path);
							if (oldFile.exists() && oldFile.isDirectory()) {
								File[] files = oldFile.listFiles();
								// Only files directly inside each folder are counted and deleted.
								// Each length is added before the delete, so a file whose delete
								// fails is still counted.
								for (File file : files) {
									size = size + file.length();
									file.delete();
								}
							}
						}
						DBAdapter dbAdapter = new DBAdapter(MoreActivity.this);
						dbAdapter.clearList();
						// The result goes back through the handler because toasts and dialogs must
						// be touched on the main thread.
						mHandler.sendEmptyMessage(CLEAR_CACHE_RESULT);
					}
				});
				t.start();
				break;
			case CLEAR_CACHE_RESULT:
				hideInfoProgressDialog();
				// Converts bytes to megabytes rounded to two places. For example, 1,500,000 bytes
				// gives 1.4305…, times 100 is 143.05, which rounds to 143, so the toast shows
				// 1.43M.
				double s = size / (1024 * 1024);
				s = Math.round(100 * s) / 100.0;
				showToast("清除成功！释放 " + s + "M 空间");
				break;
			//任务下载	
			case 15:
				Toast.makeText(MoreActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
				
			//设置当前下载进度
			case 16:
				m_pDialog.setCurProgress((Integer) msg.obj);
				break;
				default:
					break;
			}
		};
	};

	/**
	 * Only the confirm button starts the clear. It shows the progress dialog before sending
	 * CLEAR_CACHE, and that dialog is closed when CLEAR_CACHE_RESULT is handled.
	 */
	private void cleanCache() {
		dialogShow(this, this.getString(R.string.cancel),  //取消
				this.getString(R.string.confirm), "", "提示", "是否清理缓存", null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
						showInfoProgressDialog();
						mHandler.sendEmptyMessage(CLEAR_CACHE);
					}
				}, null, 0, R.drawable.btn_version_selector,
				R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
	}

	/**
	 * Mode 0 re-applies the stored state, and any other mode flips it. The state is read from
	 * setting with "show" as the default, and the new state is saved under "pathmenu". For
	 * example, with "show" stored, mode 1 sets the off image and saves "gone".
	 */
	private void setPathImg(int mode) {
		String temp = setting.getString("pathmenu","show");
		if(mode == 0){
			if ("show".equals(temp)) {
				pathSwitchIv.setImageResource(R.drawable.flow_on);
				PreferenceUtil.saveValue(this, "store_alliance", "pathmenu", "show");
			}else{
				pathSwitchIv.setImageResource(R.drawable.flow_off);
				PreferenceUtil.saveValue(this, "store_alliance", "pathmenu", "gone");
			}
		}else{
			if ("show".equals(temp)) {
				pathSwitchIv.setImageResource(R.drawable.flow_off);
				PreferenceUtil.saveValue(this, "store_alliance", "pathmenu", "gone");
			}else{
				pathSwitchIv.setImageResource(R.drawable.flow_on);
				PreferenceUtil.saveValue(this, "store_alliance", "pathmenu", "show");
			}
		}
		
	}

	/**
	 * The JSON body carries the version name, client type, version code as a string, and platform.
	 * The verify string and SID go into the body, with null turned into "", and are also passed
	 * raw as extra task arguments. An exception here skips the request.
	 */
	private void requestCheckUpdate() {
		HttpTask updateTask = new HttpTask(TASK_UPDATE, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("CLIENT_TYPE", Util.getClientType());
			json.put("PAK_VERSION", String.valueOf(Util.getVersionCode(this)));
			json.put("SYSTEM", ConnectHelper.isOPhone() ? "OPHONE" : "ANDROID");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			// Arguments in order: endpoint URL, JSON body, verify string, SID.
			updateTask.execute(new String[]{"https://hi.portal.example:8080/client/pakUpdate", json.toString(), kw, sid});
		} catch (Exception e) {
		}
	}

	/**
	 * IS_UPDATE equal to "1" opens the update dialog, and any other value shows the up-to-date
	 * toast. A missing key throws JSONException, which shows the failure toast.
	 */
	@Override
	public void onSuccess(int id, JSONObject json) {
		switch (id) {

		case TASK_UPDATE:
			super.hideInfoProgressDialog();
			try {
				String isUpdate = json.getString("IS_UPDATE");
				if("1".equals(isUpdate)){
					// Kept in a field because downNewVersion reads it later, when the user taps
					// update now.
					downUrl = json.getString("PAK_URL");
					String updateContent = json.getString("PAK_CONTENT");
					
					final AlertDialog downDialog = new AlertDialog.Builder(this).create();
					downDialog.show();
					// The views looked up below live in this custom layout, so these lookups must
					// come after setContentView.
					downDialog.getWindow().setContentView(R.layout.client_update_mess);
					// Cancelling the dialog and pressing later both store today's date string
					// under "date" in setting.
					downDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							SharedPreferences.Editor editor = setting.edit();
							String date=Util.getDateString();
							editor.putString("date",date);
							editor.commit();
							
						}
					});
					
					TextView textView = (TextView) downDialog.findViewById(R.id.client_update_mess);
					// PAK_CONTENT is shown as HTML, so markup in it is rendered instead of
					// printed.
					textView.setText(Html.fromHtml(updateContent));
					Button btn = (Button) downDialog.findViewById(R.id.client_update_now);
					btn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							downNewVersion();
							downDialog.dismiss();
						}
					});
					Button btn1 = (Button) downDialog.findViewById(R.id.client_update_later);
					btn1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) 
						{
							SharedPreferences.Editor editor = setting.edit();
							String date=Util.getDateString();
							editor.putString("date",date);
							editor.commit();
							downDialog.dismiss();
						}
					});
				}else{
					showToast("当前已是最新版本！");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				super.hideInfoProgressDialog();
				showToast("检测更新失败！");
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
	}
	
	private MProcessDialog m_pDialog;
	String downUrl;
	/**
	 * The dialog and handler are built first because DownVersion takes both. The cancel button
	 * interrupts the download thread and closes the dialog, and the thread starts only after the
	 * dialog is shown.
	 */
	private void downNewVersion() {
		m_pDialog = new MProcessDialog(this, 0);
		m_pDialog.setTitle("新版本下载");
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		DownVersion downVersion = new DownVersion(this, downUrl, mHandler, m_pDialog);
		final Thread thread = new Thread(downVersion);
		m_pDialog.setCancelListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				thread.interrupt();
				m_pDialog.cancel();
			}
		});
		m_pDialog.show();
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 12345 with result 200 or 202 is handled. data must be non-null with
		// extras, or the lookups throw.
		if (requestCode == 12345
				&& (resultCode == 200 || resultCode == 202)) {
			String cityname = data.getExtras().getString("cityname");
			String citycode = data.getExtras().getString("citycode");
			String parentCode = data.getExtras().getString("parentcode");
			String regionCode = data.getExtras().getString("regioncode");
			setLocationInfo(citycode, cityname, parentCode, regionCode);
		}
	}

	/**
	 * Saves the four location values only when areaCode differs from the stored one, which
	 * defaults to "025". For example, picking "025" with nothing stored writes nothing. areaCode
	 * must be non-null.
	 */
	public void setLocationInfo(String areaCode, String cityPinYinName,
			String parentCode, String regionCode) {
		if (!areaCode.equals(setting.getString("areacode", "025"))) {
			PreferenceUtil.saveValue(this, "store_alliance", "areacodeMall", regionCode);
			PreferenceUtil.saveValue(this, "store_alliance", "areacode", areaCode);
			PreferenceUtil.saveValue(this, "store_alliance", "city", cityPinYinName);
			PreferenceUtil.saveValue(this, "store_alliance", "parentcode", parentCode);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Push is unregistered on destroy only when no user is logged in, and any exception is
			// ignored.
			if (!AccountInfo.isLogon) XGPushManager.unregisterPush(this);
		} catch (Exception e) {
		}
	}
}
