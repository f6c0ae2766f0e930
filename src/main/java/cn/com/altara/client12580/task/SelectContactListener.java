/*
 * Callback passing a contact and whether it is now checked.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.Contact;

public interface SelectContactListener {

	public void onChecked(Contact contact, boolean isChecked);
}
