package com.brinofen.payplugin.common;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 支付插件的提示框。
 */
public class DialogUtil {

	public static void showAlertMsg(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
	}
}
