package cn.com.altara.client12580.social_fund.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.fragment.SelfMsgBindFragment;

/**
 * 个人信息
 */
public class SelfMsgBindActivity extends BaseActivity {

    @Bind(R.id.flContainer)
    FrameLayout flContainer;
    public static final String TAG = "SelfMsgBindFragment";
    public static final String ORG_ID = "001";
    public static final String VALUE_BIND = "000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_msg_modify);
        ButterKnife.bind(this);
        setView();
    }

    private void setView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.flContainer) != null) {
            return;
        }
        // A new fragment is added only when none was restored. commitAllowingStateLoss does not throw if
        // state was already saved, but such a commit can be lost on restore.
        fragmentManager.beginTransaction().add(R.id.flContainer, new SelfMsgBindFragment()).commitAllowingStateLoss();

    }
}
