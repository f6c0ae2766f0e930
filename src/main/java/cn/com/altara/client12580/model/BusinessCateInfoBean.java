/*
 * Serializable wrapper holding a list of BusinessCateBean categories in its data field.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessCateInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<BusinessCateBean> data;
	
}
