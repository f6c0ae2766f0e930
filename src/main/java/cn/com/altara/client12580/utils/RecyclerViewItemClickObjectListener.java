package cn.com.altara.client12580.utils;

/**
 * RecyclerView 条目点击（传条目数据）
 */
public interface RecyclerViewItemClickObjectListener {
	void onItemClick(Object object);
}
