package cn.com.altara.client12580.presentation.view.flight;

import android.content.DialogInterface;

import cn.com.altara.client12580.presentation.model.dto.Bank;

/**
 * 选了付款的银行:记下它,写到按钮上
 */
class BankChoiceListener implements DialogInterface.OnClickListener {

	private final FlightOrderActivity activity;

	BankChoiceListener(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Bank bank = activity.bankList.get(which);
		activity.bankName = bank.getBankname();
		activity.bankId = bank.getBankid();
		activity.bankListButton.setText(activity.bankName);
		dialog.dismiss();
	}
}
