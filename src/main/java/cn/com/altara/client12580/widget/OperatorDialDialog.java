/*
 * Two-choice dialog offering a voice call or a video call. It reuses the
 * dialog_operator_undefine_num layout and relabels its two text rows. The actual dialing is left
 * to the listeners the caller passes in, and the window behind is lightly dimmed.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class OperatorDialDialog extends Dialog{

	private Context context;
	public String number;
	private View.OnClickListener onClickVoiceCallListener;
	private View.OnClickListener onClickVideoCallListener;
	
	public OperatorDialDialog(Context context, String number, View.OnClickListener onClickVoiceCallListener, View.OnClickListener onClickVideoCallListener) {
		super(context, R.style.NoCareDialog_NoTitle);
		this.context = context;
		this.number = number;
		this.onClickVoiceCallListener = onClickVoiceCallListener;
		this.onClickVideoCallListener = onClickVideoCallListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_operator_undefine_num);
		
		((TextView) findViewById(R.id.tv_new_contacts)).setText("语音通话");
		((TextView) findViewById(R.id.tv_add_exist)).setText("视频通话");
		
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// A light 0.2 dim, applied by the FLAG_DIM_BEHIND added next.
		lParams.dimAmount = 0.2f;
		getWindow().setAttributes(lParams);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// A null listener leaves that row without a click action.
		if(onClickVoiceCallListener!=null) {
			findViewById(R.id.tv_new_contacts).setOnClickListener(onClickVoiceCallListener);
		}
		
		if(onClickVideoCallListener!=null) {
			findViewById(R.id.tv_add_exist).setOnClickListener(onClickVideoCallListener);
		}
	}
}
