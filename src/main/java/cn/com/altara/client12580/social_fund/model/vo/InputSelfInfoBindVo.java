/*
 * Serializable request that the first requestCheckOn overload passes to bindSelfInfos: a company
 * id plus the fund user's code, name and password. Each field has a getter and setter with no
 * validation, so empty or null strings are sent as given.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputSelfInfoBindVo implements Serializable {
    public static final String TAG  =InputSelfInfoBindVo.class.getSimpleName();

    /**
     * Stays 0 if setCompanyId is never called.
     */
    private int companyId;
    private String fundUserCode;
    private String fundUserName;
    private String fundUserPwd;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getFundUserName() {
        return fundUserName;
    }

    public void setFundUserName(String fundUserName) {
        this.fundUserName = fundUserName;
    }

    public String getFundUserCode() {
        return fundUserCode;
    }

    public void setFundUserCode(String fundUserCode) {
        this.fundUserCode = fundUserCode;
    }

    public String getFundUserPwd() {
        return fundUserPwd;
    }

    public void setFundUserPwd(String fundUserPwd) {
        this.fundUserPwd = fundUserPwd;
    }
}
