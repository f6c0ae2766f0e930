/*
 * Adds account fields as public strings to the inherited PicCaptchaDto fields, so one object
 * carries both the account data and the popup_window value read by isValid.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class RegistAccountInfoDto extends PicCaptchaDto {
    public String lastLoginTime;
    public String createTime;
    public String activeTime;
    public String address;
    public String nickName;
    public String name;
    public String phone;
    public String enabled;
    public String email;
    public String jumpto;
    public String user_type;
    public String userId;
    public String point;

}
