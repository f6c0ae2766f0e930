/*
 * Callback pair for a short-message code request: the response on success, or the thrown error.
 */
package cn.com.dravevio.service.login.listener;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * <b>功能描述：</b>发送短信验证码 <br/>
 */
public interface SendShorMsgTaskListener {

    public abstract void sendShortMsgSuccess(OutBaseVo responseVo);

    public abstract void sendShortMsgError(Throwable throwable);
}
