package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * Extends OutBaseVo from cn.com.altara.client12580.model, not the cn.com.dravevio.service one
 * the other response types use.
 */
public class OutputAnswerQuizVo extends OutBaseVo {
}
