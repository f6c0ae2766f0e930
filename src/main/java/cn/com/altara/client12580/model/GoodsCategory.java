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

	/** 商城类目的初始数据：一级类目（parent_id 为 0）和它们的子类目，建库时写入 category 表 */
	public static final String[] sqls = {
		"insert into category (id, parent_id, name) values ('1', '0', '数码家电')",
		"insert into category (id, parent_id, name) values ('2', '0', '食品生鲜')",
		"insert into category (id, parent_id, name) values ('11', '1', '手机配件')",
		"insert into category (id, parent_id, name) values ('12', '1', '耳机音箱')",
		"insert into category (id, parent_id, name) values ('21', '2', '水果')",
		"insert into category (id, parent_id, name) values ('22', '2', '茶叶')",
	};
}
