/*
 * Passes the given sign and the fixed string "special" up to the CollectParam constructor.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ColSpecialParam extends CollectParam {
    public ColSpecialParam(String sign) {
        super(sign, "special");
    }
}
