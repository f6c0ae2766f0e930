package cn.com.altara.client12580.model;

/**
 * Both id and value are strings, with no parsing or checks here.
 */
public class Grade {

	/** unique ID */
	public String id;
	/** value */
	public String value;

}
