/*
 * Screen with a single button that opens FacesMainActivity. onCreate removes the title bar,
 * inflates the layout, looks up the button and registers the activity itself as its click
 * listener. onClick then routes by view id.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.faces.FacesMainActivity;
import cn.com.altara.client12580.utils.LogUtil;

public class LuckActivity extends BaseActivity {
    private static final String logTag = LogUtil.getTag(LuckActivity.class, true);

    private Context context;
    /**
     * 面食命理
     */
    private Button faceFortuneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, because Android throws
        // if it is requested afterwards. That is why this call comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.luck_main_layout);
        context = this;
        initViews();
        bindListeners();
    }


    protected void initViews() {
        faceFortuneButton = (Button) this.findViewById(R.id.face_fortunetelling_bt);

    }

    protected void bindListeners() {
        faceFortuneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Any other id goes to the default branch and does nothing. The break after the braces
            // still ends this case.
            case R.id.face_fortunetelling_bt: {
                Intent faceIntent = new Intent(this, FacesMainActivity.class);
                this.startActivity(faceIntent);
            }
            break;
            default:
                break;
        }
    }
}
