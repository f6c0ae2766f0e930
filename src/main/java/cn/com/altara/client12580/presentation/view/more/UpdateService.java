/*
 * Downloads an update package in the background while reporting progress in a status bar
 * notification. onStartCommand reads the title resource id and URL, names the target file after
 * that title, posts a notification at 0% and starts a DownloadRunnable thread. downloadFile
 * streams the URL into a file and keeps updating the notification. Id 0 is used throughout, so
 * each notification replaces the last.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.storage.PathUtils;
import cn.com.altara.client12580.presentation.view.UmSlidingActivityGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service{

	NotificationManager notificationManager;
	Notification notification;
	Intent intent;
	PendingIntent pendingIntent;
	private int titleResId =  0;
	String url ;
	private File tempFile = null;
	
	File apkFile=null;
	private String apkDir = PathUtils.getDirectory(7);
	
	Handler  handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The value from super.onStartCommand makes the service sticky by default, so a restart by
		// the system can arrive with a null intent; then the service just stops itself.
		if (intent != null) {
			titleResId = intent.getIntExtra("titleId", 0);
			url = intent.getStringExtra("url");
			// The file name is the title string plus ".apk"; titleId must name a real string
			// resource, since the default 0 makes getString throw.
			apkFile = new File(apkDir,getResources().getString(titleResId)+".apk");
			//更新通知栏
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification=new Notification();
			
			this.intent = new Intent(this, UmSlidingActivityGroup.class);
    		this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		pendingIntent=PendingIntent.getActivity(this, 0, this.intent, 0);
    			
			notification.icon=R.drawable.ic_launcher;
			notification.tickerText = getResources().getString(R.string.update_start_text);// 下拉展示文本
			
			notification.setLatestEventInfo(this, getApplicationContext().getResources().getString(R.string.app_name), 
					"0%", pendingIntent);
			notificationManager.notify(0, notification);
			
			// Started only after url, apkFile and the notification fields are assigned.
			new Thread(new DownloadRunnable(this)).start();

		} else {
			this.stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}


	 public long downloadFile(String url, File f) throws Exception {
         HttpURLConnection conn = null;
         long size = 0;
         InputStream is = null;
         FileOutputStream fos = null;
         try {
             conn = (HttpURLConnection) new URL(url).openConnection();
             conn.setConnectTimeout(10000);
             conn.setReadTimeout(20000);
             int fileSize = conn.getContentLength();
             int downSize = 0;
             // Only 404 is turned into an exception here; for other error statuses getInputStream
             // throws an IOException itself.
             if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                 throw new Exception("fail!");
             } else {
                 is = conn.getInputStream();
                 fos = new FileOutputStream(f, false);
                 byte buffer[] = new byte[1024 * 4];
                 int readsize = 0;
                 while ((readsize = is.read(buffer)) > 0) {
                     fos.write(buffer, 0, readsize);
                     size += readsize;
                     // getContentLength gives -1 when the length is unknown; bytes are then still
                     // written, but no progress is shown.
                     if (fileSize <= 0) {
                         continue;
                     }
                     // 下载进度每增加10%更新一次通知
                     if (downSize == 0 || (int) (size * 100 / fileSize) - 10 > downSize) {
                     	 downSize += 10;
                     	 notification.setLatestEventInfo(UpdateService.this, getApplicationContext().getResources().getString(R.string.LOADING), 
             					(int)size*100/fileSize+"%", pendingIntent);
            			 notificationManager.notify(0, notification);
                     }
                 }
             }
         } finally {
             if (conn != null) {
                 conn.disconnect();
             }
             if (is != null) {
                 is.close();
             }
             if (fos != null) {
                 fos.close();
             }
         }
         return size;
     }
	
}
