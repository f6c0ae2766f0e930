// Stand-in for afinal's FinalBitmap: loads an image from a URL or a file path on a worker pool, keeps it in a
// memory cache and in a disk cache folder, and shows it in an ImageView (or as another view's background).
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** The image each view was last asked to show, so a late answer for a reused view is dropped. */
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();
	private static FinalBitmap instance;

	private final Context context;
	private File diskDir;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		diskDir = new File(this.context.getCacheDir(), "afinalCache");
	}

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(context);
		}
		return instance;
	}

	public FinalBitmap configDiskCachePath(String path) {
		if (path != null && path.length() > 0) {
			diskDir = new File(path);
		}
		return this;
	}

	public void display(View view, String uri) {
		load(view, uri, 0, false);
	}

	public void display(View view, String uri, int loadingRes) {
		load(view, uri, loadingRes, false);
	}

	/** As display, with the picture's corners rounded. */
	public void displayWithCorner(View view, String uri, int loadingRes) {
		load(view, uri, loadingRes, true);
	}

	private void load(final View view, final String uri, int loadingRes, final boolean corner) {
		if (view == null) {
			return;
		}
		final String key = (corner ? "corner:" : "") + uri;
		synchronized (WANTED) {
			WANTED.put(view, key);
		}
		Bitmap cached = uri == null ? null : MEMORY.get(key);
		if (cached != null) {
			show(view, cached);
			return;
		}
		if (loadingRes != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(loadingRes);
			} else {
				view.setBackgroundResource(loadingRes);
			}
		}
		if (uri == null || uri.length() == 0) {
			return;
		}
		final File dir = diskDir;
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = fetch(uri, dir);
				if (bitmap != null && corner) {
					bitmap = rounded(bitmap);
				}
				if (bitmap == null) {
					return;
				}
				MEMORY.put(key, bitmap);
				final Bitmap b = bitmap;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						boolean still;
						synchronized (WANTED) {
							still = key.equals(WANTED.get(view));
						}
						if (still) {
							show(view, b);
						}
					}
				});
			}
		});
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap fetch(String uri, File dir) {
		try {
			if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
				String path = uri.startsWith("file://") ? uri.substring(7) : uri;
				return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
			}
			File cached = new File(dir, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
			if (cached.isFile()) {
				Bitmap b = BitmapFactory.decodeFile(cached.getPath());
				if (b != null) {
					return b;
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try {
				if (conn.getResponseCode() / 100 != 2) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					bytes.write(buf, 0, n);
				}
				in.close();
				byte[] data = bytes.toByteArray();
				Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (b != null && (dir.isDirectory() || dir.mkdirs())) {
					FileOutputStream out = new FileOutputStream(cached);
					out.write(data);
					out.close();
				}
				return b;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap rounded(Bitmap src) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		float radius = Math.min(src.getWidth(), src.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return out;
	}
}
