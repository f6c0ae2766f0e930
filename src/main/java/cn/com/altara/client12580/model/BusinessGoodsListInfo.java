/*
 * Serializable list of BusinessGoodBean items in data, with count stored as its own field, not
 * taken from the list size.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessGoodsListInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<BusinessGoodBean> data;
	public int count;

}
