/*
 * Hosts either the member-card list or one card's detail inside card_frame, chosen by the show
 * extra of the launching or new intent. A value of detail builds a fresh detail fragment from the
 * cardId and bean extras. Anything else, including a missing extra, shows the single list fragment
 * created in onCreate. A receiver registered in onCreate and unregistered in onDestroy listens for
 * BROADCAST_ACTION and asks the list fragment to refresh itself. Back, by button or key, pops the
 * fragment back stack when it has entries and otherwise closes the screen.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.altara.client12580.fragment.MemberCardDetailFragment;
import cn.com.altara.client12580.fragment.MemberCardFragment;
import cn.com.altara.client12580.model.MCardDetailModel;

public class MemberCardActivity extends BaseActivity {
    
    private MemberCardFragment mMemberCardFragment;
    private MemberCardDetailFragment mMeCardDetailFragment;
    
    /**
     * Action that makes this activity refresh its card list when broadcast; the receiver ignores
     * any other action.
     */
    public  final static String BROADCAST_ACTION = "cn.com.altara.client12580.MCARD_UPDATE";
    
    private String mShowWhat = "";
    
    
    private MCardDetailModel mCardDetailModel;
    private String mCardId;
    private String mCardNo;
    
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION.equals(intent.getAction())) {
                refreshCardList();
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_card_lay);
        findViewById(R.id.back_btn).setOnClickListener(this);
        if (!isLogon()) {
          doLogin();
          finish();
        }
		
		
		// The list fragment is created before the intent is read, so showCardList and
		// refreshCardList have an instance even when the detail is shown first.
		mMemberCardFragment = new MemberCardFragment();

        Intent it = getIntent();
        if (it != null) {
            mShowWhat = it.getStringExtra("show");
            mCardDetailModel = (MCardDetailModel)it.getSerializableExtra("bean");
            mCardId = it.getStringExtra("cardId");
        }
        // The comparison is made on the constant, so a null show extra falls through to the list.
        if ("detail".equals(mShowWhat)) {
            showCardDetail();
        } else {
            showCardList();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 显示会员卡详情
     */
    private void showCardDetail() {
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        mMeCardDetailFragment = new MemberCardDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cardId", mCardId);
        bundle.putSerializable("bean", mCardDetailModel);
        mMeCardDetailFragment.setArguments(bundle);
        // replace removes whatever fragment sits in card_frame. This transaction adds no back
        // stack entry.
        mFt.replace(R.id.card_frame, mMeCardDetailFragment);
        mFt.commit();
        
    }

    /**
     * 显示会员卡列表
     */
    private void showCardList() {
        FragmentTransaction mFt = getSupportFragmentManager().beginTransaction();
        // The list fragment is added only once; later calls just show it again, so the same
        // instance is never added twice.
        if (!mMemberCardFragment.isAdded()) {
            mFt.add(R.id.card_frame, mMemberCardFragment).commit();
        } else {
            mFt.show(mMemberCardFragment).commit();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            mShowWhat = intent.getStringExtra("show");
            mCardDetailModel = (MCardDetailModel)intent.getSerializableExtra("bean");
            mCardId = intent.getStringExtra("cardId");
        }
        if ("detail".equals(mShowWhat)) {
            showCardDetail();
        } else {
            showCardList();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver);
    }
    
    private void back(){
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
    
    @Override
    public void onBackPressed() {
        back();
    }
    
    

    public void refreshCardList() {
        if (mMemberCardFragment != null) {
            mMemberCardFragment.refreshSelf();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                back();
                break;
            default:
                break;
        }
    }
}
