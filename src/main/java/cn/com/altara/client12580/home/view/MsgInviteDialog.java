/*
 * Asks the user to confirm an SMS invitation to one mobile number, and on confirmation hands the
 * invitation text to the system messaging app. init takes the message text from the layout and
 * colours it from its first 'h' to the end. The send button opens the messaging app pre-filled
 * with that plain text and the stored number.
 */
package cn.com.altara.client12580.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

/**
 * 发送短信邀请对话框
 * 
 */

public class MsgInviteDialog extends Dialog implements View.OnClickListener {

	public static final String TAG = MsgInviteDialog.class.getSimpleName();

	private View dialogView;
	private String mobile;

	TextView smsCancel;
	TextView smsSend;
	TextView messageView;
	/**
	 * Styled copy of the layout text; its toString() without spans becomes the SMS body.
	 */
	private SpannableStringBuilder message;

	public MsgInviteDialog(Context context, String mobile) {
		super(context, R.style.loadingdialogBlackTranslucent);
		this.mobile = mobile;
		init(context);
	}

	private void init(Context ctx) {
		dialogView = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_msg_invite, null);
		messageView = (TextView) dialogView.findViewById(R.id.message);
		smsCancel = (TextView) dialogView.findViewById(R.id.smsCancel);
		smsSend = (TextView) dialogView.findViewById(R.id.smsSend);
		smsCancel.setOnClickListener(this);
		smsSend.setOnClickListener(this);
		setContentView(dialogView);

		// Assigned here from the layout's own text, so showMessage always matches what the layout
		// shows.
		showMessage=messageView.getText().toString().trim();
		//显示富文本
		message=new SpannableStringBuilder(showMessage);
		int startIndex=showMessage.indexOf("h");
		// Colours the text from the first lowercase 'h' through its last character.
		// EXCLUSIVE_INCLUSIVE extends the colour to any text appended at the end.
		message.setSpan(new ForegroundColorSpan(Color.parseColor("#3990ff")),startIndex,showMessage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		messageView.setText(message);

	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	private String showMessage;



	/**
	 * SMS
	 * 
	 * @param context
	 * @param message
	 * @param smsNumber
	 */
	public static void sendSMS(Context context, String message, String smsNumber) {
		// The smsto scheme with ACTION_SENDTO opens a messaging app addressed to smsNumber, with
		// sms_body as the pre-filled text. The user still sends the message in that app.
		Uri uri = Uri.parse("smsto:" + smsNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", message);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.smsCancel:
			Util.uMengLog(getContext(), "发送短信取消", "短信邀请");
			this.dismiss();
			break;
		case R.id.smsSend:
			Util.uMengLog(getContext(), "发送短信", "短信邀请");
			this.dismiss();
			// The dialog view's context is used to start the messaging activity after the dialog
			// closes.
			sendSMS(dialogView.getContext(), message.toString(), mobile);
			break;
		}
	}
}
