/*
 * Lets the user write a comment on one blog post and send it to the server. A text watcher keeps a
 * live count of the characters left under a 140-character limit. The send handler checks the post
 * id, empty input and the limit before posting. A successful reply returns RESULT_OK with the
 * caller's index and closes the screen, while a failure keeps the text so the user can retry.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talreza.model.Vo.InputCommentVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

public class PublishCommentActivity extends BaseActivity implements HttpTaskListener {
    private long blogId;

    /**
     * Passed in by the caller and returned unchanged in the result, so the caller can tell which
     * entry was commented on.
     */
    private int index;
    private EditText editText;

    private TextView text_num;
    /**
     * Stays 0 until the first text change; send only needs it once content is non-empty, which
     * requires typing.
     */
    private int left;
    private static final int MAX_TEXT_LENGTH = 140;
    
    private static final int BLOG_COMMENT = 104;

    private HttpTask task;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shq_activity_publish_comment);
        setHeadTitle("");

        blogId = getIntent().getLongExtra("blogId", -1);
        index = getIntent().getIntExtra("index", -1);

        editText = (EditText) findViewById(R.id.content);
        text_num = (TextView) findViewById(R.id.text_num);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts the raw text, so spaces count toward the limit even though send trims
                // them. For example, 135 characters gives 5 and shows the counter in black, while
                // 145 gives -5 and shows it in red.
                left = MAX_TEXT_LENGTH - s.length();
                text_num.setText(left + "");
                // The counter stays hidden until 10 or fewer characters remain.
                if (left <= 10) {
                    text_num.setVisibility(View.VISIBLE);
                    if (left < 0) {
                        text_num.setTextColor(PublishCommentActivity.this.getResources()
                                .getColor(R.color.app_red));
                    } else {
                        text_num.setTextColor(PublishCommentActivity.this.getResources()
                                .getColor(R.color.black));
                    }
                } else {
                    text_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);

    }

    private String content;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // -1 is the default when the caller passed no blogId.
                if (blogId == -1) {
                    showToast("评论微博不能为空");
                    return;
                }
                content = editText.getText().toString().trim();
                if (!Util.isEmpty(content)) {
                    // The limit check uses the watcher's untrimmed count, so text can be refused
                    // even if its trimmed form would fit.
                    if (left < 0) {
                        showToast("不能超过" + MAX_TEXT_LENGTH + "个字");
                        return;
                    }
                    sendComment();
                } else {
                    showToast("请输入评论内容");
                    return;
                }
                break;
            default:
                // Other clicks, including btn_return, go to BaseActivity's onClick.
                super.onClick(v);
                break;
        }
    }

    private void sendComment() {
        InputCommentVo vo = new InputCommentVo();
        vo.setBlogId(blogId);
        vo.setContent(content);

        // Cancels an earlier send that is still pending before starting a new one.
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(this, BLOG_COMMENT, this);
        task.execute("http://api.example:8080/client-life-circle/v1/comment/comment", vo.toString());
        showInfoProgressDialog("提交中...");
    }

    @Override
    public void onSuccess(int id, String result) {
        if (id == BLOG_COMMENT) {
            hideInfoProgressDialog();
            OutputBaseVo commentResult = JSON.parseObject(result, OutputBaseVo.class);
            // Success clears the input, returns success and index to the caller, and closes the
            // screen. The server message is shown as a toast either way.
            if (ErrorCode.SUCCESS.getCode().equals(commentResult.getFlag())) {
                LogUtil.e("Blog comment onSuccess ", result);
                Util.showToast(PublishCommentActivity.this, commentResult.getMsg());
                editText.setText("");
                Intent intent = new Intent();
                intent.putExtra("success", true);
                intent.putExtra("index", index);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Util.showToast(PublishCommentActivity.this, commentResult.getMsg());
            }
        }
    }

    @Override
    public void onException(int id) {
        // Only the comment request is handled here; the dialog is hidden so the user can try
        // again.
        if (id == BLOG_COMMENT) {
            hideInfoProgressDialog();
            Util.showToast(PublishCommentActivity.this, "评论接口异常，请稍后再试");
        }
    }
}
