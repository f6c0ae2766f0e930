/*
 * Callback that receives the index of a tapped item.
 */
package cn.com.altara.client12580.mapabc;

public interface OnTapListener {
	
	public abstract void onTap(int index);
}
