/*
 * Modify-note response that adds nothing beyond OutBaseVo's inherited fields.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutputModifyNoteVo extends OutBaseVo {

}
