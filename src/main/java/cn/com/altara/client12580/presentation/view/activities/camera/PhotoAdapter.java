package cn.com.altara.client12580.presentation.view.activities.camera;

/**
 * 上传页持有的照片适配器(页面只声明了它,照片格子由 PhotoGridAdapter 显示)
 */
class PhotoAdapter {
}
