/*
 * Puts images from URLs into ImageViews or listeners, checking a memory cache first, then a file
 * cache, then the network, all keyed by file name. setBitmap shows a default picture, tags the
 * view with the URL and answers memory hits at once. On a miss, an AsyncImageLoaderTask checks the
 * file cache, downloads when that also misses, and fills both caches. The image is set only if the
 * view's tag still equals the URL. getBitmapFromNet skips both caches and hands whatever the
 * download returns to the listener.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.adapter.ImageLoaderListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.bitmap.core.BitmapDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 异步加载图片,先上内存中取,如果没有则从文件缓存中取,如果没有则从网络获取
 */
public class AsyncImageLoader {

    private static final String TAG = "AsyncImageLoader";

    private Context context;

    private static AsyncImageLoader imageLoader;

	private MemoryCache imageCache;
	
	private FileCache fileCache;

    /**
     * Built lazily, once. The context of the first caller is kept for resources and for the file
     * cache.
     */
    public static synchronized AsyncImageLoader getInstance(Context ctx) {
        if (imageLoader == null) {
            imageLoader = new AsyncImageLoader(ctx);
        }
        return imageLoader;
    }

    private AsyncImageLoader(Context ctx) {
        this.context = ctx;
		this.imageCache = MemoryCache.newInstance();
		this.fileCache = FileCache.newInstance(ctx);
    }

	/**
	 * 从网络获取图片，回调监听器
	 * 
	 * @param url
	 * @param listener
	 */
	public void getBitmapFromNet(final String url, final ImageLoaderListener listener) {

		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return getBitmapFromUrl(url);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// The listener receives the result even when the download failed and the result is
				// null.
				listener.loadSuccess(result);
			}
		}.execute();
	}

    public void setBitmap(final String url, final ImageView mImageView, final String fileName, final ImageLoaderListener listener) {
		if (mImageView != null) {
			// 图片加载过程中的默认图片
			mImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.shop_pic_default));
			mImageView.setTag(url);
		}
		// With neither a URL nor a cache key there is nothing to load, so the listener is told of
		// failure right away.
		if (url == null && fileName == null) {
			if (listener != null) {
				listener.loadFail();
			}
			return;
		}
		
		// 直接从内存中取
		Bitmap bitmap = this.imageCache.getBitmap(fileName);
		if (bitmap != null) {
			if (mImageView != null && (url == null ? mImageView.getTag() == null : url.equals(mImageView.getTag()))) {
                mImageView.setImageBitmap(bitmap);
				mImageView.startAnimation(Util.getFadeInAnimation());
            }
			if (listener != null) {
				listener.loadSuccess(bitmap);
			}
			return;
		}

		// 启动线程去取
		new AsyncImageLoaderTask(url, mImageView, fileName, listener).execute();
	}

    /**
     * Loads from the file cache or the network off the main thread, then sets the view and
     * notifies the listener on the main thread. The task never calls loadFail, so when no bitmap
     * is found the listener hears nothing.
     */
    public class AsyncImageLoaderTask extends AsyncTask<Void, Void, Bitmap> {

        private String url;

        private ImageLoaderListener listener;

        private ImageView mImageView;
        
        private String fileName;

        public AsyncImageLoaderTask(String url, ImageView mImageView, String fileName, ImageLoaderListener listener) {
            this.url = url;
            this.mImageView = mImageView;
			this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
			// 直接从文件缓存中去
			Bitmap bitmap = fileCache.getBitmap(fileName);
			if (bitmap != null) {
				// On a file-cache hit the bitmap is kept in memory; the listener is called
				// from onPostExecute.
				imageCache.putCache(fileName, bitmap);
			} else {
				// 直接到网络中去取并缓存
				bitmap = getBitmapFromUrl(url);
				if (bitmap != null) {
					// 缓存到内存和文件中
					imageCache.putCache(fileName, bitmap);
					fileCache.putBitmap(fileName, bitmap);
					LogUtil.i(TAG, "取自网络:" + url);
				}
			}
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
			if (bitmap != null) {
				// The tag check skips a view that was rebound to a different URL while the load
				// was running.
				if (mImageView != null && url.equals(mImageView.getTag())) {
					mImageView.setImageBitmap(bitmap);
					mImageView.startAnimation(Util.getFadeInAnimation());
				}
			}
			if (bitmap != null && listener != null) {
				listener.loadSuccess(bitmap);
			}
        }
    }

    private Bitmap getBitmapFromUrl(String imgUrl) {
        LogUtil.i(TAG, "获取网络图片url = "+ imgUrl);
        Bitmap bitmap = null;

        // Used for both the connection timeout and the socket read timeout, in milliseconds.
        int timeout = 30000;

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpClient client = new DefaultHttpClient(httpParams);

       	// On a CMWap network, requests go through the fixed HTTP proxy set below.
       	boolean bUseCMWap = StoreAllianceApp.isNetworkCMWap();
		if (bUseCMWap) {
            LogUtil.d(TAG, "Use CMWap Proxy!!");
            HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        InputStream is = null;
        HttpGet httpGet = null;
        try {
            httpGet = new HttpGet(imgUrl);
            HttpResponse response = client.execute(httpGet);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 returns null, and the finally block still shuts the client
            // down.
            if (statusCode != HttpStatus.SC_OK) {
                LogUtil.w(TAG, "Error " + statusCode + " while retrieving bitmap from " + imgUrl);
                return null;
            }

            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            byte[] b = toByteArray(is);
            // The whole body is read into memory first, then decoded subsampled toward a 90 by 90
            // target.
            bitmap = BitmapDecoder.decodeSampledBitmapFromByteArray(b, 0, b.length, 90, 90);
        } catch (Exception e) {
            LogUtil.w(TAG, e.toString());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.w(TAG, "InputStream close exception", e);
            }
            // A new client is created on each call, so its connection manager is shut down here
            // every time.
            client.getConnectionManager().shutdown();
        }
        return bitmap;
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1. The caller keeps ownership of the
     * stream and closes it.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
    
    /**
     * Empties both the memory cache and the file cache, so later loads go back to the network.
     */
    public void clearCache() {
    	imageCache.clear();
		fileCache.clear();
    }
}
