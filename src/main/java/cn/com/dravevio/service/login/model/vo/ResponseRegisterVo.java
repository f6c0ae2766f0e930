package cn.com.dravevio.service.login.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * <b>功能描述：</b>注册返回VO <br/>
 */

public class ResponseRegisterVo extends OutBaseVo{

}
