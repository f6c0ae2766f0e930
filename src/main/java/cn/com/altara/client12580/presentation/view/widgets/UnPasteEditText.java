package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能粘贴的输入框(卡号、有效期与校验码要手输)
 */
public class UnPasteEditText extends EditText {

	public UnPasteEditText(Context context) {
		super(context);
	}

	public UnPasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
			return false;
		}
		return super.onTextContextMenuItem(id);
	}
}
