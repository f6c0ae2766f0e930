/*
 * Callback that receives the item a user clicked, typed by the item's class.
 */
package cn.com.dravevio.service.weibo.listener;

public interface OnItemSelectListener<T> {

	void onItemClick(T o);

}
