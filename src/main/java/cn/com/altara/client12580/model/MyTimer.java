/*
 * Counts a minute-and-second countdown down by one second per Counter call.
 */
package cn.com.altara.client12580.model;

public class MyTimer {
	
	private int seconds = 0;
	private int minute;


	// 构造函数
	public MyTimer(int m, int... s) {
		this.minute = m;
		if (s.length > 0) {
			seconds = s[0];
		}
	}

	// 计时方法，当分或者秒>0,返回true,否则返回false
	public boolean Counter() {
		// For example, 1 min 0 s becomes 0 min 59 s.
		if (this.seconds == 0 && minute > 0) {
			this.seconds = 60;
			this.minute--;
		}

		if (this.seconds > 0) {
			this.seconds--;
			return true;
		} else {
			return false;
		}
	}
}
