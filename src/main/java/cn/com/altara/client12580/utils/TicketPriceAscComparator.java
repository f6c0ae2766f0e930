package cn.com.altara.client12580.utils;

import cn.com.altara.client12580.model.Ticket;

import java.util.Comparator;

/**
 * 车票排序：票价从低到高
 */
public class TicketPriceAscComparator implements Comparator<Ticket> {

	@Override
	public int compare(Ticket o1, Ticket o2) {
		return Double.compare(o1.price, o2.price);
	}
}
