/*
 * Shows a tappable piece of text that opens either a user's homepage or a WeiBoDetailActivity
 * screen, and recolors itself while pressed. One constructor fills the friend info, the other the
 * weibo id, and onClick picks a target from whichever is set. The caller switches colors through
 * setPressed, and the new colors only appear once the text is redrawn and updateDrawState runs
 * again.
 */
package cn.com.dravevio.service.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.dravevio.service.home.activity.WeiBoDetailActivity;
import cn.com.dravevio.service.home.model.entity.SecretFriendInfo;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;

public class MyClickableSpan extends ClickableSpan {
    Context context;
    SecretFriendInfo secretFriendInfo;
    /**
     * A value of 0 means there is no weibo target, and onClick skips it.
     */
    long weiboId;
    private boolean mIsPressed;
    private int mPressedBackgroundColor, mNormalTextColor, mPressedTextColor;

    public MyClickableSpan(Context context, SecretFriendInfo secretFriendInfo, int mNormalTextColor, int mPressedTextColor, int mPressedBackgroundColor) {
        this.context = context;
        this.secretFriendInfo = secretFriendInfo;
        this.mNormalTextColor = mNormalTextColor;
        this.mPressedTextColor = mPressedTextColor;
        this.mPressedBackgroundColor = mPressedBackgroundColor;
    }

    public MyClickableSpan(Context context, long weiboId, int mNormalTextColor, int mPressedTextColor, int mPressedBackgroundColor) {
        this.context = context;
        this.weiboId = weiboId;
        this.mNormalTextColor = mNormalTextColor;
        this.mPressedTextColor = mPressedTextColor;
        this.mPressedBackgroundColor = mPressedBackgroundColor;
    }

    // 点击事件  
    @Override
    public void onClick(View widget) {
        // Friend info is checked before the id, so it wins when both are set; with neither set, a
        // tap does nothing.
        if (secretFriendInfo != null) {
            context.startActivity(HomepageActivity.getIntent(context, secretFriendInfo.getUserId()));
        } else if (weiboId != 0) {
            context.startActivity(WeiBoDetailActivity.getIntent(context, weiboId));
        }
    }

    public void setPressed(boolean isSelected) {
        // Only stores the flag; nothing is redrawn here.
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        // When not pressed, the background keeps whatever color the paint already carries.
        ds.bgColor = mIsPressed ? mPressedBackgroundColor : ds.bgColor;
        ds.setUnderlineText(false); // 去掉下划线  
    }
}
