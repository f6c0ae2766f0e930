/*
 * Holds a package-private table of sort options; each row pairs a label with a code, and only the
 * first row's code is set.
 */
package cn.com.altara.client12580.model;

public class FilterArray {

	String[][] voucherSort = new String[][] { { "推荐排序", "-1" },
			{ "销量从低到高", "" }, { "销量从高到低", "" }, { "时间从低到高", "" }, { "时间从高到低", "" },
			{ "价格从低到高", "" }, { "价格从高到低", "" } };

}
