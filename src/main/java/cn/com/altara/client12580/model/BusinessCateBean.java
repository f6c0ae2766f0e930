/*
 * Category with an id, a title and a subcategory list, comparable by subcategory count.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessCateBean implements Serializable ,Comparable<BusinessCateBean>{

	private static final long serialVersionUID = 1L;
	
	public int id;
	public String title;
	public ArrayList<BusinessSubCateBean> sons;
	
	@Override
	public int compareTo(BusinessCateBean now) {
		 // Larger lists sort first: 5 sons against 3 gives -1 and equal sizes give 0; a null sons
		 // list on either side throws NullPointerException.
		 return this.sons.size() > now.sons.size() ? -1 :(this.sons.size()<now.sons.size()? 1 :0);     
	}

}
