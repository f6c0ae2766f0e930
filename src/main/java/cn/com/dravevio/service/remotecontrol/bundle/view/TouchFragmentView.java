/*
 * Transparent SurfaceView touch pad that turns each gesture into a command for the listener,
 * always sent with action 8. A swipe past 30 px along its dominant axis sends a direction code, at
 * most once per gesture. Release sends 23 for a tap or 999 for anything else. While a finger is
 * down, a finger image is drawn under it. Otherwise Canvas_OK draws the other image, chosen by
 * show. isShow, isClick, and the start and reference positions carry state through one
 * down–move–up sequence.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.dravevio.service.remotecontrol.bundle.view.utils.MathUtil;
import cn.com.altara.client12580.R;

public class TouchFragmentView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * touch操作阀值
     */
    private int threshold;

    /**
     * 之前位置
     */
    private float mLastMotionX;
    /**
     * Reference point for move offsets. It is set on down, advanced on moves that send nothing,
     * and reset to 0 on release.
     */
    private float mLastMotionY;

    /**
     * 按压位置
     */

    private int startX;
    /**
     * Down position, compared with the release position to tell a tap from a drag.
     */
    private int startY;


    /**
     * 控制钮位置
     */
    private Point mCtrlPoint;
    /**
     * 摇杆圆点位置
     */
    public Point mRockerPosition;
    /**
     * 是否显示
     */
    int isHide = 0;

    /**
     * 是否为点击
     */
    private boolean isClick = true;
    /**
     * 本次滑动是否已发送方向指令
     */
    private int isShow = 0;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 监听器
     */
    private TouchFragmentViewListener listener = null;

    /**
     * SuefaceHolder
     */
    private SurfaceHolder mHolder;
    /**
     * Image drawn when show is 1. The density constructor scales it to 1×1 px.
     */
    Bitmap bitmap;
    /**
     * Image drawn under the finger while show is 0.
     */
    Bitmap fingerBitmap;
    int len;
    /**
     * 0 while a finger is down, so the finger image is drawn. 1 after release, or after
     * construction by density, so the bitmap image is drawn.
     */
    private int show;
    private float mDensity;

    /**
     * 遥控反馈
     */
    public interface TouchFragmentViewListener {
        /**
         * action is always 8 here. x is a direction code 19–22, 23 for a tap, or 999 for a release
         * that was not a tap.
         */
        void onSteeringWheelChanged(int action, int x);
    }

    /**
     * 设置监听器
     */
    public void setTouchFragmentViewListener(TouchFragmentViewListener rockerListener) {
        listener = rockerListener;
    }

    /**
     * Layout constructor: the control point comes from the display density, but mDensity stays 0
     * and the finger image gets a fixed 138 px size. show stays 0, so the finger image is drawn.
     */
    public TouchFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setKeepScreenOn(true);

        mHolder = getHolder();
        mHolder.addCallback(this);
        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setAntiAlias(true);

        float attrDensity = getResources().getDisplayMetrics().density;
        mCtrlPoint = new Point((int) (75 * attrDensity), (int) (75 * attrDensity));
        mRockerPosition = new Point(mCtrlPoint);

        // 设置可获取焦点
        setFocusable(false);
        setFocusableInTouchMode(false);
        setZOrderOnTop(true);
        mHolder.setFormat(-2);

        fingerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_finger);
        fingerBitmap = Bitmap.createScaledBitmap(fingerBitmap, 138, 138, false);


    }

    /**
     * 初始化摇杆
     *
     * @param context 上下文对照
     * @param density 屏幕密度
     */
    public TouchFragmentView(Context context, float density) {
        super(context);

        setKeepScreenOn(true);
        mCtrlPoint = new Point((int) (75 * density), (int) (75 * density));
        // show starts at 1, so the first frame from surfaceCreated draws the 1×1 px bitmap rather
        // than the finger image.
        show = 1;
        mDensity = density;
        // 初始化SurfaceHolder
        mHolder = getHolder();
        mHolder.addCallback(this);
        // 初始化画笔
        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setAntiAlias(true);

        mRockerPosition = new Point(mCtrlPoint);

        // 设置可获取焦点
        setFocusable(false);
        setFocusableInTouchMode(false);
        setZOrderOnTop(true);
        int finger = (int) (69 * density);
        mHolder.setFormat(-2);


            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_seekbar_icon);
            bitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, false);

            fingerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.touch_finger);

            fingerBitmap = Bitmap.createScaledBitmap(fingerBitmap, finger, finger, false);


    }

    /**
     * 摇杆touch事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int focusAreaSize = 42;
            if (isHide == 0) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        show = 0;
                        mLastMotionX = x;
                        mLastMotionY = y;

                        // The finger image jumps to the touch and is drawn at once, before the
                        // distance check can return early.
                        mRockerPosition.set((int) event.getX(),
                                (int) event.getY());
                        Canvas_OK();
                        startX = (int) x;
                        startY = (int) y;

                        len = MathUtil.getLength(mCtrlPoint.x, mCtrlPoint.y, event
                                .getX(), event.getY());
                        // len is used only for this early return, which skips the second redraw at
                        // the end.
                        if (len > focusAreaSize) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        show = 1;
                        int startX2 = 30;
                        int startY2 = 30;
                        // Counts as a tap only if no direction key was sent and the finger ends
                        // within 30px of the down point on both axes.
                        if (isShow != 0 || Math.abs(x - (float) startX) > (float) startX2 || Math.abs(y - (float) startY) > (float) startY2) {
                            isClick = false;
                        }
                        mLastMotionX = (float) 0;
                        mLastMotionY = (float) 0;
                        // Example: down at (100,100), no direction sent, up at (120,110). Both
                        // moves stay within 30, so isClick stays true and 23 is sent. An up at
                        // (140,100) moves 40 on X, so 999 is sent.
                        if (isClick) {
                            sendOrder(23);
                        } else {
                            // Clearing isShow here lets the next gesture send a direction again.
                            isShow = 0;
                            sendOrder(999);
                        }
                        // Reset for the next gesture, so each release judges only its own
                        // movement.
                        isClick = true;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // isH true routes to the Y-offset test below, false to the X-offset test.
                        boolean isH = false;
                        show = 0;
                        mRockerPosition.set((int) event.getX(),
                                (int) event.getY());

                        float offsetX = x - mLastMotionX;
                        float offsetY = y - mLastMotionY;
                        float absoluteOffsetX = Math.abs(offsetX);
                        float absoluteOffsetY = Math.abs(offsetY);
                        // If both offsets exceed threshold, the larger one decides, and equal
                        // offsets go to X. If only one does, that axis decides. If neither does,
                        // the method returns at once with no redraw and no change to the reference
                        // point.
                        if (absoluteOffsetX > threshold && absoluteOffsetY > threshold) {
                            if (absoluteOffsetX < absoluteOffsetY) {
                                isH = true;
                            } else {
                                isH = false;
                            }
                        } else if (absoluteOffsetX <= threshold && absoluteOffsetY > threshold) {
                            isH = true;
                        } else if (absoluteOffsetX > threshold && absoluteOffsetY <= threshold) {
                            isH = false;
                        } else {
                            return true;
                        }
                        // 已超出阈值时保留起点，直到松手
                        if (isH) {
                            // Trace: reference (100,100), move to (105,140), both offsets above
                            // threshold. |40| > |5| picks Y, and 40 > 30, so code 20 (a downward
                            // swipe on screen) is sent if nothing was sent yet.
                            if (offsetY > (float) 30) {
                                // isShow limits each gesture to one direction order. Later
                                // crossings still break without sending.
                                if (isShow == 0) {
                                    isShow = 1;

                                    sendOrder(20);
                                }
                                break;
                            } else if (offsetY < (float) -30) {
                                if (isShow == 0) {
                                    isShow = 1;
                                    sendOrder(19);
                                }
                                break;
                            }
                        } else {
                            if (offsetX > (float) 30) {
                                if (isShow == 0) {
                                    isShow = 1;

                                    sendOrder(22);
                                }
                                break;
                            } else if (offsetX < (float) -30) {
                                if (isShow == 0) {
                                    isShow = 1;

                                    sendOrder(21);
                                }
                                break;
                            }
                        }

                        // Moves within ±30 on the chosen axis advance the reference, so a slow
                        // drag whose every step stays within 30 px never sends a direction.
                        mLastMotionX = x;
                        mLastMotionY = y;

                        break;
                    default:
                        break;
                }
                Canvas_OK();
            } else {
                Log.i("其实", "延时时间发生了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Passes the code with action 8 and no null check. Touches before a listener is set throw
     * inside onTouchEvent's try block, which prints and continues.
     */
    private void sendOrder(int num) {
        listener.onSteeringWheelChanged(8, num);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws the first frame. With show at 1 from the density constructor, that is the bitmap
        // image at the control point.
        Canvas_OK();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    /**
     * 画布初始化
     */
    public void Canvas_OK() {
        Canvas canvas = null;
        try {
            // lockCanvas can return null when the surface is not ready. The exception that follows
            // is caught, and the canvas is posted only if it was locked.
            canvas = mHolder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Both images are offset by 35 × density to sit roughly centred on the touch. At d = 2
            // that is 70 px for the 138 px finger image.
            if (show == 0) {
                canvas.drawBitmap(fingerBitmap, mRockerPosition.x - (int) (35 * mDensity), mRockerPosition.y - (int) (35 * mDensity), mPaint);

            } else {
               canvas.drawBitmap(bitmap,mRockerPosition.x -(int)(35*mDensity),mRockerPosition.y-(int)(35*mDensity),mPaint);


            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                mHolder.unlockCanvasAndPost(canvas);
        }
    }


}
