package cn.com.dravevio.service.login.model.vo;

/**
 * <b>功能描述：</b>注册请求VO <br/>
 */
public class RequestRegisterVo {

}
