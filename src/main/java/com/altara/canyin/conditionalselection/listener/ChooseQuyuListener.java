/*
 * Callback that receives one selection's values in a single call.
 */
package com.altara.canyin.conditionalselection.listener;

public interface ChooseQuyuListener {
	public void chooseQuyu(String quyuName, String quyuId, int num,
			String shangquanId, String shangquanName, String fenlei);
}
