/*
 * One recommended group: id, title, a count field and its list of BusinessGoodBean items.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessRecommendTypeBean implements Serializable {

	public String id;
	public String title;
	public int count;
	public ArrayList<BusinessGoodBean> list;

}
