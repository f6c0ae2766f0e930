/*
 * Wraps an Android Dialog that shows a confirmation prompt with cancel and confirm areas. Both
 * constructors build the dialog at once, using the given text or a default prompt. Callers attach
 * click listeners and call showDialog or dismissDialog; whether a button press closes the dialog
 * depends on the listeners they pass.
 */
package cn.com.dravevio.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class ConfimgDialog {
	private Dialog dialog;
	private Context context;
	private TextView tvConfim;
	private View view;
	private String tisiString;
	public ConfimgDialog(Context context) {
		this.context = context;
		initDialog();
	}
	
	public ConfimgDialog (Context context , String tisiString){
		this.context = context;
		this.tisiString = tisiString;
		initDialog();
	}

	private void initDialog() {
		// Only the constructors call this, so dialog is always null here and the dialog is built
		// once.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.loadingdialogBlackTranslucent);
			view = LayoutInflater.from(context).inflate(
					R.layout.dialog_adress_book, null);
			tvConfim = (TextView) view.findViewById(R.id.tvConfim);
			// TextUtils.isEmpty treats null and "" alike, so the one-argument constructor always
			// shows the default prompt.
			tvConfim.setText(TextUtils.isEmpty(tisiString) ? "确定删除该帖?" : tisiString);
			dialog.setContentView(view);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The window width is set to the value returned by Util.getWidth.
			lp.width = Util.getWidth(context);
			dialog.getWindow().setAttributes(lp);
			// The back key and a touch outside both cancel the dialog.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Looks the view up again on every call; a later call replaces the earlier listener.
	 */
	public void setCancleBtnListener(View.OnClickListener listener){
		view.findViewById(R.id.llCancel).setOnClickListener(listener);
	}
	
	public void setConfimBtnListener(View.OnClickListener listener){
		view.findViewById(R.id.llEnter).setOnClickListener(listener);
	}
	
}
