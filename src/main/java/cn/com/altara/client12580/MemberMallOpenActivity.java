/*
 * Presents the mall membership offer and routes its request button. A user with no bound terminal
 * id sees the binding notice and a button relabelled to bind a phone number, which opens
 * BindingActivity. A bound user goes to MemberConfirmActivity with IS_SM false and with the IS_SC
 * extra this screen received. Both rights links open the member rights page in WebViewActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.model.AccountInfo;

public class MemberMallOpenActivity extends BaseActivity{
    private boolean isSC;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_mall_open);
        isSC = getIntent().getBooleanExtra("IS_SC", false);
        setHeadTitle(R.string.member_open_head);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.member_right).setOnClickListener(this);
        findViewById(R.id.member_right_one).setOnClickListener(this);
        Button btn = (Button) findViewById(R.id.member_request);
        btn.setOnClickListener(this);
        // onClick repeats the same null-or-empty test, so the button's label and its action agree
        // as long as terminalId does not change.
        if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
            findViewById(R.id.binding).setVisibility(View.VISIBLE);
            btn.setText("绑定手机号码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.member_request:
            if (AccountInfo.terminalId == null
                    || AccountInfo.terminalId.length() == 0) {
                Intent intent = new Intent(this, BindingActivity.class);
                intent.putExtra("SRC", "src");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else { // 申购会员
                Intent intent = new Intent(this,
                        MemberConfirmActivity.class);
                intent.putExtra("IS_SC", isSC);
                // IS_SM false makes the confirm screen open the mall membership, unless IS_SC is
                // set.
                intent.putExtra("IS_SM", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
        case R.id.member_right:
        case R.id.member_right_one:{
            Intent intent = new Intent(MemberMallOpenActivity.this, WebViewActivity.class);
            String result = "http://m.example/vip-lottery/vipRight/index.jsp";
            intent.putExtra("URL", result);
            // TITLE is passed as a string resource id, not as text.
            intent.putExtra("TITLE", R.string.member_rights);
            startActivity(intent);
            break;
        }    
        default:
            break;
        }
        // Every click, whether handled above or not, is also passed on to BaseActivity's onClick
        // afterwards.
        super.onClick(v);
    }
}
