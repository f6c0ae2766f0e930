/*
 * Dialog for an unrecognized number, offering to create a new contact or add the number to an
 * existing one. It uses the layout's own labels unchanged, dims the background, and routes each
 * row to a listener from the caller. It also keeps an arbitrary tag that those listeners can read
 * back.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.altara.client12580.R;

public class OperatorUndefineNumDialog extends Dialog{

	private Context context;
	/**
	 * Caller-owned payload, read back with getTag. The dialog itself never uses it.
	 */
	private Object tag;
	private View.OnClickListener onClickAddExistContactsListener;
	private View.OnClickListener onClickNewContactsListener;
	
	public OperatorUndefineNumDialog(Context context, View.OnClickListener onClickNewContactsListener, View.OnClickListener onClickAddExistContactsListener) {
		super(context, R.style.NoCareDialog_NoTitle);
		this.context = context;
		this.onClickAddExistContactsListener = onClickAddExistContactsListener;
		this.onClickNewContactsListener = onClickNewContactsListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_operator_undefine_num);
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		lParams.dimAmount = 0.2f;
		getWindow().setAttributes(lParams);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// Each row is wired only when its listener is non-null.
		if(onClickAddExistContactsListener!=null) {
			findViewById(R.id.tv_add_exist).setOnClickListener(onClickAddExistContactsListener);
		}
		
		if(onClickNewContactsListener!=null) {
			findViewById(R.id.tv_new_contacts).setOnClickListener(onClickNewContactsListener);
		}
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
