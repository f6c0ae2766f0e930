/*
 * Drives a touch-pad remote screen through the injected TouchPresenter. A TouchFragmentView as
 * wide as the screen reports gestures as key codes, on-screen buttons send fixed Android key
 * codes, and a seek bar sets the volume. onCreateView injects, binds the views, and builds the
 * pad, the animation and the seek bar listener. It then registers the fragment as the presenter's
 * TouchView before calling create. initVolume maps a 0–15 value onto the seek bar's 0–100 scale,
 * and onViewVisible asks the presenter to load data.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.fragment;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.remotecontrol.bundle.dagger.component.DaggerRemoteComponent;
import cn.com.dravevio.service.remotecontrol.bundle.presenter.TouchPresenter;
import cn.com.dravevio.service.remotecontrol.bundle.view.TouchFragmentView;
import cn.com.dravevio.service.remotecontrol.bundle.view.TouchView;
import cn.com.dravevio.service.remotecontrol.core.view.fragment.BaseFragment;
import cn.com.altara.client12580.R;

import javax.inject.Inject;

public class TouchFragment extends BaseFragment implements TouchView {
    private static final String TAG = TouchFragment.class.getSimpleName();

    private ScaleAnimation animation;
    @Bind(R.id.iv_sound_down)
    ImageView ivSoundDown;
    @Bind(R.id.iv_sound_up)
    ImageView ivSoundUp;
    @Bind(R.id.sb_voice)
    SeekBar sbVoice;
    @Bind(R.id.iv_gesture)
    ImageView ivShow;
    @Bind(R.id.iv_exit)
    ImageView ivExit;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.layout_back)
    RelativeLayout layoutBack;

    @Inject
    TouchPresenter mTouchPresenter;
    /**
     * Scratch value for the button volume step, only read inside onClick.
     */
    private int progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.touch_fragment, container, false);
        // Injection comes first because setView and create below need mTouchPresenter.
        DaggerRemoteComponent.builder()
                .storeAllianceAppComponent(getApplicationComponent())
                .remoteModule(getRemoteModule())
                .build().inject(this);
        ButterKnife.bind(this, view);

        layoutBack.setFocusable(true);
        // These need bound views, so they run after ButterKnife.bind.
        initCanvas();
        initImage();
        initAnimo();

        mTouchPresenter.setView(this);
        mTouchPresenter.create();
        return view;
    }

    @Override
    public void onViewVisible() {
        mTouchPresenter.loadData();
    }

    private void initImage() {
        sbVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps 0–100 onto 0–15 with integer division: progress 50 gives 750/100 = 7, and
                // 100 gives 15. It fires only when the user lifts off the bar, so the setProgress
                // calls in onClick and initVolume do not reach here.
                mTouchPresenter.settingVolume(seekBar.getProgress() * 15 / 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });
    }

    private void initAnimo() {

        // Shrinks the view from full size to 70% on both axes around its centre.
        animation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);// 设置动画持续时间
        animation.setRepeatCount(0);// 设置重复次数
        animation.setFillAfter(false);
        animation.setStartOffset(0);// 执行前的等待时间
    }

    public void hideWithFadeoutAnim() {
        // Used for gesture code 999; the arrow is set GONE right after the animation starts.
        ivShow.setAnimation(animation);
        animation.startNow();
        ivShow.setVisibility(View.GONE);
    }

    private void sendKeyCode(int code) {
        Log.i(TAG, "XXXX START " + System.currentTimeMillis() + ", SEND CODE " + code);
        mTouchPresenter.sendKeyCode(code);
    }

    private void initCanvas() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density = metric.density; // 当前屏幕的密度

        WindowManager wm = getActivity().getWindowManager();
        // Raw pixel width of the default display; the pad is sized width by width + 60 px and
        // centred vertically.
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams RockerCanvasParams = new RelativeLayout.LayoutParams(width, width + 60);
        RockerCanvasParams.addRule(RelativeLayout.CENTER_VERTICAL);// 这里表示，view属于其父类布局的中间位置。
        TouchFragmentView touchFragmentView = new TouchFragmentView(getActivity(), density);
        layoutBack.addView(touchFragmentView, RockerCanvasParams);

        touchFragmentView.setTouchFragmentViewListener(new TouchFragmentView.TouchFragmentViewListener() {
            @Override
            public void onSteeringWheelChanged(int action, int code) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
                // Only action 8 acts. Code 999 hides the arrow, and DPAD_CENTER is sent with no
                // vibration or image. Any other code vibrates for 50 ms, shows ivShow, swaps in an
                // arrow for the four D-pad codes (other codes keep the previous image), and is
                // then sent.
                if (action == 8) {
                    if (code == 999) {
                        hideWithFadeoutAnim();
                    } else if (code == KeyEvent.KEYCODE_DPAD_CENTER) {
                        sendKeyCode(code);
                    } else {
                        vibrator.vibrate(new long[]{0, 50}, -1);
                        ivShow.setVisibility(View.VISIBLE);
                        switch (code) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                ivShow.setImageResource(R.drawable.touch_up);
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                ivShow.setImageResource(R.drawable.touch_right);
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                ivShow.setImageResource(R.drawable.touch_down);
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                ivShow.setImageResource(R.drawable.touch_left);
                                break;
                        }
                        sendKeyCode(code);
                    }
                }
            }
        });
    }

    @Override
    public void initVolume(int volume) {
        Log.i("其实", "获取的数据" + volume);
        // Inverse of the seek bar mapping: volume 7 gives 700/15 = 46, so a round trip starting
        // from 50 comes back as 46.
        sbVoice.setProgress(volume * 100 / 15);
    }

    @Override
    public void onDestroy() {
        mTouchPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_sound_down, R.id.iv_sound_up, R.id.iv_exit, R.id.iv_home, R.id.iv_back, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sound_down:
                sendKeyCode(KeyEvent.KEYCODE_VOLUME_DOWN);
                // Each tap moves the bar 5 steps, clamped to 0–100, while the device gets a single
                // volume key code. settingVolume is not called on this path.
                progress = sbVoice.getProgress() - 5;
                if (progress < 0) {
                    progress = 0;
                }
                sbVoice.setProgress(progress);
                break;
            case R.id.iv_sound_up:
                sendKeyCode(KeyEvent.KEYCODE_VOLUME_UP);
                progress = sbVoice.getProgress() + 5;
                if (progress > 100) progress = 100;
                sbVoice.setProgress(progress);
                break;
            case R.id.iv_exit:
                sendKeyCode(KeyEvent.KEYCODE_POWER);
                break;
            case R.id.iv_back:
                sendKeyCode(KeyEvent.KEYCODE_BACK);
                break;
            case R.id.iv_home:
                sendKeyCode(KeyEvent.KEYCODE_HOME);
                break;
            case R.id.iv_more:
                sendKeyCode(KeyEvent.KEYCODE_MENU);
                break;
        }
    }
}
