package cn.com.altara.client12580.presentation.view.activities.camera;

/**
 * 上传列表页持有的上传入口(页面只声明了它)
 */
class LoginHandler {
}
