/*
 * Header banner data for hot topics: an ad image name and path, a display window given by start
 * and end time strings, a sort key, and the id of the topic it links to.
 */
package cn.com.talreza.model;

/***
 * 热门话题头部信息
 *
 */

public class HotTopicInfo {
	/**
	 * Constant label equal to the class name.
	 */
	public static final String TAG = "HotTopicInfo";

	/**
	 * Times are kept as raw strings, and nothing here parses or checks them.
	 */
	private String END_TIME;               //广告结束时间
    private String ID;
    private String IMG_NAME;               //广告图片名字
    private String IMG_PATH;               //广告图片路径
    private String REDIRECT_ID;        //		跳转id  跳转到话题的ID
    /**
     * SORT is a string, so comparing it as text orders "10" before "9".
     */
    private String SORT;
    private String START_TIME;      //广告开始时间

	public String getEND_TIME() {
		return END_TIME;
	}

	public void setEND_TIME(String END_TIME) {
		this.END_TIME = END_TIME;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIMG_NAME() {
		return IMG_NAME;
	}

	public void setIMG_NAME(String IMG_NAME) {
		this.IMG_NAME = IMG_NAME;
	}

	public String getIMG_PATH() {
		return IMG_PATH;
	}

	public void setIMG_PATH(String IMG_PATH) {
		this.IMG_PATH = IMG_PATH;
	}

	public String getREDIRECT_ID() {
		return REDIRECT_ID;
	}

	public void setREDIRECT_ID(String REDIRECT_ID) {
		this.REDIRECT_ID = REDIRECT_ID;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String SORT) {
		this.SORT = SORT;
	}

	public String getSTART_TIME() {
		return START_TIME;
	}

	public void setSTART_TIME(String START_TIME) {
		this.START_TIME = START_TIME;
	}
}
