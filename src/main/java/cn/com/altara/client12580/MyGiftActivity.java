/*
 * Reuses MyOrderBaseActivity's setup, setting the gift card title and passing a
 * MyAccountGiftCardFragment to setFragment as the content.
 */
package cn.com.altara.client12580;

import android.os.Bundle;

import cn.com.altara.client12580.fragment.MyAccountGiftCardFragment;

/**
 * @描述： 我的礼品卡页面   <br>
 */
public class MyGiftActivity extends MyOrderBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle(R.string.user_giftcard);
        setFragment(new MyAccountGiftCardFragment());
    }

}
