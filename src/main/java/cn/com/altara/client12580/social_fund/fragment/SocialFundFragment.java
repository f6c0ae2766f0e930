/*
 * Fragment that shows the user's social-security and housing-fund summary. On creation it inflates
 * and binds the layout, sets up the header and checks the network. With no network it shows the
 * no-network panel; otherwise it asks HomeDataPresenter for the home data and gets the result back
 * through the HttpTaskListener callbacks. onSuccess fills in a masked user name, the user number
 * and the balances, and stores orgId. When the reply flag is not "00-00" it instead asks the
 * hosting SocialFundActivity to switch to fragment 1, so the fragment must be hosted by that
 * activity. onException shows either the no-network panel or the error panel. Each navigation
 * click in onClick first checks the network again.
 */
package cn.com.altara.client12580.social_fund.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.social_fund.activity.HealthInfosActivity;
import cn.com.altara.client12580.social_fund.activity.HouseFundActivity;
import cn.com.altara.client12580.social_fund.activity.InsuranceTypeSelectActivity;
import cn.com.altara.client12580.social_fund.activity.SelfMsgBindActivity;
import cn.com.altara.client12580.social_fund.activity.SocialFundActivity;
import cn.com.altara.client12580.social_fund.activity.SocialInfosActivity;
import cn.com.altara.client12580.social_fund.model.HomeDataModel;
import cn.com.altara.client12580.social_fund.model.vo.InputHomeDataVo;
import cn.com.altara.client12580.social_fund.presenter.HomeDataPresenter;
import cn.com.altara.client12580.utils.Util;

/**
 * 社保公积金查询首页
 */
public class SocialFundFragment extends BaseFragment implements HttpTaskListener {

    /**
     * Request id passed to the presenter; onSuccess only handles replies that carry this id.
     */
    private static final int SEARCH_TASK = 10;

