package cn.com.altara.client12580.presentation.logic.data;

/**
 * 拍照与上传页持有的数据助手(页面只创建它)
 */
public class DataHelper {
}
