/*
 * Draws two concentric white circles that grow from half the background view's width to half this
 * view's width while fading out, with the second circle trailing the first. A Handler loop calls
 * invalidate and advances index1 and index2 every 50 ms, then pauses 500 ms between rounds. On the
 * first draw after setViewBg has supplied a background view with nonzero width, the view resizes
 * itself to a square and moves itself and the parent view once. pause and resume start and stop
 * the Handler loop through the shared isStop flag.
 */
package cn.com.altara.client12580.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.utils.Util;

public class ScaleOutView extends View {

    private View viewBg;
    private Paint circlePaint1, circlePaint2, circlePaint;
    private int index1 = 1;
    private int index2 = 1;
    private boolean isStop = false;
    /**
     * Peak alpha of each circle, reached at index 0 and faded linearly to 0 at index 40.
     */
    private final int ALPHA = 120;
    private int size, minCir;
    private final int MSG_INVALIDATE = 101;
    private final int MAX_COUNT = 60;
    /**
     * One dp in pixels, set in initView; onDraw draws nothing while the view's height equals this
     * value.
     */
    private int defaultHeight = 0;

    /**
     * Each tick increments index1 up to 60 and, once index1 has passed 20, also increments index2.
     * From the start values of 1, index2 starts moving when index1 reaches 21, so circle two runs
     * about 20 steps behind circle one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE && !isStop) {
                invalidate();
                if (index1 > -1 && index1 < MAX_COUNT) {
                    index1++;
                }
                if (index1 > 20 && index2 > -1 && index2 < MAX_COUNT) {
                    index2++;
                }

                // When index2 reaches 40 both circles have faded out, so both indices restart at 0
                // and the next round begins after a longer 500 ms delay.
                if (index2 == 40) {
                    index2 = 0;
                    index1 = 0;
                    handler.sendEmptyMessageDelayed(MSG_INVALIDATE, 500);
                } else {
                    handler.sendEmptyMessageDelayed(MSG_INVALIDATE, 50);
                }
            }
        }
    };
    private View viewParent;

    public ScaleOutView(Context context) {
        this(context, null);
    }

    public ScaleOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public View getViewBg() {
        return viewBg;
    }

    public void setViewBg(View viewBg, View viewParent) {
        this.viewBg = viewBg;
        this.viewParent = viewParent;
    }

    private void initView() {
        circlePaint = new Paint();
        final String TEXT_COLOR = "#FFFFFF";
        circlePaint.setColor(Color.parseColor(TEXT_COLOR));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        circlePaint1 = new Paint();
        circlePaint1.setColor(Color.parseColor(TEXT_COLOR));
        circlePaint1.setStyle(Paint.Style.FILL);
        circlePaint1.setStrokeWidth(5);
        circlePaint1.setAlpha(96);
        circlePaint1.setAntiAlias(true);

        circlePaint2 = new Paint();
        circlePaint2.setColor(Color.parseColor(TEXT_COLOR));
        circlePaint2.setStyle(Paint.Style.FILL);
        circlePaint2.setAlpha(72);
        circlePaint2.setStrokeWidth(5);
        circlePaint2.setAntiAlias(true);

        // The loop starts as soon as the view is constructed, before it is attached or sized.
        handler.sendEmptyMessage(MSG_INVALIDATE);

        defaultHeight = Util.dip2px(getContext(), 1);
    }

    /**
     * Setting isStop makes the next queued message end the loop without posting another, and
     * resets both circles to their start.
     */
    public void pause() {
        isStop = true;
        index1 = 0;
        index2 = 0;
    }

    /**
     * Posts a new first tick; nothing else restarts the loop after pause.
     */
    public void resume() {
        isStop = false;
        handler.sendEmptyMessage(MSG_INVALIDATE);

    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. This static method
     * is separate from View.getWidth(), which onDraw calls.
     */
    public static int getWidth(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getHeight(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    private boolean isAlreadyReset = false;

    /**
     * Runs its body at most once, and only after viewBg is set and laid out with a nonzero width;
     * until then size and minCir stay 0.
     */
    private void resetSize() {
        if (!isAlreadyReset) {
            if (viewBg != null && viewBg.getWidth() != 0) {
                isAlreadyReset = true;
            } else {
                return;
            }
        } else {
            return;
        }

        int screenW = ScaleOutView.getWidth(getContext());
        int bgW = viewBg.getWidth();
        // For example, screen width 1080 and background width 400 give size 400 + 340 = 740 and
        // minCir 200.
        size = bgW + ((screenW - bgW) / 2);
        minCir = bgW / 2;
        // Shifts this view left by half the extra width so that it is centred horizontally on
        // viewParent.
        this.setX(this.viewParent.getX() - ((size - this.viewParent.getWidth())) / 2);
        this.viewParent.setY((size - this.viewBg.getHeight()) / 2 - Util.dip2px(getContext(), 15));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        this.setLayoutParams(lp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.setBackgroundColor(Color.TRANSPARENT);
        resetSize();
        int height = getHeight();
        int width = getWidth();
        if (height != defaultHeight) {
            // 第1个圆圈
            float currentR = 0f;
            float maxCir = width / 2;
            if (index1 <= 40) {
                // Integer arithmetic: index 20 gives alpha 20 * 120 / 40 = 60.
                circlePaint1.setAlpha((40 - index1) * ALPHA / 40);
                // The radius runs linearly from minCir at index 0 to maxCir at index 40, so index
                // 20 falls halfway between them.
                currentR = minCir + (maxCir - minCir) * index1 / 40.0f;
                canvas.drawCircle(width / 2, height / 2, currentR, circlePaint1);
            }
            // 第2个圆圈
            if (index2 <= 40) {
                circlePaint2.setAlpha((40 - index2) * ALPHA / 40);
                currentR = minCir + (maxCir - minCir) * index2 / 40.0f;
                canvas.drawCircle(width / 2, height / 2, currentR, circlePaint2);
            }

        }

    }

}
