package cn.com.dravevio.service.weibo.model.vo;

import java.io.Serializable;
import java.util.List;

public class InputAddArticleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String typeName;
	private int articleType;
	private long districtId;
	private List<String> images;
	private List<Long> sendIds;
	private String title;
	private long typeId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public void setDistrictId(long districtId) {
		this.districtId = districtId;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setSendIds(List<Long> sendIds) {
		this.sendIds = sendIds;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}
}
