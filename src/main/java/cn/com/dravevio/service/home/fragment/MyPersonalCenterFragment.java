/*
 * Shows the community personal-center screen: the header, the avatar, a display name, the district
 * name and an unread-message badge, with rows that open other screens. onCreateView binds the
 * views, creates the presenter and registers a broadcast receiver that redraws the badge from
 * CommunityMainActivity.newMsgCount. It then fills the screen from static AccountInfo fields and
 * sends user request 0, whose success callback adds a level image to the name. onResume refreshes
 * the badge and district each time the fragment comes back to the front. onDestroyView unregisters
 * the receiver that onCreateView registered.
 */
package cn.com.dravevio.service.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityMainActivity;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.usercenter.activity.AddressBookActivity;
import cn.com.dravevio.service.usercenter.activity.AddressListActivity;
import cn.com.dravevio.service.usercenter.activity.FollowListActivity;
import cn.com.dravevio.service.usercenter.activity.FriendListActivity;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.usercenter.activity.MyFavouriteListActivity;
import cn.com.dravevio.service.usercenter.activity.MyMessageActivity;
import cn.com.dravevio.service.usercenter.activity.MyShopActivity;
import cn.com.dravevio.service.usercenter.activity.SettingActivity;
import cn.com.dravevio.service.usercenter.model.vo.InUserHomePageVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserInfoVo;
import cn.com.dravevio.service.usercenter.presenter.HomePagePresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.HomePagePresenterImpl;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import com.bumptech.glide.Glide;

/**
 * 社区服务，个人中心界面
 *
 */
public class MyPersonalCenterFragment extends Fragment implements View.OnClickListener, HttpTaskListener {

    public static final String LOG_TAG = "MyPersonalCenterFragment";

    /**
     * 信息头部摘要
     */
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * 头像
     */
    @Bind(R.id.image_head)
    ImageView imageHead;

    /**
     * 用户名称
     */
    @Bind(R.id.name)
    TextView name;

    /**
     * 社区
     */
    @Bind(R.id.tvDistrictName)
    TextView tvDistrictName;

