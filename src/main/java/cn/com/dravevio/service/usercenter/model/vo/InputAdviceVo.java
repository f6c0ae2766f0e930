/*
 * Bean for submitting advice, holding the message text and a terminal id, each read and written
 * through a plain getter and setter.
 */
package cn.com.dravevio.service.usercenter.model.vo;

public class InputAdviceVo {
    private String adviceMsg;
    private String terminalId;

    public String getAdviceMsg() {
        return adviceMsg;
    }

    public void setAdviceMsg(String adviceMsg) {
        this.adviceMsg = adviceMsg;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
