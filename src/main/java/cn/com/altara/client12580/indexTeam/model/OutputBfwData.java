/*
 * Response body that adds two lists of BfwTopModel entries and the user's gold value to the common
 * response fields.
 */
package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutputBfwData extends OutBaseVo implements Serializable{

		/**
		 * Both lists start as empty ArrayLists, so getTop and getBottom return non-null unless a
		 * setter is given null.
		 */
		private List<BfwTopModel> top=new ArrayList<BfwTopModel>();    // 积分排行列表
		private List<BfwTopModel> bottom=new ArrayList<BfwTopModel>();	// 不规律10条数据
		/**
		 * This is an Integer rather than an int, so a missing gold value stays null; callers must
		 * check it before unboxing.
		 */
		private Integer gold;	// 用户黄金值

		public List<BfwTopModel> getBottom() {
			return bottom;
		}
		public void setBottom(List<BfwTopModel> bottom) {
			this.bottom = bottom;
		}
		public Integer getGold() {
			return gold;
		}
		public void setGold(Integer gold) {
			this.gold = gold;
		}
		public List<BfwTopModel> getTop() {
			return top;
		}
		public void setTop(List<BfwTopModel> top) {
			this.top = top;
		}

}