    private View view;
    private HomeDataPresenter presenter;

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_num)
    TextView tvUserNum;
    @Bind(R.id.tv_health_balance)
    TextView tvHealthBalance;
    @Bind(R.id.tv_fund_balance)
    TextView tvFundBalance;
    @Bind(R.id.ll_normal)
    LinearLayout llNormal;
    @Bind(R.id.tv_abnormal)
    TextView tvAbnormal;
    @Bind(R.id.ll_abnormal)
    LinearLayout llAbnormal;

    /**
     * Set from companyId on a successful load and 0 before that. It is passed to
     * SelfMsgBindActivity and decides which screen the social-security item opens.
     */
    private int orgId;
    private String orgPassword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.activity_home_sf, container, false);
        // Must run before init, since init uses headerLayout and the bound panels.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    private void init() {

        // The header's left-button clicks arrive in onClick, where the btn_return case finishes
        // the host activity.
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("社保公积金");
        showUserTop();
    }

    private void showUserTop() {

        // Calls getActivity(), so this relies on the fragment being attached, as it is during
        // onCreateView.
        if (!UtilCommon.isNetworkAvailable(getActivity().getApplicationContext())) {
            showNoNet();
        } else {
            requestData();
        }
    }

    /**
     * 获取个人信息、转接机构信息及余额数据
     */
    public void requestData() {

        // The dialog is closed again in onSuccess or onException.
        showInfoProgressDialog();
        InputHomeDataVo vo = new InputHomeDataVo();
        presenter = new HomeDataPresenter();
        // A new presenter is made on each call, including each retry. The returned subscription is
        // kept in BaseFragment's subscriptionList.
        subscriptionList.add(presenter.requestHomeList(SEARCH_TASK, vo, this));
    }

    private void showNoNet() {

        // INVISIBLE hides the normal panel but keeps its space, so the error panel does not change
        // the layout size.
        llNormal.setVisibility(View.INVISIBLE);
        llAbnormal.setVisibility(View.VISIBLE);
        tvAbnormal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_net, 0, 0);
        tvAbnormal.setText("巧妇难为\"无网\"之炊，请连接网络！");
    }

    private void showTopNetError() {

        llNormal.setVisibility(View.INVISIBLE);
        llAbnormal.setVisibility(View.VISIBLE);
        tvAbnormal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.top_net_error, 0, 0);
        tvAbnormal.setText("喝杯茶，歇歇脚~");
    }

    /**
     * Checked anew at click time, because the network may have changed since the screen loaded.
     */
    private boolean isNet() {

        boolean isNetwork = UtilCommon.isNetworkAvailable(getActivity().getApplicationContext());
        return isNetwork;
    }

    @OnClick({R.id.ll_to_change, R.id.ib_try,
            R.id.tv_social_security, R.id.tv_health, R.id.tv_house_fund})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_return:
                getActivity().finish();
                break;

            case R.id.ll_to_change:
                if (!isNet()) {
                    showToast("巧妇难为\"无网\"之炊，请连接网络！");
                } else {
                    Intent intent = new Intent(getActivity(), SelfMsgBindActivity.class);
                    // The extra "000" marks this as an update, and "001" carries the orgId from
                    // the last successful load.
                    intent.putExtra("000", "update");
                    intent.putExtra("001", orgId);
                    startActivity(intent);
                }
                break;

            // The retry button re-runs the same request, and its result swaps the panels back.
            case R.id.ib_try:
                requestData();
                break;

            case R.id.tv_social_security:
                if (!isNet()) {
                    showToast("巧妇难为\"无网\"之炊，请连接网络！");
                } else {
                    // An orgId of 2 sends the user to the insurance-type selection screen. Any
                    // other value, including 0 before data has loaded, goes straight to
                    // SocialInfosActivity.
                    if (orgId == 2) {
                        startActivity(new Intent(getActivity(), InsuranceTypeSelectActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), SocialInfosActivity.class));
                    }
                }
                break;

            case R.id.tv_health:
                if (!isNet()) {
                    showToast("巧妇难为\"无网\"之炊，请连接网络！");
                } else {
                    startActivity(new Intent(getActivity(), HealthInfosActivity.class));
                }
                break;

            case R.id.tv_house_fund:
                if (!isNet()) {
                    showToast("巧妇难为\"无网\"之炊，请连接网络！");
                } else {
                    // If the fund-balance text set by onSuccess contains "期待", that text is shown
                    // as a toast and HouseFundActivity is not opened.
                    if (Util.isNotEmpty(tvFundBalance.getText().toString()) && tvFundBalance.getText().toString().
                            contains("期待")) {
                        showToast(tvFundBalance.getText().toString());
                    } else {
                        startActivity(new Intent(getActivity(), HouseFundActivity.class));
                    }
                }
                break;

            default:
                // Ids not handled here go to BaseFragment's onClick.
                super.onClick(view);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {

        hideInfoProgressDialog();

        switch (requestId) {

            case SEARCH_TASK:
                // The normal panel is shown before the flag is checked, so a retry after an error
                // always clears the error panel.
                llNormal.setVisibility(View.VISIBLE);
                llAbnormal.setVisibility(View.INVISIBLE);
                // Unchecked cast: the presenter's reply for SEARCH_TASK has to be an OutBaseDataVo
                // wrapping a HomeDataModel.
                OutBaseDataVo<HomeDataModel> model = (OutBaseDataVo<HomeDataModel>) object;
                HomeDataModel homeDataModel = model.getData();

                // Both the "00-00" flag and non-null data are needed; anything else goes to the
                // else branch.
                if ("00-00".equals(model.getFlag()) && homeDataModel != null) {
                    orgId = homeDataModel.getCompanyId();
                    orgPassword = homeDataModel.getFundUserPwd();
                    String names = homeDataModel.getFundUserName();
                    String numbers = homeDataModel.getFundUserCode();
                    if (names != null && names.length() > 0) {
                        // The first character is replaced by "*". For example, "张三丰" becomes
                        // "*三丰", and a one-character name such as "李" becomes just "*". A null or
                        // empty name is shown unchanged.
                        names = "*" + names.substring(1, names.length());
                    }
                    tvUserName.setText(names);
                    tvUserNum.setText(numbers);
                    tvHealthBalance.setText(homeDataModel.getMedicalBalance());
                    tvFundBalance.setText(homeDataModel.getFundBalance());

                    ((SocialFundActivity) getActivity()).hideInfoProgressDialog();
                    hideInfoProgressDialog();
                } else {
                    ((SocialFundActivity) getActivity()).toFragment(1);
                    ((SocialFundActivity) getActivity()).hideInfoProgressDialog();
                    hideInfoProgressDialog();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int requestId) {

        // The network is checked again to choose the panel. No connection gives the no-network
        // panel; any other failure gives the general error panel.
        boolean isNetwork = UtilCommon.isNetworkAvailable(getActivity().getApplicationContext());

        if (!isNetwork) {
            showNoNet();
        } else {
            showTopNetError();
        }

        hideInfoProgressDialog();
    }
}
