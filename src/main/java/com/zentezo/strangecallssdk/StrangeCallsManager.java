/*
 * Singleton entry point of an SDK that looks up, marks and unmarks phone numbers and refreshes an
 * offline number database. init creates the instance once. Its constructor queues a copy of the
 * bundled database and device registration on a shared five-thread pool, then starts location
 * lookup. A local lookup checks the user mark table, then the cache table, then the offline
 * database, and queues a network re-query whose result is written back to the mark or cache table.
 * Marking and unmarking try the server first when connected and record the outcome in the local
 * mark table.
 */
package com.zentezo.strangecallssdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zentezo.strangecallssdk.bean.GpsData;
import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.bean.UpdateCacheBean;
import com.zentezo.strangecallssdk.controller.CheckNeedUpdateController;
import com.zentezo.strangecallssdk.controller.MarkNumberController;
import com.zentezo.strangecallssdk.controller.RegisterController;
import com.zentezo.strangecallssdk.controller.UserActionController;
import com.zentezo.strangecallssdk.data.Constant;
import com.zentezo.strangecallssdk.db.LocalStrangerDatabase;
import com.zentezo.strangecallssdk.db.dao.CacheMarkNumberDao;
import com.zentezo.strangecallssdk.db.dao.MarkNumberDao;
import com.zentezo.strangecallssdk.gps.BaiduLocationUtils;
import com.zentezo.strangecallssdk.gps.GpsTask;
import com.zentezo.strangecallssdk.gps.GpsTaskCallBack;
import com.zentezo.strangecallssdk.utils.AppUtil;
import com.zentezo.strangecallssdk.utils.CheckNetwork;
import com.zentezo.strangecallssdk.utils.FileLogUtils;
import com.zentezo.strangecallssdk.utils.StrangeCallsSdkSetting;
import com.zentezo.strangecallssdk.utils.StrangeLogUtilsFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StrangeCallsManager {
	/**
	 * Set once by init. getInstance throws until then.
	 */
	public static StrangeCallsManager instance;
	private Context mContext;
	private StrangeCallsSdkSetting setting;
	private static final String TAG = StrangeCallsManager.class.getSimpleName();
	/**
	 * Shared by the constructor and the lookup methods for all background work.
	 */
	public static ExecutorService mExecutor = Executors.newFixedThreadPool(5);
	private String source = "";

	private StrangeCallsManager(Context context) {
		mContext = context;
		setting = new StrangeCallsSdkSetting(mContext);

		// copyDB and registerDevice run in this order on one pool thread. The constructor does not
		// wait for them, so lookups made right after init can run before the database copy
		// finishes.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				copyDB();
				registerDevice();
			}
		});
		gainBaiDuMap();
	}

	/**
	 * Only the first call, made while instance is null, creates the manager. Later calls ignore
	 * their context.
	 */
	public static void init(Context context) {
		if (instance == null)
			instance = new StrangeCallsManager(context);
	}

	public boolean isInit() {
		return instance != null;
	}

	public static StrangeCallsManager getInstance() {
		if (instance == null)
			throw new NullPointerException(
					"StrangeCallsManager not init instance!");
		return instance;
	}

	// 根据类型和来源从网络查询号码标记信息
	private MarkNumber QueryNumberFromNet(final String number, int type,
			final String source) {
		MarkNumber markBean = null;

		if (!TextUtils.isEmpty(number) && CheckNetwork.isConnect(mContext)) {
			final MarkNumberController controller = new MarkNumberController(
					mContext);

			markBean = controller.queryNetMark(number, type, source);
			if (markBean != null) {
				// Copied into a final local so the anonymous Runnable can capture it.
				final MarkNumber fetched = markBean;
				mExecutor.execute(new Runnable() {

					@Override
					public void run() {
						if (fetched.type == MarkNumber.USER_MARK) {
							// 用户标记
							MarkNumberDao dao = new MarkNumberDao(mContext);
							MarkNumber bean = dao.queryData2(number);
							if (bean == null) {
								saveMarkData(number, fetched.markContent, dao,
										MarkNumber.MARKED);
							}
						} else {
							// 网络数据
							CacheMarkNumberDao cacheDao = new CacheMarkNumberDao(
									mContext);
							cacheDao.saveData(fetched);
						}
					}
				});

			}

		}

		return markBean;
	}

	// 从网络查询号码的标记信息，无匹配信息返回NULL
	public MarkNumber QueryNumberFromNet(final String number) {
		MarkNumber markBean = null;

		if (!TextUtils.isEmpty(number) && CheckNetwork.isConnect(mContext)) {
			final MarkNumberController controller = new MarkNumberController(
					mContext);

			markBean = controller.queryNetMark(number, 0, "");
			if (markBean != null) {
				final MarkNumber fetched = markBean;
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if (fetched.type == MarkNumber.USER_MARK) {
							// 用户标记
							MarkNumberDao dao = new MarkNumberDao(mContext);
							MarkNumber bean = dao.queryData2(number);
							if (bean == null) {
								saveMarkData(number, fetched.markContent, dao,
										MarkNumber.MARKED);
							}
						} else {
							// 网络数据
							CacheMarkNumberDao cacheDao = new CacheMarkNumberDao(
									mContext);
							cacheDao.saveData(fetched);
						}
					}
				});
			}

		}

		return markBean;
	}

	/**
	 * Returns the first hit from the mark table, the cache table, then the offline database. It
	 * returns null for an empty number or when no table has it.
	 */
	public MarkNumber QueryNumberFromLocal(final String number) {
		MarkNumber markNumber = null;
		String markSource = "";
		if (TextUtils.isEmpty(number)) {

		} else {
			// 先查询用户手动标记的表
			markNumber = new MarkNumberDao(mContext).queryData(number, "0");
			if (markNumber == null) {
				// 未找到 再查询缓存库表
				CacheMarkNumberDao cacheDao = new CacheMarkNumberDao(mContext);
				markNumber = cacheDao.queryNumber(number);
				if (markNumber == null) {
					// 再去离线库表中查
					markNumber = LocalStrangerDatabase.getInstance(mContext)
							.queryNumber(number);
					if (markNumber != null) {
						final MarkNumber bean = markNumber;
						mExecutor.execute(new Runnable() {
							@Override
							public void run() {
								UserActionController controller = new UserActionController(
										mContext);
								// sendLog receives "0" when the offline database had the number.
								// In the branch below it receives "1" with a null bean, because no
								// table matched.
								controller.sendLog(bean, FileLogUtils.LOGFILE,
										"0", number);
							}
						});

					} else {
						final MarkNumber bean = markNumber;
						mExecutor.execute(new Runnable() {
							@Override
							public void run() {
								UserActionController controller = new UserActionController(
										mContext);
								controller.sendLog(bean, FileLogUtils.LOGFILE,
										"1", number);
							}
						});
					}

				}
				// markSource is local to this lookup and is handed to the refresh task when it is
				// queued.
				if (markNumber != null) {
					// 记录标记来源
					markSource = markNumber.markSource;
				}
			} else {
				// A hit in the user mark table is attributed to SOURCE_CLIENT instead of the row's
				// own source.
				markSource = MarkNumber.SOURCE_CLIENT;
			}

			// Any local hit queues a network re-query with type 1 and the recorded source. The
			// re-query then queues its own storage task, and this method returns the local result
			// without waiting.
			if (markNumber != null) {
				// 每次都去请求
				final String querySource = markSource;
				mExecutor.execute(new Runnable() {
					@Override
					public void run() {
						QueryNumberFromNet(number, 1, querySource);
					}
				});
			}

		}

		return markNumber;
	}

	// @Description:
	// @param @param number
	// @param @param markContent
	// @return boolean 返回true时，表示标记成功；返回false时，表示标记失败。
	public boolean uploadMark(String number, String markContent) {
		// Empty values or values longer than 20 characters return false without any call. A
		// 21-character markContent is rejected here.
		boolean result = false;
		if (TextUtils.isEmpty(number) || TextUtils.isEmpty(markContent)
				|| markContent.length() > 20 || number.length() > 20) {

		} else if (CheckNetwork.isConnect(mContext)) {
			MarkNumberController controller = new MarkNumberController(mContext);
			result = controller.markNumber(number, markContent);
			if (result)// 表示网络标记成功
			{
				// The returned result is the local write's outcome, so a server failure still
				// returns true if the UNMARK row is saved.
				result = markLocal(number, markContent, MarkNumber.MARKED);
			} else {// 网络标记失败
				result = markLocal(number, markContent, MarkNumber.UNMARK);
			}

		} else {
			// 无网络，只本地数据标记
			result = markLocal(number, markContent, MarkNumber.UNMARK);
		}

		return result;
	}

	// @Description: 本地标记
	// @param @param number
	// @param @param markContent
	// @return boolean
	private boolean markLocal(String number, String markContent,
			String markStatus) {
		MarkNumberDao dao = new MarkNumberDao(mContext);
		MarkNumber bean = dao.queryData2(number);
		boolean isSuccess = false;
		if (bean == null) {
			isSuccess = saveMarkData(number, markContent, dao, markStatus);
		} else {
			isSuccess = dao.updateData(number, markContent, markStatus);
		}
		return isSuccess;
	}

	// @Description:
	// @param @param number
	// @param @return
	// @return boolean 解除标记 true 解除标记成功 false 解除标记失败
	public boolean cancelMark(String number) {
		boolean result = false;

		if (TextUtils.isEmpty(number)) {

		} else {

			MarkNumberDao dao = new MarkNumberDao(mContext);
			if (CheckNetwork.isConnect(mContext)) {
				MarkNumberController controller = new MarkNumberController(
						mContext);
				result = controller.cancelMark(number);
				// A server success removes the row. A server failure or no connection instead
				// calls changeDeleteData with "1", which keeps the row.
				if (result) {
					// 网络
					result = dao.deleteData(number);
				} else {
					// 本地
					result = dao.changeDeleteData(number, "1");
				}
			} else {
				// 本地
				result = dao.changeDeleteData(number, "1");
			}

		}

		return result;
	}

	// @Description: 离线库版本检测
	// @param @return
	// @return boolean 返回true时，表示有更新，false 表示无更新
	public boolean isNeedUpdate() {
		// Returns false when offline, without contacting the server.
		boolean result = false;
		if (!CheckNetwork.isConnect(mContext)) {

		} else {
			CheckNeedUpdateController controller = new CheckNeedUpdateController(
					mContext);
			result = controller.checkNeetUpdate();
		}
		return result;
	}

	// @Description:查询是否有离线库数据可更新，如果有，则开始更新
	// @param @return
	// @return boolean 更新是否成功
	public boolean startUpdate() {
		// Returns false when offline, when no update bean comes back, or when unloading its list
		// fails. The new version_id is stored under "offLine_version" only after a successful
		// unload.
		boolean isSuccess = false;

		if (CheckNetwork.isConnect(mContext)) {
			CheckNeedUpdateController controller = new CheckNeedUpdateController(
					mContext);
			UpdateCacheBean bean = controller.startUpdateLocalData();

			if (bean != null) {
				isSuccess = AppUtil.unloadLocalData(mContext, bean.mList);
				if (isSuccess) {
					// 更新成功： 记录最新版本id
					StrangeCallsSdkSetting sdkSetting = new StrangeCallsSdkSetting(
							mContext);
					sdkSetting.putString("offLine_version", bean.version_id);

					Log.e(TAG, "更新缓存库数据成功");
				}

			}

		}

		return isSuccess;
	}

	@SuppressLint("SimpleDateFormat")
	private boolean saveMarkData(String number, String mark,
			MarkNumberDao dao, String markStatus) {

		boolean isSuccess = false;
		// 获取当前系统时间
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String nowTime = formatter.format(curDate);

		// 存储到本地标记库中
		MarkNumber markNumber = new MarkNumber();
		markNumber.number = number;
		markNumber.markContent = mark;
		markNumber.mark_time = nowTime;
		markNumber.markStatus = markStatus;
		isSuccess = dao.saveData(markNumber);
		return isSuccess;
	}

	// @Description: 拷贝数据库到files目录下
	private void copyDB() {
		try {
			File file = new File(mContext.getFilesDir(), "StrangeCalls.db");
			// The asset is copied only when the target is missing or empty, so an existing
			// database is never overwritten here.
			if (!file.exists() || file.length() <= 0) {
				InputStream is = mContext.getAssets().open("StrangeCalls.db");
				try {
					FileOutputStream fos = new FileOutputStream(file);
					try {
						int len = 0;
						byte[] buffer = new byte[1024];
						while ((len = is.read(buffer)) != -1) {
							fos.write(buffer, 0, len);
						}
					} finally {
						fos.close();
					}
				} catch (IOException e) {
					// Deletes the partial copy; otherwise a non-empty partial file would pass the
					// check above on the next start and never be replaced. The exception is then
					// rethrown to the outer catch, which only prints it.
					file.delete();
					throw e;
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void gainGPS() {
		// A fix stores latitude and longitude as strings in the SDK settings. A null fix and a
		// timeout both leave the stored values as they were.
		GpsTask gpsTask = new GpsTask(mContext, new GpsTaskCallBack() {

			@Override
			public void gpsConnectedTimeOut() {
			}

			@Override
			public void gpsConnected(GpsData data) {
				if (data != null) {
					StrangeCallsSdkSetting setting = new StrangeCallsSdkSetting(
							mContext);
					setting.putString("latitude",
							String.valueOf(data.latitude));
					setting.putString("longitude",
							String.valueOf(data.longitude));
				}
			}
		}, 5000);
		gpsTask.start();
	}

	// 根据配置获取位置信息
	private void gainBaiDuMap() {

		// Logs only whether KEY is non-empty, not the key itself.
		StrangeLogUtilsFile.e("StrangeCallsManager", "Constant.KEY："
				+ !TextUtils.isEmpty(Constant.KEY) + ";Location:" + Constant.US_LOC);
		// 如果可获取位置
		if (Constant.US_LOC) {
			// Baidu location is used when a key is configured; otherwise GPS is used.
			if (!TextUtils.isEmpty(Constant.KEY)) {
				BaiduLocationUtils.init(mContext);
			} else {
				StrangeLogUtilsFile.e("StrangeCallsManager", "无key");
				// 无百度注册key,改用GPS定位
				gainGPS();
			}
		}
	}

	// 设备注册
	private void registerDevice() {
		// The "register_gen" flag is set only after a successful registration, so a failed attempt
		// is retried the next time a manager is constructed.
		boolean isRegistered = setting.getBoolean("register_gen", false);
		// 判断如果没有注册上报过
		if (!isRegistered) {
			RegisterController registerController = new RegisterController(
					mContext);
			boolean isSuccess = registerController.registerGeneral();
			if (isSuccess) {
				setting.putBoolean("register_gen", true);
			}
		}
	}

}
