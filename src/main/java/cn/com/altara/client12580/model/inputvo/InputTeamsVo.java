package cn.com.altara.client12580.model.inputvo;

/**
 * 队伍请求包类
 */
public class InputTeamsVo {
}
