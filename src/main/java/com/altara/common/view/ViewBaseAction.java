/*
 * Contract for views that can be shown or hidden on request.
 */
package com.altara.common.view;

public interface ViewBaseAction {
	/**
	 *
	 * @方法功能说明：显示类
	 */
	public void show();

	/**
	 *
	 * @方法功能说明：隐藏类
	 */
	public void hide();

}
