/*
 * One no-argument callback asking the implementer to reload what it shows.
 */
package cn.com.talreza.task;

public interface RefreshListener {

	/**
	 * 远程删除之后，刷新界面
	 */
	public void refreshData();

}
