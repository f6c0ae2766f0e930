package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.Ticket;

import java.util.Comparator;

/**
 * 车票排序：票价从高到低
 */
public class TicketPriceDescComparator implements Comparator<Ticket> {

	@Override
	public int compare(Ticket o1, Ticket o2) {
		return Double.compare(o2.price, o1.price);
	}
}
