/*
 * Request holder whose only field, VERSION, starts with a fixed version string.
 */
package cn.com.dravevio.service.usercenter.model.vo;

public class RequestMessageListVo
{
    public String VERSION = "1.0.0";

}
