package cn.com.altara.client12580.model;

import java.io.Serializable;

public class B2C_Bill  implements Serializable{
/** 账单id*/

public String id;
/** 账单类型 0-普通账单 1-单位账单  */
public String bill_cata;
/** 账单状态 0-不开具 1-收据 2-国税发票 3-地税发票  */
public String bill_sort;
/** 账单内容 0-粗粮粮 1-办公用品 2-体育娱乐 3-通讯器材 4-图书音像  */
public String bill_context;

	/**
	 * Joins the three codes with one space each, e.g. "1 2 0". A null code prints as "null".
	 */
	public String getAddressDetail() {

		return new StringBuffer("").append(bill_cata + " ").append(bill_sort + " ").append(bill_context)
		.toString();

	}

}
