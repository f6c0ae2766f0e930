/*
 * Shows a film's poster and details from the launching intent and lets a logged-in user post a
 * text comment on it. init wires the views, a text watcher that caps the input and enables the
 * submit button only for at least five non-blank characters, and a delayed handler message that
 * opens the keyboard. Pressing submit either sends the comment through an HttpTask or opens the
 * login screen. The task reports back through onSuccess or onException, which close the progress
 * dialog that commit shows.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MovieData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

/**
 * 影片评论
 */
public class FilmAddCommentActivity extends BaseActivity implements HttpTaskListener, View.OnClickListener {

    /**
     * Request id handed to HttpTask in commit; it comes back as the id argument of onSuccess and
     * onException.
     */
    private static final int COMMIT_COMMENT = 0x65;

    private EditText addComment;
    private Button commentCommit;
    private TextView filmname;
    private TextView filmdate;
    private TextView filmactor;
    private TextView filmtype;
    private TextView filmtime;
    private TextView storeNum;

    private int MAX_LENGTH = 300;
    private ImageView filmpicture;
    /**
     * Taken from the "filmId" extra, 0 when absent; sent as "linked" with the comment and passed
     * on to the film page after success.
     */
    private Long filmId;
    private HttpTask task;

    /**
     * init reads its fields directly, so the "filmData" extra must be present and its showTime
     * must hold at least eight characters for the substring call.
     */
    private MovieData filmData;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_add_comment);
        init();
    }

    private void init() {
        setHeadTitle("影片评论");
        filmpicture = (ImageView) findViewById(R.id.filmpicture);
        filmname = (TextView) findViewById(R.id.filmname);
        filmdate = (TextView) findViewById(R.id.filmdate);
        filmactor = (TextView) findViewById(R.id.filmactor);
        filmtype = (TextView) findViewById(R.id.filmtype);
        filmtime = (TextView) findViewById(R.id.filmtime);

        storeNum = (TextView) findViewById(R.id.store_num);
        addComment = (EditText) findViewById(R.id.add_comment);
        addComment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Cursor positions are read before any deletion so the removal can target the
                // character just typed.
                selectionStart = addComment.getSelectionStart();
                selectionEnd = addComment.getSelectionEnd();
                // Past 160 characters, the character before the cursor is removed and the text is
                // set again. For example, typing a 161st character at the end deletes the range
                // 160 to 161, which leaves 160.
                if (temp.length() > 160) {
                    showToast(R.string.film_add_comment_msg_1);
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    addComment.setText(s);
                    addComment.setSelection(tempSelection);
                }

                // The trimmed length decides the button: "  abcd " has four characters, so the
                // button stays disabled, while five or more enable it.
                String str = addComment.getText().toString().trim();
                if (str.length() < 5 || str.length() == 0) {
                    commentCommit.setEnabled(false);
                } else {
                    commentCommit.setEnabled(true);
                }
                // The counter shows the raw length, spaces included, not the trimmed length used
                // for the button.
                storeNum.setText(String.valueOf(s.length()));
            };
        });
        commentCommit = (Button) findViewById(R.id.comment_commit);
        commentCommit.setOnClickListener(this);
        // Starts disabled because the field is empty until the watcher first runs.
        commentCommit.setEnabled(false);
        filmId = getIntent().getLongExtra("filmId", 0);
        filmData = (MovieData) getIntent().getSerializableExtra("filmData");

        if (filmData.filmLogo != null && filmData.filmLogo.length() > 1) {
            ImageLoadUtil.loadImg(FilmAddCommentActivity.this, filmData.filmLogo, filmpicture);
        } else {
            filmpicture.setImageResource(R.drawable.defaultpic_big);
        }
        filmname.setText(filmData.filmName);
        filmdate.setText(Util.formatDateTime(filmData.showTime.substring(0, 8)));
        filmactor.setText(filmData.actor);
        filmtype.setText(filmData.filmType);
        // A missing score is set to "0.0" in the MovieData object from the intent; this screen
        // does not display it.
        if (TextUtils.isEmpty(filmData.score)) {
            filmData.score = "0.0";
        }
        // The duration line is hidden when empty; otherwise it is shown after a slash separator.
        if (Util.isEmpty(filmData.duration)) {
            filmtime.setVisibility(View.GONE);
        } else {
            filmtime.setVisibility(View.VISIBLE);
            filmtime.setText(" / " + filmData.duration);
        }

        addComment.setFocusable(true);
        addComment.setFocusableInTouchMode(true);
        addComment.requestFocus();
        // Focus is requested first, then message 98 asks the handler to open the soft keyboard
        // about one second later.
        handler.sendEmptyMessageDelayed(98, 998);
    }

    // Message 98 opens the soft keyboard for the comment field
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 98:
                    InputMethodManager inputManager = (InputMethodManager) addComment.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(addComment, 0);
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * Shows the progress dialog, then posts the comment. The task receives four strings in this
     * order: the endpoint, the JSON body, a verify string from Util, and the SID stored under
     * "store_alliance". The body carries the trimmed text, the film id as "linked", type "2", and
     * the account's nickname, user id and terminal id.
     */
    private void commit() {
        showInfoProgressDialog();
        task = new HttpTask(COMMIT_COMMENT, this);
        String[] url = new String[4];
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", Util.getVersionName(FilmAddCommentActivity.this));
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(FilmAddCommentActivity.this, "store_alliance", "SID", "");
            json.put("linked", filmId);
            json.put("content", addComment.getText().toString().trim());
            json.put("type", "2");
            json.put("nickname", AccountInfo.userName);
            json.put("userId", AccountInfo.mallUserId);
            json.put("terminalId", AccountInfo.terminalId);
            url[0] = "http://hi.service.example:8080/client_new/v1/movie/addComment";
            url[1] = json.toString();
            url[2] = kw;
            url[3] = sid;
            task.execute(url);
        } catch (Exception e) {
            LogUtil.w("e", e);
        }
    }

    private boolean checkNormalData() {
        return true;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // When not logged in, the login screen opens and this activity stays open with the
            // typed text. Nothing here retries the commit, so the user must press submit again.
            case R.id.comment_commit:
                if (!checkNormalData()) {
                    return;
                }
                if (AccountInfo.isLogon) {
                    commit();
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;

            // Any other view id is passed on to BaseActivity's click handling.
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(final int id, final JSONObject jsonObject) {
        // Only the flag "00-00" counts as success. Any other flag shows the same network error
        // toast as onException.
        if ("00-00".equals(jsonObject.optString("flag"))) {
            showToast("评论成功");
            // When this screen was not opened from the film detail, the film page is started
            // before finish, so the user lands on it. Coming from the detail page, finish simply
            // returns there.
            if (!getIntent().getBooleanExtra("isFromDetail", false)) {
                Intent intent = new Intent(FilmAddCommentActivity.this, FilmIntroduceUperActivity.class);
                intent.putExtra("filmId", filmId);
                startActivity(intent);
            }
            finish();
        } else {
            showToast("网络异常，请稍后再试");
        }
        // Runs on both branches, after finish on success.
        hideInfoProgressDialog();
    }

    @Override
    public void onException(final int id) {
        hideInfoProgressDialog();
        showToast("网络异常，请稍后再试");
    }
}
