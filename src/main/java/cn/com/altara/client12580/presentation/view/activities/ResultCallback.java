package cn.com.altara.client12580.presentation.view.activities;

/**
 * 一次查询的结果(失败时为 null)
 */
public interface ResultCallback {

	void onResult(Object result);
}
