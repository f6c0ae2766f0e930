/*
 * Centered payment dialog with rebuy and cancel buttons; each button dismisses the dialog and then
 * calls the matching DialogShow method.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.altara.client12580.R;

/**
 * 支付对话框，提供重新购买和取消操作
 */
public class MPayDialog extends Dialog implements View.OnClickListener {

	private DialogShow dlgShow;

	/**
	 * Both button handlers call dlgShow without a null check, so it must be non-null. initUI runs
	 * here, so the buttons are wired as soon as the constructor returns.
	 */
	public MPayDialog(Context context, DialogShow dlgShow) {
		super(context, R.style.CustomProgressDialog);
		this.dlgShow = dlgShow;
		initUI();
	}

	private Button cancel;
	private Button rebuy;

	private void initUI() {
		setContentView(R.layout.wap_pay_dialog);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		rebuy = (Button) findViewById(R.id.rebuy);
		cancel = (Button) findViewById(R.id.cancel);
		rebuy.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			dlgShow.cancel();
			break;
		case R.id.rebuy:
			dismiss();
			dlgShow.reBuy();
			break;
		}
	}

	public interface DialogShow {
		public void reBuy();

		public void cancel();
	}
}
