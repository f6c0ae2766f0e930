/*
 * Downloads an APK from the URL given in the start intent into the app's save directory and shows
 * progress in a notification. onStartCommand reads the title resource id and URL, builds the
 * destination file, posts a 0% notification under id 0, sets the static isDownloading flag and
 * starts a DownloadTask thread. downloadFile streams the HTTP body to a file in 4096-byte chunks
 * and updates the same notification id 0, throttled to about every ten percent.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.storage.StorageDirectories;
import cn.com.altara.client12580.presentation.view.activities.UmSlidingActivityGroup;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    /**
     * String resource id; its text becomes the base name of the saved .apk file.
     */
    private int titleId = 0;

    Intent updateIntent;
    PendingIntent pendingIntent;
    NotificationManager notificationManager;
    Notification notification;
    String apkUrl;
    private File apkFile = null;
    File apkDestination = null;
    /**
     * Resolved once, when the service instance is constructed, from the application object.
     */
    private String saveDirectory = StorageDirectories
            .getSaveDirectory(UmApplication.getApplication());

    // 是否正在下载
    public static boolean isDownloading = false;

    Handler handler = new DownloadHandler(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service, so there is no URL to
        // fetch and the service stops itself.
        if (intent != null) {
            this.titleId = intent.getIntExtra("titleId", 0);
            this.apkUrl = intent.getStringExtra("url");
            // Example: if the titleId string is "App", the file is <saveDirectory>/App.apk.
            this.apkDestination = new File(this.saveDirectory,
                    getResources().getString(this.titleId) + ".apk");
            notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            notification = new Notification();

            updateIntent = new Intent(this, UmSlidingActivityGroup.class);
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping the notification opens UmSlidingActivityGroup; FLAG_ACTIVITY_CLEAR_TOP
            // brings an existing instance to the top instead of stacking a new one.
            pendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
            // 设置通知的图标
            notification.icon = R.drawable.ic_launcher;
            // 设置通知内容
            notification.tickerText = getResources().getString(
                    R.string.update_start_text);
            // 设置Notification的内容点击的时候显示的内容 选项
            notification.setLatestEventInfo(this, getApplicationContext()
                    .getResources().getString(R.string.app_name), "0%",
                    pendingIntent);

            isDownloading = true;
            // downloadFile reuses id 0, so its progress updates replace this entry instead of
            // adding new ones.
            notificationManager.notify(0, notification);

            // The download runs on its own thread because Android forbids network I/O on the main
            // thread.
            new Thread(new DownloadTask(this)).start();
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // 实现下载的方式
    public long downloadFile(String url, File outputStream) throws Exception {
        HttpURLConnection httpURLConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            httpURLConnection = (HttpURLConnection) (new URL(url))
                    .openConnection();
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(20 * 1000);
            // This is -1 when the server sends no length; the loop then copies the data but posts
            // no progress updates.
            int fileSize = httpURLConnection.getContentLength();
            // Only 404 is rejected here; other error statuses surface as an IOException from
            // getInputStream.
            if (httpURLConnection.getResponseCode() != 404) {
                is = httpURLConnection.getInputStream();
                // 创建写入输出流
                fos = new FileOutputStream(outputStream, false);
                // 从输入流中读取资源数据，并写入到输出流中
                int readCount;
                long totalCount = 0;
                byte[] bytes = new byte[4096];
                int lastPercent = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((readCount = is.read(bytes)) > 0) {
                    fos.write(bytes, 0, readCount);
                    totalCount += readCount;
                    if (fileSize <= 0) {
                        continue;
                    }

                    // Throttle example with fileSize 1000: at 50 bytes newPercent is 5 and
                    // lastPercent 0, so it updates and lastPercent becomes 10; at 150 bytes 15-10
                    // <= 10 skips; at 210 bytes 21-10 > 10 updates and lastPercent becomes 20.
                    int newPercent = (int) ((100 * totalCount) / fileSize);
                    if (lastPercent != 0 && newPercent - 10 <= lastPercent) {
                        continue;
                    }
                    lastPercent += 10;
                    // 要显示的百分比
                    int progress = (int) (totalCount * 100 / fileSize);
                    notification
                            .setLatestEventInfo(
                                    this,
                                    getApplicationContext()
                                            .getResources()
                                            .getString(
                                                    R.string.loading),
                                    progress + "%", pendingIntent);
                    notificationManager.notify(0, notification);

                }
                // Returns the number of bytes written.
                return totalCount;
            } else {
                throw new Exception("fail!");
            }
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service can only be started, not bound.
        return null;
    }

}
