package cn.com.altara.client12580.model.inputvo;

/***
 * 队伍详情请求包类（继承的InputTeamsInfoVo的属性）
 */
public class InputTeamsDetailVo extends InputTeamsInfoVo {
}
