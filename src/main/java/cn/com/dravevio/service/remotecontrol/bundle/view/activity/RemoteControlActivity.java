/*
 * Remote control screen that holds a touch fragment and a joystick fragment from its layout and
 * shows one at a time. onCreate binds the views, finds both fragments by id and hides the
 * joystick, so the touch fragment shows first. Tapping the title chooses the switch direction from
 * the current orientation. Portrait goes to landscape with the joystick shown, and landscape goes
 * back to portrait with touch shown. A separate link opens DeviceMainActivity.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.JoyFragment;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.TouchFragment;
import cn.com.altara.client12580.R;

public class RemoteControlActivity extends Activity {
    //点击箭头带动画的图标
    @Bind(R.id.iv_title_down)
    ImageView ivTitle;
    //触屏与手柄 标题
    @Bind(R.id.tv_all_sign)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    /**
     * Both fragment fields are set in onCreate. updateFragment needs them to be non-null.
     */
    private TouchFragment mTouchFragment;
    private JoyFragment mJoyFragment;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_connect_setting)
    void jumpToConnect() {
        Intent intent = new Intent(this, DeviceMainActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_title)
    void updateFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The mode is read from the screen orientation, not from a stored flag. For example, in
        // portrait the else branch runs: it requests landscape, shows mJoyFragment, hides
        // mTouchFragment and calls showView.
        if (!isScreenOrientationPortrait()) {
            doUpdateToPortraitScreen();
            mJoyFragment.hideView();
            // The arrow starts selected in onCreate and flips on every switch, so its state tracks
            // which fragment is showing.
            ivTitle.setSelected(!ivTitle.isSelected());
            ft.show(mTouchFragment).hide(mJoyFragment).commit();
        } else {
            doUpdateToLandscapeScreen();
            ft.show(mJoyFragment).hide(mTouchFragment).commit();
            ivTitle.setSelected(!ivTitle.isSelected());
            mJoyFragment.showView();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_control_activity);
        //绑定
        ButterKnife.bind(this);
        // Both fragments come from the inflated layout, so setContentView must run before these
        // lookups.
        mJoyFragment = (JoyFragment) getFragmentManager().findFragmentById(R.id.fragment_joy);
        mTouchFragment = (TouchFragment) getFragmentManager().findFragmentById(R.id.fragment_touch);
        //隐藏手柄
        getFragmentManager().beginTransaction().hide(mJoyFragment).commit();
        //更改按钮的状态
        ivTitle.setSelected(true);
    }

    private void doUpdateToLandscapeScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        tvTitle.setText("手柄遥控");
    }

    private void doUpdateToPortraitScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tvTitle.setText("触屏遥控");
    }

    /**
     * Only ORIENTATION_PORTRAIT counts as portrait. Any other value, including undefined, takes
     * the branch that switches to portrait.
     */
    private boolean isScreenOrientationPortrait() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

}
