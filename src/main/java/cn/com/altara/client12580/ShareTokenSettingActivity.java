/*
 * Shows whether a SinaWeibo account is authorized through ShareSDK, lets the user toggle that
 * authorization, and launches the share flow with a default message and image. On creation it
 * reads the platform state into the toggle image and name label, then starts a share at once; the
 * send button repeats the same share. Authorizing runs through showUser with this activity as
 * listener. Each callback posts to the handler, which re-reads the platform state so the toggle
 * and name match the stored account.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class ShareTokenSettingActivity extends BaseActivity implements PlatformActionListener {

    private static final String LOG_TAG = "ShareTokenSettingActivity";

    private TextView sinaUserName;
    private ImageButton sinaFlag;
    private Platform sinaPlatform;
    /**
     * The handler is created with no looper argument while the activity is being constructed, so
     * it runs on the main thread. It ignores the message code (0 complete, 1 error, 2 cancel), and
     * each message simply refreshes the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getPlatform();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_token_setting);
        setHeadTitle("分享");

        sinaFlag = (ImageButton) findViewById(R.id.sinaFlag);
        sinaUserName = (TextView) findViewById(R.id.sinaUserName);

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.share_send).setOnClickListener(this);

        sinaFlag.setOnClickListener(this);

        // Sets the toggle before the share starts, so the screen reflects any account already
        // stored.
        getPlatform();

        int shareType = 0;
        try {
            String content = getIntent().getStringExtra("content");
            String image = null;
            // Without a content extra in the intent, the default share text from resources is
            // used.
            if (Util.isEmpty(content)) {
                content = getString(R.string.share_to_friend_content);
            }
            String urlId = "http://service.example/zw";


            image = WelcomeActivity.TEST_IMAGE;

            // Falls back to the shareImage setting, itself defaulting to an empty string, when the
            // static image is empty.
            if (Util.isEmpty(image)) {
                image = setting.getString("shareImage", "");
            }

            Util.showShare(shareType, false, null, content, image, null, urlId, "", "", this, "");

        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onCreate", e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.sinaFlag:
            // With no platform the toggle just shows off. A valid account is removed and the name
            // cleared. Otherwise showUser starts authorization, and the result returns through
            // onComplete, onError or onCancel.
            if (sinaPlatform == null) {
                sinaFlag.setImageResource(R.drawable.flow_off);
            } else {
                if (sinaPlatform.isValid()) {
                    sinaPlatform.removeAccount();
                    sinaFlag.setImageResource(R.drawable.flow_off);
                    sinaUserName.setText("");
                } else {
                    sinaPlatform.setPlatformActionListener(this);
                    sinaPlatform.showUser(null);
                }
            }
            break;
        case R.id.share_send:
            int shareType = 0;
            try {
                String content = getIntent().getStringExtra("content");
                String image = null;
                if (Util.isEmpty(content)) {
                    content = getString(R.string.share_to_friend_content);
                }
                String urlId = "http://service.example/zw";

                image = WelcomeActivity.TEST_IMAGE;
                if (Util.isEmpty(image)) {
                    image = setting.getString("shareImage", "");
                }

                Util.showShare(shareType, false, null, content, image, null, urlId, "", "", this, "");

            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "onClick", e);
                showToast("分享失败！");
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    private void getPlatform() {
        try {
            sinaPlatform = ShareSDK.getPlatform(this, "SinaWeibo");

            if (sinaPlatform != null) {

                if (sinaPlatform.isValid()) {
                    LogUtil.d(LOG_TAG, "sinaPlatform1");
                    sinaFlag.setImageResource(R.drawable.flow_on);
                    String userName = sinaPlatform.getDb().get("nickname");
                    // Null, empty or the literal text null all show as an empty name.
                    userName = (null == userName || userName.length() <= 0 || "null".equals(userName)) ? "" : userName;
                    sinaUserName.setText(userName);
                } else {
                    LogUtil.d(LOG_TAG, "sinaPlatform2");
                    sinaFlag.setImageResource(R.drawable.flow_off);
                }
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onClick", e);
        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        handler.sendEmptyMessage(2);
    }

    /**
     * Resolves the platform's display name by looking up a string resource named after the
     * platform; a null platform or a null name yields an empty string.
     */
    private String getName(Platform plat) {
        if (plat == null) {
            return "";
        }

        String name = plat.getName();
        if (name == null) {
            return "";
        }

        int resId = com.mob.tools.utils.R.getStringRes(this, plat.getName());
        return getString(resId);
    }
}
