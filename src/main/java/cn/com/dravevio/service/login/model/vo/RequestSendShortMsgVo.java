/*
 * Request body for sending a short-message code. captchaLength and type start with fixed string
 * defaults, so a caller only has to set terminalId unless it needs other values.
 */
package cn.com.dravevio.service.login.model.vo;

/**
 * <b>功能描述：</b>请求发送短信验证码Vo <br/>
 */
public class RequestSendShortMsgVo {

    public String terminalId;
    public String captchaLength = "5";
    public String type = "6";

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getCaptchaLength() {
        return captchaLength;
    }

    public void setCaptchaLength(String captchaLength) {
        this.captchaLength = captchaLength;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
