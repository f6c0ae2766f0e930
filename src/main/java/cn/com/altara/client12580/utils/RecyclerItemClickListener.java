package cn.com.altara.client12580.utils;

/**
 * RecyclerView 条目点击（按位置）
 */
public interface RecyclerItemClickListener {
	void onIClick(int position);
}
