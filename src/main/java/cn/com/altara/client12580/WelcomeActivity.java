/*
 * Splash screen that runs startup work and then routes to MainActivity or CountdownAdActivity.
 * onCreate checks the signature, registers push, starts the SDKs, opens the afinal database, runs
 * two background tasks and posts a message delayed by 1.5 s. jumpActivity routes only after both
 * the first task's completion and the delayed message have arrived. That task also sets guideShow:
 * when the stored "copydb" version differs from the current one, the app goes straight to
 * MainActivity; otherwise whetherGoToCountdown chooses. The second task only starts the search
 * data rebuild and check.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.model.CountdownAdModel;
import cn.com.altara.client12580.model.WelcomeBackImageModel;
import cn.com.altara.client12580.search.SearchService;
import cn.com.altara.client12580.search.database.PublicContactsDao;
import cn.com.altara.client12580.service.GrayService;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CountdownAd;
import cn.sharesdk.framework.ShareSDK;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class WelcomeActivity extends BaseActivity {
	/**
	 * JUMP_TYPE marks that the background setup has finished; TEXT_ANIMATION_TYPE marks that the
	 * minimum splash delay has passed.
	 */
	private final int JUMP_TYPE = 1;
	private final int TEXT_ANIMATION_TYPE = 2;
	/**
	 * Both paths are filled in by the first task through initImagePath; a path is "" if writing
	 * its file failed.
	 */
	public static String HUABEI_SHARE_IMAGE = "";
	public static String TEST_IMAGE;
	private static final String FILE_NAME = "/share_icon_yyyy.png";
	private ImageView mAppIcon;
	private ImageView mAppText;
	private ImageView mWelcomeBg;
	private RelativeLayout mIconLayout;
	/**
	 * Written by setUpCitiesDb on the background thread and read by jumpActivity after
	 * onPostExecute, on the main thread.
	 */
	private boolean guideShow;
	private DBAdapter mDbAdapter;

	private final String DB_NAME = "afinal.db";
	private final int DB_VERSION = 2;
	private FinalDb finalDb;
	/**
	 * Message 99 marks the end of the 1.5 s minimum delay; onDestroy removes it if it is still
	 * pending.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 99:
				jumpActivity(TEXT_ANIMATION_TYPE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Whichever signal arrives second triggers navigation. For example, if the task finishes at
	 * 0.8 s, it only sets dealFlag; the message at 1.5 s sets delayFlag and routes. If the task
	 * takes 3 s, routing waits until then.
	 */
	private synchronized void jumpActivity(int type) {
		if (type == JUMP_TYPE) {
			dealFlag = true;
		} else if (type == TEXT_ANIMATION_TYPE) {
			delayFlag = true;
		}

		if (dealFlag && delayFlag) {
			if (guideShow) {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
				finish();
			} else {

				whetherGoToCountdown();

			}

		}

	}

	private PublicContactsDao dao;
	private boolean delayFlag = false;
	private boolean dealFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any result other than 1 finishes the activity and exits the process; an exception
			// from the check is only logged, and startup continues.
			if (CheckSign.checkSignature(this) != 1) {
				LogUtil.e("WelcomeActivity", "校验失败");
				finish();
				System.exit(0);
			}
		} catch (Exception e) {
			LogUtil.e("WelcomeActivity", e.getMessage());
		}
		Util.copyRedBagDB(WelcomeActivity.this);
		// 启动信鸽推送功能
		XGPushManager.registerPush(getApplicationContext(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						LogUtil.d("XGPushManager",
								"+++ register push sucess. token:" + data);
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						LogUtil.d("XGPushManager",
								"+++ register push fail. token:" + data
										+ ", errCode:" + errCode + ",msg:"
										+ msg);
					}
				});
		// 初始化ShareSDK
		ShareSDK.initSDK(this);
		UMengUtil.onError(this);
		UMengUtil.onUpdate(this);

		setContentView(R.layout.welcome);

		// The database is created with version 3. On upgrade, every table except sqlite_sequence
		// is dropped, so stored rows do not survive a version change.
		finalDb = FinalDb.create(this, DB_NAME, false, 3,
				new FinalDb.DbUpdateListener() {

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {
						// 升级时删除所有表
						Cursor cursor = db
								.rawQuery(
										"SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'",
										null);
						if (cursor != null) {
							while (cursor.moveToNext()) {
								db.execSQL("DROP TABLE " + cursor.getString(0));
							}
						}

						if (cursor != null) {
							cursor.close();
						}

					}
				});

		// "Climit" is cleared from "store_alliance" on every launch.
		PreferenceUtil.removeValue(WelcomeActivity.this, "store_alliance",
				"Climit");
		mWelcomeBg = (ImageView) findViewById(R.id.welcome_bg);

		task.execute();
		task1.execute();
		dao = PublicContactsDao.getIntance(this);
		handler.sendEmptyMessageDelayed(99, 1500);
		// 启动灰度发布service
		Intent grayIntent = new Intent(getApplicationContext(),
				GrayService.class);
		startService(grayIntent);
	}

	AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void params) {
			jumpActivity(JUMP_TYPE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// setUpCitiesDb runs first in the task, so guideShow is set before onPostExecute can
			// call jumpActivity.
			setUpCitiesDb();
			HUABEI_SHARE_IMAGE = initImagePath("/share_huabei.png",
					R.drawable.huabei_share);
			TEST_IMAGE = initImagePath(FILE_NAME, R.drawable.share_icon_yyy);
			setStartBgImage();
			initCut();
			return null;
		}
	};

	/**
	 * The launch counter in the "count" prefs is 0 only on the first run, which is the only time a
	 * home shortcut is added (if none exists). Every later launch just increments it.
	 */
	private void initCut() {
		SharedPreferences sp = getSharedPreferences("count",
				MODE_PRIVATE);
		int count = sp.getInt("count", 0);
		if (count == 0) {
			try {
				if (!Util.hasShortcut(WelcomeActivity.this)) {
					Util.addShortCut(WelcomeActivity.this,
							getString(R.string.app_name), R.drawable.icon,
							WelcomeActivity.class);
				}
			} catch (Exception e) {
				LogUtil.e("WelcomeActivity", "Cut", e);
			}
		}

		// 更新
		SharedPreferences.Editor editor = sp.edit();
		++count;
		editor.putInt("count", count);
		editor.commit();

	}

	/**
	 * Only the first stored background image is used. It is shown only if its cached file exists
	 * and the current time is before its expiry date; otherwise the layout's default background
	 * remains.
	 */
	public void setStartBgImage() {
		if (mDbAdapter == null) {
			mDbAdapter = new DBAdapter(this);
		}
		ArrayList<WelcomeBackImageModel> list = mDbAdapter
				.getAllBackgroundImage();
		if (list != null && list.size() > 0) {
			WelcomeBackImageModel welcomeBackImageModel = list.get(0);
			File loadingFile = new File(
					(CacheInFileUtils.getCachePath(this, "welcom_bg") + "/" + welcomeBackImageModel
							.getName()));
			LogUtil.e("WelcomeActivity", "welcomeBackImageModel.getName() = "
					+ welcomeBackImageModel.getName());
			LogUtil.e("WelcomeActivity", "loadingFile = " + loadingFile);
			if (loadingFile != null && loadingFile.exists()) {
				LogUtil.e("WelcomeActivity", "loadingFile.exists()");
				Date nowDate = Calendar.getInstance().getTime();
				Date expireDate = Util.stringToDate(welcomeBackImageModel
						.getExpDate());

				if (nowDate.before(expireDate)) {
					ImageLoadUtil.loadNormal(this,
							loadingFile.getAbsolutePath(), mWelcomeBg);
				}

			}
		}

	}

	AsyncTask<Void, Void, Void> task1 = new AsyncTask<Void, Void, Void>() {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void params) {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 异步升级删除数据并升级在检查并修复
			SearchService.getInstance(WelcomeActivity.this).asyncRebuild(true);
			SearchService.getInstance(WelcomeActivity.this)
					.asyncCheckRebuildData(true, WelcomeActivity.this);
			return null;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Prevents the pending delay message from calling jumpActivity after the activity is
		// destroyed.
		handler.removeMessages(99);
		super.onDestroy();
	}

	/**
	 * Compares the current version code with the "copydb" value. On the same version, City.db is
	 * copied only if it is missing. On a different version, cached city and ad prefs are cleared,
	 * City.db is replaced and the json assets are copied. "copydb" is saved only when a copy
	 * succeeds, so a failed copy makes the next launch follow the new-version path again.
	 */
	private void setUpCitiesDb() {

		boolean result = false;
		// 初始化BASE_PATH
		String path = "data/data/" + getApplicationInfo().packageName
				+ "/databases/";

		FileCache fileCache = FileCache.newInstance(WelcomeActivity.this);
		String fileName = "City.db";
		String curVersion = String.valueOf(Util.getVersionCode(this));
		String lastVersion = getSharedPreferences("store_alliance",
				MODE_PRIVATE).getString("copydb", "");

		if (lastVersion.equals(curVersion)) {
			guideShow = false;
			File file = new File(path, fileName);
			if (!file.exists()) {
				result = fileCache.copyAssetsToDatabases("db/City.db", path,
						fileName);
			}
		} else {
			guideShow = true;
			SharedPreferences.Editor edit = getSharedPreferences(
					"store_alliance", MODE_PRIVATE).edit();
			edit.remove("notMarkTimes");
			edit.remove("markTime");
			edit.remove("city");
			edit.remove("areacode");
			edit.remove("cityuptime");

			edit.remove("ad_activity");
			edit.remove("ad_activity_path");
			edit.commit();

			File file = new File(path, fileName);
			if (file.exists()) {
				file.delete();
			}
			result = fileCache.copyAssetsToDatabases("db/City.db", path,
					fileName);

			copyFromAssetsToData();
		}
		// On a same-version launch with City.db already present, result stays false and no prefs
		// change.
		if (result) {
			PreferenceUtil.removeValue(
					this,
					"Filter",
					"filter_version");
			PreferenceUtil.saveValue(this, "store_alliance",
					"copydb",
					String.valueOf(Util.getVersionCode(this)));
		}
	}

	private void copyFromAssetsToData() {
		FileCache fileCache = FileCache.newInstance(WelcomeActivity.this);
		String path = getFilesDir().getPath();

		try {
			// Every asset under "json/" is copied into the files directory under the same name.
			// One failure ends the loop, because the catch surrounds it.
			String[] list = getAssets().list("json");
			for (int i = 0; i < list.length; i++) {
				String name = list[i];
				String assetsSrc = "json/" + name;
				fileCache.copyAssetsToFile(assetsSrc, path, name);
			}
		} catch (Exception e) {
			LogUtil.e("WelcomeActivity", "copyFromAssetsToData", e);
		}
	}

	/**
	 * Writes the drawable once, as JPEG at quality 100, to the files directory and stores the path
	 * under "shareImage". Both callers write the same key, so the later call (TEST_IMAGE) leaves
	 * its path there. On any error, the partial file is deleted and "" is returned.
	 */
	private String initImagePath(String imageName, int drawableId) {
		String s = "";
		try {
			s = getFilesDir().getPath() + imageName;
			SharedPreferences setting = getSharedPreferences("store_alliance",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("shareImage", s);
			editor.commit();
			File file = new File(s);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						drawableId);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			LogUtil.e("WelcomeActivity", "initImagePath", e);
			new File(s).delete();
			s = "";
		}
		return s;
	}

	/**
	 * Looks up a stored countdown ad for the saved "areacodeMall" code. If its image file exists
	 * in the "countdown_ad_bg" cache, CountdownAdActivity opens with the path and the model.
	 * Otherwise a download starts when an area code is set, and MainActivity opens. Any exception
	 * also leads to MainActivity.
	 */
	private void whetherGoToCountdown() {

		try {
			// 获取城市code
			String areaCode = PreferenceUtil.getValue(WelcomeActivity.this,
					"store_alliance", "areacodeMall", "");
			String filePath = "";
			CountdownAd countdownAd = new CountdownAd(WelcomeActivity.this);
			// 去本地库查找该条数据
			List<CountdownAdModel> list = finalDb.findAllByWhere(
					CountdownAdModel.class, "areaCode=\""
							+ areaCode.replace("\"", "\"\"") + "\"");

			CountdownAdModel model = null;
			if (list != null && list.size() > 0) {
				LogUtil.e("WelcomeActivity", "list.size() = " + list.size());
				model = list.get(0);
				// 如果model存在，但是没有该图片，filePath保持为空字符串

				if (model != null) {
					String imagePath = model.getIMAGE_PATH();

					LogUtil.e("WelcomeActivity", "imagePath = " + imagePath);

					if (Util.isNotEmpty(imagePath)) {
						// The file name is the text after the last '/', e.g. "a/b/ad.jpg" gives
						// "ad.jpg". With no '/', lastIndexOf returns -1, and the whole path is
						// used.
						String filename = imagePath.substring(imagePath
								.lastIndexOf("/") + 1);
						LogUtil.e("WelcomeActivity", "filename = " + filename);
						if (Util.isNotEmpty(filename)) {
							File loadingFile = new File(
									(CacheInFileUtils
											.getCachePath(
													WelcomeActivity.this,
													"countdown_ad_bg") + "/" + filename));

							// 图片文件丢失时filePath保持为空
							if (loadingFile != null && loadingFile.exists()) {
								filePath = loadingFile.getAbsolutePath();
							}

						}
					}
				}
			}

			if (model != null && Util.isNotEmpty(filePath)) {
				Intent i = new Intent(this, CountdownAdActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("filePath", filePath);
				i.putExtra("model", model);
				startActivity(i);
				finish();
			} else {

				// areaCode不为空说明已经选择过城市了，不然areaCode是不会存的
				if (Util.isNotEmpty(areaCode)) {
					countdownAd.downloadCountdownAd();
				}

				Intent i = new Intent(this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}

		} catch (Exception e) {
			LogUtil.e("WelcomeActivity", "whetherGoToCountdown()", e);

			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}

	}

}
