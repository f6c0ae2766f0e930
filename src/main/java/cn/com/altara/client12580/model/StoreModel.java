/*
 * Serializable holder of cinema and store ids and names as public Strings, plus a log tag
 * constant.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class StoreModel implements Serializable{
	public static final String LOG_TAG = "StoreModel"; 
	
	public String cinemaId;
    public String cinemaName;
    public String storeId;
    public String storeName;
}
