/*
 * Callbacks passing a chosen seat with a code, and the current page.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.SeatInfo;

public interface SeatSelectListener {

	public void onSelect(SeatInfo seatInfo, int code);
	public void isMoving(int currentPage);
}
