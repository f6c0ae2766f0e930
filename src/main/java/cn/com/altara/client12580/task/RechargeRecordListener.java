/*
 * Callback contract with a deleteData method and a constant log tag.
 */
package cn.com.altara.client12580.task;

public interface RechargeRecordListener {

	String LOG_TAG = "RechargeRecordListener";

	void deleteData();
}
