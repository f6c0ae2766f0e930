/*
 * Shows a spinning progress drawable while a picture is decoded on a background thread, then hands
 * the bitmap to the hosting ShopCheckinCommentActivity, which must be the view's context since
 * both constructors cast it. Type 88 decodes from a file path and type 89 from a content Uri. The
 * decode then cancels the pending animation message and posts UPDATE_IMAGEVIEW to mHandler, which
 * fills the activity's mView with file name and thumbnail, or failure text if mBitmap is null. The
 * first image update or recycleView sets mStop, after which updates are skipped.
 */
package cn.com.altara.client12580.layout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.ShopCheckinCommentActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

public class LoadingImageView extends ImageView {

	public static final String TAG = "LoadingImageView";
	private Resources resources = null;
	private boolean mStop = false;
	Context mContext;
	public int mType;
	public Uri mUri;
	public static final int UPDATE_IMAGEVIEW = 0x1;
	public static final int UPDATE_ANIMATIONVIEW = 0x2;
	Bitmap mBitmap;
	public static final int MAX_REDUCE_WIDTH = 320;
	public static final int MAX_REDUCE_HEIGHT = 320;
	private TextView textView;
	private View.OnClickListener onClickListener;
	ShopCheckinCommentActivity mActivity;
	private static ImageView imgView;
	private AnimationDrawable mAnim;
	Drawable mCellOutline;

