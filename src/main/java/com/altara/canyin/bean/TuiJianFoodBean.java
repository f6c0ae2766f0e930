package com.altara.canyin.bean;

import java.io.Serializable;

/**
 * 推荐菜
 */
public class TuiJianFoodBean implements Serializable {

	private String price;
	private String vname;
	private String vpic;

	public String getPrice() {
		return price;
	}

	public String getVname() {
		return vname;
	}

	public String getVpic() {
		return vpic;
	}
}
