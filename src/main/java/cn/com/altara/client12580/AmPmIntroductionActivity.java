/*
 * Shows an introduction page whose text gets a red clickable link appended. Tapping the link opens
 * MemberShlmOpenActivity, and the return button finishes the activity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * <p>Description: 早晚市介绍页</p>
 */
public class AmPmIntroductionActivity extends BaseActivity {

    private TextView mTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ampm_introduction);
        TextView head_title = (TextView) findViewById(R.id.head_title);
        head_title.setText("早晚市规则说明");
        mTextView = (TextView)findViewById(R.id.introduct);
        String text = "开通会员>>";
        SpannableString spStr = new SpannableString(text);
        MyURLSpan clickSpan = new MyURLSpan(text);
        // The click span and the red colour span both run from 0 to the text length, so the whole
        // appended string is clickable and red.
        spStr.setSpan(clickSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.append(spStr);
        // Without LinkMovementMethod, touches on the TextView never reach the span's onClick.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A click opens MemberShlmOpenActivity whatever text the span was built with.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(AmPmIntroductionActivity.this, MemberShlmOpenActivity.class);
            startActivity(intent);
        }
    }
}
