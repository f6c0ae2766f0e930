/*
 * Shows a success layout that closes itself after a fixed delay, with no user action needed.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.os.Handler;

/**
 * Title: MarkSuccessActivity
 * Description: 标示成功的界面
 * 
 */
public class MarkSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mark_success);

        // The Handler is created on the main thread in onCreate, so finish runs there 1500
        // milliseconds later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                MarkSuccessActivity.this.finish();
            }
        }, 1500);
    }
}
