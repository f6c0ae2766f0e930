/*
 * Receives a location fix from the location service wrappers.
 */
package cn.com.altara.client12580.location;

import com.baidu.location.BDLocation;

public interface BaiduLocationBackListener {
	public abstract void baiduLocationBack(BDLocation bdLocation);
}
