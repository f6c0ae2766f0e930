package com.huawei.rcs.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import com.huawei.sci.SciCfg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RCS 模块用到的系统工具: 号码/URI、网络、文件、图片、时间, 以及终端管理(DM)参数.
 */
public class SysApi
{
    /** 收发文件的默认存放目录 */
    public static final String DEFAULT_FILE_STORED_LOCATION = Environment.getExternalStorageDirectory()
            .getPath() + "/rcs";

    /** 终端管理参数, 取自 SDK 的配置 */
    public static String getDMConfig(String path)
    {
        return SciCfg.getDmParam(path);
    }

    /** 消息库是否与其他程序共用: 本程序独用自己的库 */
    public static boolean isDbShare()
    {
        return false;
    }

    public static class PhoneUtils
    {
        /** URI 的用户部分, 即号码: "sip:+8613800000000@host" 得 "+8613800000000" */
        public static String getOnlyUri(String uri)
        {
            return SciCfg.getUriUserPart(uri);
        }

        public static boolean compareUri(String uri1, String uri2)
        {
            return SciCfg.compareUri(uri1, uri2);
        }

        public static String adjustNumberToUri(String number)
        {
            return SciCfg.adjustNumberToUriX(number);
        }
    }

    public static class NetUtils
    {
        public static final int NETWORK_NONE = 0;
        public static final int NETWORK_WIFI = 1;
        public static final int NETWORK_MOBILE = 2;
        public static final int NETWORK_2G = 3;

        public static boolean isNetworkAvailable(Context context)
        {
            NetworkInfo info = getActiveInfo(context);
            return info != null && info.isConnected();
        }

        /** 0 无网络, 1 WLAN, 2 移动网络, 3 2G 网络 */
        public static int getNetworkType(Context context)
        {
            NetworkInfo info = getActiveInfo(context);
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NETWORK_2G;
                default:
                    return NETWORK_MOBILE;
            }
        }

        private static NetworkInfo getActiveInfo(Context context)
        {
            if (context == null) {
                return null;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        }
    }

    public static class FileUtils
    {
        public static boolean isFileExist(String path)
        {
            return path != null && path.length() > 0 && new File(path).exists();
        }

        /** 文件已存在时换一个不重名的路径: a.jpg 变成 a(1).jpg */
        public static String existThenRenameFile(String path)
        {
            if (!isFileExist(path)) {
                return path;
            }
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            String base = (dot > slash) ? path.substring(0, dot) : path;
            String ext = (dot > slash) ? path.substring(dot) : "";
            int i = 1;
            String candidate;
            do {
                candidate = base + "(" + i + ")" + ext;
                i++;
            } while (isFileExist(candidate));
            return candidate;
        }

        /** SD 卡可用字节数, 没有 SD 卡时为 0 */
        public static long getAvailableSizeOfSDCard()
        {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return 0;
            }
            return availableBytes(Environment.getExternalStorageDirectory());
        }

        public static long getSystemAvailableSpace()
        {
            return availableBytes(Environment.getDataDirectory());
        }

        private static long availableBytes(File dir)
        {
            try {
                StatFs fs = new StatFs(dir.getPath());
                return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static class BitmapUtils
    {
        private static final int PREVIEW_SIZE = 200;

        /** 按预览尺寸解出图片 */
        public static Bitmap createBitMap(Context context, String path)
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= PREVIEW_SIZE && opts.outHeight / (sample * 2) >= PREVIEW_SIZE) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, opts);
        }

        /** 把图片压成预览文件, 返回预览文件路径, 失败时为 null */
        public static String createBitMapCompressFile(Context context, String path)
        {
            Bitmap bitmap = createBitMap(context, path);
            if (bitmap == null) {
                return null;
            }
            return createBitMapCompressFile(context, bitmap, path);
        }

        public static String createBitMapCompressFile(Context context, Bitmap bitmap, String path)
        {
            if (bitmap == null || path == null) {
                return null;
            }
            File dir = new File(DEFAULT_FILE_STORED_LOCATION, "preview");
            dir.mkdirs();
            File out = new File(dir, new File(path).getName() + "_preview.jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                return out.getPath();
            } catch (IOException e) {
                return null;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static class TimeUtils
    {
        /** 格林尼治时间, 如 "2016-05-04T10:20:30Z" */
        public static String getGreenWichTime(long millis)
        {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(new Date(millis));
        }
    }
}
