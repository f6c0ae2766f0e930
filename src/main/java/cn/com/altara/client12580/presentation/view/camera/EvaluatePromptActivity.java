/*
 * Full-screen hint that EvaluateActivity opens on first launch. The back key is ignored, so only
 * the close image closes it, and destroying it stores "evaluate_prompt_show" as true so the hint
 * is not opened again.
 */
package cn.com.altara.client12580.presentation.view.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;

/**
 *评价提示页面
 */
public class EvaluatePromptActivity extends Activity {

    private ImageView closeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar must be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_prompt_layout);
        closeImage = (ImageView) findViewById(R.id.pro_close_img);
        closeImage.setOnClickListener(new PromptCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        // 返回键不关闭提示页面
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPreferences.getInstance().putBoolean(this, "evaluate_prompt_show", true);
    }
}
