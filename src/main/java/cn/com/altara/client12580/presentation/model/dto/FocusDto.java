package cn.com.altara.client12580.presentation.model.dto;

/**
 * 首页焦点图/活动
 */
public class FocusDto extends BaseDto {

	private String desc;
	private String file;
	private String href;
	private String ref_class;

	public String getDesc() {
		return desc;
	}

	public String getFile() {
		return file;
	}

	public String getHref() {
		return href;
	}

	public String getRef_class() {
		return ref_class;
	}
}
