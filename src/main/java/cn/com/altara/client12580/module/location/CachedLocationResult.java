package cn.com.altara.client12580.module.location;

/**
 * 带定位时间的定位结果
 */
public class CachedLocationResult extends LocationResult {

	/** 定位的时间(毫秒) */
	public long time;
}
