/*
 * Shows an activity rules page whose text is the "USERULE" string extra, displayed as-is in the
 * use_rule view.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.widget.TextView;

public class UseRuleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_rule);
        setHeadTitle("活动规则");
        TextView FNUM_RULE=(TextView)findViewById(R.id.use_rule);
        String FNUM_USE_RULE=getIntent().getStringExtra("USERULE");
        FNUM_RULE.setText(FNUM_USE_RULE);
    }
}
