/*
 * Serializable row for one push message: message holds the JSON text built from the pushed fields,
 * msgId keys the duplicate check, and statue "0" marks unread.
 */
package cn.com.altara.client12580.push.model;

import java.io.Serializable;

/**这个类是对推送消息的描述*/
public class PushDModel implements Serializable{
   
	private static final long serialVersionUID = 2351518442757006892L;
	/**
	 * 推送消息内容
	 */
	public String message;
	/**
	 * 创建时间
	 */
	public String createTime;
	/**
	 * 推送的消息id
	 */
	public String msgId;
	// 状态，0未读
	public String statue;


	@Override
	public String toString() {
		return "PushDModel [message=" + message + ", createTime="
				+ createTime + ", msgId=" + msgId + ", statue=" + statue + "]";
	}
	
}
