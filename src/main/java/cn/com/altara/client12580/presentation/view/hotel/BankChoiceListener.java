package cn.com.altara.client12580.presentation.view.hotel;

import android.content.DialogInterface;

import cn.com.altara.client12580.presentation.model.dto.Bank;

/**
 * 选了担保或付款的银行
 */
class BankChoiceListener implements DialogInterface.OnClickListener {

	private final HotelOrderEditActivity activity;

	BankChoiceListener(HotelOrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bank bank = activity.bankCards.get(which);
		activity.bankIndexValue = which;
		activity.bankId = bank.getBankid();
		activity.bankName = bank.getBankname();
		activity.bankListButton.setText(activity.bankName);
		dialog.dismiss();
	}
}
