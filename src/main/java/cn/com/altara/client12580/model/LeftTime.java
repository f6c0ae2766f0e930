/*
 * Hours, minutes and seconds as public ints, all zero until assigned.
 */
package cn.com.altara.client12580.model;

public class LeftTime {
	public int hour;
	public int minute;
	public int second;

}
