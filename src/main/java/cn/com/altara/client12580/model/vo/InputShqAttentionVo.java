package cn.com.altara.client12580.model.vo;

public class InputShqAttentionVo {

	private int begin;
	private int count;

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
