/*
 * Shows the recharge record list by placing one `MyOrderChannelFlowFragment` into the `content`
 * container under the "充值记录" title.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.com.altara.client12580.fragment.MyOrderChannelFlowFragment;

/**
 * 充值缴费-充值记录
 */
public class PayAndRechargeRecordActivity extends BaseActivity{
    public static final  String LOG_TAG = "PayAndRechargeRecordActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_and_recharge_record);
        setHeadTitle("充值记录");
        // After a restore the fragment manager brings back the fragment it already holds, so
        // adding another would duplicate it. `commitAllowingStateLoss` lets the commit go through
        // even after the state has been saved.
        if (savedInstanceState == null) {
            MyOrderChannelFlowFragment movieFragment =new MyOrderChannelFlowFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.content, movieFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

}
