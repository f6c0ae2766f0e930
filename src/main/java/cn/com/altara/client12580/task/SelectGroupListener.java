/*
 * Single callback that passes the Contact for an organisation change.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.Contact;

public interface SelectGroupListener {

	public void onOrgChanged(Contact contact);

}
