package cn.com.altara.client12580.presentation.model.dto.mall;

import java.io.Serializable;

public class MallClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gid;
	/** 分类菜单中是否为当前选中项 */
	private boolean selected;
	private String level;
	private String treeName;

	public String getGid() {
		return gid;
	}

	public String getLevel() {
		return level;
	}

	public String getTreeName() {
		return treeName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
