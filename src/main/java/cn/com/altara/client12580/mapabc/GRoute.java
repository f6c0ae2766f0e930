/*
 * Shows and hides a route; implementers decide how.
 */
package cn.com.altara.client12580.mapabc;

public interface GRoute {
	public abstract void showRoute();

	public abstract void hideRoute();
}
