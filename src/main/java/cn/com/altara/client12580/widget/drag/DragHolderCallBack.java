package cn.com.altara.client12580.widget.drag;

public interface DragHolderCallBack {
	/**
	 * 当前方法应该在Holder 的构造方法中实现， 选中项时，改变item的现实样式
	 */
	public void onSelect();

	/**
	 * 当前方法应该在Holder 的构造方法中实现，清除状态时，应该还原item的现实样式
	 */
	public void onClear();
}
