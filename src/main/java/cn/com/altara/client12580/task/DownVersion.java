/*
 * Downloads a file from a URL into the download folder on external storage on a worker thread and
 * reports progress and errors to a Handler. If the downloaded package's signature matches this
 * app's, it then opens the Android package installer on it. run() checks storage, derives the
 * target path from the last URL segment, optionally routes the request through the CMWap proxy
 * with the real host in headers, streams the body to disk, and finally calls installApk. The
 * progress dialog passed in is cancelled on every path except interruption.
 */
package cn.com.altara.client12580.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.widget.MProcessDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownVersion implements Runnable {
	/**
	 * 文件下载到本地
	 * */
	private Context context;
	/**
	 * Reassigned inside run() to the proxy form when CMWap is in use, so a second run() would
	 * start from the rewritten URL.
	 */
	private String downurl;
	private String dir;
	/**
	 * Uptime of the last progress message, used to throttle updates to at most one per second.
	 */
	private long time;
	/**
	 * Stays null when downurl has no '/', in which case new File(filepath) throws and the general
	 * catch reports a download error.
	 */
	private String filepath;
	private static final String LOG_TAG = "StoreAlliance -> DownVersion";
	private MProcessDialog m_pDialog;
	private Handler messageHandler;
	/**
	 * Handler what codes: 15 carries a String error text in obj, 16 an Integer percentage.
	 */
	public static final int DOWNVERSION_MESSAGE_ERROR = 15;
	public static final int DOWNVERSION_PROCESS_UPDATE = 16;

	public DownVersion(Context context, String downurl, Handler handler,
			MProcessDialog pDialog) {
		this.context = context;
		this.downurl = downurl;
		this.m_pDialog = pDialog;
		this.messageHandler = handler;
	}

	@Override
	public void run() {

		long fileSize = 0;
		HttpURLConnection con = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// Checked first so that no folder is created and no request is made while external
			// storage is not mounted.
			if (!haveSDCARD()) {
				m_pDialog.cancel();
				Message msg = new Message();
				msg.what = DOWNVERSION_MESSAGE_ERROR;
				msg.obj = "需要SD卡支持，请插入SD卡再下载！";
				messageHandler.sendMessage(msg);
				return;
			}
			dir=Environment.getExternalStorageDirectory().getPath() + "/download/";
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}

			if (downurl.lastIndexOf("/") != -1) {
				// The substring starts at the last '/', so fileName keeps that slash; for
				// .../pkg/v2.apk it is "/v2.apk".
				String fileName = downurl.substring(downurl.lastIndexOf("/"),
						downurl.length());

				filepath = dir + fileName;
			}
			LogUtil.i(LOG_TAG, filepath);
			boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();

			URL url = null;
			String domain = "";
			if (bUseCMWap) {
				// cmwap下经代理访问，原主机名放入请求头
				domain = getDomain(downurl);
				downurl = "http://10.0.0.172:80/" + getUrlNoDomain(downurl);
				url = new URL(downurl);
			} else {
				url = new URL(downurl);
			}

			con = (HttpURLConnection) url.openConnection();
			if (bUseCMWap) {
				con.setRequestMethod("GET");
				con.setRequestProperty("X-Online-Host", domain);
				con.setRequestProperty("Host", domain);
			}
			// getContentLength gives -1 when the server sends no length; the percentage divides by
			// the size, so an unknown or zero size aborts with the error message.
			fileSize = con.getContentLength();
			if (fileSize < 0 || fileSize==0) {
				m_pDialog.cancel();
				Message msg = new Message();
				msg.what = DOWNVERSION_MESSAGE_ERROR;
				msg.obj = "下载异常，请重试!";
				messageHandler.sendMessage(msg);
				return;
			}
			File fileOut = new File(filepath);
			if (!fileOut.exists()) {
				fileOut.createNewFile();
			}
			out = new FileOutputStream(fileOut);
			byte[] bytes = new byte[1024 * 8];
			in = con.getInputStream();
			long m_count = 0;
			time = SystemClock.uptimeMillis();
			while (true) {
				int c = 0;
				if ((c = in.read(bytes)) <= 0) {
					break;
				}
				out.write(bytes, 0, c);
				m_count += c;
				long cTime = SystemClock.uptimeMillis();
				if (cTime - time >= 1000) {
					time = cTime;
					Message msg = new Message();
					msg.what = DOWNVERSION_PROCESS_UPDATE;
					// For example, 3,000,000 of 6,000,000 bytes gives 50; the multiplication is
					// done in long, so large files do not overflow before the division.
					msg.obj =(int) ((m_count * 100) / fileSize);
					messageHandler.sendMessage(msg);
				}

				// isInterrupted leaves the flag set, so after this break the sleep below throws
				// InterruptedException, which is caught without cancelling the dialog or
				// installing.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

			}
			Thread.sleep(1500);
			LogUtil.i(LOG_TAG, "fileOut.length()==" + fileOut.length()
					+ "\nfileSize==" + fileSize);
			con.disconnect();
			in.close();
			out.close();
			m_pDialog.cancel();
			installApk(filepath);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			m_pDialog.cancel();
			Message msg = new Message();
			msg.what = DOWNVERSION_MESSAGE_ERROR;
			msg.obj = "下载异常，请重试!";
			messageHandler.sendMessage(msg);
			e.printStackTrace();
		} finally {
			try {
				con.disconnect();
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// out is closed in its own try, so a failure disconnecting or closing the input stream
			// does not skip it; this block also runs after the early returns.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * 判断是否安装了SDCARD
	 * 
	 * @return boolean
	 */
	public boolean haveSDCARD() {
		String status = Environment.getExternalStorageState();
		boolean bMount = status.equals(Environment.MEDIA_MOUNTED);
		if (bMount) {
			LogUtil.i("Config", "已挂载sdcard");
			return true;
		} else {
			LogUtil.i("Config", "没挂载sdcard");
			return false;
		}
	}

	/**
	 * 安装APK安装包
	 */
	private void installApk(String filepath) {

		// A file whose signatures differ from this app's is not handed to the installer; the
		// generic download error is sent instead.
		if (!isSignedAsSelf(filepath)) {
			Message msg = new Message();
			msg.what = DOWNVERSION_MESSAGE_ERROR;
			msg.obj = "下载异常，请重试!";
			messageHandler.sendMessage(msg);
			return;
		}
		File file = new File(filepath);
		// The context is cast to Activity, so the constructor must receive an Activity or the
		// ClassCastException reaches run()'s general catch; the activity is finished once the
		// installer is started.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		((Activity) context).startActivity(intent);
		((Activity) context).finish();
	}

	/**
	 * 安装包签名须与当前应用一致
	 */
	private boolean isSignedAsSelf(String filepath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(filepath,
					PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// True only when the archive parses, has at least one signature, and its signature
			// array equals this package's element by element in the same order; any exception
			// counts as a mismatch.
			return archive != null && archive.signatures != null
					&& archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, self.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取url中ip或者主机地址后的地址
	 * */
	public static String getUrlNoDomain(String url) {
		if (url == null || "".equals(url)) {
			return "";
		}
		String retval;
		retval = url.replaceAll("http://", "");
		retval = retval.substring(retval.indexOf('/') + 1);
		return retval;
	}

	/**
	 * 获取URL中的主机地址
	 * */
	public static String getDomain(String url) {
		if (url == null || "".equals(url)) {
			return "";
		}
		String retval;
		retval = url.replaceAll("http://", "");
		// A '/' after the host is required: without one, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		retval = retval.substring(0, retval.indexOf('/'));
		return retval;
	}

}
