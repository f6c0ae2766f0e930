package cn.com.altara.client12580.presentation.view.activities;

import cn.com.altara.client12580.presentation.view.HomeCallback;

/**
 * 页面的生命周期回调(程序从后台回到前台)
 */
public interface ActivityCallback extends HomeCallback {
}
