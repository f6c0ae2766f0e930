/*
 * Builds the mall's "我的" page. After the host activity is created it finds its views and routes
 * all six tappable views to one shared MallMyClickListener. On every resume, and when a result
 * with request code 11 returns, it rechecks login state and switches the page between its
 * logged-in and logged-out looks. When logged out, the login button shows, the order and consignee
 * rows turn window_grey and become unclickable, and the greeting is cleared.
 */
package cn.com.altara.client12580.presentation.view.mall.mymallaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.mall.home.BaseFragment;

/**
 * 我的
 */
public class MallMyFragment extends BaseFragment {
	private AppPreferences configStore;
    //已登录的时候显示登录昵称，未登录的时候不显示
    private TextView nickNameView;
    //我的订单
    private TextView orderView;
    //服务条款
    private TextView termsButton;
    //免责声明
    private TextView disclaimerButton;
    //售后服务政策
    private TextView afterServicePolicyButton;
    //登录按钮
    private Button loginButton;
    //接受信息标题
    private TextView rcvNameView;
    //查询订单
    private LinearLayout orderInquiryLayout;
    //收货人管理
    private LinearLayout rcvManageLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mall_my_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configStore = AppPreferences.getInstance();
        // Views are looked up here rather than in onCreateView because getView() returns the
        // inflated layout only after onCreateView has returned.
        initViews();
		bindListeners();
    }
    
	protected void initViews() {
		loginButton = (Button) this.getView().findViewById(R.id.mall_login);
		nickNameView = (TextView) this.getView().findViewById(R.id.nick_name);
		nickNameView.getPaint().setFakeBoldText(true);
		orderView = (TextView) this.getView().findViewById(R.id.my_order);
		rcvNameView = (TextView) this.getView().findViewById(R.id.rcv_ifm__mgt_name);
	
		termsButton = (TextView) this.getView().findViewById(R.id.mall_terms_btn);
		disclaimerButton = (TextView) this.getView().findViewById(R.id.mall_disclaimer_btn);
		afterServicePolicyButton = (TextView) this.getView().findViewById(R.id.mall_after_service_policy_btn);
		orderInquiryLayout = (LinearLayout) this.getView().findViewById(R.id.my_order_inquiry);
		rcvManageLayout = (LinearLayout) this.getView().findViewById(R.id.rcv_ifm_mngmt);
	}

	protected void bindListeners() {
		loginButton.setOnClickListener(clickListener);
		termsButton.setOnClickListener(clickListener);
		disclaimerButton.setOnClickListener(clickListener);
		afterServicePolicyButton.setOnClickListener(clickListener);
		orderInquiryLayout.setOnClickListener(clickListener);
		rcvManageLayout.setOnClickListener(clickListener);
	}

	/**
	 * Field initializer, so the listener exists before bindListeners hands it to the views.
	 */
	View.OnClickListener clickListener = new MallMyClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// Runs after bindListeners. Because setOnClickListener marks a view clickable, this later
		// call is what disables the order and consignee rows for a logged-out user.
		refreshLoginState();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//登录完成返回执行更新
		if (requestCode == 11) {
			// Only request code 11 triggers a refresh; other request codes are ignored here
			// whatever their resultCode.
			refreshLoginState();
		}
	}
    //登录更新界面
	private void refreshLoginState() {
		if (InputValidator.isLoggedIn(getActivity())) {
            // 已登录状态
            loginButton.setVisibility(View.GONE);
            orderView.setTextColor(getResources().getColor(R.color.graphite_grey));
            rcvNameView.setTextColor(getResources().getColor(R.color.graphite_grey));
            orderInquiryLayout.setClickable(true);
            rcvManageLayout.setClickable(true);
            // The greeting is the stored "member_mname" value followed by "，您好！", so a stored name
            // X shows "X，您好！".
            nickNameView.setText(configStore.getString(getActivity(), "member_mname")+"，您好！");
		} else {
            // 未登录状态
            loginButton.setVisibility(View.VISIBLE);
            orderView.setTextColor(getResources().getColor(R.color.window_grey));
            rcvNameView.setTextColor(getResources().getColor(R.color.window_grey));
            orderInquiryLayout.setClickable(false);
            rcvManageLayout.setClickable(false);
            nickNameView.setText("");
		}
	}
}
