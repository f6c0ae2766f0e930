/*
 * Draws a vertical list of letters in equal-height rows and reports which letter the finger is
 * over. setSource has to be called before the view is drawn or touched, because onDraw and
 * dispatchTouchEvent divide by and index into letters. dispatchTouchEvent maps the touch y to a
 * row, notifies the listener only when the row changes and, on release, sends an empty string and
 * clears the highlight. currentIndex is shared between touch handling and drawing and picks the
 * highlighted row.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import cn.com.altara.client12580.util.ScreenUtil;

/**
 * 字母列表
 */
public class MyLetterListView extends View {
    private Context context;
    TouchingLetterListener listener;
    private boolean isTouching;
    ArrayList<String> letters;
    private int currentIndex = -1;
    private Paint paint = new Paint();

    public MyLetterListView(final Context context) {
        super(context);
        this.context = context;
    }

    public MyLetterListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyLetterListView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setSource(ArrayList<String> source) {
        this.letters = source;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (isTouching) {
        }
        int textSize = ScreenUtil.getFontSize(context);// 字体大小
        int height = getHeight();
        int width = getWidth();
        // Integer division, so leftover pixels stay at the bottom; with a height of 265 and 26
        // letters each row is 10 pixels.
        int singleHeight = height / letters.size();
        for (int position = 0; position < letters.size(); position++) {
            paint.setColor(Color.parseColor(""));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (position == currentIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
            }

            // Centers the letter horizontally by subtracting half its measured width from the
            // view's center.
            float xPos = width / 2 - paint.measureText(letters.get(position))
                    / 2;
            // The text baseline sits at the bottom of its row: row 2 with 10-pixel rows is drawn
            // at y = 30.
            float yPos = singleHeight * position + singleHeight;
            canvas.drawText(letters.get(position), xPos, yPos, paint);
            // Reset after each letter so the highlight style doesn't carry over; all paint
            // settings are applied again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        final int currentAction = event.getAction();
        final float yPos = event.getY();
        final int oldIndex = currentIndex;
        final TouchingLetterListener listener2 = listener;
        // The fraction of the height times the letter count, truncated: y = 55 on a 260-pixel view
        // with 26 letters gives 5.5, so row 5. Touches above or below the view give indexes that
        // the range checks below ignore.
        final int index = (int) (yPos / getHeight() * letters.size());
        switch (currentAction) {
        case MotionEvent.ACTION_DOWN:
            isTouching = true;
            // The listener is told only on a change of row and only while one is set; an
            // out-of-range index leaves currentIndex as it was.
            if (oldIndex != index && listener2 != null) {
                if (index >= 0 && index < letters.size()) {
                    listener2.onTouchingLetterChanged(letters.get(index),
                            currentAction);
                    currentIndex = index;
                    invalidate();
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            isTouching = false;
            if (listener2 != null) {
                // On release the listener always gets an empty string, whatever row was last
                // touched.
                listener2.onTouchingLetterChanged("",
                        currentAction);
            }
            currentIndex = -1;
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            isTouching = true;
            if (oldIndex != index && listener2 != null) {
                if (index >= 0 && index < letters.size()) {
                    listener2.onTouchingLetterChanged(letters.get(index),
                            currentAction);
                    currentIndex = index;
                    invalidate();
                }
            }
            break;
        }
        // Every event is consumed here and super is never called, so the stream is handled only by
        // this method and not passed on to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        return super.onTouchEvent(event);
    }

    public void setOnTouchingLetterChangedListener(
            final TouchingLetterListener listener) {
        this.listener = listener;
    }

}
