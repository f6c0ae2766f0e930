/*
 * Drives a gamepad-style remote screen. A rocker view added to the left layout reports steering
 * changes, an image on the right is hit-tested by touch position, and four centre buttons each
 * send a fixed code. Every input ends in a call to the injected JoyPresenter, which onCreateView
 * injects and creates before returning. A press on the right pad sends one code at once, then
 * holds back repeats for 400 ms through a Handler. After that, every move inside a region sends
 * again.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.component.DaggerRemoteComponent;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.JoyPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.view.AppSingleRocker;
import cn.com.dravevio.service.remotecontrol.core.view.fragment.BaseFragment;
import cn.com.altara.client12580.R;

import javax.inject.Inject;

public class JoyFragment extends BaseFragment implements View.OnTouchListener {
    private Point mCtrlPoint = new Point(50 + 114, 50 + 114);
    private AppSingleRocker appSingleRocker;
    /**
     * Screen density, captured in initListener; the touch regions in touchMove are written in dp
     * and multiplied by it.
     */
    private float density;

    @Bind(R.id.layout_left)
    RelativeLayout layoutLeft;

    @Bind(R.id.iv_center_right)
    ImageView ivCenterRight;

    @Bind(R.id.iv_center_left)
    ImageView ivCenterLeft;

    @Bind(R.id.iv_center_start)
    ImageView ivCenterStart;

    @Bind(R.id.iv_center_select)
    ImageView ivCenterStop;

    @Bind(R.id.iv_joy_right_icon)
    ImageView ivRightTouch;

    @Inject
    JoyPresenter joyPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.joy_fragment, container, false);
        // Binding must come before initListener, which adds to layoutLeft and sets a listener on
        // ivRightTouch.
        ButterKnife.bind(this, view);
        initListener();
        // Injection comes before create so joyPresenter is non-null. Rocker and touch events only
        // arrive from user input after this method returns.
        DaggerRemoteComponent.builder()
                .storeAllianceAppComponent(getApplicationComponent())
                .remoteModule(getRemoteModule())
                .build().inject(this);
        joyPresenter.create();
        return view;
    }

    @Override
    public void onViewVisible() {
    }

    private void initListener() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
        Log.i("其实", "密度是：" + density);
        // Rocker side of 150 dp converted to pixels: density 2.0 gives a 300 px square. The 30 px
        // left margin below is not scaled.
        int border = (int) (150 * density);
        RelativeLayout.LayoutParams RockerCanvasParams = new RelativeLayout.LayoutParams(border,
                border);
        RockerCanvasParams.addRule(RelativeLayout.CENTER_VERTICAL);// 这里表示，view属于其父类布局的中间位置。
        RockerCanvasParams.leftMargin = 30;
        appSingleRocker = new AppSingleRocker(getActivity(), density);
        layoutLeft.addView(appSingleRocker, RockerCanvasParams);
        appSingleRocker.setSingleRudderListener(new AppSingleRocker.SingleRudderListener() {
            @Override
            public void onSteeringWheelChanged(int action, int angle, int num) {
                // Only action 8 is forwarded. num 1 goes to sendOrder, num 3 to sendOrderUp, and
                // any other num to sendOrderDeriction, each with the angle as the code.
                if (action == 8) {
                    if (num == 1) {
                        sendOrder(angle);
                    } else if (num == 3) {
                        sendOrderUp(angle);
                    } else {
                        sendOrderDeriction(angle);
                    }
                }
            }
        });
        ivRightTouch.setOnTouchListener(this);
    }


    /**
     * True for 400 ms after a press on the right pad; the handler clears it.
     */
    private boolean isInTime;
    /**
     * Set to 1 on a press and to 2 once the first order in the window is sent, so later orders in
     * that window are dropped.
     */
    private int numcode;

    /**
     * Example: a press at 0 ms in the top region sends 96 and sets numcode to 2. A move at 200 ms
     * sends nothing. Once the delayed message clears isInTime at 400 ms, a move at 450 ms and
     * every later move inside a region sends again.
     */
    private void orderDevice(int ordernum) {
        if (isInTime) {
            if (numcode == 1) {
                numcode = 2;
                sendOrder(ordernum);
            }
        } else {
            sendOrder(ordernum);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isInTime = false;
        }
    };

    private void touchMove(MotionEvent event) {
        // Regions are in dp scaled by density. With density 2, a touch at x=160, y=50 px lies
        // between 112 and 208 and above 124, so it is the top region and sends 96. Bounds are
        // strict, so points on an edge, in a corner, or in the centre (x 56–104, y 62–109 dp)
        // reach the idle branch and send nothing.
        if (event.getX() > 56 * density && event.getX() < 104 * density
                && event.getY() < 62 * density) {
            ivRightTouch.setImageResource(R.drawable.joy_right_touch_top);
            orderDevice(96);
        } else if (event.getX() > 104 * density && event.getY() > 62 * density
                && event.getY() < 109 * density) {
            ivRightTouch.setImageResource(R.drawable.joy_right_touch_right);
            orderDevice(97);

        } else if (event.getX() > 56 * density && event.getX() < 104 * density
                && event.getY() > 109 * density) {
            ivRightTouch.setImageResource(R.drawable.joy_right_touch_down);
            orderDevice(99);

        } else if (event.getX() < 56 * density && event.getY() > 62 * density
                && event.getY() < 109 * density) {
            ivRightTouch.setImageResource(R.drawable.joy_right_touch_left);
            orderDevice(100);

        } else {
            ivRightTouch.setImageResource(R.drawable.joy_right_no_touch);
        }
    }

    /**
     * Hides the left container and the rocker inside it.
     */
    public void hideView() {
        layoutLeft.setVisibility(View.GONE);
        appSingleRocker.setVisibility(View.GONE);
    }

    public void showView() {
        layoutLeft.setVisibility(View.VISIBLE);
        appSingleRocker.setVisibility(View.VISIBLE);
    }

    private void sendOrder(int ordernum) {
        joyPresenter.sendOrder(ordernum);
    }

    private void sendOrderDeriction(int ordernum) {
        joyPresenter.sendOrderDeriction(ordernum);
    }

    private void sendOrderUp(int ordernum) {
        joyPresenter.sendOrderUp(ordernum);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the framework's own onDestroy.
        joyPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_center_left, R.id.iv_center_right, R.id.iv_center_start, R.id.iv_center_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_center_left:
                sendOrder(102);
                break;
            case R.id.iv_center_right:
                sendOrder(103);
                break;
            case R.id.iv_center_start:
                sendOrder(108);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                // The pattern waits 0 ms, then vibrates for 100 ms; -1 means no repeat.
                vibrator.vibrate(new long[]{0, 100}, -1);
                break;
            case R.id.iv_center_select:
                sendOrder(109);
                Vibrator vibrator1 = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                vibrator1.vibrate(new long[]{0, 100}, -1);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    android.os.Message msg = new android.os.Message();
                    isInTime = true;
                    numcode = 1;
                    // Clears any pending message from an earlier press, so an old timer cannot end
                    // this press's window early.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendMessageDelayed(msg, 400);
                    // The press itself goes through touchMove, so the first region hit sends at
                    // once because numcode is 1.
                    touchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // Release only restores the idle image; no order is sent.
                    ivRightTouch.setImageResource(R.drawable.joy_right_no_touch);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMove(event);
                    break;
            }
        } catch (Exception e) {
            // Exceptions on the touch path are printed and swallowed, so the event is still
            // consumed.
            e.printStackTrace();
        }
        // Returning true consumes DOWN, so the MOVE and UP events of the same gesture keep
        // arriving here.
        return true;
    }
}
