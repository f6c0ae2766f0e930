/*
 * Shows a GIF inside a given parent view, taking the bytes from the app-wide gifData cache, an
 * HTTP download or a local file path. setResource records the latest requested source in url.
 * Downloads run on a shared thread pool and post their bytes to handler, which caches them and
 * shows them only if that source is still the latest. setGifImage fits the GIF to the screen,
 * keeping its aspect ratio, and re-adds the view to the parent. The no-argument Handler binds to
 * the Looper of the thread that constructs the manager, so that thread must have a Looper for
 * results to be delivered.
 */
package cn.com.dravevio.service.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.Util;

import com.ant.liao.GifView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class GifViewManager {
	private Context context;
	private GifView gifView;
	private ViewGroup parentView;
	
	/**
	 * Static, so every instance shares it; a cached pool creates threads as needed and reuses idle
	 * ones.
	 */
	private static ExecutorService pools = Executors.newCachedThreadPool();
	
	/**
	 * The handler compares a download's source with this before showing it.
	 */
	private String url="";
	
	public GifViewManager(Context context, ViewGroup parentview){
		parentView=parentview;
		this.context=context;
		// The view is added at once with the default_img background, which stays until an image is
		// set.
		gifView = new GifView(context);
		gifView.setBackgroundResource(R.drawable.default_img);
		parentview.addView(gifView);
	}

	/**
	 * Reads the whole file into memory. Any IOException, such as a missing file, makes it return
	 * null, and setGifImage then ignores that null.
	 */
	private byte[] imageToByteArray(String imgPath) {
		byte[] data = null;
		InputStream in = null;
		// 读取图片字节数组
		try {
			in = new BufferedInputStream(new FileInputStream(imgPath));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] temp = new byte[1024];
			int size = 0;
			while ((size = in.read(temp)) != -1) {
				out.write(temp, 0, size);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	public GifView getGifView() {
		return gifView;
	}
	
	public void setResource(final String urlstr){
		url=urlstr;
		// A cache hit is shown synchronously, with no thread or network use.
		byte[] data = StoreAllianceApp.getInstance().gifData.get(urlstr);
		if(data!=null){
			setGifImage(data);
		}else if(urlstr.startsWith("http")){
			 pools.execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection conn = null;
					try {
						URL url = new URL(urlstr);
						conn = (HttpURLConnection) url.openConnection();
						// Both connecting and reading time out after 10 seconds, which throws and
						// leaves the default image.
						conn.setConnectTimeout(10 * 1000);
						conn.setReadTimeout(10 * 1000);
						conn.setRequestMethod("GET");
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream is = conn.getInputStream();
							byte[] buffer;
							try {
								buffer = getByte(is);
							} finally {
								is.close();
							}
							// Message 1 carries the source and bytes to the thread that created
							// handler, which caches and shows them. Non-200 responses leave the
							// default image in place.
							handler.obtainMessage(1, new Object[]{urlstr, buffer}).sendToTarget();
						} else {
							Log.e("getResponseCode", conn.getResponseCode() + ":");
						}
					} catch (Exception e) {
						// Failures are only logged; no message is posted, so nothing is cached or
						// shown.
						e.printStackTrace();  
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			});
		}else{
			// A local file is read, cached and shown on the calling thread; if the read fails,
			// setGifImage returns without changing the view.
			byte[] imageData = imageToByteArray(urlstr);
			byte[] bs = StoreAllianceApp.getInstance().gifData.put(urlstr, imageData);
			setGifImage(imageData);
		}
	}
	
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(msg.obj!=null){
					Object[] result = (Object[])msg.obj;
					String key = (String)result[0];
					byte[] data = (byte[])result[1];
					if(data!=null){
						StoreAllianceApp.getInstance().gifData.put(key,data);
						// Stale results are dropped. If setResource("A") is followed by
						// setResource("B") before A's download ends, A's bytes are cached but only
						// B is displayed.
						if(key.equals(url)){
							setGifImage(data);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Copies the stream into memory until read returns 0 or -1; any exception makes it return
	 * null.
	 */
	private static final byte[] getByte(InputStream inputStream) {
		byte[] bytes = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int len = 0;
			while ((len = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, len);
			}
			bytes = outputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	@SuppressLint("NewApi")
	private void setGifImage(byte[] data){
		// Null data or a null view leaves the display unchanged.
		if(data==null||gifView==null) return;
		gifView.setBackgroundColor(Color.TRANSPARENT);
		// Removes every child of the parent, including gifView, which is re-added at the end.
		parentView.removeAllViews();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		Bitmap bit = BitmapFactory.decodeByteArray(data, 0, data.length);
		int showW=0;
		int showH=0;
        if(bit!=null){
        	Log.e("540","w: "+bit.getWidth()+" h: "+bit.getHeight());
        	int imgW=bit.getWidth();
        	int imgH=bit.getHeight();
        	int screenW=Util.getWidth(context);
        	int screenH=Util.getHeight(context);
        	// compare aspect ratios without integer truncation
        	if((long)imgW*screenH>(long)screenW*imgH){
        		showW=screenW;
        		showH=screenW*imgH/imgW;
        	}else{
        		// A tall image fills the height instead. Example: 200x400 on 1080x1920 gives
        		// 384000, which is not greater than 432000, so the size is 960 x 1920.
        		showH=screenH;
        		showW=screenH*imgW/imgH;
        	}
        	gifView.setShowDimension(showW, showH);
        }
		gifView.setGifImage(data);
		// When decoding fails, showW stays 0 and the view is added with default layout parameters.
		if(showW!=0){
			parentView.addView(gifView, showW, showH);
		}else{
			parentView.addView(gifView);
		}
	}
}
