package cn.com.altara.client12580.presentation.application;

import cn.com.altara.client12580.presentation.view.application.AppState;

/**
 * view/ 一代页面对应用状态的称呼:与 AppState 是同一份状态(AppContainer.getInstance() 即 AppState 的实例)
 */
public class AppContainer extends AppState {

	private AppContainer() {
		super(null);
	}
}
