/*
 * Stores streams and decoded drawables as files in a cache directory, and removes an old folder
 * from external storage. getCachePath picks external storage when it is mounted and falls back to
 * the app's files directory otherwise, creating the directories as needed. cacheInFile writes a
 * file that the getDrawableFromCacheFile methods later read back. The drawable readers delete any
 * cached file that fails to decode, so a bad file is not read again.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 缓存至文件
 */
public final class CacheInFileUtils {

    private static final String LOG_TAG = "CacheInFileUtils";

    public static final String APP_DIR = ".umsg";

    private CacheInFileUtils() {
    }

    /**
     * 缓存至文件
     *
     * @param cacheDir    缓存路径
     * @param cacheName   缓存名称
     * @param inputStream 输入流
     * @return boolean true: 缓存成功; false: 缓存失败
     */
    public static boolean cacheInFile(String cacheDir, String cacheName, InputStream inputStream) {
        // Stays false unless the whole stream was copied and the file closed without error.
        boolean result = false;

        BufferedOutputStream bos = null;

        // 缓存路径是否存在
        File cacheDirFlie = new File(cacheDir);
        if (!cacheDirFlie.exists()) {
            cacheDirFlie.mkdirs();
        }

        // 在目标路径下生成空文件为缓存文件
        File file = new File(cacheDir + "/" + cacheName);

        // 在目标路径存在该缓存文件则删除
        if (file.exists()) {
            // Any earlier copy is removed, so a failed write never leaves stale content under this
            // name.
            file.delete();
        }

        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int count = 0;

            // Copies in 1024-byte chunks until read returns -1; the input stream is not closed
            // here, so the caller still owns it.
            while ((count = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            // Closing happens before result is set, so a failure while flushing the last buffer
            // still counts as a failed cache.
            bos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed and the partial file deleted, so no truncated cache
            // file is left behind.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // 发生异常则删除该缓存文件
            if (file != null && file.exists()) {
                file.delete();
            }
        }

        return result;
    }

    /**
     * Returns the directory path and creates it if absent, for example "<external>/.umsg/img" for
     * pth "img" when storage is mounted, else "<filesDir>/img".
     */
    public static String getCachePath(Context ctx, String pth) {
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            path = sdCardDir.getPath() + "/" + APP_DIR;
            File path1 = new File(path);
            // 缓存路径是否存在
            if (!path1.exists()) {
                path1.mkdirs();
            }
            path1 = new File(path + "/" + pth);
            // 缓存路径是否存在
            if (!path1.exists()) {
                path1.mkdirs();
            }
            path = path + "/" + pth;
        } else {
            File sdf = null;
            // A null ctx falls back to the application instance's files directory.
            if (ctx == null) {
                LogUtil.i("msg", "getFilesDir == null");
                sdf = StoreAllianceApp.getInstance().getFilesDir();
            } else {
                sdf = ctx.getFilesDir();
            }
            String pth1 = sdf.getPath();
            File path1 = new File(pth1 + "/" + pth);
            if (!path1.exists()) {
                path1.mkdirs();
            }
            path = sdf.getPath() + "/" + pth;
        }
        return path;
    }

    public static String cutUrlForName(String url) {
        String result = "";
        try {
            result = url.substring(url.lastIndexOf("/"));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when the file is missing, cannot be opened, or does not decode.
     */
    public static WeakReference<Drawable> getDrawableFromCacheFile(String dir, String fileName) {
        WeakReference<Drawable> ref;
        File file = new File(dir + "/" + fileName);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            try {
                ref = new WeakReference<Drawable>(Drawable.createFromStream(fis, null));
            } catch (OutOfMemoryError oom) {
                LogUtil.e(LOG_TAG, "getDrawableFromCacheFile", oom);
                System.gc();
                fis.close();
                fis = new FileInputStream(file);
                ref = new WeakReference<Drawable>(Drawable.createFromStream(fis, null));
            }
            if (ref == null) {
                file.delete();
            } else {
                Drawable d = ref.get();
                // A null drawable from createFromStream means the file could not be decoded, so it
                // is deleted.
                if (d == null) {
                    file.delete();
                    ref = null;
                }
            }
            return ref;
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Same lookup as getDrawableFromCacheFile but returns a SoftReference and makes no retry after
     * running out of memory.
     */
    public static SoftReference<Drawable> getDrawableFromCacheFile2(Context ctx, String dir, String fileName) {
        SoftReference<Drawable> ref = null;
        File file = new File(dir + "/" + fileName);
        if (!file.exists()) {
            return null;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            if (fis != null) {
                ref = new SoftReference<Drawable>(Drawable.createFromStream(fis, null));
            }
            if (ref == null) {
                file.delete();
            } else {
                Drawable d = ref.get();
                if (d == null) {
                    file.delete();
                    ref = null;
                }
            }
            return ref;
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Recursively deletes the folder named "cn.com.altara.client12580" under external storage
     * root; any exception is logged and swallowed.
     */
    public static void delOldFolder() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File sdCardDir = Environment.getExternalStorageDirectory();
                String path = sdCardDir.getPath() + "/cn.com.altara.client12580";
                File oldF = new File(path);
                deleteFile(oldF);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, "delete old folder error", e);
        }
    }

    /**
     * Works depth-first: the children are deleted before their directory, because File.delete
     * fails on a directory that is not empty. listFiles returns null on an I/O error; in that case
     * only a delete of the directory itself is tried.
     */
    private static void deleteFile(File file) {

        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                    file.delete();
                }
            }
        }
    }
}
