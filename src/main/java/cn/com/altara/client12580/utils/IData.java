package cn.com.altara.client12580.utils;

/**
 * 列表数据的状态：刷新、加载更多、只显示
 */
public interface IData {
	int STATE_REFRESH = 0;
	int STATE_MORE = 1;
	int STATE_DISPLAY = -1;
}
