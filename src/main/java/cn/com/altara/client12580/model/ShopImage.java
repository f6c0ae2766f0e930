/*
 * Serializable pair of an image's description and its image address.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ShopImage implements Serializable {

	//图片描述
	public String title;
	
	//图片地址
	public String bigimg;

}