    /**
     * 查看我的主页
     */
    @Bind(R.id.ivHomePage)
    ImageView ivHomePage;
    /**
     * Unread-message badge, redrawn from the shared static count in both onResume and
     * NewMessageReceiver.
     */
    @Bind(R.id.tvMsgNum)
    TextView tvMsgNum;
    /**
     * Host activity, cast in initUI. It is the context for the avatar transform and for every
     * Intent built by startActivity(Class), so it is null until initUI has run.
     */
    private CommunityMainActivity communityMainActivity;
    private HomePagePresenter homePagePresenter;
    /**
     * Registered on the host activity in onCreateView. It is set to null after unregistering so a
     * second onDestroyView does not unregister it again.
     */
    private NewMessageReceiver newMessageReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_personal_center, container, false);
        // Binding must come before initUI, which writes to headerLayout, imageHead and name right
        // away.
        ButterKnife.bind(this, view);
        homePagePresenter = new HomePagePresenterImpl();
        newMessageReceiver = new NewMessageReceiver();
        // Only broadcasts with exactly this action string reach the receiver. It is registered on
        // the activity rather than the fragment, so onDestroyView must unregister it to avoid a
        // leak.
        getActivity().registerReceiver(newMessageReceiver, new IntentFilter("cn.com.dravevio.service.NewMessageReceiver"));
        initUI(view);
        // Sent after initUI because onSuccess writes the level image onto the already filled name
        // view.
        requestUser();
        return view;
    }

    private void requestUser() {
        InUserHomePageVo inUserHomePageVo = new InUserHomePageVo();
        // Request id 0 is the key onSuccess switches on. This fragment is the listener for both
        // success and exception.
        homePagePresenter.requestUser(0, inUserHomePageVo, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count may have changed while another screen was in front, so the badge is redrawn on
        // every resume and not only when a broadcast arrives.
        Util.setNewMsgCount(tvMsgNum,CommunityMainActivity.newMsgCount);
        UserUtil.getUser();
        // Reads the static User.districtName. An empty value shows the "未设置" (not set) label
        // instead of a blank field.
        if(cn.com.altara.client12580.utils.Util.isEmpty(User.districtName)){
            tvDistrictName.setText("未设置");
        }else{
            UserUtil.getUser();
            tvDistrictName.setText(User.districtName);
        }
    }

    private void initUI(View view) {
        headerLayout.showTitle("社区中心");
        headerLayout.setLeftBtnListener(this);
        communityMainActivity = (CommunityMainActivity) getActivity();

        // The round placeholder shows until AccountInfo.userPhoto has loaded. The circle transform
        // needs communityMainActivity, which is assigned just above.
        Glide.with(this)
                .load(AccountInfo.userPhoto)
                .placeholder(R.drawable.userphoto_round_defaul)
                .transform(new GlideCircleTransform(communityMainActivity))
                .into(imageHead);
        // Name fallback chain: a non-empty userName is shown as is. Otherwise a non-empty
        // terminalId is shown masked by hidePhoneNo. With both empty the prompt "尚未设置，点击设置"
        // appears.
        if (cn.com.altara.client12580.utils.Util.isEmpty(AccountInfo.userName)) {
            if(cn.com.altara.client12580.utils.Util.isEmpty(AccountInfo.terminalId)){
                name.setText("尚未设置，点击设置");
            }else{
                name.setText(cn.com.altara.client12580.utils.Util.hidePhoneNo(AccountInfo.terminalId));
            }
        } else {
            name.setText(AccountInfo.userName);
        }
        // Each row sends its click to onClick, where the view id picks the target screen.
        view.findViewById(R.id.llMyAddress).setOnClickListener(this);
        view.findViewById(R.id.llMyFriends).setOnClickListener(this);
        view.findViewById(R.id.llCommunityMsg).setOnClickListener(this);
        view.findViewById(R.id.llMyFollow).setOnClickListener(this);
        view.findViewById(R.id.llMyDirectory).setOnClickListener(this);
        view.findViewById(R.id.llMyShop).setOnClickListener(this);
        view.findViewById(R.id.llMyCollection).setOnClickListener(this);
        view.findViewById(R.id.ivHomePage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id without a case does nothing.
        switch (v.getId()) {
            case R.id.btn_return:
                // getActivity() is null once the fragment is detached, so finishing is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.llRightLayout:
                startActivity(SettingActivity.class);
                break;
            case R.id.llMyDirectory: //通讯录
                startActivity(AddressBookActivity.class);
                break;
            case R.id.llMyFriends: //我的好友
                startActivity(FriendListActivity.class);
                break;
            case R.id.llMyAddress: //地址列表
                startActivity(AddressListActivity.class);
                break;
            case R.id.llMyCollection: //我的收藏
                startActivity(MyFavouriteListActivity.class);
                break;
            case R.id.llMyShop: //我的店铺
                startActivity(MyShopActivity.class);
                break;
            case R.id.llMyFollow: //我的关注
                startActivity(FollowListActivity.class);
                break;
            case R.id.llCommunityMsg: //社区消息
                startActivity(MyMessageActivity.class);
                break;
            case R.id.ivHomePage:
                // Long.valueOf requires mallUserId to hold a decimal long. Any other text throws
                // NumberFormatException here.
                startActivity(HomepageActivity.getIntent(getActivity(), Long.valueOf(AccountInfo.mallUserId)));
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        // Only request 0 is handled. The cast assumes that request always delivers an
        // OutUserInfoVo.
        switch (requestId) {
            case 0:
                OutUserInfoVo outUserInfoVo = (OutUserInfoVo) data;
                // The level image is set only when flag equals "00-00". Any other flag leaves the
                // name unchanged.
                if ("00-00".equals(outUserInfoVo.flag)) {
                    Util.setLevelImg(name,outUserInfoVo.getUserInfo().getGrade());
                }
                break;
        }
    }

    @Override
    public void onException(int requestId) {

    }

    /**
     * Overload that opens a screen by class. It uses communityMainActivity as context, so it is
     * valid only after initUI.
     */
    private void startActivity(Class<?> targetClass) {
        startActivity(new Intent(communityMainActivity, targetClass));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both checks are needed: the receiver may already be unregistered, and unregistering
        // needs a live activity.
        if (newMessageReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
    }

    /**
     * A non-static inner class, so it can reach tvMsgNum. It ignores the intent and reads the
     * shared static count.
     */
    class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Util.setNewMsgCount(tvMsgNum,CommunityMainActivity.newMsgCount);
        }
    }
}
