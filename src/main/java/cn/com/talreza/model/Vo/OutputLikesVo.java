/*
 * Serializable response wrapping a list of LikeItem entries.
 */
package cn.com.talreza.model.Vo;

import cn.com.talreza.model.LikeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutputLikesVo extends OutputBaseVo implements Serializable {

	private List<LikeItem> datas;

	/**
	 * The list is created empty here, so getDatas returns a usable list until setDatas replaces
	 * it, possibly with null.
	 */
	public  OutputLikesVo() {
		 datas = new ArrayList<LikeItem>();
	}

	public List<LikeItem> getDatas() {
		return datas;
	}

	public void setDatas(List<LikeItem> datas) {
		this.datas = datas;
	}

}
