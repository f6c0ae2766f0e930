/*
 * Request wrapper that carries a list of answers. The list starts null.
 */
package cn.com.dravevio.service.service.model.vo;

import java.util.ArrayList;

public class InputAnswerRootVo {

	public ArrayList<InputAnswerVo> list;
	
}
