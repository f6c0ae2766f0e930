/*
 * Collects a feedback text and an optional contact and submits them. The feedback box can be
 * filled by typing or through VoiceInputHelper, and a WordCountWatcher keeps the counter text up
 * to date as it changes. If the text is empty after trimming, sending only shows a toast.
 * Otherwise a progress dialog appears and RequestFactory.requestFeedback is called with a
 * FeedbackResponseHandler for this activity. Backing out of or cancelling that dialog closes the
 * screen.
 */
package cn.com.altara.client12580.presentation.view.more;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.util.WordCountWatcher;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class MoreFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private Button sendButton;
    private EditText feedbackText;
    private TextView numberText;
    private EditText relationText;
    private Button voiceButton;
    private VoiceInputHelper voiceHelper;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_feedback);

        // Created before bindListeners, which hands it the feedback EditText.
        voiceHelper = new VoiceInputHelper(this, 1125);

        initProgressDialog();
        initViews();
        bindListeners();
    }

    /**
     * Both buttons route here by id; the send case logs the action before submitting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_btn:
                voiceHelper.startVoiceInput();
                break;
            case R.id.more_feedback_button_send:
                ActionLogger.log("", getClass().getName());
                submitFeedback();
                break;
            default:
                break;
        }
    }

    protected void initViews() {
        sendButton = (Button) findViewById(R.id.more_feedback_button_send);
        feedbackText = (EditText) findViewById(R.id.feedback_text);
        // The tip is formatted with 300 before any typing; after that, the watcher attached in
        // bindListeners updates numberText.
        String formatString = String.format(getResources().getString(R.string.more_feedback_tips),
                300);
        numberText = (TextView) findViewById(R.id.feedback_number);
        numberText.setText(formatString);
        relationText = (EditText) findViewById(R.id.feedback_relation);
        voiceButton = (Button) findViewById(R.id.voice_btn);
    }

    protected void bindListeners() {
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        feedbackText.addTextChangedListener(new WordCountWatcher(
                feedbackText, numberText, getApplicationContext()));

        voiceHelper.setEditText(feedbackText);
    }

    private void submitFeedback() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The contact is
        // sent even when it is empty.
        String result = feedbackText.getText().toString().trim();
        String relation = relationText.getText().toString().trim();
        if (InputValidator.isEmpty(result)) {
            Toast.makeText(MoreFeedBackActivity.this,
                    getString(R.string.ENTER_FEEDBACK), Toast.LENGTH_SHORT)
                    .show();
        } else {
            progressDialog.show();
            RequestFactory.requestFeedback(new FeedbackResponseHandler(this), "", relation, result,
                    "feedback");
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submit_loading));
        // The first back press, not a held repeat, cancels the dialog and finishes the activity.
        // Returning false still lets the dialog's default key handling run.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.cancel();
                    finish();
                }
                return false;
            }
        });
        // Cancelling the dialog by any route also finishes the activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }
}
