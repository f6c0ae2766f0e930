/*
 * Serializable order summary holding image, title, name, code, exp, time and info strings plus a
 * list of nested Express entries. Each entry is an info line with a time and three display flags
 * that default to false.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class ExpressOrder implements Serializable{
	private static final long serialVersionUID = 7674029281649392867L;
	public String img;
	public String title;
	public List<Express> expressList;
	public String name;
	public String code;
	public String exp;
	public String time;//2014-03-03 12:30:00
	public String info;//商品订单已发货确认退货已同意

	public static class Express implements Serializable{
		private static final long serialVersionUID = 6913378915646765927L;
		public String info;
		public String time;
		public boolean isMiddle = false;
		public boolean isBottom = false;
		public boolean isNewest = false;
	}
}
