/*
 * Holds the string keys under which shop details such as id, name, address, grade, comment,
 * check-in, photo, sort and score are put and read back.
 */
package cn.com.altara.client12580.model;

public class ExtraShop {
	public static final String EXTRA_SHOP_ID = "shopid";
	public static final String EXTRA_SHOP_NAME = "shopname";
	public static final String EXTRA_SHOP_ADDRESS = "shopaddress";
	public static final String EXTRA_SHOP_GRADE = "shopgrade";
	public static final String EXTRA_SHOP_COMMENT = "comment";
	public static final String EXTRA_SHOP_CHECKIN = "checkin";
	public static final String EXTRA_SHOP_PHOTO = "shopphoto";
	public static final String EXTRA_SHOP_SORT = "sort";
	public static final String EXTRA_SHOP_SCORE = "shopscore";
}
