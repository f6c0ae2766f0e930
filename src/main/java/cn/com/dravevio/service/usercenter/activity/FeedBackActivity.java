/*
 * Sends the user's typed feedback to the "community/advice" path through an HttpPresenter and
 * reports the result with a toast. The header's send button calls request, which shows a progress
 * dialog; onSuccess or onException hides it again. Only the reply's flag is checked, with "00-00"
 * taking the success branch.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.vo.InputAdviceVo;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class FeedBackActivity extends CommunityBaseActivity implements View.OnClickListener, HttpTaskListener {
	
    public static final String LOG_TAG = "FeedBackActivity";

    private HeaderLayout headerLayout;
    private EditText edText;
    private HttpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI runs before the presenter is created, but request runs only on a click, and by
        // then presenter is set.
        initUI();
        presenter = new HttpPresenter();

    }

    private void initUI() {
        setContentView(R.layout.activity_feed_back);
        edText = (EditText) findViewById(R.id.edText);
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        headerLayout.showTitle("意见反馈");
        headerLayout.setLeftBtnListener(this);
        headerLayout.setRightTextButton("发送", R.color.yellow, 18.0F, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return: {
            finish();
            break;
        }

        case R.id.llRightLayout:
            request();
            break;
        default:
            break;
        }
    }

    public void request() {
        showInfoProgressDialog();
        InputAdviceVo vo = new InputAdviceVo();
        // The trimmed text is sent as it is, so an empty string still goes out.
        vo.setAdviceMsg(edText.getText().toString().trim());
        vo.setTerminalId("13800000000");
        // Request id 0 is handed back to the callbacks, but they do not examine it.
        presenter.request(0, "community/advice", vo, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        OutBaseVo vo = (OutBaseVo) object;
        if ("00-00".equals(vo.flag)) {
            showToast("反馈成功");
        } else {
            showToast("反馈失败");
        }
        // Both branches hide the dialog after their toast; onException covers failed requests the
        // same way.
        hideInfoProgressDialog();
    }

    @Override
    public void onException(int requestId) {
        hideInfoProgressDialog();
        showToast("网络异常");
    }
}
