/*
 * A ScrollView that locks each gesture to one direction and intercepts only vertical drags,
 * leaving sideways drags to child views. ACTION_DOWN resets the lock, the first move past the
 * touch slop sets it, and it holds until ACTION_UP or ACTION_CANCEL. Fading edges are turned off
 * when the view is built.
 */
package com.altara.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{

	
	private int mTouchSlop; 
    private VelocityTracker mTracker; 
	private static final int TOUCH_STATE_REST = 0; 
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1; 
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1; 
    private float mLastMotionY; 
    private float mLastMotionX; 
    private int mTouchState = TOUCH_STATE_REST;
	
	public MyScrollView(Context context, AttributeSet attrs){
		super(context,attrs);
		this.setFadingEdgeLength(0);
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The superclass still sees the event so ScrollView keeps its own gesture tracking, but
        // its result is ignored in favour of this method's decision.
        super.onInterceptTouchEvent(ev); 
        boolean intercept = false;

        int action = ev.getAction(); 
        switch (action) { 
        case MotionEvent.ACTION_MOVE: { 
            // Once the gesture is locked, each later move reuses the lock: horizontal never
            // intercepts, and vertical always does.
            if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) { 
                break; 
            } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) { 
                intercept = true; 
                break; 
            } 
 
            final float x = ev.getX(); 
            final int xDiff = (int) Math.abs(x - mLastMotionX); 
            boolean xMoved = xDiff > mTouchSlop; 
 
            final float y = ev.getY(); 
            final int yDiff = (int) Math.abs(y - mLastMotionY); 
            boolean yMoved = yDiff > mTouchSlop; 
 
            // With a slop of 8: a move of dx 12, dy 5 locks horizontal, and dx 5, dy 12 locks
            // vertical. A move of dx 10, dy 10 locks horizontal, because the horizontal test uses
            // >= while the vertical test is strict. An axis keeps its reference point until it
            // passes the slop, so slow drift adds up.
            if (xMoved) { 
                if (xDiff >= yDiff) { 
                    // 判定是否被移动的重要条件,此时判定为水平移动,所以设定标记为水平移动状态,交给子view拦截并处理 
                    mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING; 
                    intercept = false; 
                } 
                mLastMotionX = x; 
            } 
            if (yMoved) { 
                if (yDiff > xDiff) { 
                    // 判定是否被移动的重要条件,此时判定为垂直移动,所以设定标记为垂直移动状态,交给父view拦截并处理 
                    mTouchState = TOUCH_STATE_VERTICAL_SCROLLING; 
                    intercept = true; 
                } 
                mLastMotionY = y; 
            } 
            break; 
        } 
        // The velocity tracker is reused through clear and released in onDetachedFromWindow.
        case MotionEvent.ACTION_DOWN: { 
            if (mTracker == null) { 
                mTracker = VelocityTracker.obtain(); 
            } else { 
                mTracker.clear(); 
            } 
            mTracker.addMovement(ev); 
            // Remember where the motion event started 
            mTouchState = TOUCH_STATE_REST; 
            mLastMotionY = ev.getY(); 
            mLastMotionX = ev.getX(); 
            break; 
        } 
        case MotionEvent.ACTION_CANCEL: 
        case MotionEvent.ACTION_UP: 
            mTouchState = TOUCH_STATE_REST; 
            break; 
        default: 
            break; 
        } 
        return intercept; 
    }
 
 
    
    @Override
    protected void onDetachedFromWindow() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	return super.onTouchEvent(ev);
    }
}
