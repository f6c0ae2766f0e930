/*
 * Plain holder that pairs a contact's user number with a contact name.
 */
package cn.com.altara.client12580.model;

public class ContactInfo {
	public String userNumber;
	public String contactName;
}
