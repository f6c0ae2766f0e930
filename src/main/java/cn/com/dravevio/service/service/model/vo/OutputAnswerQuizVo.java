package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * Extends the OutBaseVo that the other response types use (the one class under both package names).
 */
public class OutputAnswerQuizVo extends OutBaseVo {
}
