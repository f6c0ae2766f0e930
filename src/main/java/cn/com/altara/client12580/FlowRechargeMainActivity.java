/*
 * Hosts the flow-recharge screen, which switches among three fragments (FlowPackageListFragment,
 * FLowMainFragment and MyOrderChannelFlowFragment) using three bottom MaterialButtons. initUI
 * checks login and phone binding, closes the screen when AccountInfo.supportNonCashPayment is
 * false or when restored from saved state, and otherwise adds fragment 0 and switches to the index
 * in the "FROM" extra. Each button click plays a 300 ms animation and calls showFragment when it
 * ends. showFragment restyles the buttons and title, then hides the current fragment and adds or
 * shows the target. Index 1 is refused unless AccountInfo.OPERATOR_CODE is "JSYD".
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.altara.client12580.fragment.FLowMainFragment;
import cn.com.altara.client12580.fragment.FlowPackageListFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelFlowFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：流量充值
 *
 */
public class FlowRechargeMainActivity extends BaseActivity {
    private static final String LOG_TAG = "FlowRechargeMainActivity";
    /**
     * 全局变量定义区域
     */
    private List<Fragment> fragments;//装载子fragment的容器

    /**
     * The fragment now on screen; switchContent hides it and replaces it with the target.
     */
    private Fragment mContent;

    /* 布局元素定义区域 */

    private MaterialButton myFlowTv;//我的流量

    private MaterialButton flowRechargeTv;//流量充值

    private MaterialButton rechargeRecordTv;//充值记录

    /* 系统元素定义区域 */

    private Intent intent;

    /**
     * True when launched with the "DESKTOP" extra, which changes the login check below.
     */
    private Boolean isDestop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate");
        // The layout must be set before initUI looks up the buttons.
        setContentView(R.layout.flow_recharge_main);

        initUI(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initUI never reads this value; it only checks whether the restored bundle is non-null.
        outState.putString("tabPosition", "srk");
    }

    private void initUI(Bundle savedInstanceState) {
        // The list must exist before getFragments appends to it.
        fragments = new ArrayList<>();

        findViewById(R.id.btn_return).setOnClickListener(this);
        myFlowTv = (MaterialButton) findViewById(R.id.my_flow_tv);
        myFlowTv.setOnClickListener(this);

        flowRechargeTv = (MaterialButton) findViewById(R.id.flow_recharge_tv);
        flowRechargeTv.setOnClickListener(this);

        rechargeRecordTv = (MaterialButton) findViewById(R.id.recharge_record_tv);
        rechargeRecordTv.setOnClickListener(this);


        //来自桌面
        isDestop = getIntent().getBooleanExtra("DESKTOP", false);
        // From the desktop, a user who is not logged on is sent to login first; a logged-on user
        // whose terminalId is null or not 11 characters (for example 10) gets the bind-phone
        // dialog, the same check used for other launches.
        if (isDestop) {//从桌面过来的没有登陆先登录
            if (!isLogon()) { //如果没有登陆则登陆
                doLogin();
            } else {
                if (!AccountInfo.isLogon || AccountInfo.terminalId == null || AccountInfo.terminalId.length() != 11) {
                    showDialog(DIALOG_BIND_PHONE);
                }
            }
        } else {
            if (!AccountInfo.isLogon || AccountInfo.terminalId == null || AccountInfo.terminalId.length() != 11) {
                showDialog(DIALOG_BIND_PHONE);
            }
        }

        // finish() does not stop this method, so the fragment setup below still runs.
        if (!AccountInfo.supportNonCashPayment) {
            showToast("话费流量目前仅支持归属地为江苏移动的手机号查看。");
            finish();
        }


        // A restored instance is closed instead of adding the fragments a second time.
        if (savedInstanceState != null) {
            // shouldn't happen, but happens because of a system bug on Android
            finish();
        } else {
            initFragment();
        }
    }

    @Override
    public final void onBackPressed() {
        // A desktop launch also restarts MainActivity with CLEAR_TOP before this screen closes.
        super.onBackPressed();
        //从桌面进入时跳回主界面
        if (getIntent().getBooleanExtra("DESKTOP", false)) {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }


    /**
     * Fragment 0 is added directly as mContent, then showFragment applies the "FROM" index. FROM 0
     * only restyles the buttons, because switchContent sees the same fragment. FROM 2 hides the
     * list and adds the record fragment. FROM 1 without JSYD shows a toast and stays on fragment
     * 0.
     */
    private void initFragment() {
        getFragments();
        mContent = fragments.get(0);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fragment_view_ll, mContent);
        tx.commit();
        int pageInt = getIntent().getIntExtra("FROM", 0);
        showFragment(pageInt);
    }

