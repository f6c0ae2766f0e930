package cn.com.altara.client12580.model;

public class GoodsCategory {

	private boolean checked;
	private String drawableName;
	private String id;
	private String name;
	private String parentId;
	private String selectedDrawableName;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getDrawableName() {
		return drawableName;
	}

	public void setDrawableName(String drawableName) {
		this.drawableName = drawableName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setSelectedDrawableName(String selectedDrawableName) {
		this.selectedDrawableName = selectedDrawableName;
	}

	/** 建表后执行的初始化语句（category 表），目前无预置数据 */
	public static final String[] sqls = {};
}
