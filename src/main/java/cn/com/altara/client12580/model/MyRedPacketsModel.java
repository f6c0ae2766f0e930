/*
 * Serializable holder of a single private viewType int with no accessors.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MyRedPacketsModel implements Serializable{
	
	public static final String TAG = "MyRedPacketsModel";
	
	private int viewType;
}
