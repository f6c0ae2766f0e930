/*
 * Shows the full fan list under a fixed title by hosting a FansListFragment in the frameLayout
 * container. A fragment already attached there, such as after the activity is recreated, is
 * reused, and a new one is added only when none is found. The add is committed allowing state
 * loss.
 */
package cn.com.talreza;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.com.talreza.fragment.FansListFragment;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

public class AllFansActivity extends BaseActivity {
    public static final String TAG = "AllFansActivity";
    private FansListFragment fansFragment;
    private FragmentManager m_fragmentManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_fans);
        setHeadTitle("全部粉丝");
        m_fragmentManager = getSupportFragmentManager();
        m_fragmentManager = getSupportFragmentManager();
        fansFragment = (FansListFragment) m_fragmentManager.findFragmentById(R.id.frameLayout);
        if (fansFragment == null) {
            fansFragment = new FansListFragment();
            m_fragmentManager.beginTransaction().add(R.id.frameLayout, fansFragment).commitAllowingStateLoss();
        }
    }
}
