package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.Ticket;

import java.util.Comparator;

/**
 * 车票排序：发车时间从早到晚
 */
public class TicketStartTimeAscComparator implements Comparator<Ticket> {

	@Override
	public int compare(Ticket o1, Ticket o2) {
		return time(o1).compareTo(time(o2));
	}

	private static String time(Ticket t) {
		return t.time == null ? "" : t.time;
	}
}
