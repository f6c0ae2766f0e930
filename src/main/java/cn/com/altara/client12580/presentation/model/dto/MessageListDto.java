package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 消息中心的一页消息与总页数
 */
public class MessageListDto {

	public List<MessageDto> list;
	public int pagecount;
}