	private String picPath;
	/**
	 * static object lock
	 */
	private static Object mLock = new Object();
	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
	 * the view; the decode threads only post messages here and never touch views themselves.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (UPDATE_IMAGEVIEW == msg.what) {
				// Only the first image update acts; a later one is ignored, e.g. the second post
				// when a gallery decode throws and setDefaultBitmap is called twice.
				if (!mStop) {
					LogUtil.v(TAG, "UPDATE_IMAGEVIEW");
					mStop = true;
					((ShopCheckinCommentActivity) mContext)
							.callBackView(mBitmap);
					mActivity.removeAllViews();
					mActivity.mLayoutLoading.setGravity(Gravity.LEFT);
					// A null bitmap means decoding failed or setDefaultBitmap ran, so only the
					// failure text is shown and no click action is attached.
					if(mBitmap!=null){
						textView = (TextView) mActivity.mView
						.findViewById(R.id.txtid);
						textView.setText(getPicName(picPath));
						imgView = (ImageView) mActivity.mView
								.findViewById(R.id.imgid);
						imgView.setImageBitmap(mBitmap);
						imgView.setPadding(1, 1, 1, 1);
						imgView.setOnClickListener(onClickListener);
					}else{
						textView = (TextView) mActivity.mView
						.findViewById(R.id.txtid);
						textView.setText("图片压缩失败，请重新操作！");
					}
					mActivity.mLayoutLoading.addView(mActivity.mView);

				}

			} else if (UPDATE_ANIMATIONVIEW == msg.what) {
				// Fires 100 ms after construction unless decoding finished first and removed it;
				// it re-applies the progress drawable, whose animation starts only while mStop is
				// false.
				LogUtil.v(TAG, "UPDATE_ANIMATIONVIEW");
				mActivity.mLayoutLoading.setGravity(Gravity.CENTER_HORIZONTAL);
				Drawable draw = resources.getDrawable(R.drawable.progress_round);
				if (draw instanceof AnimationDrawable) {
					LogUtil.v(TAG, "2 draw instanceof AnimationDrawable");
					setImageDrawable(draw);
				}
			}
		}
	};

	/**
	 * Returns the part after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg"; a path
	 * without a slash comes back unchanged, and null or empty gives an empty string.
	 */
	private String getPicName(String path){
		if(null != path && !"".equals(path)){
			if(path.indexOf("/")>-1){
				path = path.substring(path.lastIndexOf("/")+1, path.length());
			}
		}else{
			path = "";
		}
		return path;
	}
	/**
	 * Wraps a bitmap that is already decoded; the thread only waits on the shared lock and then
	 * posts the image update, so the spinner shows until other instances' decodes finish.
	 */
	public LoadingImageView(Context context, Bitmap bmp) {
		super(context);
		mContext = context;
		mActivity = (ShopCheckinCommentActivity) context;
		mBitmap = bmp;
		// camera type
		mType = 88;
		mUri = null;
		picPath = null;
		onClickListener = null;
		setPadding(3, 3, 3, 3);
		setLayoutParams(new ViewGroup.LayoutParams(MAX_REDUCE_HEIGHT, 90));
		setAdjustViewBounds(true);
		resources = context.getResources();
		Drawable draw = resources.getDrawable(R.drawable.progress_round);
		if (draw instanceof AnimationDrawable) {
			LogUtil.v(TAG, "draw instanceof AnimationDrawable");
			setImageDrawable(draw);
		}
		mHandler.sendEmptyMessageDelayed(UPDATE_ANIMATIONVIEW, 100);
		Thread mThread = new Thread(new Runnable() {
			public void run() {
				synchronized (mLock) {
					if (!mStop) {
						mHandler.removeMessages(UPDATE_ANIMATIONVIEW);
						mHandler.sendEmptyMessage(UPDATE_IMAGEVIEW);
					}
				}
			}
		});
		mThread.setPriority(Thread.NORM_PRIORITY - 1);
		mThread.start();
		setFocusable(true);
	}

	/**
	 * Loads the image for the given uri in the background, showing a progress
	 * animation meanwhile.
	 */
	public LoadingImageView(Context context, int type, Uri uri,String picPath) {
		super(context);
		mContext = context;
		mActivity = (ShopCheckinCommentActivity) context;
		mType = type;
		mUri = uri;
		this.picPath = picPath;
		onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(mUri, "image/*");
				try {
					mContext.startActivity(i);
				} catch (Exception e) {
					LogUtil.v(TAG, "Exception" + e.getMessage());
				}
			}
		};
		setPadding(3, 3, 3, 3);
		setLayoutParams(new ViewGroup.LayoutParams(MAX_REDUCE_HEIGHT, 90));
		setAdjustViewBounds(true);
		resources = context.getResources();
		Drawable draw = resources.getDrawable(R.drawable.progress_round);
		if (draw instanceof AnimationDrawable) {
			LogUtil.v(TAG, "draw instanceof AnimationDrawable");
			setImageDrawable(draw);
		}
		mHandler.sendEmptyMessageDelayed(UPDATE_ANIMATIONVIEW, 100);
		// Any type other than 88 or 89 starts no decode, so the view keeps the progress drawable
		// and the activity is never called back.
		switch (type) {
			case 88: // camera
				LogUtil.v(TAG, "PICK_CAMERA uri = " + uri);
				Thread mThread = new Thread(new Runnable() {
					public void run() {
						synchronized (mLock) {
							decodeCameraImage();
						}
					}
				});
				mThread.setPriority(Thread.NORM_PRIORITY - 1);
				mThread.start();
				break;
			case 89: // gallery
				LogUtil.v(TAG, "PICK_GALLERY" + uri);
				Thread mThread2 = new Thread(new Runnable() {
					public void run() {
						synchronized (mLock) {
							decodeGalleryImage();
						}
					}
				});
				mThread2.setPriority(Thread.NORM_PRIORITY - 1);
				mThread2.start();
				break;
			default:
				break;
		}
		setFocusable(true);
	}

	public void decodeCameraImage() {
		if (!mStop) {
			try {
				String bitmapPath = mUri.getEncodedPath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// A sample size of 10 asks the decoder for roughly a tenth of each dimension,
				// which keeps memory low.
				options.inSampleSize = 10;
				options.inDither = true;
				options.inScaled = true;
				mBitmap = BitmapFactory.decodeFile(bitmapPath, options);
				// decodeFile returns null for a file it cannot read; getWidth then throws, and the
				// catch clears mBitmap so the handler shows the failure text.
				LogUtil.v(TAG, "getScrawlBitmap:" + mBitmap.getWidth());
				LogUtil.v(TAG, "getScrawlBitmap:" + mBitmap.getHeight());
			} catch (Exception e) {
				LogUtil.v(TAG, "Exception:" + e.getMessage());
				if (mBitmap != null && !mBitmap.isRecycled()) {
					mBitmap.recycle();
				}
				mBitmap = null;
			}

			mHandler.removeMessages(UPDATE_ANIMATIONVIEW);
			mHandler.sendEmptyMessage(UPDATE_IMAGEVIEW);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		updateAnim(false);
		super.setImageBitmap(bm);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// super runs first so updateAnim reads the new drawable through getDrawable and starts it
		// if it is an AnimationDrawable.
		super.setImageDrawable(drawable);
		updateAnim(true);
	}

	private void updateAnim(boolean isAnima) {
		if (!mStop) {
			Drawable drawable = getDrawable();
			if (isAnima && drawable instanceof AnimationDrawable) {
				mAnim = (AnimationDrawable) drawable;
				mAnim.start();
				LogUtil.v(TAG, "updateAnim Start");
			} else {
				if (mAnim != null) {
					mAnim.stop();
					mAnim = null;
					LogUtil.v(TAG, "updateAnim Stop1");
				}
				LogUtil.v(TAG, "updateAnim Stop");
			}
		}
	}

	/**
	 * Integer ratio of each side to 320, taking the larger, e.g. 2448 x 3264 gives max(3264/320,
	 * 2448/320) = max(10, 7) = 10; images under 320 on both sides give 0, which BitmapFactory
	 * treats like 1.
	 */
	private int getInSampleSize(int width, int height) {
		return Math.max(height / MAX_REDUCE_HEIGHT, width
				/ MAX_REDUCE_WIDTH);
	}

	/**
	 * Returns true only after a decode has succeeded and posted the image update; a missing file,
	 * unknown bounds or a decode error return false, and decodeGalleryImage then posts the
	 * default.
	 */
	private boolean setOriginalImage() {
		boolean result = false;
		if (!mStop) {
			Uri thumbUri = mUri;
			LogUtil.v("OriginalImage: ", thumbUri.toString());
			ParcelFileDescriptor pfdInput;
			try {
				pfdInput = mContext.getContentResolver().openFileDescriptor(
						thumbUri, "r");
			} catch (FileNotFoundException e) {
				return result;
			}

			// The same descriptor serves both the bounds read and the full decode; every path past
			// the open closes it.
			int[] wh = getImageWH(thumbUri, pfdInput);
			if (wh[0] == -1 || wh[1] == -1) {
				closeQuietly(pfdInput);
				return result;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = getInSampleSize(wh[0], wh[1]);
			try {
				mBitmap = BitmapFactory.decodeFileDescriptor(pfdInput
						.getFileDescriptor(), null, options);
				pfdInput.close();
				mHandler.removeMessages(UPDATE_ANIMATIONVIEW);
				mHandler.sendEmptyMessage(UPDATE_IMAGEVIEW);
				result = true;
			} catch (Exception e) {
				LogUtil.v(TAG, "Bitmap-Exception:" + e.getMessage());
				closeQuietly(pfdInput);
				setDefaultBitmap(R.drawable.icon);
			} catch (OutOfMemoryError e) {
				LogUtil.v(TAG, "OutOfMemoryError" + e.getMessage());
				closeQuietly(pfdInput);
			}
		}

		return result;
	}

	private void closeQuietly(ParcelFileDescriptor pfd) {
		try {
			pfd.close();
		} catch (IOException e) {
			LogUtil.v(TAG, "close Exception:" + e.getMessage());
		}
	}

	private void decodeGalleryImage() {
		if (!mStop) {
			if (!setOriginalImage()) {
				setDefaultBitmap(R.drawable.default_shop_coupon);
			}
		}
	}

	/**
	 * Clears mBitmap and posts the image update, which makes the handler show the failure text.
	 */
	public void setDefaultBitmap(int resId) {
		mBitmap = null;
		mHandler.removeMessages(UPDATE_ANIMATIONVIEW);
		mHandler.sendEmptyMessage(UPDATE_IMAGEVIEW);
	}

	private void setImageListner() {
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setDataAndType(mUri, "image/*");
				try {
					mContext.startActivity(i);
				} catch (Exception e) {
					LogUtil.v(TAG, "Exception" + e.getMessage());
				}
			}
		});
	}

	/**
	 * Restarts the stored animation when the view is reattached, and onDetachedFromWindow stops
	 * it, so it runs only while the view is on screen.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAnim != null) {
			mAnim.start();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAnim != null) {
			mAnim.stop();
		}
	}

	/**
	 * Reads the image bounds; returns {-1, -1} on failure.
	 */
	private int[] getImageWH(Uri thumbUri, ParcelFileDescriptor pfdInput) {
		// Both entries stay -1 if reading the bounds throws; inJustDecodeBounds fills only
		// outWidth and outHeight without allocating pixels.
		int[] wh = {-1, -1};
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(
					pfdInput.getFileDescriptor(), null, options);
			wh[0] = options.outWidth;
			wh[1] = options.outHeight;
		} catch (Exception e) {
			LogUtil.w(TAG, "getImageWH Exception.", e);
		}
		return wh;
	}

	/**
	 *
	 * @Title: recycleView
	 * @Description: release this view, set stop flag and recycle bitmap
	 */
	public void recycleView() {
		// Setting mStop first makes any pending image update, animation start or later decode skip
		// its work before the bitmap is recycled.
		mStop = true;
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}
}
