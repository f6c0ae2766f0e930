/*
 * Serializable request object with no fields, sent by requestOrgList.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputSelfOrgListVo implements Serializable {
    public static final String TAG = InputSelfOrgListVo.class.getSimpleName();

}
