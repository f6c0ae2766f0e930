/*
 * Fetches a startup countdown advertisement for the area code kept in preferences, stores it as a
 * FinalDb record per area and caches its image in the "countdown_ad_bg" cache directory.
 * downloadCountdownAd starts an HttpTask, and the listener callback onSuccess parses the reply,
 * replaces the area's record and downloads the image unless a file of that name is already cached.
 * Bad replies, parse errors and failed downloads go to deleteCountdownAd, which drops the area's
 * record and its image. getFilePath picks a cached image to display, and showDialog downloads an
 * image and shows it once per URL, dispatching a tap to the event handler. The context must be a
 * BaseActivity, because the callbacks cast it.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CountdownAdModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 启动倒计时广告
 * 
 */
public class CountdownAd implements HttpTaskListener {

	public static final String LOG_TAG = "CountdownAd";

	/**
	 * Action id given to the HttpTask and passed back to onSuccess and onException.
	 */
	public static final int TASK_GET_COUNTDOWN_AD = 1;

	private HttpTask getCountdownAdTask;
	private Context context;
	/**
	 * Stays null with the no-argument constructor, in which case getFilePath returns "".
	 */
	private String cacheDir;
	private String areaCode;
	private CountdownAdModel model;
	
	public CountdownAd() {
	}
	
	public CountdownAd(Context context) {
		this.context = context;
		
		cacheDir = CacheInFileUtils.getCachePath(context, "countdown_ad_bg");
	}

