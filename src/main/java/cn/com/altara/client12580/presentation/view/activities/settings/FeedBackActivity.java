/*
 * Collects feedback text and an optional contact, typed or spoken, and submits it. onCreate builds
 * a VoiceInputHelper, the submit dialog, the views and the listeners. A WordCountWatcher keeps the
 * counter label in step with the content box, and the helper writes voice results into that box.
 * Submitting trims both fields and rejects blank content with a toast. Otherwise it shows the
 * dialog and sends through ActiveService with a FeedbackCallback given this activity. The helper
 * is released in onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.util.WordCountWatcher;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 内容编辑框
     */
    private EditText contentEditText;

    /**
     * 联系方式编辑框
     */
    private EditText relationEditText;

    /**
     * 字数统计
     */
    private TextView numberTextView;

    /**
     * 语音输入按钮
     */
    private Button voiceButton;

    /**
     * 语音处理业务对象
     */
    private VoiceInputHelper voiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_feedback);

        // 初始化语音处理业务对象
        voiceHelper = new VoiceInputHelper(this, 1125);

        initProgressDialog();
        initViews();
        // Must follow initViews and the helper's construction, because it uses both the views and
        // voiceHelper.
        setListeners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_feedback_button_send:
                // The event is logged before validation, so taps with blank content are counted
                // too.
                Analytics.onEvent("FOK", getClass().getName());
                submitFeedback();
                break;
            case R.id.voice_btn:
                voiceHelper.startVoiceInput();
            default:
                break;
        }
    }

    protected void initViews() {
        submitButton = (Button) findViewById(R.id.more_feedback_button_send);

        contentEditText = (EditText) findViewById(R.id.feedback_text);

        // The counter starts with 300 formatted into the tip text; after that, WordCountWatcher
        // updates it as the content changes.
        String num = String.format(getResources().getString(R.string.more_feedback_tips), 300);
        numberTextView = (TextView) findViewById(R.id.feedback_number);
        numberTextView.setText(num);

        float density = ScreenUtils.getDensity(this);
        // On screens with density 1.5 or lower, the counter text is set to 12sp.
        if (density <= 1.5f) {
            numberTextView.setTextSize(12f);
        }

        relationEditText = (EditText) findViewById(R.id.feedback_relation);
        voiceButton = (Button) findViewById(R.id.voice_btn);

    }

    //设置监听器
    protected void setListeners() {
        submitButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(new WordCountWatcher(contentEditText, numberTextView, getApplicationContext()));
        // Voice input results are directed into the content box.
        voiceHelper.setTargetEditText(contentEditText);
    }

    private void submitFeedback() {
        String content = contentEditText.getText().toString().trim();
        String relation = relationEditText.getText().toString().trim();

        // The content is trimmed first, so whitespace-only input counts as blank; the contact
        // field may be empty.
        if (InputValidator.isBlank(content)) { //验证输入是否为空
            Toast.makeText(this, getString(R.string.enter_feedback), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            // The first argument is an empty string, followed by the contact and then the content.
            ActiveService.submitFeedback(new FeedbackCallback(this), "",
                    relation, content);
        }
    }

    ProgressDialog progressDialog; //提示加载

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        // Key events and cancellation of the dialog go to listener objects given this activity.
        progressDialog.setOnKeyListener(new FeedbackKeyListener(this));
        progressDialog.setOnCancelListener(new FeedbackCancelListener(this));
    }

    //释放资源
    @Override
    protected void onDestroy() {
        // The helper is released before the base class tears down the activity.
        voiceHelper.release();
        super.onDestroy();
    }
}
