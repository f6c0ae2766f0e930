package cn.com.dravevio.service.weibo.model.vo;

public class InputUploadVo {

	private String code;
	private String suffix;

	public void setCode(String code) {
		this.code = code;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
