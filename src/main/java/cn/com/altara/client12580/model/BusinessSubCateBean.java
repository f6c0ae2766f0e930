/*
 * Serializable subcategory with only a string id and title.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class BusinessSubCateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;

}