    /**
     * Returns the absolute path of the first file in the listing that ends in .jpg, .png, .bmp,
     * .gif or .jpeg, or "" if there is none. The match is case-sensitive, so "ad.JPG" is skipped,
     * and listFiles gives no fixed order when several images are cached.
     */
    public String getFilePath(){
    	String fileName = "";
    	if (Util.isNotEmpty(cacheDir)) {
			File file = new File(cacheDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				String name = files[i].getName();
				String path = files[i].getAbsolutePath();
				if (files[i].isFile() && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".bmp") ||
						name.endsWith(".gif") || name.endsWith(".jpeg"))) {
					fileName = path;
					return fileName;
				}
			}
		}
    	return fileName;
    }
	
	/**
	 * 请求倒计时广告
	 */
	public void downloadCountdownAd() {
		try {
			// With no area code stored, no request is made and neither callback fires.
			areaCode = PreferenceUtil.getValue(context, "store_alliance", "areacodeMall", "");
			if (!Util.isEmpty(areaCode)) {
				// Only one request is kept in flight; an earlier one is cancelled before it is
				// replaced.
				if (getCountdownAdTask != null) {
					getCountdownAdTask.cancel(true);
				}
				getCountdownAdTask = new HttpTask(TASK_GET_COUNTDOWN_AD, this);

				JSONObject obj = new JSONObject();
				obj.put("areaCode", areaCode);

				String kw = Util.getVerifyString();
				String MB = PreferenceUtil.getValue(context, "store_alliance", "SID", "");

				// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread
				// pool executor is named to run this request in parallel with other tasks.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					getCountdownAdTask.execute("http://service.example:8080/client_new/v1/index/getAdvertisement", obj.toString(), kw, MB);
				} else {
					getCountdownAdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
							"http://service.example:8080/client_new/v1/index/getAdvertisement", obj.toString(), kw, MB });
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "downloadCountdownAd()", e);
			onException(TASK_GET_COUNTDOWN_AD);
		}
	}

	@Override
	public void onSuccess(int action, JSONObject jsonObject) {
		// Nothing is parsed or stored once the activity is finishing.
		if (!((BaseActivity) context).isFinishing()) {
			try {
				String code = jsonObject.optString("flag");
				// Only the flag "00-00" counts as success; any other flag clears the stored ad for
				// this area.
				if ("00-00".equals(code)) {
					JSONObject dataObj = jsonObject.optJSONObject("DATA");
					if (dataObj != null) {
						model = new CountdownAdModel();
						model.setEVENT_ID(dataObj.optString("EVENT_ID"));
						// The link passed on a tap comes from the reply's "ID" field.
						model.setLink(dataObj.optString("ID"));
						model.setIMAGE_PATH(dataObj.optString("IMAGE_PATH"));
						model.setTIMES(dataObj.optString("TIMES"));
						model.setCreateTime(Util.dateToString());
						model.setAreaCode(areaCode);
						
						String path = model.getIMAGE_PATH();
						if (model != null && Util.isNotEmpty(path)) {
							File file = new File(cacheDir);
							if (!file.exists()) {
								file.mkdirs();
							}
							
							boolean isExists = false;
							// The cache file is named by the URL's last segment, e.g.
							// ".../img/ad01.png" becomes cacheDir/ad01.png, so two URLs ending in
							// the same name share one file.
							String filename = path.substring(path.lastIndexOf("/") + 1);
							LogUtil.e(LOG_TAG, "filename = " + filename);
							String target_path = cacheDir + "/" + filename;
							File imageFile = new File(target_path);
							if (imageFile != null && imageFile.exists()) {
								isExists = true;
							}
							
							FinalDb db = FinalDb.create(context);
							List<CountdownAdModel> list = db.findAllByWhere(CountdownAdModel.class, "areaCode=\"" + escapeSql(areaCode) + "\"");
							
							if (list != null && list.size() > 0) {
								LogUtil.e(LOG_TAG, "list.size() = " + list.size());
								
								// When the new image is not cached yet, the old record's image is
								// deleted only if exactly one record uses that IMAGE_PATH, so a
								// file still used by another area stays.
								if (!isExists) {
									String IMAGE_PATH = list.get(0).getIMAGE_PATH();
									if (Util.isNotEmpty(IMAGE_PATH)) {
										List<CountdownAdModel> sameList = db.findAllByWhere(CountdownAdModel.class, "IMAGE_PATH=\"" + escapeSql(IMAGE_PATH) + "\"");
										LogUtil.e(LOG_TAG, "sameList.size() = " + sameList.size());
										if (sameList != null && sameList.size() == 1) {
											deleteAllFiles(IMAGE_PATH);
										}
									}
								}
								
								// All of the area's records are removed so that only the record
								// saved next stays for this area.
								db.deleteByWhere(CountdownAdModel.class, "areaCode=\"" + escapeSql(areaCode) + "\"");
							}
							
							// The record is saved before the download ends, so it exists while the
							// file is still arriving.
							db.save(model);
							
							if (!isExists) {
								FinalHttp fh = new FinalHttp();
								fh.download(path, target_path, new AjaxCallBack<File>() {
									@Override
									public void onSuccess(File t) {
										super.onSuccess(t);
										LogUtil.e(LOG_TAG, "onSuccess");
									}

									@Override
									public void onFailure(Throwable t, int errorNo,
											String strMsg) {
										super.onFailure(t, errorNo, strMsg);
										LogUtil.e(LOG_TAG, "onFailure");
										// A failed download removes the record that was just
										// saved, plus its image if no other record uses it.
										deleteCountdownAd();
									}
								});
							} 
						} else {
							deleteCountdownAd();
						}
					} else {
						deleteCountdownAd();
					}
				} else {
					deleteCountdownAd();
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
				deleteCountdownAd();
			}
		}
	}

	@Override
	public void onException(int action) {
		// Failures are only logged; the stored ad is left as it was.
		if (!((BaseActivity) context).isFinishing()) {
			LogUtil.e(LOG_TAG, "onException()");
			
		}
	}

	private void showDialog(final String path) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_countdown_ad, null);
		final ImageView imgAd = (ImageView) view.findViewById(R.id.imgAd);
		TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
		
		final Dialog adDialog = new Dialog(context, R.style.CustomDialogAd);
		adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		adDialog.setContentView(view);
		
		imgAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adDialog.dismiss();

				long locMillSec = System.currentTimeMillis();
				while (System.currentTimeMillis() - locMillSec <= 600) {
				}

				// EVENT_ID must parse as an int, or this throws; the link from "ID" goes on as the
				// extra value.
				getIntentByEventId(Integer.parseInt(model.getEVENT_ID()), model.getLink(), "", "");
			}
		});
		tvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adDialog.dismiss();
			}
		});

		FinalHttp fh = new FinalHttp();
		// Unlike onSuccess, this substring keeps the leading slash, e.g. "/ad01.png".
		String filename = path.substring(path.lastIndexOf("/"));
		LogUtil.e(LOG_TAG, "path = " + path);
		LogUtil.e(LOG_TAG, "filename = " + filename);
		final String ab_path = CacheInFileUtils.getCachePath(context, "countdown_ad_bg") + "/" + filename;
		fh.download(path, ab_path, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);

				try {
					// The preference key is the image URL, so once an image has been shown, that
					// URL never opens the dialog again.
					boolean isShow = PreferenceUtil.getValue(context, "store_alliance", path, false);
					if (!isShow) {
						ImageLoadUtil.loadNormal(context, ab_path, imgAd);
						adDialog.show();
						PreferenceUtil.saveValue(context, "store_alliance", path, true);
					}
				} catch (Exception e) {
				}

			}
		});
	}

	private void getIntentByEventId(int eventId, String extraValue, String billNo, String orderMsg) {
		HandlerEventActivity.handlerEvent(context, eventId, extraValue, billNo, orderMsg);
	}
	
	//如果出现异常，删除倒计时广告
	private void deleteCountdownAd() {
		// Reads this area's records, deletes the first one's image file if only that record uses
		// it, then removes all of the area's records.
		LogUtil.e(LOG_TAG, "deleteCountdownAd()");
		FinalDb db = FinalDb.create(context);
		List<CountdownAdModel> list = db.findAllByWhere(CountdownAdModel.class, "areaCode=\"" + escapeSql(areaCode) + "\"");
		if (list != null && list.size() > 0) {
			LogUtil.e(LOG_TAG, "list.size() = " + list.size());
			String IMAGE_PATH = list.get(0).getIMAGE_PATH();
			if (Util.isNotEmpty(IMAGE_PATH)) {
				List<CountdownAdModel> sameList = db.findAllByWhere(CountdownAdModel.class, "IMAGE_PATH=\"" + escapeSql(IMAGE_PATH) + "\"");
				LogUtil.e(LOG_TAG, "sameList.size() = " + sameList.size());
				if (sameList != null && sameList.size() == 1) {
					deleteAllFiles(IMAGE_PATH);
				}
			}
			
			db.deleteByWhere(CountdownAdModel.class, "areaCode=\"" + escapeSql(areaCode) + "\"");
		}
	}
	
	/**
	 * Turns an image URL into its cached file by the last path segment and deletes that one file,
	 * if it exists.
	 */
	private void deleteAllFiles(String imagePath) {
		if (Util.isNotEmpty(imagePath)) {
			String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			LogUtil.e(LOG_TAG, "filename = " + filename);
			if (Util.isNotEmpty(filename)) {
				String target_path = cacheDir + "/" + filename;
				File imageFile = new File(target_path);
				if (imageFile != null && imageFile.exists()) {
					imageFile.delete();
				}
			}
		}
	}

	// 转义双引号，防止拼接到查询条件中的值破坏语句
	private static String escapeSql(String value) {
		// For example, a"b becomes a""b; a null value passes through, and string concatenation
		// then puts the text null into the condition.
		return value == null ? null : value.replace("\"", "\"\"");
	}
}
