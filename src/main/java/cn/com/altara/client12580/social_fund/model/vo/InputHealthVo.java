/*
 * Serializable request object with no fields, sent by requestHealthList.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import java.io.Serializable;

public class InputHealthVo implements Serializable {
    public static final String TAG  =InputHealthVo.class.getSimpleName();

}
