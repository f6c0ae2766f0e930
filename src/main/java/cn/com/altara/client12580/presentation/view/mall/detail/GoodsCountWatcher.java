package cn.com.altara.client12580.presentation.view.mall.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 购买数量变了:不能超过库存(超过时改成库存数),到 1 或以下时不能再减,到库存时不能再加
 */
class GoodsCountWatcher implements TextWatcher {

	private final MallDetailActivity activity;
	private final EditText edit;

	GoodsCountWatcher(MallDetailActivity activity, EditText edit) {
		this.activity = activity;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count;
		try {
			count = Integer.parseInt(s.toString());
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count > activity.stockCount) {
			edit.setText(String.valueOf(activity.stockCount));
			edit.setSelection(edit.getText().length());
			return;
		}
		activity.reduceNumButton.setEnabled(count > 1);
		activity.addNumButton.setEnabled(count < activity.stockCount);
	}
}
