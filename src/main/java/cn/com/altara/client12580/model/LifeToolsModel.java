/*
 * Serializable bean describing one tool entry: a type and a name, plus the tool's id, icon, name,
 * description and click statistics id. It also holds the text color and size for the tool's title
 * and description, and a sort name. All values are strings, stored and returned through plain
 * accessors without checks.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class LifeToolsModel implements Serializable {
	/**
	 * Fixed stream version; keep it when adding fields so that stored instances still read back.
	 */
	private static final long serialVersionUID = -7095567110038032576L;
	private String type;               //   类型
	/**
	 * name is separate from toolsName; the two are independent strings and nothing keeps them in
	 * sync.
	 */
	private String name;               //   工具的标题
	
	private String toolsId;            //  工具id
	private String toolsIcon;          //  工具图标
	private String toolsName;		   // 工具名称
	private String toolsDesc;		   //  工具描述
	private String toolsEventId;   	   //  工具点击统计id
	
	/**
	 * Colors and sizes are unparsed strings whose format is whatever the rendering code expects.
	 */
	private String toolsColor;		   //  工具标题文字颜色
	private String toolsSize;		   //  工具标题文字大小
	private String toolsDesColor;		   //  工具描述文字颜色
	private String toolsDesSize;		   //  工具描述文字大小
	/**
	 * Only stored here; nothing in this class orders entries by it.
	 */
	private String sortName; //排列名称
	
	
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getToolsId() {
		return toolsId;
	}
	public void setToolsId(String toolsId) {
		this.toolsId = toolsId;
	}
	public String getToolsIcon() {
		return toolsIcon;
	}
	public void setToolsIcon(String toolsIcon) {
		this.toolsIcon = toolsIcon;
	}
	public String getToolsName() {
		return toolsName;
	}
	public void setToolsName(String toolsName) {
		this.toolsName = toolsName;
	}
	public String getToolsDesc() {
		return toolsDesc;
	}
	public void setToolsDesc(String toolsDesc) {
		this.toolsDesc = toolsDesc;
	}
	public String getToolsEventId() {
		return toolsEventId;
	}
	public void setToolsEventId(String toolsEventId) {
		this.toolsEventId = toolsEventId;
	}
	public String getToolsColor() {
		return toolsColor;
	}
	public void setToolsColor(String toolsColor) {
		this.toolsColor = toolsColor;
	}
	public String getToolsSize() {
		return toolsSize;
	}
	public void setToolsSize(String toolsSize) {
		this.toolsSize = toolsSize;
	}
	public String getToolsDesColor() {
		return toolsDesColor;
	}
	public void setToolsDesColor(String toolsDesColor) {
		this.toolsDesColor = toolsDesColor;
	}
	public String getToolsDesSize() {
		return toolsDesSize;
	}
	public void setToolsDesSize(String toolsDesSize) {
		this.toolsDesSize = toolsDesSize;
	}
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	
	
	
}
