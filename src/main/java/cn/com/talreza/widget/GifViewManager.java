/*
 * Loads a GIF from a URL or a local file path and plays it in a GifView sized to fit the screen.
 * setResource first records the wanted url. It then takes the bytes from the app-wide gifData
 * cache, downloads them on a shared thread pool, or reads the file at once. Downloads return
 * through the handler built with the manager, which caches the bytes but shows them only if their
 * url is still the latest request, so a slow earlier download cannot replace a newer image.
 * setGifImage empties the parent and adds the GifView back with computed dimensions.
 */
package cn.com.talreza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * gif播放控制器
 *
 */
@SuppressLint("HandlerLeak")
public class GifViewManager {
	// 当前view的内容的url
	private String url = "";
	private Context context;
	private GifView gifView;

	/**
	 * 主界面中，一个缓冲池，主要缓冲该加载的图片
	 */
	private static ExecutorService pools = Executors.newCachedThreadPool();

	/**
	 * Container that holds the GifView. Every setGifImage call removes all of its children.
	 */
	private ViewGroup parentView;

	/**
	 * Message 1 carries the source url paired with the downloaded bytes; null bytes are neither
	 * cached nor shown.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					Object[] pair = (Object[]) msg.obj;
					String src = (String) pair[0];
					byte[] data = (byte[]) pair[1];
					if ( data != null) {
						// 将联网获取的图片缓存起来
						StoreAllianceApp.getInstance().gifData.put(src, data);
						if (src.equals(url)) {
							setGifImage(data);
						}
					}
				}

				break;
			}
		}
	};

	/**
	 * The GifView is added to the parent at once, with a placeholder background until an image
	 * arrives.
	 */
	public GifViewManager(Context context, ViewGroup p) {
		this.parentView = p;
		this.context = context;
		gifView = new GifView(context);
		gifView.setBackgroundResource(R.drawable.shq_blog_default_img);
		p.addView(gifView); 
	}
	
	
	/**
	 * Reads a whole file into memory in 1 KB chunks. An IOException makes it return null, which
	 * setGifImage then ignores.
	 */
	private byte[] imageToByteArray(String imagePath) {  
	    InputStream in=null;  
	    byte[] data=null;  
	    //读取图片字节数组  
	    try {  
	        in = new BufferedInputStream(new FileInputStream(imagePath));  
	        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();   
	        byte[] buff = new byte[1024]; //buff用于存放循环读取的临时数据   
	        int rc = 0;   
	 
	        while ((rc = in.read(buff)) != -1) {   
	         swapStream.write(buff, 0, rc);   
	        }   
	        in.close();
	        data = swapStream.toByteArray(); //转换之后的结果   
	        return  data;
	    } catch (IOException e) {
	        e.printStackTrace();
	    }   
	    return data;  
	}  

	public GifView getGifView() {

		return gifView;
	}

	/**
	 * 根据url获取相应地图片资源，如果本地存在，则从本地读取
	 * 
	 * @param urlstr
	 */
	public void setResource(final String urlstr) {
        this.url = urlstr;
		// Cache hits are shown immediately. Strings starting with "http" (which includes "https")
		// go to the network, and any other string is treated as a file path.
		byte[] data = StoreAllianceApp.getInstance().gifData.get(urlstr);
		if (data != null) {
			setGifImage(data);
		} else if (urlstr.startsWith("http")) {
			pools.execute(new Runnable() {
				public void run() {
					HttpURLConnection con = null;
					try {
						URL url = new URL(urlstr);
						con = (HttpURLConnection) url.openConnection();
						con.setConnectTimeout(10 * 1000);
						con.setReadTimeout(10 * 1000);
						con.setRequestMethod("GET");
						// A non-200 response is only logged, so the view keeps its current
						// content.
						if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream is = con.getInputStream();
							// 将流全部读取出来，放到byte[]中，这样后面可以缓存起来
							byte[] buffer;
							try {
								buffer = getByte(is);
							} finally {
								is.close();
							}
							// The url captured for this request travels with the bytes so the
							// handler can compare it with the latest url.
							handler.obtainMessage(1, new Object[] { urlstr, buffer }).sendToTarget();
						} else {
							Log.e("getResponseCode", con.getResponseCode() + ":");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (con != null) {
							con.disconnect();
						}
					}
				}

			});
		}
		//本地图片
		else{
			// Local bytes are cached under the path just as downloads are, then shown at once.
			byte[] data1 = imageToByteArray(urlstr);
			byte[] olddata = StoreAllianceApp.getInstance().gifData.put(urlstr, data1);
			setGifImage(data1);
		}
		
	}

	/**
	 * 将输入流全部读取出来
	 * 
	 * @param inputStream
	 * @return
	 */
	private static final byte[] getByte(InputStream inputStream) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buff = new byte[1024]; // buff用于存放循环读取的临时数据
		int len = 0;
		try {
			// Reading stops at end of stream; a read failure returns null rather than partial
			// data.
			while ((len = inputStream.read(buff)) > 0) {
				outStream.write(buff, 0, len);
			}
			return outStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置图片
	 * 
	 * @param data
	 */
	@SuppressLint("NewApi")
	private void setGifImage(byte[] data) {
			// The parent is emptied before the null check, so null data leaves the container
			// without the GifView.
			gifView.setBackgroundColor(0);
			parentView.removeAllViews();
			if (data != null && gifView != null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inSampleSize = 8;
				int width = 0, height = 0;
				Bitmap bit = BitmapFactory.decodeByteArray(data, 0, data.length);

				if (bit != null) {
					int imgWidth = bit.getWidth();
					int imgHeight = bit.getHeight();
					int screenWidth = Util.getWidth(context);
					int screenHeight = Util.getHeight(context);
					// 图片的宽高比大于屏幕宽高比
					if ((long) imgWidth * screenHeight > (long) screenWidth * imgHeight) {
						width = screenWidth;
						height = width * imgHeight / imgWidth;
					} else {
						height = screenHeight;
						width = height * imgWidth / imgHeight;
					}
					gifView.setShowDimension(width, height);
				}
				gifView.setGifImage(data);
				// If no bitmap could be decoded, the size stays zero and the view is added with
				// default layout parameters.
				if (width != 0) {
					parentView.addView(gifView, width, height);
				} else {
					parentView.addView(gifView);
				}
			}
		 
	}
	 
}
