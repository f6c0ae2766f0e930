/*
 * Request that adds a single terminalIds string to the fields it inherits from InputTeamsVo.
 */
package cn.com.altara.client12580.model.inputvo;

/***
 * 上传用户联系人请求包类
 */
public class InputUploadUserContractsVo extends InputTeamsVo {
    private String terminalIds;

    public String getTerminalIds() {
        return terminalIds;
    }

    public void setTerminalIds(String terminalIds) {
        this.terminalIds = terminalIds;
    }
}
