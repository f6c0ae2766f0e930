/*
 * Serializable request object with no fields, sent by requestHomeList.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputHomeDataVo implements Serializable {
    public static final String TAG  =InputHomeDataVo.class.getSimpleName();

}
