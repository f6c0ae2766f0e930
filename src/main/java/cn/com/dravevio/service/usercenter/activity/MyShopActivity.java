package cn.com.dravevio.service.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

/**
 * 我的店铺：个人中心进入，当前用户尚无店铺时显示空提示。
 */
public class MyShopActivity extends CommunityBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);
        HeaderLayout headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("我的店铺");
        headerLayout.setLeftBtnListener(this);
        ((TextView) findViewById(R.id.tvEmpty)).setText("您还没有店铺");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_return) {
            finish();
        }
    }
}
