/*
 * Response holder pairing msg and flag with a store's BusinessBean, its recommended goods groups,
 * a collect flag and a count.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 商户详情Bean
 */
public class BusinessInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msg;
	public String flag;

	public boolean collectFlag;
	public long count;
	public BusinessBean storeInfo;
	public BusinessRecommendTypeListBean goodList;
	
	
}
