package cn.com.dravevio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.com.dravevio.service.home.fragment.CommunityChatFragment;
import cn.com.dravevio.service.home.fragment.HomeFragment;
import cn.com.dravevio.service.home.fragment.MyPersonalCenterFragment;
import cn.com.dravevio.service.home.fragment.ServiceFragment;
import cn.com.dravevio.service.usercenter.presenter.UserCenterPresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.UserCenterPresenterImpl;
import cn.com.dravevio.service.weibo.activity.PostActivity;
import cn.com.dravevio.service.widget.BottomButton;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

/**
 * 小区服务app主页
 */
public class CommunityMainActivity extends MainBaseActivity{
   /**
    * Static, so the count is shared by all instances and set from the broadcast below.
    */
   public static int newMsgCount=0; //未读消息条数，主要用于最底下的红点动态计算
	// 首页
	protected HomeFragment homeFragment = new HomeFragment();
	// 消息
	protected CommunityChatFragment chatFragment = new CommunityChatFragment();
	// 服务
	protected ServiceFragment serviceFragment = new ServiceFragment();
	// 我的
	protected MyPersonalCenterFragment personalCenterFragment = new MyPersonalCenterFragment();
	
	private NewMessageReceiver newMessageReceiver;
	
	private UserCenterPresenter userCenterPresenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   newMessageReceiver=new NewMessageReceiver();
		   // This is registered in onCreate and unregistered in onDestroy, so the two must stay
		   // paired. The action string has to match what the sender broadcasts.
		   registerReceiver(newMessageReceiver, new IntentFilter("cn.com.dravevio.service.NewMessageReceiver")); 
		   userCenterPresenter=new UserCenterPresenterImpl();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Asks for the unread message count on every resume.
		userCenterPresenter.requestNewMessage(this);
		
	}
    
    class NewMessageReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra is read as a long and cast to int. A missing extra gives 0, which hides
			// the red dot.
			newMsgCount=(int) intent.getLongExtra("NEWMSGCOUNT", 0);
			LogUtil.getInstance().e("NewMessageReceiver:"+newMsgCount);
			bottomLayout.bottomBtn5.showRedDot(newMsgCount > 0);
		}
    }

	@Override
	public void initFragment() {
		// bottomBtn3 has no fragment here; onClick handles it as the post action instead of a tab.
		fragmentMap.put(R.id.bottomBtn1, homeFragment);
		fragmentMap.put(R.id.bottomBtn2, chatFragment);
		fragmentMap.put(R.id.bottomBtn4, serviceFragment);
		fragmentMap.put(R.id.bottomBtn5, personalCenterFragment);

		m_currentFragment = homeFragment;
		if (!homeFragment.isAdded()) { // 先判断是否被add过
            m_fragmentManager.beginTransaction().add(R.id.flFragmentContainer, homeFragment).commitAllowingStateLoss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发布键
		case R.id.bottomBtn3:
			if (!AccountInfo.isLogon) {
				doLogin();
				break;
			}
			startActivity(PostActivity.getIntent(this));
			
			break;
			
		case R.id.bottomBtn5:
			if(!AccountInfo.isLogon){
				doLogin();
				// Keeps the previously checked tab selected, since the user was sent to log in
				// rather than switched.
				bottomLayout.checked((BottomButton) currentCheckedView);
				break;
			}
			else{
				super.onClick(v);
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}
	
	public static Intent getIntent( Context context) {
		Intent intent = new Intent(context, CommunityMainActivity.class);
		return intent;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消掉接收器
		unregisterReceiver(newMessageReceiver);
	}
}
