package cn.com.altara.client12580.util;

/**
 * 提示框里用户确认后要做的事
 */
public interface ActionCallback {

	void onAction();
}
