/*
 * Declares a single callback, showMenu, for code that can display a menu.
 */
package cn.com.altara.client12580.interfacepackage;

public interface MenuOperate {
	public void showMenu();
}
