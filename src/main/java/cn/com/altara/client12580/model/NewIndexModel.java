/*
 * Serializable type whose only member is a TAG naming the class.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class NewIndexModel implements Serializable{
	
	public static final String TAG = "NewIndexModel";
	
}