    /**
     * Appends to fragments; initFragment calls it once, giving the indexes 0 to 2 that
     * showFragment and onDestroy rely on.
     */
    public final List<Fragment> getFragments() {
        fragments.add(new FlowPackageListFragment());
        fragments.add(new FLowMainFragment());
        fragments.add(new MyOrderChannelFlowFragment());
        return fragments;
    }


    @Override
    public void onClick(View v) {
        // x and y are the button's left and top edges in its parent, used as the base for the
        // animation point.
        int x = v.getLeft();
        int y = v.getTop();
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.flow_recharge_tv://流量充值
                MaterialButton btnButtonRecharge = (MaterialButton) v;
                btnButtonRecharge.setAutoDo(false);
                // The point is the button's own centre; for example width 120 and left 240 give x
                // = 300.
                btnButtonRecharge.setPaintXY(v.getWidth() / 2 + x, v.getHeight() / 2 + y);
                btnButtonRecharge.startMoveRoundAnimatorNew(300);
                // The fragment switches only when the animation ends, so the tab change follows
                // the 300 ms animation.
                btnButtonRecharge.set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showFragment(0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                btnButtonRecharge.set.start();
                break;
            case R.id.my_flow_tv://我的流量
                // The JSYD check comes before the animation, so no animation plays for a refused
                // tab.
                if (!AccountInfo.OPERATOR_CODE.equals("JSYD")) {
                    showToast("该功能仅支持江苏移动手机号码");
                } else {
                    MaterialButton btnButton = (MaterialButton) v;
                    btnButton.setAutoDo(false);
                    // x is half a width left of the button's left edge; width 120 and left 240
                    // give x = 180.
                    btnButton.setPaintXY(x - v.getWidth() / 2, v.getHeight() / 2 + y);
                    btnButton.startMoveRoundAnimatorNew(300);
                    btnButton.set.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            showFragment(1);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    btnButton.set.start();
                }
                break;
            case R.id.recharge_record_tv://充值记录
                MaterialButton btnButtonRecord = (MaterialButton) v;
                btnButtonRecord.setAutoDo(false);
                // x is one and a half widths left of the left edge; width 120 and left 240 give x
                // = 60.
                btnButtonRecord.setPaintXY(x - v.getWidth() * 3 / 2, v.getHeight() / 2 + y);
                btnButtonRecord.startMoveRoundAnimatorNew(300);
                btnButtonRecord.set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showFragment(2);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                btnButtonRecord.set.start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (fragments != null) {
                // Recycles the bitmap held by fragment 1; a list that was never filled, or a wrong
                // type at that index, throws and is only logged.
                if (((FLowMainFragment) fragments.get(1)).bitmap != null) {
                    ((FLowMainFragment) fragments.get(1)).bitmap.recycle();
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onDestroy", e);
        }
    }

    private void switchContent(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment is added the first time and only shown after that; the old one is hidden
            // rather than removed, so each keeps its state.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fragment_view_ll, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * All three buttons are reset to grey, then the one for position is highlighted with the
     * matching title; a position outside 0 to 2 leaves all three grey.
     */
    private void setHeadOrBottomView(int position) {
        myFlowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.my_flow_grey, 0, 0);
        flowRechargeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flow_recharge_grey, 0, 0);
        rechargeRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.recharge_record_grey, 0, 0);

        myFlowTv.setTextColor(getResources().getColor(R.color.gray));
        flowRechargeTv.setTextColor(getResources().getColor(R.color.gray));
        rechargeRecordTv.setTextColor(getResources().getColor(R.color.gray));


        switch (position) {
            case 0:
                setHeadTitle(getResources().getString(R.string.flow_recharge));
                flowRechargeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.flow_recharge_blue, 0, 0);
                flowRechargeTv.setTextColor(getResources().getColor(R.color.foot_selected));
                break;
            case 1:
                setHeadTitle(getResources().getString(R.string.my_flow));
                myFlowTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.my_flow_blue, 0, 0);
                myFlowTv.setTextColor(getResources().getColor(R.color.foot_selected));
                break;
            case 2:
                setHeadTitle(getResources().getString(R.string.recharge_record));
                rechargeRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.recharge_record_blue, 0, 0);
                rechargeRecordTv.setTextColor(getResources().getColor(R.color.foot_selected));
                break;
        }
    }

    /**
     * 给fragment赋值显示fragment
     *
     * @param position 当前显示的fragment
     */
    public void showFragment(int position) {
        // Index 1 is blocked for operators other than JSYD, with no restyling and no switch.
        if (!AccountInfo.OPERATOR_CODE.equals("JSYD") && position == 1) {
            showToast("该功能仅支持江苏移动手机号码");
        } else {
            setHeadOrBottomView(position);
            switchContent(mContent, fragments.get(position));
        }
    }


}
