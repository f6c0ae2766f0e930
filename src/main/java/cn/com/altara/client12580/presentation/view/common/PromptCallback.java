package cn.com.altara.client12580.presentation.view.common;

/**
 * 手机被摇了一下
 */
public interface PromptCallback {

	void onShake();
}
