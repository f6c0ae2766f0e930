package cn.com.talreza.model.Vo;

public class InputTopicClassificationVo {

	private String areaCode;
	private String updateTime;

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
