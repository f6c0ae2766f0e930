/*
 * Serializable request for requestBindData that carries only a company id, which has a setter but
 * no getter.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputBindDataVo implements Serializable {
    public static final String TAG  =InputBindDataVo.class.getSimpleName();
    private int companyId;

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
