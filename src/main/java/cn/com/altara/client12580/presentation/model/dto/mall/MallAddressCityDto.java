/*
 * One node of a self-nesting structure: id, parentId, na and type strings, plus a child list of
 * further nodes of the same type.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

import java.util.ArrayList;

public class MallAddressCityDto extends BaseDto {

	public static final long serialVersionUID = 3612475472773315302L;
	public String id;
	public String parentId;
	public String na;
	public String type;
	/**
	 * No list is created here, so a node without children may leave this null.
	 */
	public ArrayList<MallAddressCityDto> child; 
	
}
