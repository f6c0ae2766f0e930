/*
 * Confirmation dialog that shows a prepared message and, on confirm, opens the device's SMS
 * composer addressed to the given number with that message's plain text as the body. Both buttons
 * close the dialog and log the choice through Util.uMengLog. sendSMS is static and can also be
 * used without the dialog.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class SendSmsDialog extends Dialog implements View.OnClickListener {
    public static final String TAG = "SendSmsDialog";

    private String mobile;
    /**
     * Styled text shown in the dialog; its plain toString() text becomes the SMS body.
     */
    private SpannableStringBuilder showMessage;
    TextView messageView;
    private View dialogView;
    TextView smsCancel;
    TextView smsSend;

    public SendSmsDialog(Context context, String mobile, SpannableStringBuilder showMessage) {
        super(context, R.style.loadingdialogBlackTranslucent);
        this.mobile = mobile;
        this.showMessage = showMessage;
        init(context);
    }

    private void init(Context ctx) {
        dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_send_sms, null);
        messageView = (TextView) dialogView.findViewById(R.id.message);
        messageView.setText(showMessage);

        smsCancel = (TextView) dialogView.findViewById(R.id.smsCancel);
        smsSend = (TextView) dialogView.findViewById(R.id.smsSend);

        smsCancel.setOnClickListener(this);
        smsSend.setOnClickListener(this);

        setContentView(dialogView);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 发送短信
     */
    public static void sendSMS(Context context, String smsBody, String mobile) {
        // 打开短信编辑界面
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smsCancel:
                Util.uMengLog(getContext(), "发送短信取消", TAG);
                this.dismiss();
                break;

            case R.id.smsSend:
                Util.uMengLog(getContext(), "发送短信", TAG);
                // The dialog closes before the composer opens, so it is not left behind when the
                // user returns.
                this.dismiss();
                // dialogView.getContext() is the context passed to the constructor for inflation,
                // and it is used to start the composer.
                sendSMS(dialogView.getContext(), showMessage.toString(), mobile);
                break;
            default:
                break;

        }
    }

}
