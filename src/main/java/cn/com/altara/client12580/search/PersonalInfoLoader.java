/*
 * Reads the device's contacts in the background and merges each contact's name and phone rows into
 * one ContactsModel. It keeps only contacts that have a phone, stores the list in the ACache under
 * "contactsPreload", reads it back for the application, then notifies the success listener. The
 * other overrides follow the AsyncTaskLoader lifecycle: starting forces a load when no list is
 * held, stopping or resetting cancels it, and cancelled or stale lists are cleared.
 */
package cn.com.altara.client12580.search;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.AsyncTaskLoader;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.search.database.CommonContactsDao;
import cn.com.altara.client12580.utils.ACache;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoLoader extends AsyncTaskLoader<List<Object>> {
	/**
	 * Called once at the end of every background load, on the loader's worker thread.
	 */
	public interface InitContactsSuccessListener {
		public void success();
	}

	private List<Object> mList = null;
	private Context mContext;
	private ACache mCache;
	private StoreAllianceApp mApplication;
	public ArrayList<String> hasPictureList = new ArrayList<>();
	private ContentResolver contentResolver;
	private InitContactsSuccessListener successListener;

	public PersonalInfoLoader(Context context, ContentResolver cv, ACache cache, StoreAllianceApp application,
										 InitContactsSuccessListener success) {
		super(context);
		successListener = success;
		mContext = context;
		mCache = cache;
		mApplication = application;
		contentResolver = cv;
	}

	@SuppressLint("InlinedApi")
	@Override
	public List<Object> loadInBackground() {
		List<ContactsModel> listCon = new ArrayList<ContactsModel>();
		// Maps each contact id to its model so that several rows of one contact merge into one
		// entry; ids keeps first-seen order, which a HashMap does not.
		Map<String, ContactsModel> temp = new HashMap<String, ContactsModel>();
		List<String> ids = new ArrayList<String>();
		String sortKey = ContactsContract.Data.SORT_KEY_ALTERNATIVE;
		String nameMimetypeOne = ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE;
		String nameMimetypeTwo = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
		String phoneMimeType = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

		StringBuilder sb = new StringBuilder();
		// Limits rows to nickname, structured-name and phone kinds, and to rows whose data13 is
		// one of two fixed labels or null.
		sb.append("mimetype in('").append(nameMimetypeOne).append("','").append(nameMimetypeTwo).append("','").append(phoneMimeType).append("')");
		sb.append(" and (data13 = '\u624b\u673a' or data13 = 'TERMINAL_ID' or data13 is null)");

		String sortOder = sortKey;
		Cursor dataCursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, sb.toString(), null, sortOder);

		if (dataCursor != null && dataCursor.getCount() > 0) {
			if (listCon != null) {
				listCon.clear();
			}
			while (dataCursor.moveToNext()) {
				String mimeType = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.MIMETYPE));
				String data1 = dataCursor.getString(dataCursor.getColumnIndex("data1"));
				String contactId = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				ContactsModel cb = temp.get(contactId);
				// The first row seen for a contact creates its model; a non-numeric contact id
				// makes Integer.valueOf throw NumberFormatException.
				if (cb == null) {
					cb = new ContactsModel();
					cb.setContactId(Integer.valueOf(contactId));
					temp.put(contactId, cb);
					ids.add(contactId);
				}
				if (mimeType.trim().equals(nameMimetypeTwo)) {
					cb.setName(data1);
					cb.setDisplayName(data1);
				} else if (mimeType.trim().equals(phoneMimeType)) {//phone
					// The first phone row becomes the main number, and every phone row, that one
					// included, is added to the phone list.
					if (Util.isEmpty(cb.getPhoneN())) {
						cb.setPhoneN(data1);
					}
					if (cb.getPhoneList() == null) {
						cb.setPhoneList(new ArrayList<String>());
					}
					cb.getPhoneList().add(data1);
				}
				// Nickname rows match neither branch above but still create the entry and set its
				// type; the type is 1 when the DAO reports the contact as common under "2".
				if (CommonContactsDao.getIntance(mContext).isCommonUser("2", contactId + "")) {
					cb.setType(1);
				} else {
					cb.setType(0);
				}
			}
		}
		if (temp != null && !temp.isEmpty()) {
			for (String id : ids) {
				ContactsModel value = temp.get(id);
				// Contacts with no phone are dropped, and a contact with a phone but no structured
				// name takes the phone number as its name and "#" as its sort letter.
				if (value != null && !Util.isEmpty(value.getPhoneN())) {
					if (Util.isEmpty(value.getName())) {
						value.setName(value.getPhoneN());
						value.setSortLetters("#");
					}
					listCon.add(value);
				}
			}
		}
		if (dataCursor != null) {
			dataCursor.close();
		}

		// The cast relies on listCon being an ArrayList, which is Serializable.
		mCache.put("contactsPreload", (Serializable) listCon);
		@SuppressWarnings("unchecked") List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject
				("contactsPreload");
		if (listPreload != null && listPreload.size() > 0) {
			mApplication.setContactBeanList(listPreload);
		}
		// The listener fires even when no contacts were found.
		successListener.success();
		listCon.clear();
		// Returns the mList field rather than the contacts, which reach callers only through the
		// application and the listener.
		return mList;
	}
	
	@Override 
	protected void onStartLoading() {
		// Reloads when content changed or when no non-empty list is held.
		if (takeContentChanged() || mList == null || mList.size() == 0) {
			forceLoad();
		}
	}
 
	@Override 
	protected void onStopLoading() {
		cancelLoad();
	}
 
	@Override
	public void deliverResult(List<Object> data) {
		// A result that arrives after reset is cleared, and it is passed on only while the loader
		// is started.
		if (isReset() && data != null) {
			onReleaseResources(data);
		}
 
		mList = data;
 
		if (isStarted()) {
			super.deliverResult(data);
		}
	}
 
	@Override
	public void onCanceled(List<Object> list) {
		super.onCanceled(list);
 
		// A cancelled load's list is emptied, since it will never be delivered.
		onReleaseResources(list);
	}
 
	@Override
	protected void onReset() {
		super.onReset();
 
		onStopLoading();
	}
	
	private void onReleaseResources(List<Object> list) {
		if (list != null) {
			list.clear();
		}
	}
}
