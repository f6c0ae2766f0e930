/*
 * Holds a status flag and an error message as public fields.
 */
package cn.com.dravevio.service.model.vo;

public class BaseResponseVo {


    /** 状态标记 */
    public String flag;
    /** 错误提示 */
    public String msg;

}
