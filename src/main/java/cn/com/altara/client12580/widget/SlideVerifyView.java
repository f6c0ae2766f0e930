/*
 * An ImageView that draws a puzzle piece over its image at a horizontal offset. On the first draw
 * after reSet it captures a copy of the drawable scaled to the view, and the offset limit and the
 * reported percentage are measured on that copy. doVerify converts the offset into a percentage of
 * the base width and passes it to the listener.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.altara.client12580.utils.Util;

/**
 * @Description: 验证
 */
public class SlideVerifyView extends ImageView {

	private Context context;
	/**
	 * Scaled base image, captured in onDraw; while it is null, moves and percentages are zero.
	 */
	private Bitmap mBitmap;
	private Bitmap mUnitBp;
	private int mUintWidth;
	private int mUintHeight;
	private Paint mPaint;

	/** 需要移动的距离 */
	private float mUnitMoveDistance = 0;
	private onVerifyListener mVerifyListener;
	/**
	 * True until the base bitmap has been captured after a reset.
	 */
	private boolean isReSet = true;

	public void setVerifyListener(onVerifyListener mVerifyListener) {
		this.mVerifyListener = mVerifyListener;
	}

	public SlideVerifyView(Context context) {
		this(context, null);
		this.context=context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	public SlideVerifyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		 this.context=context;	
		 mPaint = new Paint();
		 mPaint.setAntiAlias(true);
	}

	public SlideVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mUnitBp != null) {
			
			// The base bitmap is captured once per reset rather than on every frame.
			if (isReSet) {
				mBitmap = getBaseBitmap();
				if (mBitmap == null) {
					return;
					}
			}
			isReSet = false;
			
			// Draws the piece at the top edge, shifted by the offset. Its size comes from dip2px
			// of half the bitmap's pixel size, so a 120x80 piece uses dip2px(60) by dip2px(40).
			canvas.drawBitmap(mUnitBp, null, new Rect((int) mUnitMoveDistance, 0,   (int) mUnitMoveDistance+ Util.dip2px(context,mUintWidth/2),Util.dip2px(context,mUintHeight/2)), mPaint);
		}
	}

	public void reSet() {

	   isReSet  =true;
		mUnitMoveDistance = 0;
		mUnitBp = null;
		setImageDrawable(null);
		invalidate();
	}

	public float getAverageDistance(int max) {
		// Pixels per slider step: (base width − piece width) / max, or 0 before the base is
		// captured.
		return mBitmap == null ? 0 : (float) (mBitmap.getWidth() - mUintWidth) / max;
	}

	public void setUnitMoveDistance(float mUnitMoveDistance) {

		if (mBitmap == null) {
			this.mUnitMoveDistance = 0;
		} else {
			this.mUnitMoveDistance = mUnitMoveDistance;
			// Clamps the offset so the piece stays inside the image; for a 600 px base and a 100
			// px piece the largest offset is 500.
			if (this.mUnitMoveDistance > mBitmap.getWidth() - mUintWidth) {
				this.mUnitMoveDistance = mBitmap.getWidth() - mUintWidth;
			}
		}
		invalidate();
	}

	interface onVerifyListener {
		/**
		 * 移动距离百分比 /100
		 * 
		 * @param distance
		 */
		void verify(float distance);
	}

	public void doVerify() {
		if (mVerifyListener != null) {
			if (mUnitMoveDistance == 0 || mBitmap == null) {
				mVerifyListener.verify(0);
			} else {
				// Converts the offset to a percentage, for example 250 px on a 500 px base gives
				// 50.
				float d = mUnitMoveDistance * 100 / mBitmap.getWidth();
				mVerifyListener.verify(d);
			}
		}
	}

	/** 返回图片 . */
	public Bitmap getBaseBitmap() {
		if (getDrawable() == null) {
			return null;
		}
		Bitmap b=drawableToBitamp(getDrawable());

		// Scales to the view's own size, so the base width equals the view width.
		float scaleWidth = (float) (getWidth()*1.0)/b.getWidth();  
	    float scaleHeight = (float) (getHeight()*1.0)/b.getHeight();  
	    Matrix  matrix = new Matrix();  
	    matrix.setScale(scaleWidth, scaleHeight);  
	    return  Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true); 
	}
	
	
	 private Bitmap drawableToBitamp(Drawable drawable)
		{
		    Bitmap bitmap;
		    if(drawable == null) {
		        return null;
		    }
		    
		    if(drawable instanceof BitmapDrawable)
		    {
		        BitmapDrawable bd = (BitmapDrawable) drawable;
		        bitmap = bd.getBitmap();
		    }
		    else
		    {
		        // Drawables that are not bitmaps are drawn onto a new bitmap at their intrinsic
		        // size.
		        int w = drawable.getIntrinsicWidth();
		        int h = drawable.getIntrinsicHeight();
		        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		        Canvas canvas = new Canvas(bitmap);
		        drawable.setBounds(0, 0, w, h);
		        drawable.draw(canvas);
		    }
		 
		    return bitmap;
		}

	public void setUintBg(Bitmap bitmap) {
		mUnitBp=bitmap;
		// Passing null keeps the previous width and height.
		if (mUnitBp != null) {
			mUintWidth = mUnitBp.getWidth();
			mUintHeight = mUnitBp.getHeight();
		}
	}

	public Bitmap getUnitBg() {
		return mUnitBp;
	}
}
