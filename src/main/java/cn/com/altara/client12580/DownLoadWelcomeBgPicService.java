/*
 * Asks the server which startup background image to show and keeps one cached image file and its
 * database record in step with the answer. The HTTP task calls back onSuccess or onException.
 * onSuccess passes the JSON to parseStartPicJson, which clears the cache, keeps the cached copy,
 * or starts a download whose callback rewrites the database record. Most outcomes end with
 * stopSelf, so the service runs for one refresh. mDbAdapter is created on first use and shared by
 * the parser and the download callback.
 */
package cn.com.altara.client12580;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import cn.com.altara.client12580.model.WelcomeBackImageModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadWelcomeBgPicService extends Service implements
		HttpTaskListener {
	private final static String LOG_TAG = "DownLoadWelcomeBgPicService";
	private HttpTask mWelcomeBgTask;
	/**
	 * Request id given to HttpTask and matched in onSuccess to route the response.
	 */
	private final static int TASK_GETWELCOME_BG = 100;
	private DBAdapter mDbAdapter;
	WelcomeBackImageModel mModel;

	public DownLoadWelcomeBgPicService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The fetch starts here, and onCreate runs once per service instance, so further start
		// commands while the service is alive don't trigger another fetch.
		getImgDataFromServer();

	}

	private void getImgDataFromServer() {
		// Cancels a request still in flight before a new one replaces it.
		if (mWelcomeBgTask != null) {
			mWelcomeBgTask.cancel(true);
		}

		mWelcomeBgTask = new HttpTask(TASK_GETWELCOME_BG, this);

		JSONObject json = new JSONObject();
		try {
			// kw and sid go to the task as extra execute arguments beside the URL and body. Only
			// regionCode is in the JSON body, and it is an empty string when no value is stored.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			String area_code = PreferenceUtil.getValue(this,
					"store_alliance", "areacodeMall", "");
			json.put("regionCode", area_code);

			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
			// executor is named to avoid waiting behind other tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mWelcomeBgTask.execute(
						"http://service.example:8080/client_new/v1/startup/getStartupImage",
						json.toString(),
						kw,
						sid);
			} else {
				mWelcomeBgTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"http://service.example:8080/client_new/v1/startup/getStartupImage",
						json.toString(),
						kw,
						sid);
			}

		} catch (JSONException e) {
			// If the body can't be built, no request is sent and the service is not stopped here.
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null because the service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	private void downloadImage(final WelcomeBackImageModel model, final String target_path) {

		FinalHttp fh = new FinalHttp();

		// Writes the image to target_path. Both callbacks stop the service once the download
		// finishes.
		fh.download(model.getImgUrl(), target_path, new AjaxCallBack<File>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				DownLoadWelcomeBgPicService.this.stopSelf();
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				// 文件下载成功，写入数据库
				if (mDbAdapter == null) {
					mDbAdapter = new DBAdapter(DownLoadWelcomeBgPicService.this);
				}
				// Old rows are removed first so the table holds only this image's record.
				mDbAdapter.deleteAllBackgroundImage();

				mDbAdapter.insertBackgroundImage(model);

				DownLoadWelcomeBgPicService.this.stopSelf();

			}
		});

	}

	/**
	 * Deletes only plain files directly inside root and leaves subfolders. A missing or unreadable
	 * folder makes listFiles return null, so nothing is deleted.
	 */
	private void deleteAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f != null) {
					if (f.isFile()) {
						f.delete();
					}
				}
			}
	}

	private boolean isInsideFolder(File folder, File target) {
		try {
			String base = folder.getCanonicalPath();
			String path = target.getCanonicalPath();
			// Canonical paths resolve ".." and links. The added separator stops a sibling such as
			// "welcom_bg2" from matching "welcom_bg", and it makes the folder itself count as
			// outside.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			LogUtil.w(LOG_TAG, e.toString());
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void parseStartPicJson(String jsonString) {
		mModel = new Gson().fromJson(jsonString, WelcomeBackImageModel.class);
		
		// Only the flag "00-00" counts as a usable reply. Any other flag, or a null model, just
		// stops the service.
		if (mModel != null && "00-00".equals(mModel.getFlag())) {

			File file = new File(CacheInFileUtils.getCachePath(this,
					"welcom_bg"));
			if (!file.exists()) {
				file.mkdirs();
			}

			if (mDbAdapter == null) {
				mDbAdapter = new DBAdapter(this);
			}

			if (Util.isEmpty(mModel.getImgUrl())) {
				// 图片如果为空，删除所有图片和数据库中所有数据
				deleteAllFiles(file);
				mDbAdapter.deleteAllBackgroundImage();
				this.stopSelf();
			} else {
				// 判断当前时间是否小于expDate的时间，说明还在有效期内
				Date nowDate = Calendar.getInstance().getTime();
				Date expireDate = Util.stringToDate(mModel.getExpDate());

				// A missing or unparseable expiry date is handled like an expired one.
				if (expireDate == null || nowDate.after(expireDate)) { // 已经过期或日期无效
					deleteAllFiles(file);
					mDbAdapter.deleteAllBackgroundImage();

					this.stopSelf();
					return;
				}

				//解析得到图片的名字
				String filename = mModel.getImgUrl()
						.substring(mModel.getImgUrl().lastIndexOf("/"));
				
				// The filename keeps its leading slash. For ".../img/a.jpg" it is "/a.jpg", so the
				// path ends "welcom_bg//a.jpg", and the stored name also carries the slash.
				String target_path = CacheInFileUtils.getCachePath(this,
						"welcom_bg") + "/" + filename;

				// Stops without downloading if the name resolves outside the cache folder, for
				// example through "..".
				if (!isInsideFolder(file, new File(target_path))) {
					this.stopSelf();
					return;
				}

				mModel.setName(filename);
				mModel.setCreateTime(Util.dateToString());

				File imgFile = new File(target_path);
				ArrayList<WelcomeBackImageModel> list = mDbAdapter
						.getAllBackgroundImage();

				// Downloads when there is no record or no file for this name. If both exist, the
				// cached copy is kept.
				if (list == null || list.size() == 0 || !imgFile.exists()) {
					deleteAllFiles(file);
					mDbAdapter.deleteAllBackgroundImage();

					downloadImage(mModel, target_path);
				} else {
					// 本地已有缓存图片
					this.stopSelf();
				}
			}
		} else {
			this.stopSelf();
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_GETWELCOME_BG:
			if (jsonObject != null) {
				parseStartPicJson(jsonObject.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		// Any failed request stops the service and leaves the cache and database unchanged.
		this.stopSelf();
	}

}
