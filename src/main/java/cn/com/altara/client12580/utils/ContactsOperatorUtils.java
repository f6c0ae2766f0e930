/*
 * Builds, runs and reads Android contacts-provider data, and reads or rewrites call log entries.
 * On the sync path, parseDataBaseDataToMap turns one enterprise directory cursor row into a key
 * map, and saveDataToLocalByMap writes that map as a new raw contact in a single batch. Later,
 * parseSysCursorToMap reads the stored rows back into a map with the same keys, so produceAvatar
 * and processMap can compare the two and queue insert, update and delete operations into a list
 * the caller owns and applies. Phone, email and photo rows written on this path carry their map
 * key or logo name in data13, and later selections find them by that value. The other methods
 * insert, replace, delete or star simple contacts, list contacts, look names and photos up by
 * number, and read or trim the call log.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import cn.com.altara.client12580.fragment.ConversationFragment;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.search.database.CommonContactsDao;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContactsOperatorUtils {

	/**
	 * One instance shared by every call of getGroupIdByInsert, which is its only user here; that
	 * method clears it before filling it, so keys from an earlier call are not inserted again.
	 */
	private static ContentValues values = new ContentValues();
	/**
	 * These strings are matched against and written to the Data mimetype column by every builder
	 * and parser below. They are public and non-final, so a reassignment elsewhere changes what
	 * all of these methods read and write.
	 */
	public static String nameMimeType = "vnd.android.cursor.item/name";
	public static String phoneMimeType = "vnd.android.cursor.item/phone_v2";
	public static String emailMimeType = "vnd.android.cursor.item/email_v2";
	public static String orgMimeType = "vnd.android.cursor.item/organization";
	public static String groupMimeType = "vnd.android.cursor.item/group_membership";

	/**
	 * 保存快照
	 * 
	 * @return
	 */
	public static ContentProviderOperation addPerGetRawContacctId() {
		// Inserts an empty raw contact with aggregation disabled. When the batch is applied, its
		// result carries the new raw contact URI, and data rows added after it point at its list
		// index through withValueBackReference.
		return ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("aggregation_mode", ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED).build();
	}

	/**
	 * 添加名字,gender,并且是姓名和名字也加上
	 * 
	 * @param name
	 *            添加姓名
	 * @param gender
	 *            添加性别
	 * @param rawContactId
	 *            更新的时候传
	 * @param rawContactIdBackReference
	 *            新增的时候传
	 * @param dataList
	 *            执行的data数组
	 */
	public static void addNameAndGender(String name, String gender, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		// StringUtils.isEmpty is true for both null and "", so either value makes the row use the
		// id produced by the batch operation at rawContactIdBackReference. Any other value is
		// written as a literal raw contact id. For example, saveDataToLocalByMap passes null and
		// index 0.
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}

		builder.withValue("mimetype", nameMimeType);
		// The name goes into both data2 and data1. With an empty name both columns stay unset, so
		// the row holds only the mimetype and possibly the gender.
		if (!StringUtils.isEmpty(name)) {
			builder.withValue("data2", name);
			builder.withValue("data1", name);
		}

		if (!StringUtils.isEmpty(gender)) {
			// Gender is kept in data12 of the name row; parseSysCursorToMap reads it from there
			// and updateGender writes the same column.
			builder.withValue("data12", gender);

		}

		// Only queues the operation; nothing reaches the provider until the caller applies the
		// list.
		dataList.add(builder.build());
	}

	/**
	 * 添加移动电话
	 * 
	 * @param mobile
	 * @param rawContactId
	 * @param rawContactIdBackReference
	 * @param dataList
	 * @param tag
	 */
	public static void addMobile(String mobile, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String tag) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}
		builder.withValue("mimetype", phoneMimeType);
		builder.withValue("data2", "2");
		// trim() requires a non-null number, so callers check the map value first. The tag in
		// data13 is what updateMobile and delMobile later use to select this row.
		builder.withValue("data1", mobile.trim());
		if (!StringUtils.isEmpty(tag)) {
			builder.withValue("data13", tag);
		}
		dataList.add(builder.build());
	}

	/**
	 * 添加短号
	 * 
	 * @param shortNum
	 * @param rawContactId
	 * @param rawContactIdBackReference
	 * @param dataList
	 * @param tag
	 */
	public static void addShortNum(String shortNum, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String tag) {
		// Builds the same phone row shape as addMobile. The tag chosen by the caller
		// (V_TERMINAL_ID or VIP_TERMINAL_ID in saveDataToLocalByMap) is what later separates these
		// rows from the mobile row.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}
		builder.withValue("mimetype", phoneMimeType);
		builder.withValue("data2", "2");
		builder.withValue("data1", shortNum.trim());
		if (!StringUtils.isEmpty(tag)) {
			builder.withValue("data13", tag);
		}
		dataList.add(builder.build());
	}

	/**
	 * 添加住宅电话或其他电话
	 * 
	 * @param homePhone
	 * @param rawContactId
	 * @param rawContactIdBackReference
	 * @param dataList
	 * @param tag
	 */
	public static void addHomePhoneOrOtherPhon(String homePhone, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String tag) {
		// Same row shape as addMobile; saveDataToLocalByMap uses it for PHONE1 to PHONE4, with
		// each key passed as the tag.
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}
		builder.withValue("mimetype", phoneMimeType);
		builder.withValue("data2", "2");
		builder.withValue("data1", homePhone.trim());
		if (!StringUtils.isEmpty(tag)) {
			builder.withValue("data13", tag);
		}
		dataList.add(builder.build());
	}

	/**
	 * 添加单位信息
	 * 
	 * @param company
	 * @param duty
	 * @param department
	 * @param rawContactId
	 * @param rawContactIdBackReference
	 * @param dataList
	 */
	public static void addOrganization(String company, String duty, String department, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}
		// Company goes to data1, duty to data13 and department to data4. Empty values are left
		// out, so the row can be written with only raw_contact_id and mimetype.
		builder.withValue("mimetype", orgMimeType);

		if (!StringUtils.isEmpty(company)) {
			builder.withValue("data1", company);// 添加公司
		}
		if (!StringUtils.isEmpty(duty)) {// ---职位
			builder.withValue("data13", duty);
		}

		if (!StringUtils.isEmpty(department)) {// ---部门
			builder.withValue("data4", department);
		}

		dataList.add(builder.build());
	}

	/**
	 * 头像
	 */
	public static void addAvatar(Bitmap avatar, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String tag) {

		// A null bitmap queues nothing, so the list grows only when a photo is actually written.
		if (avatar != null) {
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
			if (StringUtils.isEmpty(rawContactId)) {
				builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
			} else {
				builder.withValue("raw_contact_id", rawContactId);
			}
			builder.withValue("mimetype", "vnd.android.cursor.item/photo");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The bitmap is stored as JPEG at quality 100 in data15. The tag, which callers pass
			// as the logo file name, goes to data13; parseSysCursorToMap reads it back as LOGO so
			// produceAvatar can tell whether the picture changed.
			avatar.compress(Bitmap.CompressFormat.JPEG, 100, os);
			builder.withValue("data15", os.toByteArray());
			if (!StringUtils.isEmpty(tag)) {
				builder.withValue("data13", tag);
			}
			dataList.add(builder.build());
		}
	}

	/**
	 * 添加组
	 */
	public static void addGroup(String groupId, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String ecId, String saveToLocalType) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}
		builder.withValue("mimetype", groupMimeType);
		// The membership row stores the group id in data1, which is the column
		// updateSaveToLocalType selects on. data12 and data13 keep the save type and the EC id for
		// this code's own use.
		builder.withValue("data1", groupId);

		// 冗余自己使用
		builder.withValue("data12", saveToLocalType);
		builder.withValue("data13", ecId);
		dataList.add(builder.build());
	}

	/**
	 * 解析数据中出来的cursor变成map，方便添加到快照中
	 * 
	 * @param cursor
	 * @return
	 */
	public static Map<String, Object> parseDataBaseDataToMap(Cursor cursor) {

		// The cursor must already sit on a row and contain every column named below, since each
		// one is read by name with no check.
		Map<String, Object> data = new HashMap<String, Object>();
		String gender = cursor.getString(cursor.getColumnIndex("gender"));// 性别
		String id = cursor.getString(cursor.getColumnIndex("id"));// 企业联系人的ID
		String ec_id = cursor.getString(cursor.getColumnIndex("EC_ID"));// 公司id
		String name = cursor.getString(cursor.getColumnIndex("name"));// 名字
		String duty = cursor.getString(cursor.getColumnIndex("duty"));// 职位
		String terminal_id = cursor.getString(cursor.getColumnIndex("TERMINAL_ID"));// 移动电话
		String v_terminal_id = cursor.getString(cursor.getColumnIndex("V_TERMINAL_ID"));// 短号
		String email = cursor.getString(cursor.getColumnIndex("EMAIL"));// 邮箱
		String phone1 = cursor.getString(cursor.getColumnIndex("PHONE1"));
		String phone2 = cursor.getString(cursor.getColumnIndex("PHONE2"));
		String phone3 = cursor.getString(cursor.getColumnIndex("PHONE3"));
		String phone4 = cursor.getString(cursor.getColumnIndex("PHONE4"));
		String vip_terminal_id = cursor.getString(cursor.getColumnIndex("VIP_TERMINAL_ID"));// vip短号

		// 冗余字段
		String save_to_local_type = cursor.getString(cursor.getColumnIndex("SAVE_TO_LOCAL_TYPE"));

		String contact_id = cursor.getString(cursor.getColumnIndex("CONTACT_ID"));// 系统通信录ID

		String logo = cursor.getString(cursor.getColumnIndex("LOGO"));// logo

		String ec_name = cursor.getString(cursor.getColumnIndex("EC_NAME"));// 公司名字

		String dept_id = cursor.getString(cursor.getColumnIndex("DEPT_ID"));// 部门id

		String dept_name = cursor.getString(cursor.getColumnIndex("DEPT_NAME"));// 部门名字

		// Only non-empty values become entries, so a missing key means the column was null or
		// empty. saveDataToLocalByMap and processMap rely on that by checking whether a key is
		// present.
		if (!StringUtils.isEmpty(gender)) {
			data.put("gender", gender);
		}

		if (!StringUtils.isEmpty(id)) {
			data.put("id", id);
		}

		if (!StringUtils.isEmpty(ec_id)) {
			data.put("EC_ID", ec_id);
		}

		if (!StringUtils.isEmpty(name)) {
			data.put("name", name);
		}

		if (!StringUtils.isEmpty(duty)) {
			data.put("duty", duty);
		}

		if (!StringUtils.isEmpty(terminal_id)) {
			data.put("TERMINAL_ID", terminal_id);
		}

		if (!StringUtils.isEmpty(v_terminal_id)) {
			data.put("V_TERMINAL_ID", v_terminal_id);
		}

		if (!StringUtils.isEmpty(email)) {
			data.put("EMAIL", email);
		}

		if (!StringUtils.isEmpty(phone1)) {
			data.put("PHONE1", phone1);
		}

		if (!StringUtils.isEmpty(phone2)) {
			data.put("PHONE2", phone2);
		}

		if (!StringUtils.isEmpty(phone3)) {
			data.put("PHONE3", phone3);
		}

		if (!StringUtils.isEmpty(phone4)) {
			data.put("PHONE4", phone4);
		}

		if (!StringUtils.isEmpty(vip_terminal_id)) {
			data.put("VIP_TERMINAL_ID", vip_terminal_id);
		}

		if (!StringUtils.isEmpty(save_to_local_type)) {
			data.put("SAVE_TO_LOCAL_TYPE", save_to_local_type);
		}

		if (!StringUtils.isEmpty(contact_id)) {
			data.put("CONTACT_ID", contact_id);
		}

		if (!StringUtils.isEmpty(logo)) {
			data.put("LOGO", logo);
		}

		if (!StringUtils.isEmpty(ec_name)) {
			data.put("EC_NAME", ec_name);
		}

		if (!StringUtils.isEmpty(dept_id)) {
			data.put("DEPT_ID", dept_id);
		}

		if (!StringUtils.isEmpty(dept_name)) {
			data.put("DEPT_NAME", dept_name);
		} else {
			// When no department name is stored and DEPT_ID is "-1", the company name stands in.
			// Example: DEPT_ID "-1", DEPT_NAME null, EC_NAME "C" gives DEPT_NAME "C". With any
			// other dept id, DEPT_NAME stays absent.
			if ("-1".equals(dept_id)) {
				data.put("DEPT_NAME", ec_name);
			}
		}
		return data;
	}

	/**
	 * 根据快照保存数据到本地
	 * 
	 * @param groupId
	 * @param data
	 * @param resolver
	 * @param saveToLocalType
	 * @return 系统RawContactId
	 * @throws RemoteException
	 * @throws OperationApplicationException
	 */
	public static String saveDataToLocalByMap(String groupId, Map<String, Object> data, ContentResolver resolver, String saveToLocalType) throws RemoteException, OperationApplicationException {
		// Every operation goes into one list that is applied at the end, so the raw contact and
		// all its data rows are written by a single applyBatch call.
		ArrayList<ContentProviderOperation> dataList = new ArrayList<ContentProviderOperation>();
		// Taken while the list is still empty, so the value is 0, the index the raw contact insert
		// is about to take. Every data row below refers back to it.
		int rawContactIdBackReference = dataList.size();// 后面操作引用的快照在批量操作中的索引
		// 第一步是获取快照
		ContentProviderOperation rawContactIdData = ContactsOperatorUtils.addPerGetRawContacctId();
		dataList.add(rawContactIdData);

		// 第二步是名字
		if (data.get("name") != null || data.get("gender") != null) {

			// A name row is written when either name or gender is present. The missing one becomes
			// "", which addNameAndGender leaves out of the row.
			String name = data.get("name") == null ? "" : data.get("name").toString();

			String gender = data.get("gender") == null ? "" : data.get("gender").toString();
			ContactsOperatorUtils.addNameAndGender(name, gender, null, rawContactIdBackReference, dataList);
		}
		// 第三步是电话--移动电话
		if (data.get("TERMINAL_ID") != null) {
			// Each phone key passes its own name as the tag, so data13 later ties the stored row
			// back to the same key that parseSysCursorToMap and processMap use.
			ContactsOperatorUtils.addMobile(data.get("TERMINAL_ID").toString(), null, rawContactIdBackReference, dataList, "TERMINAL_ID");
		}

		// /-----------加短号-------------------
		if (data.get("V_TERMINAL_ID") != null) {
			ContactsOperatorUtils.addShortNum(data.get("V_TERMINAL_ID").toString(), null, rawContactIdBackReference, dataList, "V_TERMINAL_ID");
		}

		// -----------加vip短号-------------------
		if (data.get("VIP_TERMINAL_ID") != null) {
			ContactsOperatorUtils.addShortNum(data.get("VIP_TERMINAL_ID").toString(), null, rawContactIdBackReference, dataList, "VIP_TERMINAL_ID");
		}

		// 加其他的phone
		if (data.get("PHONE1") != null) {
			ContactsOperatorUtils.addHomePhoneOrOtherPhon(data.get("PHONE1").toString(), null, rawContactIdBackReference, dataList, "PHONE1");
		}

		if (data.get("PHONE2") != null) {
			ContactsOperatorUtils.addHomePhoneOrOtherPhon(data.get("PHONE2").toString(), null, rawContactIdBackReference, dataList, "PHONE2");
		}

		if (data.get("PHONE3") != null) {
			ContactsOperatorUtils.addHomePhoneOrOtherPhon(data.get("PHONE3").toString(), null, rawContactIdBackReference, dataList, "PHONE3");
		}

		if (data.get("PHONE4") != null) {
			ContactsOperatorUtils.addHomePhoneOrOtherPhon(data.get("PHONE4").toString(), null, rawContactIdBackReference, dataList, "PHONE4");
		}

		// 第四步是邮箱
		if (data.get("EMAIL") != null) {
			// addEmail stores the address in lower case with the tag "EMAIL", which
			// parseSysCursorToMap uses as the map key.
			ContactsOperatorUtils.addEmail(data.get("EMAIL").toString(), null, rawContactIdBackReference, dataList, "EMAIL");
		}

		// 第五步是单位--公司名字，职位，部门
		String company = data.get("EC_NAME") == null ? "" : data.get("EC_NAME").toString();

		String orgDuty = data.get("duty") == null ? "" : data.get("duty").toString();

		String orgDepartment = data.get("DEPT_NAME") == null ? "" : data.get("DEPT_NAME").toString();

		String dept_id = data.get("DEPT_ID") == null ? "" : data.get("DEPT_ID").toString();

		// Same "-1" rule as in parseDataBaseDataToMap, but here it replaces even a department that
		// is present. Example: DEPT_ID "-1", DEPT_NAME "D", EC_NAME "C" gives department "C".
		if (dept_id.equals("-1")) {
			orgDepartment = company;
		}
		ContactsOperatorUtils.addOrganization(company, orgDuty, orgDepartment, null, rawContactIdBackReference, dataList);

		// 第六步保存头像
		if (data.get("LOGO") != null) {
			// A present LOGO also needs EC_ID, which is read without a null check. FileUtils
			// resolves the local file from the two values; if the loaded bitmap is null, addAvatar
			// queues nothing.
			String savePath = FileUtils.getAvatarFilePath(data.get("EC_ID").toString(), data.get("LOGO").toString());
			Bitmap bitMap = FileUtils.getAvatarFile(savePath);
			ContactsOperatorUtils.addAvatar(bitMap, null, rawContactIdBackReference, dataList, data.get("LOGO").toString());
		}

		// Runs the whole list as one batch. RemoteException and OperationApplicationException
		// reach the caller, and in that case no id is returned.
		ContentProviderResult[] result = resolver.applyBatch(ContactsContract.AUTHORITY, dataList);

		// Result 0 belongs to the raw contact insert, and its URI ends with the new id. Example: a
		// URI ending "/raw_contacts/57" gives "57". The value is a raw contact id, not an
		// aggregate contact id.
		String uriStr = result[rawContactIdBackReference].uri.toString();
		// 插入之后的系统联系人id
		String backSysId = uriStr.substring(uriStr.lastIndexOf("/") + 1);
		return backSysId;
	}

	/**
	 * Looks up the raw contacts belonging to one aggregate contact and returns the _id of the
	 * first row the cursor yields, or "" when there is none.
	 */
	public static String getRawContactIdByContactId(ContentResolver resolver, String contactId) {
		String rawContactId = "";
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		Cursor cursor = resolver.query(uri, null, "contact_id = ? ", new String[] { contactId }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					rawContactId = cursor.getString(cursor.getColumnIndex("_id"));
				}
			}
		}
		cursor.close();
		return rawContactId;
	}

	/**
	 * 解析系统联系人中cursor变成map
	 * 
	 * @param cursor
	 * @return
	 */
	public static Map<String, Object> parseSysCursorToMap(Cursor cursor) {
		Map<String, Object> resultMap = new HashMap<String, Object>();

		// Walks forward from the cursor's current position to the end, folding Data rows into keys
		// that match parseDataBaseDataToMap. Rows of other mimetypes are ignored, and a later row
		// with the same key overwrites an earlier one.
		while (cursor.moveToNext()) {

			String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
			String data13 = cursor.getString(cursor.getColumnIndex("data13"));

			// The comparison is called on the row's mimetype, so every row is expected to have
			// one.
			if (mimeType.equals(nameMimeType)) {
				String gender = cursor.getString(cursor.getColumnIndex("data12"));
				if (gender != null) {
					resultMap.put("gender", gender);
				}
			} else if (mimeType.equals(emailMimeType)) {
				// Email rows are keyed by their data13 tag. Rows written by this code carry
				// "EMAIL"; rows without a tag are skipped.
				if (!StringUtils.isEmpty(data13)) {
					resultMap.put(data13, cursor.getString(cursor.getColumnIndex("data1")));
				}
			} else if (mimeType.equals(orgMimeType)) {

				// Duty is read from data12 and then data13. When both are filled, data13 wins,
				// which matches the column addOrganization and updateDuty write.
				String duty = cursor.getString(cursor.getColumnIndex("data12"));
				String dutyNewer = cursor.getString(cursor.getColumnIndex("data13"));
				if (!StringUtils.isEmpty(duty)) {
					resultMap.put("duty", duty);
				}

				if (!StringUtils.isEmpty(dutyNewer)) {
					resultMap.put("duty", dutyNewer);
				}

				String department = cursor.getString(cursor.getColumnIndex("data4"));
				if (!StringUtils.isEmpty(department)) {
					resultMap.put("DEPT_NAME", department);
				}

			} else if (mimeType.equals(phoneMimeType)) {
				// 只取带有我们标记的号码
				if (!StringUtils.isEmpty(data13)) {
					// Only numbers tagged with one of these seven keys enter the map. Numbers the
					// user added without a tag are therefore never updated or deleted by
					// processMap.
					if (data13.equals("V_TERMINAL_ID") || data13.equals("VIP_TERMINAL_ID") || data13.equals("TERMINAL_ID") || data13.equals("PHONE1") || data13.equals("PHONE2") || data13.equals("PHONE3")
							|| data13.equals("PHONE4")) {
						resultMap.put(data13, cursor.getString(cursor.getColumnIndex("data1")));
					}
				}
			} else if (mimeType.equals("vnd.android.cursor.item/photo")) {
				// LOGO maps to the photo row's data13, which addAvatar and updateAvatar set to the
				// logo file name.
				resultMap.put("LOGO", data13);
			}
		}
		return resultMap;
	}

	/**
	 * 查询合并数据中对比map有么有头像
	 * 
	 * @param dataList
	 * @param baseData
	 * @param sysContactData
	 */
	public static void produceAvatar(ArrayList<ContentProviderOperation> dataList, Map<String, Object> baseData, Map<String, Object> sysContactData) {
		// 对比sysContactData中是否有logo
		// 没有直接塞一个
		if (baseData.containsKey("LOGO")) {
			// CONTACT_ID and EC_ID are read without checks whenever LOGO is present. CONTACT_ID is
			// used as the raw contact id in the photo selection, and it also makes addAvatar
			// ignore the back reference 0.
			String logo = baseData.get("LOGO").toString();
			String rawContactId = baseData.get("CONTACT_ID").toString();
			String savePath = FileUtils.getAvatarFilePath(baseData.get("EC_ID").toString(), logo);
			Bitmap bitMap = FileUtils.getAvatarFile(savePath);
			// The picture is rewritten only when the logo names differ; the same name is treated
			// as the same image. If the system side has no photo at all, a new photo row is
			// inserted.
			if (sysContactData.containsKey("LOGO")) {
				if (!baseData.get("LOGO").toString().equals(sysContactData.get("LOGO").toString())) {
					updateAvatar(bitMap, rawContactId, dataList, logo);
				}
			} else {
				addAvatar(bitMap, rawContactId, 0, dataList, logo);
			}
		}
		// LOGO is removed from both maps so processMap, whose fallback branches would otherwise
		// handle it with the phone-row methods, does not see it. Call produceAvatar before
		// processMap on the same maps.
		baseData.remove("LOGO");
		sysContactData.remove("LOGO");
	}

	/**
	 * 处理map信息，分为需要添加的，更新的，删除的
	 * 
	 * @param groupId
	 * @param dataList
	 * @param baseData
	 * @param sysContactData
	 * @param saveToLocalType
	 */
	public static void processMap(String groupId, ArrayList<ContentProviderOperation> dataList, Map<String, Object> baseData, Map<String, Object> sysContactData, String saveToLocalType) {
		// 需要新加进去的map
		Map<String, Object> needToInsertItem = new HashMap<String, Object>();
		// 需要更新到通信录的map
		Map<String, Object> needToUpdateItem = new HashMap<String, Object>();
		// 需要从通信录中删除的map
		Map<String, Object> needToDelItem = new HashMap<String, Object>();

		// 进行删除map的抽取
		for (String key : sysContactData.keySet()) {
			// Keys present only on the system side become deletes, except gender, duty and
			// DEPT_NAME. Those live on the name or organization row, so they are queued as updates
			// carrying the system's own value. Example: the system has PHONE2 and the base map
			// does not, so delMobile removes the PHONE2 row.
			if (!baseData.containsKey(key)) {
				if (key.equals("gender") || key.equals("duty") || key.equals("DEPT_NAME")) {
					needToUpdateItem.put(key, sysContactData.get(key));
				} else {
					needToDelItem.put(key, sysContactData.get(key));
				}
			}
		}

		// 进行更新和新加map的抽取
		for (String key : baseData.keySet()) {
			// Only these keys are compared. id, EC_ID, name, CONTACT_ID and the other keys never
			// produce operations here, so a changed name is not written by this method.
			if (key.equals("gender") || key.equals("DEPT_NAME") || key.equals("duty") || key.equals("TERMINAL_ID") || key.equals("V_TERMINAL_ID") || key.equals("EMAIL") || key.equals("PHONE1")
					|| key.equals("PHONE2") || key.equals("PHONE3") || key.equals("PHONE4") || key.equals("VIP_TERMINAL_ID") || key.equals("LOGO")) {
				if (sysContactData.containsKey(key)) {
					// Values are compared as strings; when they differ, the base value is queued
					// as an update.
					if (!baseData.get(key).toString().equals(sysContactData.get(key).toString())) {
						// 更新key
						needToUpdateItem.put(key, baseData.get(key));
					}
				} else {
					// gender, duty and DEPT_NAME missing on the system side are written as updates
					// onto the existing name or organization row instead of being inserted. If no
					// such row matches the selection, the update changes nothing.
					if (key.equals("gender") || key.equals("duty") || key.equals("DEPT_NAME")) {
						needToUpdateItem.put(key, baseData.get(key));
					} else {
						needToInsertItem.put(key, baseData.get(key));
					}
				}
			}
		}

		// 进行更新操作
		if (!needToUpdateItem.isEmpty()) {
			// Each update targets the raw contact id held in baseData's CONTACT_ID, so that key
			// must be present whenever any update, delete or insert is queued.
			for (String key : needToUpdateItem.keySet()) {
				if (key.equals("gender")) {
					updateGender(needToUpdateItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), dataList);
				} else if (key.equals("duty")) {
					updateDuty(needToUpdateItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), dataList);
				} else if (key.equals("DEPT_NAME")) {
					updateDepartment(needToUpdateItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), dataList);
				} else if (key.equals("EMAIL")) {
					updateEmail(needToUpdateItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), key, dataList);
				} else {
					// Every other key, including all phone keys, goes to updateMobile, with the
					// key itself as the data13 tag to match.
					updateMobile(needToUpdateItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), key, dataList);
				}
			}
		}

		// 进行删除操作
		if (!needToDelItem.isEmpty()) {
			// Each delete selects only the rows carrying that key as their data13 tag on this raw
			// contact.
			for (String key : needToDelItem.keySet()) {
				if (key.equals("EMAIL")) {
					delEmail(baseData.get("CONTACT_ID").toString(), key, dataList);
				} else {
					delMobile(baseData.get("CONTACT_ID").toString(), key, dataList);
				}
			}
		}

		// 进行添加操作
		if (!needToInsertItem.isEmpty()) {
			for (String key : needToInsertItem.keySet()) {
				if (key.equals("EMAIL")) {
					// Inserts attach to the raw contact id in CONTACT_ID, so the back reference 0
					// is ignored. Email rows always get the tag "EMAIL", and phone rows get their
					// key.
					addEmail(needToInsertItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), 0, dataList, "EMAIL");
				} else {
					addMobile(needToInsertItem.get(key).toString(), baseData.get("CONTACT_ID").toString(), 0, dataList, key);
				}
			}
		}

		if (!StringUtils.isEmpty(saveToLocalType)) {
		}
	}

	/**
	 * 添加邮箱
	 * 
	 * @param email
	 * @param rawContactId
	 * @param rawContactIdBackReference
	 * @param dataList
	 * @param tag
	 */
	public static void addEmail(String email, String rawContactId, int rawContactIdBackReference, ArrayList<ContentProviderOperation> dataList, String tag) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
		if (StringUtils.isEmpty(rawContactId)) {
			builder.withValueBackReference("raw_contact_id", rawContactIdBackReference);
		} else {
			builder.withValue("raw_contact_id", rawContactId);
		}

		builder.withValue("mimetype", emailMimeType);
		builder.withValue("data2", "1");
		// The address is stored in lower case on insert; updateEmail writes its value as given.
		builder.withValue("data1", email.toLowerCase());// 统一小写
		if (!StringUtils.isEmpty(tag)) {
			builder.withValue("data13", tag);
		}
		dataList.add(builder.build());
	}

	/**
	 * 更新头像
	 */
	public static void updateAvatar(Bitmap avatar, String rawContactId, ArrayList<ContentProviderOperation> dataList, String tag) {
		// A null bitmap queues nothing.
		if (avatar == null) {
			return;
		}
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.JPEG, 100, os);
		builder.withValue("data15", os.toByteArray());
		if (!StringUtils.isEmpty(tag)) {
			builder.withValue("data13", tag);
		}
		// Matches every photo row of the raw contact, whatever tag it carries.
		builder.withSelection("raw_contact_id = ? and mimetype = ? ", new String[] { rawContactId, "vnd.android.cursor.item/photo" });
		dataList.add(builder.build());
	}

	/**
	 * 删除邮箱
	 * 
	 * @param rawContactId
	 * @param tag
	 * @param dataList
	 */
	public static void delEmail(String rawContactId, String tag, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
		// Deletes only email rows whose data13 equals the tag, leaving the user's untagged
		// addresses alone.
		builder.withSelection("raw_contact_id = ? and mimetype = ? and data13 = ? ", new String[] { rawContactId, emailMimeType, tag });
		dataList.add(builder.build());
	}

	/**
	 * 删除电话
	 * 
	 * @param rawContactId
	 * @param tag
	 * @param dataList
	 */
	public static void delMobile(String rawContactId, String tag, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
		// Deletes only phone rows whose data13 equals the tag.
		builder.withSelection("raw_contact_id = ? and mimetype = ? and data13= ? ", new String[] { rawContactId, phoneMimeType, tag });
		dataList.add(builder.build());
	}

	/**
	 * 更新电话
	 * 
	 * @param mobile
	 * @param rawContactId
	 * @param tag
	 * @param dataList
	 */
	public static void updateMobile(String mobile, String rawContactId, String tag, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		// The number is trimmed, as in the add methods. Only the phone row tagged with this key
		// changes.
		builder.withValue("data1", mobile.trim());
		builder.withSelection("raw_contact_id=? and mimetype = ? and data13 = ? ", new String[] { rawContactId, phoneMimeType, tag });
		dataList.add(builder.build());
	}

	/**
	 * 更新邮箱
	 * 
	 * @param email
	 * @param rawContactId
	 * @param tag
	 * @param dataList
	 */
	public static void updateEmail(String email, String rawContactId, String tag, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		builder.withValue("data1", email);
		builder.withSelection("raw_contact_id = ? and mimetype = ? and data13 = ? ", new String[] { rawContactId, emailMimeType, tag });
		dataList.add(builder.build());
	}

	/**
	 * 更新名字
	 * 
	 * @param name
	 * @param rawContactId
	 * @param tag
	 * @param dataList
	 */
	public static void updateName(String name, String rawContactId, String tag, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);

		// When a name is given it fills data2, data1 and display_name together. When it is empty,
		// no values are set on the update.
		if (!StringUtils.isEmpty(name)) {
			builder.withValue("data2", name);
			builder.withValue("data1", name);
			builder.withValue("display_name", name);
		}
		// Every name row of this raw contact is matched.
		builder.withSelection("raw_contact_id = ? and mimetype = ? ", new String[] { rawContactId, nameMimeType });
		dataList.add(builder.build());
	}

	/**
	 * 更新性别
	 * 
	 * @param gender
	 * @param rawContactId
	 * @param dataList
	 */
	public static void updateGender(String gender, String rawContactId, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		// Writes data12 of the name row, the same column addNameAndGender fills and
		// parseSysCursorToMap reads as gender.
		builder.withValue("data12", gender);
		builder.withSelection("raw_contact_id = ? and mimetype = ? ", new String[] { rawContactId, nameMimeType });
		dataList.add(builder.build());
	}

	/**
	 * 更新职位
	 * 
	 * @param duty
	 * @param rawContactId
	 * @param dataList
	 */
	public static void updateDuty(String duty, String rawContactId, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		// Duty goes to data13, the column parseSysCursorToMap prefers when reading duty.
		builder.withValue("data13", duty);
		builder.withSelection("raw_contact_id = ? and mimetype = ? ", new String[] { rawContactId, orgMimeType });
		dataList.add(builder.build());
	}

	/**
	 * 更新部门
	 * 
	 * @param department
	 * @param rawContactId
	 * @param dataList
	 */
	public static void updateDepartment(String department, String rawContactId, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		// Department goes to data4, matching addOrganization and parseSysCursorToMap.
		builder.withValue("data4", department);
		builder.withSelection("raw_contact_id = ? and mimetype = ? ", new String[] { rawContactId, orgMimeType });
		dataList.add(builder.build());
	}

	/**
	 * 更新save_to_local_type
	 * 
	 * @param groupId
	 * @param rawContactId
	 * @param saveToLocalType
	 * @param dataList
	 */
	public static void updateSaveToLocalType(String groupId, String rawContactId, String saveToLocalType, ArrayList<ContentProviderOperation> dataList) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
		builder.withValue("data12", saveToLocalType);
		// Selects the membership row by the group id in data1, as addGroup wrote it, and changes
		// only its data12.
		builder.withSelection("raw_contact_id = ? and mimetype = ? and data1 = ?", new String[] { rawContactId, groupMimeType, groupId });
		dataList.add(builder.build());
	}

	/**
	 * 根据名字获得GroupId
	 * 
	 * @return
	 */
	public static String getGroupIdByName(ContentResolver cr, String groupName) {
		String groupId = "";
		// Returns the _id of the first group titled groupName, or "" when no group has that title.
		Cursor cursor = cr.query(ContactsContract.Groups.CONTENT_URI, new String[] { "_id" }, "title = ?", new String[] { groupName }, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					groupId = cursor.getString(cursor.getColumnIndex("_id"));
				}
			}
		}
		cursor.close();
		return groupId;
	}

	/**
	 * 根据名字插入然后回值
	 * 
	 * @param groupName
	 * @return
	 */
	public static String getGroupIdByInsert(ContentResolver cr, String groupName) {
		String groupId = "";
		// The shared ContentValues is cleared first so no key from an earlier call goes into this
		// insert. A null URI from the insert leaves the result as "".
		values.clear();
		values.put("title", groupName); // 组名
		Uri uri = cr.insert(ContactsContract.Groups.CONTENT_URI, values); // 获得该组ID
		if (uri != null) {
			groupId = String.valueOf(ContentUris.parseId(uri));
		}
		return groupId;
	}

	/**
	 * 新增联系人
	 * 
	 * @param nickName
	 * 昵称
	 * @param phoneList
	 * 电话
	 * @param bitmap
	 * 头像
	 * @return
	 */
	public static int insertContacts(Context context, String nickName, List<String> phoneList, Bitmap bitmap, int favType) {
		// Writes through separate provider calls rather than one batch, so an exception part way
		// leaves the rows already inserted in place while the method returns 0.
		int contactId = 0;
		try {
			// 创建一个空的ContentValues
			ContentValues values = new ContentValues();
			// 向RawContacts.CONTENT_URI执行一个空值插入
			// 目的是获得系统返回的rawContactId
			Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			values.clear();

			values.put("raw_contact_id", rawContactId);
			// 内容类型
			values.put("mimetype", "vnd.android.cursor.item/name");
			// 联系人名字
			values.put("data2", nickName);
			// 向联系人URI添加联系人名字
			context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			values.clear();

			// 是否是收藏
			values.put("starred", favType);
			// 向联系人URI添加收藏标记
			context.getContentResolver().update(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId), values, null, null);
			values.clear();

			// raw_contact_id and mimetype stay in values across the loop; only data1 and data2 are
			// replaced on each pass, so every number becomes its own phone row.
			values.put("raw_contact_id", rawContactId);
			values.put("mimetype", "vnd.android.cursor.item/phone_v2");
			for (int index = 0; index < phoneList.size(); index++) {

				values.put("data1", phoneList.get(index));
				// 电话类型
				values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			if (bitmap != null) {

				ByteArrayOutputStream os = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
				byte[] avatar = os.toByteArray();
				// 向联系人URI添加头像
				values.clear();

				values.put("raw_contact_id", rawContactId);
				// 内容类型
				values.put("mimetype", "vnd.android.cursor.item/photo");
				values.put("data15", avatar);

				context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

			}
			// Returns the raw contact id narrowed to int, not an aggregate contact id. The result
			// is 0 on any exception.
			contactId = (int) rawContactId;
		} catch (Exception e) {
			Log.e("insertContacts", "error: " + e.getMessage());
			contactId = 0;
		}
		return contactId;
	}

	/**
	 * 修改联系人：先删除再重新插入
	 * 
	 * @param context
	 * @param nickName
	 * @param phoneList
	 * @return
	 */
	public static int updateContacts(Context context, String nickName, List<String> phoneList, Bitmap photo, int rawContactId, int favType) {
		int resultNum = 0;
		try {
			// Replaces a contact by deleting it and inserting a new one, so the result is the new
			// raw contact id. If the delete reports no rows removed, nothing is inserted and 0 is
			// returned.
			if (deleteContacts(context, rawContactId)) {
				resultNum = insertContacts(context, nickName, phoneList, photo, favType);
				return resultNum;
			}
		} catch (Exception e) {
			resultNum = 0;
			Log.e("updateContacts", "error: " + e.getMessage());
		}
		return resultNum;
	}

	/*
	 * 根据id 删除联系人
	 */
	public static boolean deleteContacts(Context context, int id) {

		int rc1 = 0;
		int rc2 = 0;
		try {

			// Data rows are deleted first and any exception from that call is ignored; the raw
			// contacts delete then runs regardless. Both calls match contact_id against the given
			// id.
			rc1 = context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI, "contact_id = ?", new String[] { id + "" });
		} catch (Exception e) {

		}
		String where = "contact_id =?";
		String[] whereparams = new String[] { id + "" };
		try {
			rc2 = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, where, whereparams);
		} catch (Exception e) {
			Log.e("deleteContacts", "error: " + e.getMessage());
		}
		// Returns true when either delete removed at least one row.
		if (rc1 > 0 || rc2 > 0)
			return true;
		else
			return false;
	}

	/**
	 * 切换为常用联系人
	 * 
	 * @param type
	 */
	public static boolean changeIsFavContacts(Context context, int contactId, int type) {
		try {
			Uri people = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
			ContentValues values = new ContentValues();
			values.put("starred", type);
			// Returns true only when exactly one contact row was updated; any other count or an
			// exception gives false.
			int i = context.getContentResolver().update(people, values, null, null);
			if (i == 1) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 取出联系人信息到List中
	 * 
	 * @return
	 */
	public static List<ContactsModel> readAllContacts(Context context) {
		ContactsModel contactsModel = null;
		Cursor cursor = null;
		List<ContactsModel> mContacts = new ArrayList<ContactsModel>();
		try {
			// Runs one phone query per contact that has a display name and keeps only its first
			// number. A contact with no number is skipped, except when the phone query itself
			// returns null, in which case it is added without numbers.
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor == null) {
				return mContacts;
			}

			while (cursor.moveToNext()) {
				contactsModel = new ContactsModel();
				String contactId = cursor.getString(cursor.getColumnIndex("_id"));
				long photoId = cursor.getLong(cursor.getColumnIndex("photo_id"));
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				// Contacts whose display name Util.isEmpty reports as empty are left out.
				if (Util.isEmpty(name))
					continue;
				int type = cursor.getInt(cursor.getColumnIndex("starred"));

				contactsModel.setName(name);
				contactsModel.setContactId(Integer.parseInt(contactId));
				contactsModel.setType(type);
				contactsModel.setPhotoId(photoId);
				Cursor phonesCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
				if (phonesCursor != null) {
					int phoneIndex = 0;
					if (phonesCursor.getCount() > 0) {
						phoneIndex = phonesCursor.getColumnIndex("data1");
					}
					List<String> phoneNs = new ArrayList<String>();
					// 只取第一个号码
					while (phonesCursor.moveToNext()) {
						String phoneNumber = phonesCursor.getString(phoneIndex);
						phoneNs.add(phoneNumber);
						// The break keeps only the first phone row, so phoneList holds at most one
						// entry.
						break;
					}
					contactsModel.setPhoneList(phoneNs);
					if (phoneNs != null && phoneNs.size() > 0) {
						contactsModel.setPhoneN(phoneNs.get(0));
					}
					// A contact whose first number is empty is dropped before it is added.
					if (TextUtils.isEmpty(contactsModel.getPhoneN())) {
						phonesCursor.close();
						continue;
					}
					phonesCursor.close();
				}
				mContacts.add(contactsModel);
			}
		} catch (Exception e) {
			Log.e("ContactsOperatorUtil", "readAllContacts: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mContacts;
	}

	/**
	 * 取出通话记录，最多70条
	 * 
	 * @param context
	 * @return
	 */
	public static List<RecordEntity> readAllRecords(Context context) {
		RecordEntity records = null;
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = null;
		List<RecordEntity> mRecordList = new ArrayList<RecordEntity>();
		try {
			// Rows come newest first. The method returns null when the query yields no cursor, but
			// an empty or partial list when there are no rows or an exception occurs.
			cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, "date desc");
			if (cursor == null) {
				return null;
			}
			while (cursor.moveToNext()) {
				records = new RecordEntity();
				records.setName(cursor.getString(cursor.getColumnIndex("name")));
				String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
				if (phoneNumber != null) {
					// "+86" and "_v" are removed, then a 10-digit number not starting with 1, 4 or
					// 8 gets a leading 0. Example: "+865712345678" becomes "5712345678", then
					// "05712345678".
					phoneNumber = phoneNumber.replace("+86", "");
					phoneNumber = phoneNumber.replace("_v", "");
					if (Util.isNotEmpty(phoneNumber)) {
						if (phoneNumber.length() == 10 && !phoneNumber.startsWith("1") && !phoneNumber.startsWith("4") && !phoneNumber.startsWith("8")) {
							phoneNumber = "0" + phoneNumber;
						}
					}
				} else {
					phoneNumber = "";
				}
				records.setNumber(phoneNumber);
				records.setType(cursor.getString(cursor.getColumnIndex("type")));
				records.setlDate(cursor.getLong(cursor.getColumnIndex("date")));
				records.duration = cursor.getLong(cursor.getColumnIndex("duration"));
				records._new = cursor.getInt(cursor.getColumnIndex("new"));
				records.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				// The call media type comes from the static map keyed by call log id, which
				// qurylastCallLog fills and saves.
				if (ConversationFragment.chatMeidaTypeMap != null) {
					String mediaCllType = ConversationFragment.chatMeidaTypeMap.get(records.getId() + "");
					if (Util.isNotEmpty(mediaCllType)) {
						records.setCallMediaType(mediaCllType);
					}
				}

				mRecordList.add(records);

				// Stops after the 70th record.
				if (mRecordList != null && mRecordList.size() == 70) {
					break;
				}

			}
		} catch (Exception e) {
			Log.e("ContactsOperatorUtil", "readAllContacts: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mRecordList;
	}

	/**
	 * 判断通讯录是否存在此号码并返回联系人名字
	 * 
	 * @param context
	 * @param number
	 * @return
	 */
	public static String getContactName(Context context, String number) {
		String name = null;
		if (!TextUtils.isEmpty(number)) {
			Cursor cursor = null;
			Uri uri = null;
			ContentResolver resolver = context.getContentResolver();
			final String[] projection = new String[] { "_id", "display_name" };
			try {
				// Tries PhoneLookup first and falls back to the older Contacts.Phones filter only
				// if building or running that query throws. Column 1 of the projection is
				// display_name. The result is null for an empty number or when nothing matches.
				uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
				cursor = resolver.query(uri, projection, null, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				// 新接口查询失败时使用旧接口查询
				try {
					uri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(number));
					cursor = resolver.query(uri, projection, null, null, null);
				} catch (Exception ex) {
					Log.e("getContactName1", "error: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						name = cursor.getString(1);
					}
				} catch (Exception e) {
					Log.e("getContactName2", "error: " + e.getMessage());
				} finally {
					cursor.close();
				}
			}
		}
		return name;
	}

	/**
	 * 据电话号码返回头像Bitmap
	 * 
	 * @param strPhoneNumber
	 * @return
	 */
	public static Bitmap getHeadImagefromPhoneN(Context ct, String strPhoneNumber) {
		Bitmap btContactImage = null;
		// The number is appended to the filter path without encoding.
		Uri uriNumber2Contacts = Uri.parse("content://com.android.contacts/" + "data/phones/filter/" + strPhoneNumber);
		Cursor cursorCantacts = null;
		try {
			ContentResolver cr = ct.getContentResolver();
			cursorCantacts = cr.query(uriNumber2Contacts, null, null, null, null);
			if (cursorCantacts != null && cursorCantacts.getCount() > 0) {
				cursorCantacts.moveToFirst();
			} else {
				return null;
			}
			// Uses the contact_id of the first matching row. A value of 0 returns null, as do no
			// match and any exception.
			Long contactID = cursorCantacts.getLong(cursorCantacts.getColumnIndex("contact_id"));
			System.out.println("T9Adapter contactID" + contactID);
			if (contactID != 0) {// 如果号码不存在contactID为"0";
			} else {
				return null;
			}

			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
			InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
			btContactImage = BitmapFactory.decodeStream(input);
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
			btContactImage = null;
			Log.e("getHeadImagefromPhoneN", "error: " + e.getMessage());
		} finally {
			if (cursorCantacts != null)
				cursorCantacts.close();
		}
		return btContactImage;
	}

	/**
	 * 取出联系人信息
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static ContactsModel readContacts(Context context, String phoneNum) {
		ContactsModel contactsModel = null;
		try {
			// readContactsIdByNum returns 0 when no contact is found, so only a positive id is
			// loaded.
			int id = readContactsIdByNum(context, phoneNum);
			if (id > 0) {
				contactsModel = readContactsById(context, id + "");
			}
		} catch (Exception e) {
			contactsModel = null;
			Log.e("readContacts", "error: " + e.getMessage());
		}
		return contactsModel;
	}

	/**
	 * 读取手机所有联系人信息
	 * 
	 * @return
	 */
	public static List<ContactsModel> getPhoneContacts(Context mContext) {
		List<ContactsModel> list = new ArrayList<ContactsModel>();
		List<String> nameList = new ArrayList<String>();
		ContentResolver resolver = mContext.getContentResolver();
		// 电话号码的Uri
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// 得到手机通讯录联系人信息
		String[] cols = { "display_name", "data1", "photo_id", "contact_id", "starred", "sort_key" };
		// 获得游标
		Cursor cursor = resolver.query(phoneUri, cols, null, null, "sort_key");
		if (cursor != null) {
			// 循环游标，如果有，获得姓名，号码
			while (cursor.moveToNext()) {
				ContactsModel model = new ContactsModel();
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				if (nameList.contains(name))
					continue;
				// The name is recorded before the number is checked, so if the first row for a
				// name fails Util.checkMobile, later rows with that name are skipped as well.
				nameList.add(name);
				String number = cursor.getString(cursor.getColumnIndex("data1"));
				int contactId = cursor.getInt(cursor.getColumnIndex("contact_id"));
				Long photoId = cursor.getLong(cursor.getColumnIndex("photo_id"));
				int type = cursor.getInt(cursor.getColumnIndex("starred"));
				number = Util.checkMobile(number);
				if (!StringUtils.isEmpty(number)) {
					model.setName(name);
					ArrayList<String> phoneNumList = new ArrayList<String>();
					phoneNumList.add(number);
					model.setPhoneList(phoneNumList);
					model.setPhoneN(number);
					model.setContactId(contactId);
					model.setType(type);
					model.setPhotoId(photoId);

					list.add(model);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * @param contactId
	 * @return
	 */
	public static ContactsModel readContactById(Context context, String contactId) {
		ContactsModel contactsModel = null;
		Cursor cursor = null;
		try {
			// The first phone row supplies the display name and photo_id. A second query then
			// collects every number. The result is null when the contact has no phone rows or an
			// exception occurs.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[] { contactId }, "");
			if (cursor == null || cursor.getCount() <= 0) {
				return null;
			}
			contactsModel = new ContactsModel();
			int nameIndex = cursor.getColumnIndex("display_name");
			cursor.moveToFirst();
			String name = cursor.getString(nameIndex);
			contactsModel.setName(name);
			contactsModel.setContactId(Integer.parseInt(contactId));

			// Type is 1 when CommonContactsDao lists this contact id under "2", and 0 otherwise.
			if (CommonContactsDao.getIntance(context).isCommonUser("2", contactId + "")) {
				contactsModel.setType(1);
			} else {
				contactsModel.setType(0);
			}
			contactsModel.setPhotoId(cursor.getLong(cursor.getColumnIndex("photo_id")));
			Cursor phonesCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
			if (phonesCursor != null) {
				int phoneIndex = 0;
				if (phonesCursor.getCount() > 0) {
					phoneIndex = phonesCursor.getColumnIndex("data1");
				}
				List<String> phoneNs = new ArrayList<String>();
				while (phonesCursor.moveToNext()) {
					String phoneNumber = phonesCursor.getString(phoneIndex);
					phoneNs.add(phoneNumber);
				}
				phonesCursor.close();
				contactsModel.setPhoneList(phoneNs);
				if (phoneNs != null && phoneNs.size() > 0) {

					contactsModel.setPhoneN(phoneNs.get(0));
				}
			}
		} catch (Exception e) {
			contactsModel = null;
			Log.e("readContacts", "error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contactsModel;
	}

	/**
	 * 根据id取出联系人信息
	 * 
	 * @param contactId
	 * @return
	 */
	public static ContactsModel readContactsById(Context context, String contactId) {

		ContactsModel contactsModel = new ContactsModel();
		Cursor dataCursor = null;
		try {
			// Reads every Data row of the contact. Name rows set both name and display name.
			// phoneN ends as the data1 of the last phone row seen.
			dataCursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "contact_id = ?", new String[] { contactId }, null);
			List<String> phoneNs = new ArrayList<String>();
			while (dataCursor != null && dataCursor.moveToNext()) {
				contactsModel.setContactId(Integer.valueOf(contactId));
				String datanum = dataCursor.getString(dataCursor.getColumnIndex("data1"));
				String type = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));

				if (datanum == null) {
					datanum = "";
				}
				String mimeType = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
				String data1 = dataCursor.getString(dataCursor.getColumnIndex("data1"));
				if (mimeType.trim().equals("vnd.android.cursor.item/phone_v2")) {
					contactsModel.setPhoneN(data1);
				}
				// The same lookup is repeated for each row and gives the same type every time.
				if (CommonContactsDao.getIntance(context).isCommonUser("2", contactId + "")) {
					contactsModel.setType(1);
				} else {
					contactsModel.setType(0);
				}
				if ("vnd.android.cursor.item/phone_v2".equals(type)) {
					String typeName = dataCursor.getString(dataCursor.getColumnIndex("data13"));
					// Numbers tagged as short numbers are kept even when repeated; other numbers
					// are added only if the list does not already hold them after spaces are
					// removed. Example: untagged "138 0000" and "1380000" yield a single
					// "1380000".
					if (!StringUtils.isEmpty(typeName) && (typeName.equals("短号") || typeName.equals("V_TERMINAL_ID") || typeName.equals("VIP_TERMINAL_ID"))) {
						phoneNs.add(datanum.replaceAll(" ", ""));
					} else {
						if (!phoneNs.contains(datanum.replaceAll(" ", ""))) {
							phoneNs.add(datanum.replaceAll(" ", ""));
						}
					}
				} else if ("vnd.android.cursor.item/name".equals(type)) {
					contactsModel.setName(datanum);
					contactsModel.setDisplayName(datanum);
				}
			}
			if (dataCursor != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				dataCursor.close();
			// A contact without a name takes its number as the name and "#" as its sort letter.
			if (Util.isEmpty(contactsModel.getName())) {
				contactsModel.setName(contactsModel.getPhoneN());
				contactsModel.setSortLetters("#");
			}
			contactsModel.setPhoneList(phoneNs);
			// A contact with no phone rows gives null.
			if (phoneNs.size() == 0) {
				contactsModel = null;
			}
		} catch (Exception e) {
			contactsModel = null;
		} finally {
			if (dataCursor != null) {
				dataCursor.close();
			}
		}
		return contactsModel;
	}

	/**
	 * 读取联系人ID
	 * 
	 * @param name
	 * @return
	 */
	public static int readContactsIdByName(Context context, String name) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "display_name=?", new String[] { name }, "");
			if (cursor == null || cursor.getCount() <= 0) {
				return -1;
			}
			cursor.moveToFirst();
			// The id read here is the contact_id of the first matching phone data row. The result is -1
			// when no row matches or the query fails.
			return cursor.getInt(cursor.getColumnIndex("contact_id"));
		} catch (Exception e) {
			Log.e("readContacts", "error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}

	public static int readContactsIdByNum(Context context, String phoneNum) {
		Cursor cursor = null;
		int result = 0;
		try {
			String[] projection = { "_id" };
			// Queries PhoneLookup first and reads column 0, the _id. The older Contacts.Phones
			// filter is tried when PhoneLookup finds nothing or its query throws. The result stays
			// 0 when neither finds a match.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
					result = cursor.getInt(0);
				} else {
					if (cursor != null) {
						cursor.close();
					}
					// 新接口查不到时使用旧接口查询
					try {
						uri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phoneNum));
						cursor = context.getContentResolver().query(uri, projection, null, null, null);
						if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
							result = cursor.getInt(0);
						}
					} catch (Exception ex) {
						Log.e("getContactsName", "error: " + ex.getMessage());
					}
				}
			} catch (Exception e) {
				if (cursor != null) {
					cursor.close();
				}
				try {
					uri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phoneNum));
					cursor = context.getContentResolver().query(uri, projection, null, null, null);
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
						result = cursor.getInt(0);
					}
				} catch (Exception ex) {
					Log.e("getContactsName", "error: " + e.getMessage());
				}
			}
		} catch (Exception e) {
			Log.e("readContacts", "error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 根据通话记录date删除通话记录
	 * 
	 * @param context
	 * @param lDate
	 * @return
	 */
	public static int deleteCallLog(Context context, long lDate) {
		int Result = -1;
		ContentResolver resolver = context.getContentResolver();

		Cursor cursor = null;
		try {
			// "limit 1" is appended to the sort order, so only the highest _id with exactly this
			// date is deleted. The method returns the delete count, or -1 when no row matches or
			// an exception occurs.
			cursor = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { "_id" }, "date=? ", new String[] { lDate + "" }, "_id desc limit 1");
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(0);
				// 执行删除
				Result = resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id + "" });
			}
		} catch (Exception e) {
			Log.e("deleteCallLog", "error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return Result;
	}

	/**
	 * 查询最后一条插入的通话记录
	 * 
	 * @return
	 */
	public static RecordEntity qurylastCallLog(Context context, String type) {
		RecordEntity recordEntity = new RecordEntity();
		Cursor cursor = null;
		try {
			ContentResolver contentResolver = context.getContentResolver();

			// The newest call is taken by date. Its number loses "_v" and "+86", the cleaned
			// number is written back to that call log row, and its media type is saved.
			cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, new String[] { "_id", "number", "date", "type" }, "", null, "date desc limit 1");
			String id = null;
			String phoneNum = null;
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				id = cursor.getString(0);
				phoneNum = cursor.getString(cursor.getColumnIndex("number"));
				// An empty number returns null before any update.
				if (!Util.isNotEmpty(phoneNum)) {
					return null;
				}
				phoneNum = phoneNum.replaceAll("_v", "");
				phoneNum = phoneNum.replace("+86", "");
				long date = cursor.getLong(cursor.getColumnIndex("date"));

				String name = getContactName(context, phoneNum);
				recordEntity.setName(name);

				recordEntity.setlDate(date);
				recordEntity.setNumber(phoneNum);
				recordEntity.setType(cursor.getString(cursor.getColumnIndex("type")));
			}

			if (Util.isNotEmpty(phoneNum)) {
				ContentValues content = new ContentValues();
				content.put("number", phoneNum);
				// 更新通话记录
				contentResolver.update(CallLog.Calls.CONTENT_URI, content, "_id=?", new String[] { id });
				// 保存录音类型
				if (ConversationFragment.chatMeidaTypeMap != null) {
					// The type is keyed by call log id in the static map, which is then serialized
					// and stored in preferences, so readAllRecords can attach it to this call
					// later.
					ConversationFragment.chatMeidaTypeMap.put(id + "", type);

					String chatMeidaType = SerializableUtil.obj2Str(ConversationFragment.chatMeidaTypeMap);
					PreferenceUtil.saveValue(context, "store_alliance", "chatMeidaType", chatMeidaType);
				}

				recordEntity.setCallMediaType(type);
			} else {
				// Also reached when the call log has no rows, since phoneNum is still null.
				return null;
			}
		} catch (Exception e) {
			Log.e("qurylastCallLog", "error: " + e.getMessage());
			recordEntity = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recordEntity;
	}

	/**
	 * 根据联系人ID，获取联系人电话
	 * 
	 * @param context
	 * @param contactId
	 * @return
	 */
	public static List<String> readContactNumsById(Context context, String contactId) {
		Cursor cursor = null;
		List<String> phoneNs = new ArrayList<String>();
		try {
			// The first query only checks that the contact has phone rows. The second collects all
			// their data1 values, in cursor order. An empty list is returned when there are none
			// or an exception occurs.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", new String[] { contactId }, "");
			if (cursor == null || cursor.getCount() <= 0) {
				return phoneNs;
			}
			Cursor phonesCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
			if (phonesCursor != null) {
				int phoneIndex = 0;
				if (phonesCursor.getCount() > 0) {
					phoneIndex = phonesCursor.getColumnIndex("data1");
				}
				while (phonesCursor.moveToNext()) {
					String phoneNumber = phonesCursor.getString(phoneIndex);
					phoneNs.add(phoneNumber);
				}
				phonesCursor.close();
			}
		} catch (Exception e) {
			Log.e("readContacts", "error: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return phoneNs;
	}
}
