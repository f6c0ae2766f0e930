package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;
import android.view.View;

/**
 * 选了证件类型:身份证用身份证号的输入框,其他证件用另一个
 */
class CardTypeChoiceListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;

	CardTypeChoiceListener(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cardTypeIndexValue = which;
		activity.cardTypeNameValue = activity.cardTypeNames[which];
		activity.cardTypeCodeValue = activity.cardTypeCodes[which];
		activity.cardTypeListButton.setText(activity.cardTypeNameValue);
		activity.cardIdEdit.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
		activity.cardIdOtherEdit.setVisibility(which == 0 ? View.GONE : View.VISIBLE);
		dialog.dismiss();
	}
}
