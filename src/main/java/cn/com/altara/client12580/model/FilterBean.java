package cn.com.altara.client12580.model;

import java.util.List;

public class FilterBean {

	private String areaId;
	private String areaidp;
	private List<FilterBean> childList;
	private String id;
	private String lti;
	private String name;
	private boolean select;
	private String type;
	private String normalImage;
	private String pressedImage;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaidp() {
		return areaidp;
	}

	public void setAreaidp(String areaidp) {
		this.areaidp = areaidp;
	}

	public List<FilterBean> getChildList() {
		return childList;
	}

	public void setChildList(List<FilterBean> childList) {
		this.childList = childList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLti() {
		return lti;
	}

	public void setLti(String lti) {
		this.lti = lti;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNormalImage(String normalImage) {
		this.normalImage = normalImage;
	}

	public void setPressedImage(String pressedImage) {
		this.pressedImage = pressedImage;
	}
}
