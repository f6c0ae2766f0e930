/*
 * Wraps a plain Dialog that shows a confirmation prompt above a cancel area and a confirm area,
 * all set up once in the constructor. Callers attach handlers to the two areas and control
 * visibility with showDialog and dismissDialog.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class DeleteConfirmDialog {
	private Context context;
	private Dialog dialog;
    private TextView tvConfim;
	private View view;
    private String tisiString;

	public DeleteConfirmDialog(Context context) {
		this.context = context;
		initDialog();
	}
	public DeleteConfirmDialog(Context context, String tisiString) {
		this.context = context;
		this.tisiString=tisiString;
		initDialog();
	}

	/**
	 * init dialog with customer view
	 */
	private void initDialog() {
		// The null check limits the build to one run per instance. The prompt falls back to a
		// fixed default text when tisiString is null or empty, which is always the case with the
		// one-argument constructor.
		if (dialog == null) {
			dialog = new Dialog(context,
					R.style.loadingdialogBlackTranslucent);
			view = LayoutInflater.from(context).inflate(
					R.layout.dialog_delete_confirm, null);
            tvConfim=(TextView)view.findViewById(R.id.tvConfim);
			tvConfim.setText(TextUtils.isEmpty(tisiString)?"确定删除该帖?":tisiString);
			dialog.setContentView(view);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// lp is read from the window first, so only the width changes to the pixel value from
			// Util.getWidth, and the other attributes keep their current values.
			lp.width = Util.getWidth(context); // 设置宽度
			dialog.getWindow().setAttributes(lp);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	// 显示dialog
	public void showDialog() {
		// show is skipped while the dialog is already visible, so repeated calls have no effect.
		if (dialog.isShowing()) {

		} else {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/*
	设置取消按钮监听
	 */
	public void setCancleBtnListener(View.OnClickListener listener) {
        // Listeners attach to the llCancel and llEnter areas of the inflated layout. Calling a
        // setter again replaces the earlier listener.
        view.findViewById(R.id.llCancel).setOnClickListener(listener);
	}
    /*
   设置确认按钮监听
    */
    public void setConfimBtnListener(View.OnClickListener listener) {
        view.findViewById(R.id.llEnter).setOnClickListener(listener);
    }



}
