package cn.com.talreza.model.Vo;

import java.io.Serializable;

public class OutputBaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String flag;
	private String msg;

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
