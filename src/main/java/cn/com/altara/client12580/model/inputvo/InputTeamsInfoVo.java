package cn.com.altara.client12580.model.inputvo;

/**
 * 队伍信息请求包类
 */
public class InputTeamsInfoVo {
}
