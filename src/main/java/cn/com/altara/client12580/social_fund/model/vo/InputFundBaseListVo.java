/*
 * Serializable request object with no fields, sent by requestFundBaseList.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputFundBaseListVo implements Serializable {
    public static final String TAG  =InputFundBaseListVo.class.getSimpleName();

}
