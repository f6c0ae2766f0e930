/*
 * Dialog that offers to pick a local image or take a photo, built on the same two-row layout with
 * relabeled rows. The caller's listeners do the picking. Unlike the sibling dialogs here, it
 * cancels when the user touches outside it.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class OperatorGetPhotoDialog extends Dialog{

	private View.OnClickListener onClickLocalCallListener;
	private View.OnClickListener onClickCameraCallListener;
	
	public OperatorGetPhotoDialog(Context context, View.OnClickListener onClickLocalCallListener, View.OnClickListener onClickCameraCallListener) {
		super(context, R.style.NoCareDialog_NoTitle);
		this.onClickLocalCallListener = onClickLocalCallListener;
		this.onClickCameraCallListener = onClickCameraCallListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_operator_undefine_num);
		
		((TextView) findViewById(R.id.tv_new_contacts)).setText("选择本地图片");
		((TextView) findViewById(R.id.tv_add_exist)).setText("拍照");
		
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		lParams.dimAmount = 0.2f;
		getWindow().setAttributes(lParams);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// A missing listener leaves its row inert.
		if(onClickLocalCallListener!=null) {
			findViewById(R.id.tv_new_contacts).setOnClickListener(onClickLocalCallListener);
		}
		
		if(onClickCameraCallListener!=null) {
			findViewById(R.id.tv_add_exist).setOnClickListener(onClickCameraCallListener);
		}
		// Set after the content is ready, so a tap outside the window cancels the dialog.
		setCanceledOnTouchOutside(true);
	}
}
