/*
 * Carries a flag and a regex string as public fields, with no logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class DynamicMobileRegexUpdateDto extends BaseDto {

    private static final long serialVersionUID = -2390378044207097392L;
    public String flag;
    public String regex;

}
