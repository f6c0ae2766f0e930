/*
 * Serializable record of one contact's phone number, name and message-sending state.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class ContactDetail implements Serializable {
	public String phone;
	public String name;
	public int state;// 0，表示未发送  1,用户拒绝发送短信  2,发送短信成功

}
