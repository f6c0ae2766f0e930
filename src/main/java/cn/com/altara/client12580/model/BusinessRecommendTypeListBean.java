/*
 * Serializable list of BusinessRecommendTypeBean groups with a long count stored apart from the
 * list.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessRecommendTypeListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<BusinessRecommendTypeBean> list;
	public long count;
}
