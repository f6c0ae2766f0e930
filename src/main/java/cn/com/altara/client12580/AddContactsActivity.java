/*
 * Creates a new device contact or edits an existing one, chosen by whether a ContactsModel arrives
 * in the Intent. initData fills phoneList, which the adapter shows, with numbers stripped of "_v"
 * and "+86". saveContacts validates on the main thread, then builds and applies a
 * ContentProviderOperation batch on a worker thread; in edit mode it first deletes the old rows.
 * The worker posts to the handler, which sets the result, broadcasts a list refresh and finishes.
 * The avatar comes from the gallery or the camera, is cropped to 150x150 and is kept in headBit
 * for the next save.
 */
package cn.com.altara.client12580;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.AddPhoneListAdapter;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.ContactsNumModel;
import cn.com.altara.client12580.search.utils.Log;
import cn.com.altara.client12580.search.utils.StringUtils;
import cn.com.altara.client12580.utils.AsynContactNameLoader;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ContactsListView;
import cn.com.altara.client12580.widget.InScrollListView;
import cn.com.altara.client12580.widget.OperatorGetPhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
包含关系:标题头部 -- Activity
名称：新增联系page
功能描述：1.新建联系-修改联系

*/
public class AddContactsActivity extends BaseActivity implements
		View.OnClickListener {
	// 手机列表
	private List<ContactsNumModel> phoneList = new ArrayList<ContactsNumModel>();
	private InScrollListView lv_phonenum;
	/**
	 * Renders the same phoneList instance, so initData clears and refills that list in place and
	 * then notifies the adapter.
	 */
	private AddPhoneListAdapter addPhoneListAdapter;
	private TextView tv_title;
	private EditText et_name;
	private String name;
	private ContactsModel contactsModel;
	private List<String> validPhone;
	private ImageView img_header;
	private static final String IMAGE_FILE_NAME = "header.jpg";
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESIZE_REQUEST_CODE = 2;
	private static final int IMAGE_REQUEST_CODE = 3;
	/**
	 * Avatar written on save; in edit mode it starts as the cached image of the first number, or
	 * null when none is cached.
	 */
	private Bitmap headBit = null;
	private String phoneNum;
	// 是否编辑模式
	private boolean isEditModel = true;
	private boolean isHeaderNeedToSave = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacts);
		initView();
		initData();
	}

	// 初始化UI
	private void initView() {
		lv_phonenum = (InScrollListView) findViewById(R.id.lv_phonenum);
		addPhoneListAdapter = new AddPhoneListAdapter(phoneList, this);
		lv_phonenum.setAdapter(addPhoneListAdapter);

		tv_title = (TextView) findViewById(R.id.head_title);
		et_name = (EditText) findViewById(R.id.et_name);
		img_header = (ImageView) findViewById(R.id.img_header);
		img_header.setOnClickListener(this);

		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	// 初始化数据
	private void initData() {
		phoneNum = getIntent().getStringExtra("PhoneNum");
		contactsModel = Util.getTransContactsModel(getIntent());
		if (contactsModel == null) {
			tv_title.setText("添加联系人");
			isEditModel = false;
			phoneList.clear();
			if (phoneNum != null) {
				ContactsNumModel contactsNumModel = new ContactsNumModel();
				// Strips the markers from the passed number, e.g. "+86123_v" becomes "123".
				contactsNumModel.setNum(phoneNum.replace("_v", "").replace("+86", ""));
				phoneList.add(contactsNumModel);
			} else {
				// A new contact without a passed number still gets one empty entry, so the list
				// has an input row.
				phoneList.add(new ContactsNumModel());
			}
		} else {
			tv_title.setText("编辑联系人");
			isEditModel = true;
			et_name.setText(contactsModel.getName());
			phoneList.clear();
			for (int i = 0; i < contactsModel.getPhoneList().size(); i++) {
				ContactsNumModel contactsNumModel = new ContactsNumModel();
				contactsNumModel.setNum(contactsModel.getPhoneList().get(i)
						.replace("_v", "").replace("+86", ""));
				phoneList.add(contactsNumModel);
			}
			// Tags the view with the first number, the same key given to loadImage below.
			img_header.setTag(phoneList.get(0).getNum());
			AsyncContactsImageLoader.getInstance(this).loadImage(img_header,
					phoneList.get(0).getNum());
			// Takes the cached avatar so it is written back after deleteData removes the old photo
			// row.
			headBit = AsyncContactsImageLoader.getInstance(this)
					.getBitmapFromMem(phoneList.get(0).getNum());

		}
		addPhoneListAdapter.notifyDataSetChanged();
	}

	// 取得有效联系人
	private List<String> getVaildPhone() {
		// Keeps order and skips null entries and empty numbers, so saveContacts can test for at
		// least one usable number.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < phoneList.size(); i++) {
			if (phoneList.get(i) != null
					&& Util.isNotEmpty(phoneList.get(i).getNum()))
				list.add(phoneList.get(i).getNum());
		}
		return list;
	}

	// 保存数据 取得数据
	private void saveContacts() {
		name = et_name.getText().toString();
		if (Util.isEmpty(name)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		validPhone = getVaildPhone();
		if (validPhone.size() == 0) {
			Toast.makeText(this, "请输入至少一个手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Drops the cached image and name of every old number so views do not show stale data
		// after the edit.
		if (isEditModel && contactsModel.getPhoneList() != null) {
			for (String phone : contactsModel.getPhoneList()) {
				AsyncContactsImageLoader.getInstance(this).removeItem(phone);
				AsynContactNameLoader.getInstance(this).removeItem(phone);
			}
		}
		showInfoProgressDialog();
		// 保存数据
		final ContentResolver resolver = this.getBaseContext()
				.getContentResolver();

		// name and validPhone are set before this thread starts; the batch and deleteData run off
		// the main thread, and results come back only through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isEditModel) {
					deleteData();
				}
				ArrayList<ContentProviderOperation> dataList = new ArrayList<ContentProviderOperation>();
				ContentProviderOperation rawContactIdTemp;
				String rawContactId = null;
				// Always 0 because the list is still empty, which is the index of the raw-contact
				// insert added in add mode; in add mode rawContactId stays null.
				int rawContactIdBackReference = dataList.size();
				if (!isEditModel) {
					rawContactIdTemp = ContactsOperatorUtils.addPerGetRawContacctId();
					dataList.add(rawContactIdTemp);
				} else {
					// In edit mode the existing raw contact id is looked up from the contact id,
					// and the new rows are attached to it.
					rawContactId = ContactsOperatorUtils.getRawContactIdByContactId(resolver, contactsModel.getContactId()+"");
				}
				if(!StringUtils.isEmpty(name))
				ContactsOperatorUtils.addNameAndGender(name, "",rawContactId, 
						rawContactIdBackReference, dataList);
				if(validPhone!=null){
					for (String phone : validPhone) {
						if(!StringUtils.isEmpty(phone)){
							String tag = "手机";
							ContactsOperatorUtils.addMobile(phone,rawContactId,rawContactIdBackReference, 
								dataList, tag);
						}
					}
				}
				// headBit may be null here, e.g. an edit whose avatar was not cached and was not
				// replaced.
				ContactsOperatorUtils.addAvatar(headBit, rawContactId, rawContactIdBackReference, dataList, "");
				try {
					resolver.applyBatch(ContactsContract.AUTHORITY, dataList);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed batch posts MSG_SHOW_RESULT with 0, which showSaveResult treats as
					// failure because it needs a positive id.
					Message failMsg = new Message();
					failMsg.obj = 0;
					failMsg.what = MSG_SHOW_RESULT;
					handler.sendMessage(failMsg);
					return;
				}
				// Add mode reports through MSG_SUCCESS_ADD; edit mode passes the contact id to
				// showSaveResult.
				if (!isEditModel) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSaveSuccess", true);
					msg.obj = bundle;
					msg.what = MSG_SUCCESS_ADD;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = contactsModel.getContactId();
					msg.what = MSG_SHOW_RESULT;
					handler.sendMessage(msg);
				}

			}
		}).start();
	}

	/**
	 * Removes the contact's name and phone rows, and its photo row only when headBit is set.
	 * Otherwise the third argument repeats the phone type, so the IN (?, ?, ?) clause still gets
	 * three values.
	 */
	private void deleteData() {
		getContentResolver().delete(
				ContactsContract.Data.CONTENT_URI,
				ContactsContract.Data.CONTACT_ID + " = ? AND "
						+ ContactsContract.Data.MIMETYPE + " IN (?, ?, ?)",
				new String[] { contactsModel.getContactId() + "",
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
						headBit != null ? ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
								: ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE });
	}

	private final int MSG_SHOW_RESULT = 100;
	private final int MSG_SUCCESS_ADD = 101;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SHOW_RESULT:
				int result = (Integer) msg.obj;
				showSaveResult(result);
				break;
			case MSG_SUCCESS_ADD:
				// The bundle carrying isSaveSuccess=true becomes the result extras, and the
				// refresh broadcast uses modify type 3.
				Bundle bundle = (Bundle) msg.obj;
				Intent intent = new Intent();
				intent.putExtras(bundle);
				Intent intentF = new Intent(ContactsListView.RECEIVER_REFRESH_LIST);
				intentF.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 3);
				AddContactsActivity.this.setResult(RESULT_OK, intent);
				AddContactsActivity.this.sendBroadcast(intentF);
				Toast.makeText(AddContactsActivity.this, "联系人保存成功！", Toast.LENGTH_SHORT).show();
				AddContactsActivity.this.finish();
				break;
			}

		}
	};

	private void showSaveResult(int result) {
		// Only a positive contact id counts as success; 0 from a failed batch goes to the failure
		// branch.
		if (result > 0) {
			ContactsModel model = ContactsOperatorUtils.readContactsById(
					AddContactsActivity.this, result + "");
			hideInfoProgressDialog();
			// When the re-read contact is missing, or its number differs from the first saved
			// number, result is replaced by the id found for that first number.
			if (contactsModel == null || model == null
					|| model.getPhoneN() == null) {
				result = ContactsOperatorUtils.readContactsIdByNum(
						AddContactsActivity.this, validPhone.get(0));
			} else {
				if (!model.getPhoneN().equals(validPhone.get(0))) {
					result = ContactsOperatorUtils.readContactsIdByNum(
							AddContactsActivity.this, validPhone.get(0));
				}
				// Copies the type from the model that was passed in, since the re-read model is
				// built from the provider.
				model.setType(contactsModel.getType());
			}

			try {
				Intent intent = new Intent();
				Intent intentF = new Intent(ContactsListView.RECEIVER_REFRESH_LIST);

				// The updated model travels as a serialized string in the activity result.
				intent.putExtra("ContactsModel",
						SerializableUtil.obj2Str(model));
				// Type 3 marks an added contact, type 2 an edited one; in the edit case the
				// broadcast's oldContactsId and CONTACTS_ID both get the current result value.
				if (contactsModel == null) {
					intent.putExtra(
									UserContractsChangeUtil.CONTACTS_MODIFY_TYPE,
									3);
					intentF.putExtra(
									UserContractsChangeUtil.CONTACTS_MODIFY_TYPE,
									3);
				} else {
					intentF.putExtra(
									UserContractsChangeUtil.CONTACTS_MODIFY_TYPE,
									2);
					intentF.putExtra("oldContactsId", result);
				}
				intent.putExtra(UserContractsChangeUtil.CONTACTS_ID, result);
				intentF.putExtra(UserContractsChangeUtil.CONTACTS_ID, result);
				AddContactsActivity.this.setResult(RESULT_OK, intent);
				AddContactsActivity.this.sendBroadcast(intentF);
				Toast.makeText(AddContactsActivity.this, "联系人更新成功！",
						Toast.LENGTH_SHORT).show();
				AddContactsActivity.this.finish();
			} catch (Exception e) {
				Log.e("showSaveResult", "error: " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			hideInfoProgressDialog();
			showToast("保存失败");
		}
	}

	// 添加联系人 ---点击头像
	private OperatorGetPhotoDialog operatorGetPhotoDialog;

	private void setupPhoto() {
		// The dialog is built once and reused on later avatar taps.
		if (operatorGetPhotoDialog == null) {
			operatorGetPhotoDialog = new OperatorGetPhotoDialog(this,
					onClickLocalCallListener, onClickCameraCallListener);
			operatorGetPhotoDialog.getWindow().setGravity(Gravity.CENTER);
		}
		operatorGetPhotoDialog.show();
	}

	// 从用户查找本地上传
	private View.OnClickListener onClickLocalCallListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
			if (operatorGetPhotoDialog != null
					&& operatorGetPhotoDialog.isShowing()) {
				operatorGetPhotoDialog.dismiss();
			}
		}
	};
	private View.OnClickListener onClickCameraCallListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The camera writes its full photo to header.jpg on external storage, so it needs
			// mounted storage; the file is then cropped in onActivityResult.
			if (isSdcardExisting()) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(intent, CAMERA_REQUEST_CODE);
			} else {
				Toast.makeText(AddContactsActivity.this, "请插入sd卡",
						Toast.LENGTH_LONG).show();
			}
			if (operatorGetPhotoDialog != null
					&& operatorGetPhotoDialog.isShowing()) {
				operatorGetPhotoDialog.dismiss();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_header:
			// 修改头像
			setupPhoto();
			break;
		case R.id.btn_save:
			saveContacts();
			break;
		case R.id.btn_return:
			finish();
			break;
		}
	}

	// 判断sd卡是否存在
	private boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	// 获取sd卡
	private Uri getImageUri() {
		return Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), IMAGE_FILE_NAME));
	}

	public void resizeImage(Uri uri) {
		// Requests a 1:1 crop scaled to 150x150 with return-data set, so the cropped bitmap comes
		// back in the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The unrounded bitmap is kept for saving, while only the rounded copy is shown.
			headBit = extras.getParcelable("data");
			img_header.setImageBitmap(Util.toRoundBitmap(headBit));
			isHeaderNeedToSave = true;// 修改或添加头像
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Camera and gallery results both go to the crop step, and
		// the crop result fills headBit.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				if (isSdcardExisting()) {
					resizeImage(getImageUri());
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			case IMAGE_REQUEST_CODE:
				resizeImage(data.getData());
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
