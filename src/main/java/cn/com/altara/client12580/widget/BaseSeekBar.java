/*
 * A SeekBar that ignores touches until setIsEnable(true) is called and, while its progress is 0,
 * draws a fixed hint string just right of the thumb. setProgress turns the hint on only at 0 and
 * off otherwise, so a value set through setIsShowText lasts only until the next setProgress. The
 * thumb drawable is kept from setThumb because onDraw needs its width.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import cn.com.dravevio.service.util.Util;

public class BaseSeekBar extends SeekBar{
	private boolean isEnable = false;
	private String text = "按住左边滑块，拖动完成上方拼图";
	private Context mContext;
	private boolean isShowText = false;
	private Drawable mThumb;
	private Paint paint;
	public BaseSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#37506F"));
		// The text size is 12dp converted to pixels by Util.dip2px.
		paint.setTextSize(Util.dip2px(mContext, 12));
	}

	public BaseSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#37506F"));
		paint.setTextSize(Util.dip2px(mContext, 12));
	}

	public BaseSeekBar(Context context) {
		super(context);
		mContext = context;
		paint = new Paint();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.parseColor("#37506F"));
		paint.setTextSize(Util.dip2px(mContext, 12));
	}
	
	public void setIsShowText(boolean isShowText){
		this.isShowText = isShowText;
	}
	
	public void setIsEnable(boolean isEnable){
		this.isEnable = isEnable;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without calling super leaves the event unconsumed, so dragging does
		// nothing while disabled.
		if(!isEnable){
			return false;
		}else{
			return super.onTouchEvent(event);
		}
	}
	
	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		// Kept because onDraw needs the thumb width to place the hint.
		mThumb = thumb;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isShowText){
			Rect rect = new Rect();
			
			int  fontwidth = (int) paint.measureText(text);
			paint.getTextBounds(text,0,text.length(),rect);
			// With center alignment x is the text's midpoint, so adding half the text width puts
			// the text's left edge at the thumb's intrinsic width. For example, a 60px thumb and
			// 200px of text give x = 160.
			int x = mThumb.getIntrinsicWidth() + fontwidth/2;
			// Subtracting the bounds' center from half the view height centers the text vertically
			// on the bar.
			int y = getHeight()/2 - rect.centerY();
			canvas.drawText(text,x,y , paint);
		}
	}
	
	@Override
	public synchronized void setProgress(int progress) {
		if(progress == 0){
			isShowText = true;
		}else{
			isShowText = false;
		}
		
		super.setProgress(progress);
	}
	
}
