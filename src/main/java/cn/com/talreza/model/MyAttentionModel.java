package cn.com.talreza.model;

import cn.com.talreza.model.Vo.OutputUsersByAreaCodeVo;
import java.util.List;

public class MyAttentionModel {

	private List<OutputUsersByAreaCodeVo> datas;
	private String flag;
	private String msg;

	public List<OutputUsersByAreaCodeVo> getDatas() {
		return datas;
	}

	public void setDatas(List<OutputUsersByAreaCodeVo> datas) {
		this.datas = datas;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
