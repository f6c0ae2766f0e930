/*
 * List item for IconListAdapter: its IconItem methods return the id, the int icon value and the
 * name given to the constructor. Only id can change afterwards, through setId.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.adapter.IconListAdapter;

public class Category implements IconListAdapter.IconItem {
	private String id;
	private int drawIcon;
	private String name;

	public Category(String id, int drawIcon, String name) {
		this.id = id;
		this.drawIcon = drawIcon;
		this.name = name;
	}

	@Override
	public int getDrawable() {
		return drawIcon;
	}

	@Override
	public String getText() {
		return name;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
