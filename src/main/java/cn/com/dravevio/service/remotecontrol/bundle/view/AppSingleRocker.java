/*
 * Transparent SurfaceView joystick that draws a ring image centred on a fixed control point and a
 * knob image at the touch position, redrawing after each handled touch. onTouchEvent keeps the
 * knob within 42 px of the centre and reports an angle to the listener as ACTION_RUDDER or
 * ACTION_STOP. It also maps the touch into four regions and emits direction codes through
 * sendOrder. A 400 ms Handler timer, started on each press, splits a touch into an early phase and
 * a held phase, and diviceMove chooses what to send by phase.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.dravevio.service.remotecontrol.bundle.view.utils.MathUtil;
import cn.com.altara.client12580.R;

/**
 * 方向摇杆
 * @see android.view.View
 * @see android.view.SurfaceHolder
 */
public class AppSingleRocker extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Action values for the listener: ACTION_RUDDER carries an angle during moves, and ACTION_STOP
     * carries 0 on release. Direction orders use 8 instead, through sendOrder.
     */
    public static final int ACTION_RUDDER = 1;
    public static final int ACTION_STOP = 3;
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
     * Side of the square ring image in pixels, 150 × density, set by the density constructor and
     * reused whenever the ring image is swapped and rescaled.
     */
    private int mBorder;

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 监听器
     */
    private SingleRudderListener listener = null;

    /**
     * SuefaceHolder
     */
    private SurfaceHolder mHolder;
    /**
     * Ring image currently drawn. It is replaced with a direction variant while moving and
     * restored to the plain image on release.
     */
    Bitmap bitmap;
    Bitmap rockerBitmap;
    /**
     * Starts at 1 on each press and becomes 2 once diviceMove sends its early-phase order, so that
     * order goes out at most once per press.
     */
    private int numcode;
    /**
     * Last direction code sent in the held phase, or 0 if none. ACTION_DOWN clears it, and
     * ACTION_UP uses it for the closing order.
     */
    int downTimes;
    /**
     * Distance from the control point to the latest touch, as computed by MathUtil.getLength.
     */
    int len;
    private float mDensity;
    /**
     * True from ACTION_DOWN until the Handler message arrives 400 ms later. It selects
     * diviceMove's early or held branch.
     */
    private boolean isInTime = true;


    /**
     * 遥控接口
     */
    public interface SingleRudderListener {
        /**
         * action is ACTION_RUDDER, ACTION_STOP or 8. For 8, x is a direction code and y is the
         * phase 1, 2 or 3 passed by sendOrder.
         */
        void onSteeringWheelChanged(int action, int x, int y);
    }

    /**
     * set监听器
     */
    public void setSingleRudderListener(SingleRudderListener rockerListener) {
        listener = rockerListener;
    }

    /**
     * Layout constructor: the control point stays at (0,0), mDensity stays 0, and the images get
     * fixed 300 and 138 pixel sizes instead of density-based ones.
     */
    public AppSingleRocker(Context context, AttributeSet attrs) {
        super(context, attrs);


        setKeepScreenOn(true);
        // 初始化SurfaceHolder
        mHolder = getHolder();
        mHolder.addCallback(this);
        // 初始化画笔
        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setAntiAlias(true);


        mCtrlPoint = new Point();
        mRockerPosition = new Point(mCtrlPoint);

        // 设置可获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        mHolder.setFormat(-2);

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon);
        bitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
        rockerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_circle);
        rockerBitmap = Bitmap.createScaledBitmap(rockerBitmap, 138, 138, false);


    }

    /**
     * 控制器初始化
     */
    public AppSingleRocker(Context context, float density) {
        super(context);
        setKeepScreenOn(true);
        mCtrlPoint = new Point((int) (75 * density), (int) (75 * density));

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
        setFocusable(true);
        setFocusableInTouchMode(true);
        setZOrderOnTop(true);
        mBorder = (int) (150 * density);
        int finger = (int) (69 * density);

        mHolder.setFormat(-2);


        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon);
        bitmap = Bitmap.createScaledBitmap(bitmap, mBorder, mBorder, false);
        rockerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_circle);
        rockerBitmap = Bitmap.createScaledBitmap(rockerBitmap, finger, finger, false);


    }

    /**
     * 摇杆touch事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {

            int focusAreaSize = 42;
            if (isHide == 0) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each press restarts the state: early phase, start order not yet sent, no
                        // held direction.
                        isInTime = true;
                        numcode = 1;
                        downTimes = 0;
                        len = MathUtil.getLength(mCtrlPoint.x, mCtrlPoint.y, event
                                .getX(), event.getY());
                        // Clears a pending timer from an earlier press, so it cannot end this
                        // press's early phase before 400 ms have passed.
                        handler.removeCallbacksAndMessages(null);
                        Message message = new Message();
                        handler.sendMessageDelayed(message, 400);
                        // A press more than 42 px from the centre returns before the redraw, but
                        // the timer above has already started.
                        if (len > focusAreaSize) {
                            return true;
                        }


                        break;
                    case MotionEvent.ACTION_MOVE:
                        len = MathUtil.getLength(mCtrlPoint.x, mCtrlPoint.y, event
                                .getX(), event.getY());

                        // Within 42 px the knob follows the finger. Beyond that, the knob goes to
                        // the point MathUtil.getBorderPoint derives from the centre, the touch and
                        // the 42 px radius.
                        if (len <= focusAreaSize) {
                            mRockerPosition.set((int) event.getX(),
                                    (int) event.getY());
                        } else {
                            mRockerPosition = MathUtil.getBorderPoint(mCtrlPoint,
                                    new Point((int) event.getX(),
                                            (int) event.getY()), focusAreaSize);

                        }


                        int d = 2;
                        // Regions use bands at 55d and 95d around the 75d centre. With d = 2, a
                        // touch at (150, 90) has 110 < x < 190 and y < 110, so the up image is
                        // chosen and code 19 goes to diviceMove. Corners match no branch and keep
                        // the current image. Moves of 2 px or less leave the image untouched.
                        if (len > d) {
                            if (event.getX() > (int) (55 * mDensity) && event.getX() < (int) (95 * mDensity) && event.getY() < (int) (55 * mDensity)) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon_up);
                                diviceMove(downTimes, 19);
                            } else if (event.getX() > (int) (95 * mDensity) && event.getY() > (int) (55 * mDensity) && event.getY() < (int) (95 * mDensity)) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon_right);
                                diviceMove(downTimes, 22);
                            } else if (event.getX() > (int) (55 * mDensity) && event.getX() < (int) (95 * mDensity) && event.getY() > (int) (95 * mDensity)) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon_down);
                                diviceMove(downTimes, 20);
                            } else if (event.getX() < (int) (55 * mDensity) && event.getY() > (int) (55 * mDensity) && event.getY() < (int) (95 * mDensity)) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon_left);
                                diviceMove(downTimes, 21);
                            }
                            bitmap = Bitmap.createScaledBitmap(bitmap, mBorder, mBorder, false);
                        }

                        // The angle is reported on every move whatever the region, with 1 as the
                        // third argument.
                        if (listener != null) {
                            float arg = MathUtil.getRadian(mCtrlPoint,
                                    new Point((int) event.getX(), (int) event.getY()));


                            listener.onSteeringWheelChanged(ACTION_RUDDER, getAngleCouvert(arg), 1);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A closing order (phase 3) goes out only if the held phase recorded a
                        // direction. A press released within 400 ms sends none, even if a start
                        // order was sent.
                        if (downTimes != 0) {
                            sendOrder(downTimes, 3);
                        }
                        // The knob snaps back to the centre and the plain ring image returns
                        // before the redraw.
                        mRockerPosition = new Point(mCtrlPoint);
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.joy_rocker_back_icon);
                        bitmap = Bitmap.createScaledBitmap(bitmap, mBorder, mBorder, false);
                        if (listener != null) {
                            listener.onSteeringWheelChanged(ACTION_STOP, 0, 1);
                        }
                        break;
                    default:
                        break;
                }

                // Redraws after every handled event except the early return on a far press.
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
     * Trace: entering the up region 100 ms into a press sends (19, 1) and sets numcode to 2, so
     * later early moves send nothing. After 400 ms, with downTimes at 0, the same region sends
     * (19, 2) and stores 19. Staying there sends nothing more, and moving to the right region
     * sends (22, 2). Release then sends (22, 3).
     */
    private void diviceMove(int oldRun, int newRun) {
        if (isInTime == true) {

            if (numcode == 1) {
                numcode = 2;
                sendOrder(newRun, 1);
            }


        } else {
            if (oldRun != newRun) {
                sendOrder(newRun, 2);
                downTimes = newRun;
            }

        }
    }

    /**
     * Sends action 8 with the direction code and phase. The listener is called without a null
     * check, so with no listener set the exception is caught and printed by onTouchEvent.
     */
    private void sendOrder(int num, int d) {
        listener.onSteeringWheelChanged(8, num, d);
    }

    /**
     * Converts radians to rounded degrees tmp, then returns -tmp if it is negative and 360 - tmp
     * otherwise. For example, -π/2 gives 90, π/2 gives 270 and 0 gives 360, so results fall
     * between 1 and 360.
     */
    private int getAngleCouvert(float arg) {
        int tmp = (int) Math.round(arg / Math.PI * 180);
        return tmp < 0 ? -tmp : 180 - tmp + 180;
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isInTime = false;

        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Draws the first frame once the surface exists, because Canvas_OK needs a surface to
        // lock.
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
            // lockCanvas can return null when the surface is not ready. The resulting exception is
            // caught, and unlockCanvasAndPost runs only for a canvas that was locked.
            canvas = mHolder.lockCanvas();
            // Clearing to transparent before each draw erases the knob at its previous position.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Offsets of 75d and 35d roughly centre the 150d ring on the control point and the 69d
            // knob on the knob position.
            canvas.drawBitmap(bitmap, mCtrlPoint.x - (int) (75 * mDensity),
                    mCtrlPoint.y - (int) (75 * mDensity), mPaint);
            canvas.drawBitmap(rockerBitmap, mRockerPosition.x - (int) (35 * mDensity),
                    mRockerPosition.y - (int) (35 * mDensity), mPaint);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null)
                mHolder.unlockCanvasAndPost(canvas);
        }
    }


}
