/*
 * Reads the text typed into the share box and hands it to Util.showShare as the share content.
 * When the box is empty or the share call throws, it shows a toast instead; the return button
 * closes the screen and other clicks fall through to the base activity.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class ShareFirendsActivity extends BaseActivity {

    private EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_to_friend);
        setHeadTitle(R.string.share_to_friend);

        etContent = (EditText) findViewById(R.id.share_content);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.share_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.share_send:
            try {
                String text = etContent.getText().toString();
                // TextUtils.isEmpty is true only for null or an empty string, so nothing is shared
                // until at least one character is typed; text made only of spaces still passes.
                if (TextUtils.isEmpty(text)) {
                    showToast("输入内容不能为空！");
                } else {
                    int shareType = 0;
                    Util.showShare(shareType, false, null, text, null, null, null, "", "", this, "");
                }
            } catch (Exception e) {
                LogUtil.e("ShareFirendsActivity", "onClick", e);
                showToast("分享失败！");
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }
}
