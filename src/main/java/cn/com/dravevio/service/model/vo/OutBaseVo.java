package cn.com.dravevio.service.model.vo;

import java.io.Serializable;

public class OutBaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String flag;
	public String msg;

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
