/*
 * Runs a phone verification screen with a mobile field, a code field, a get-code button and a
 * confirm button that shows a prebuilt dialog. Pressing get-code starts a 60-second countdown. A
 * Timer thread posts UPDATE messages once a second, and the main-thread handler shows and
 * decrements count, then restores the button text when it reaches 0. While count is above 0,
 * further get-code presses are ignored. The timer and any queued messages are cleared before each
 * new countdown and in onDestroy.
 */
package com.altara.canyin.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号验证
 */
public class MobilephoneVerificationActivity extends BaseActivity {

    private EditText mobileEdit;
    private EditText codeEdit;
    private TextView getCodeTextView;
    private TextView confirmTextView;
    /**
     * Seconds left on the countdown; 0 means no countdown is running. It is read on the Timer
     * thread but decremented only in the handler.
     */
    private int count;
    /**
     * Message code for countdown ticks. The value only identifies the message; the starting count
     * of 60 is set separately in onClick.
     */
    private final int UPDATE = 60;
    private Dialog dialog;
    private Display display;
    private Timer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_mobile_verifyfication);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = manager.getDefaultDisplay();
        initView();
    }

    private void initView() {
        initTitle();
        tvTitle.setText(R.string.xq_mobile_verify_title);
        mobileEdit = (EditText) findViewById(R.id.umessage_mobile_verify_edt);
        codeEdit = (EditText) findViewById(R.id.umessage_code_verify_edt);
        getCodeTextView = (TextView) findViewById(R.id.umessage_mobile_getcode);
        getCodeTextView.setOnClickListener(this);
        confirmTextView = (TextView) findViewById(R.id.umessage_mobile_verify_confirm);
        confirmTextView.setOnClickListener(this);
        // Hints are captured once and restored on blur, so the layout must define a hint for both
        // fields or toString fails on null.
        final String mobileHintStr = mobileEdit.getHint().toString();
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mobileEdit.setHint(null);
                } else {
                    mobileEdit.setHint(mobileHintStr);
                }
            }
        });
        final String codeHintStr = codeEdit.getHint().toString();
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeEdit.setHint(null);
                } else {
                    codeEdit.setHint(codeHintStr);
                }
            }
        });
        // The dialog is built once here and only shown later by the confirm button.
        dialog = creatDownLoadDialog();
    }

    /**
     * Built during activity construction on the main thread, so ticks posted from the Timer thread
     * are handled where views may be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    if (count >= 1) {
                        // Post-decrement shows the current value and then lowers it. Example:
                        // count 60 shows "60秒后重新获取" and leaves 59; count 1 shows 1 and leaves 0.
                        getCodeTextView.setText((count--) + "秒后重新获取");
                    } else {
                        // The tick that arrives once count is 0 puts the original button text
                        // back.
                        getCodeTextView.setText(R.string.xq_send_verify);
                    }
                    break;
            }
        }
    };

    /**
     * Reads mobileEdit directly rather than the CharSequence argument. It validates only when the
     * text is exactly 11 characters long and shows a message if SystemUtils.isMobile1 rejects it.
     */
    private class TelTextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String phone = mobileEdit.getText().toString();
            if (phone.length() == 11) {
                if (!SystemUtils.isMobile1(phone)) {
                    showMsg("请输入正确的手机号码！");
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.umessage_mobile_getcode) {
            if (count > 0) {
                return;
            }
            // Cancelling any earlier timer keeps only one timer ticking into count.
            if (countTimer != null) {
                countTimer.cancel();
            }
            // Drops ticks an old timer already queued, so they cannot decrement the fresh count.
            handler.removeMessages(UPDATE);
            count = 60;
            final Timer timer = new Timer();
            countTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each tick with count at 0 or above posts one update. The tick that sees 0
                    // also stops the timer, which lets the handler's restore branch run once.
                    if (count >= 0) {
                        handler.sendEmptyMessage(UPDATE);
                    }
                    if (count == 0) {
                        timer.cancel();
                    }
                }
            }, 000, 1000);
        }
        if (id == R.id.umessage_mobile_verify_confirm) {
            dialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the timer thread and clears queued ticks, so the handler does not touch views
        // after the activity is destroyed.
        if (countTimer != null) {
            countTimer.cancel();
        }
        handler.removeMessages(UPDATE);
        super.onDestroy();
    }

    private Dialog creatDownLoadDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View layout = inflater.inflate(R.layout.umessage_coupon_download, null);
        LinearLayout l_layout_bg = (LinearLayout) layout.findViewById(R.id.umessage_coupon_dialog_lv);
        dialog.setContentView(layout);
        // The dialog panel is sized to 95% of the display width, truncated to an int. Example: a
        // 1080-pixel-wide display gives 1026 pixels, with height wrapping the content.
        l_layout_bg.setLayoutParams(new FrameLayout.LayoutParams((int)(display.getWidth()*0.95), FrameLayout.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

}
