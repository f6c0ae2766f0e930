/*
 * Message-list response: the inherited OutBaseVo status fields plus a public list named datas of
 * MessageModel entries.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.MessageModel;

import java.util.List;

public class ResponseMessageListVo extends OutBaseVo
{

    public List<MessageModel> datas;

}
