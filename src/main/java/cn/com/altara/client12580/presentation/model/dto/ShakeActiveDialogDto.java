/*
 * Carries a shake result as four public strings; how the message and link are read depends on
 * shakeresulttype.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShakeActiveDialogDto extends BaseDto {
    public String shakeresulttype;// 晃动的返回结果类型 1：弹出相关信息，2：返回网页
    public String shakeresultmessage;// 根据shakeresulttype不同，值不同
    // 当type=1时，值为相应的弹出提示语，type等2时，值为活动的url地址
    public String hyperlink;// 小分类首页的url地址扩展，当type=2时，去掉shakeresultmessage的域名部分，直接加上这个url地址
    public String activityid;// 部分活动id
}
