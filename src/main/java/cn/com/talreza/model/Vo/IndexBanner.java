/*
 * Banner record for an index screen: eight fields, each with a plain getter and setter, and a
 * toString that renders the object as indented JSON through fastjson.
 */
package cn.com.talreza.model.Vo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class IndexBanner {

	/**
	 * Start and end times are stored as raw strings and never parsed, so their format is whatever
	 * the producer supplies.
	 */
	private String END_TIME;
	private int EVENT_ID;
	private int ID;
	private String IMG_PATH;
	private String LINK_ID;
	private String NAME;
	/**
	 * Primitive int, so an unset sort value reads as 0 rather than null.
	 */
	private int SORT;
	private String START_TIME;
	public String getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}
	public int getEVENT_ID() {
		return EVENT_ID;
	}
	public void setEVENT_ID(int eVENT_ID) {
		EVENT_ID = eVENT_ID;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getIMG_PATH() {
		return IMG_PATH;
	}
	public void setIMG_PATH(String iMG_PATH) {
		IMG_PATH = iMG_PATH;
	}
	public String getLINK_ID() {
		return LINK_ID;
	}
	public void setLINK_ID(String lINK_ID) {
		LINK_ID = lINK_ID;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public int getSORT() {
		return SORT;
	}
	public void setSORT(int sORT) {
		SORT = sORT;
	}
	public String getSTART_TIME() {
		return START_TIME;
	}
	public void setSTART_TIME(String sTART_TIME) {
		START_TIME = sTART_TIME;
	}
	
    @Override
    public String toString() {
        // PrettyFormat adds line breaks and indentation, which makes the text suited to logging
        // but larger than the compact form the other request objects use.
        return JSON.toJSONString(this, SerializerFeature.PrettyFormat);
    }
	
}
