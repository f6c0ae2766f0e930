/*
 * Serializable scenic-spot record with public fields, plus nested serializable types for the items
 * of its lists and for price, notice and order data. Info, Notice, Ahead, Price and Order are not
 * referenced by any Scenery field; Notice holds a list of Info. Every class pins its
 * serialVersionUID, so its serialized form does not depend on the compiler-computed default.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Scenery implements Serializable{
	
	/**
	 * 国控景区  首页	列表  详情
	 */
	
    private static final long serialVersionUID = -4593738696494720025L;
    public int id;
	public String name;
	public String sceneryAlias;
	public String gradeId;
	public String address;
	public String summary;
	public ArrayList<String> nickName;
	public int commentCount;
	public String lat;
	public String lon;
	public double distance;
	public String ifUseCard;
	public String buyNotie;
	public String imgPath;	
	public double amount;
	public double amountAdv;
	public int questionCount;
	public double adviceAmount;
	public String payMode;
	public int viewCount;
	public int blogCount;
	public double sceneryAmount;
	/**
	 * Created eagerly, unlike the list fields, so reading province.provinceId or city.cityId gives
	 * 0 or null instead of throwing when nothing was set.
	 */
	public Province province = new Province();
	public City city = new City();
	/**
	 * These three lists, like nickName, stay null until assigned, so check them before iterating.
	 */
	public ArrayList<Suitherd> suitherdList;
	public ArrayList<Theme> themeList;
	public ArrayList<Impression> impressionList;
	
	public static class Province implements Serializable{
    	private static final long serialVersionUID = 1724259757473419795L;
    	public int provinceId;
    	public String provinceName;
	}
	
	public static class City  implements Serializable{
    	private static final long serialVersionUID = 8809761975130536114L;
    	public int cityId;
    	public String cityName;
	}
	
	public static class Suitherd implements Serializable{
    	private static final long serialVersionUID = -2158678849130798749L;
    	public int suitherdId;
    	public String suitherdName;
	}
	
	public static class Theme  implements Serializable{
    	private static final long serialVersionUID = 7282675114939225275L;
    	public int themeId;
    	public String themeName;
	}
	
	public static class Impression  implements Serializable{
    	private static final long serialVersionUID = 8806516432443262014L;
    	public int impressionId;
    	public String impressionName;
	}
	
	public static class Info  implements Serializable{
    	private static final long serialVersionUID = -790717305498500100L;
    	public int id;
    	public String name;
    	public String content;
	}
	public static class Notice  implements Serializable{
    	private static final long serialVersionUID = -1782282179952986791L;
    	public int id;
    	public String name;
    	public ArrayList<Info> infoList;
	}	
	public static class Ahead  implements Serializable{
    	private static final long serialVersionUID = -5378734913855249435L;
    	public int day;
    	public String time;
	}
	
	
	
	
	/**
	 * 国控景区  详情  价格信息
	 */
	public static class Price  implements Serializable{
    	/**
    	 * Prices here are doubles, while Order keeps price and totalPrice as strings, so moving a
    	 * value between the two needs parsing or formatting.
    	 */
    	private static final long serialVersionUID = -1078080727950348441L;
    	public int ticketId;
    	public double price;
    	public int realName;
    	public int maxT;
    	public int minT;
    	public double dpPrize;
    	public double tcPrice;
    	public String gMode;
    	public String orderUrl;
    	public int policyId;
    	public String policyName;
    	public String ticketName;
    	public String remark;
    	public int pMode;
    	public int useCard;
	}
	
	
	/**
	 * 国控景区  我的	订单列表
	 */
	public static class Order implements Serializable{
    	/**
    	 * The ticket count amount is an int, but prices, ticketId and status are strings;
    	 * sceneryId is an int, unlike ticketId.
    	 */
    	private static final long serialVersionUID = 5510012961127586467L;
    	public String sceneryName;
    	public String orderId;
    	public String orderTime;
    	public String name;
    	public String price;
    	public int amount;
    	public String payType;
    	public String totalPrice;
    	public String status;
    	public String mobile;
    	public String ticketId;
    	public String ticketName;
    	public int sceneryId;
    	public String playTime;
	}
	
	
}
