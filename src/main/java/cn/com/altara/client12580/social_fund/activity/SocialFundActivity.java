/*
 * Hosts two fragments in one container and chooses which to show first from a home-data request.
 * onCreate builds the fragment list, then requestData shows a progress dialog and asks
 * HomeDataPresenter for the data under request id SEARCH_TASK. The callback adds the social-fund
 * fragment when the reply succeeds or the call fails, and the personal-info fragment when the
 * reply's flag or data is not as expected. toFragment later switches between them by hiding the
 * current fragment and adding or showing the other.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.fragment.SelfMsgBindFragment;
import cn.com.altara.client12580.social_fund.fragment.SocialFundFragment;
import cn.com.altara.client12580.social_fund.model.HomeDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputHomeDataVo;
import cn.com.altara.client12580.social_fund.presenter.HomeDataPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保,个人信息界面.
 */
public class SocialFundActivity extends BaseActivity implements HttpTaskListener {

    /**
     * Passed to the presenter and matched in onSuccess to pick out this request's reply.
     */
    private static final int SEARCH_TASK = 10;
    private HomeDataPresenter presenter;
    private Fragment currentFrament;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sf_new);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        setFragments();
        requestData();
    }

    public void requestData() {
        showInfoProgressDialog();
        InputHomeDataVo vo = new InputHomeDataVo();
        presenter = new HomeDataPresenter();
        // The returned subscription is kept in the inherited subscriptionList.
        subscriptionList.add(presenter.requestHomeList(SEARCH_TASK, vo, this));
    }


    /**
     * Index order matters: 0 is the social-fund fragment and 1 the personal-info one, as onSuccess
     * and toFragment expect.
     */
    private List<Fragment> setFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SocialFundFragment());//社保缴费信息
        fragments.add(new SelfMsgBindFragment());//个人信息集合
        return fragments;
    }

    /**
     * 默认加载fragement
     */
    private void initFragment(int index) {
        // Sets currentFrament, which toFragment relies on as the fragment to hide.
        currentFrament = fragments.get(index);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.llFragmentItem, currentFrament);
        tx.commitAllowingStateLoss();
    }


    public void toFragment(int index) {
        Fragment from = currentFrament;
        Fragment to = fragments.get(index);
        // Switching to the fragment already shown does nothing; when the target was added before,
        // only visibility changes, and onPause and onResume are then called by hand on the two
        // fragments.
        if (currentFrament != to) {
            currentFrament = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).add(R.id.llFragmentItem, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                from.onPause();
                to.onResume();
            }
            // Index 0 reloads the social-fund data on every switch to it; the cast holds only
            // while index 0 is the SocialFundFragment added in setFragments.
            if (index == 0) {
                ((SocialFundFragment) currentFrament).requestData();
            }
        }
    }

    /**
     * 请求数据成功回调函数
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case SEARCH_TASK:
                OutBaseDataVo<HomeDataModel> model = (OutBaseDataVo<HomeDataModel>) object;
                HomeDataModel homeDataModel = model.getData();
                // Only the flag "00-00" together with non-null data counts as success; any other
                // reply shows its message and falls back to the personal-info fragment.
                if ("00-00".equals(model.getFlag()) && homeDataModel != null ) {
                    initFragment(0);
                } else {
                    showToast(model.getMsg());
                    this.initFragment(1);
                }
                break;
        }
        hideInfoProgressDialog();
    }

    @Override
    public void onException(int requestId) {
        // A failed request still shows the social-fund fragment, and the progress dialog is hidden
        // in both callbacks.
        initFragment(0);
        hideInfoProgressDialog();
    }

}
