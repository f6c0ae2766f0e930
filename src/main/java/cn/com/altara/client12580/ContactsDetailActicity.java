/*
 * Shows one contact's details: name, avatar, its numbers, a favourite toggle, audio and video call
 * buttons, and a top-right menu for edit, favourite and delete. onCreate loads the contact from
 * the launching intent, either as a call-log record looked up by number or as a passed model or
 * contact id. It then reads the favourite state from CommonContactsDao and asks the server for
 * free call minutes; freeTime and hasRequstTimeSuccess are later handed to the call helpers. Edits
 * come back through onActivityResult, and deletes or edits go out as broadcasts carrying a modify
 * type so list screens can refresh.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.CallLogListAdapter;
import cn.com.altara.client12580.adapter.ContactsDetailNumAdapter;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.search.database.CommonContactsDao;
import cn.com.altara.client12580.search.utils.StringUtils;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.SerializableUtil;
import cn.com.altara.client12580.utils.UserContractsChangeUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ContactsListView;
import cn.com.altara.client12580.widget.InScrollListView;
import cn.com.altara.client12580.widget.OperatorContactsDialog;
import cn.com.altara.client12580.widget.OperatorUndefineNumDialog;
import cn.com.altara.client12580.widget.SelectDialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系人详情
 */

public class ContactsDetailActicity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {

	/** 寻呼或视频通话号码列表 */
	private List<String> phoneList = new ArrayList<String>();

	/**
	 * Created once in showSelectNumDialDialog and reused; later calls only update its number list
	 * and video flag, so the freeTime and success flag it got at creation are not refreshed.
	 */
	public SelectDialDialog selectDialDialog;

	/**
	 * Request code for AddContactsActivity; an OK result either finishes the screen (new contact)
	 * or reloads it from the returned intent.
	 */
	private final int REQUEST_EDIT_CONTACTS = 200;

	/**
	 * Request code for SelectContactActivity; an OK result finishes this screen.
	 */
	private final int REQUEST_ADD_TO_EXIST = 201;

	private TextView tv_title;

	private TextView tv_name;

	private ImageView img_header;

	/**
	 * Bound to adapter, which holds the same phoneList instance, so clearing and refilling
	 * phoneList followed by notifyDataSetChanged is enough to redraw it.
	 */
	private InScrollListView lv_phonenum;

	// 用于保存是新建还是进来时的状态
	private RecordEntity recordEntity;

	// 新建或编辑后返回的联系人model
	private ContactsModel contactsModel;

	private ContactsDetailNumAdapter adapter;

	private Button btn_confirm;

	/**
	 * Set only when an edit returns data; the return button broadcasts a refresh only while this
	 * is true.
	 */
	private boolean isModifyed = false;

	/**
	 * True when editing started from an unknown call-log number, so an OK result finishes instead
	 * of reloading, and the return broadcast uses modify type 3 instead of 2.
	 */
	private boolean isAdd = false;

	/**
	 * Holds the contact id first loaded; setData assigns it only while it is 0, so reloads after
	 * an edit keep the original id for the "oldContactsId" extra.
	 */
	private int oldContactsId = 0;

	/**
	 * Type key passed to CommonContactsDao on every favourite lookup, insert and delete in this
	 * screen.
	 */
	private String commonContactsDataType = "2";
	private Context context = this;

	private View icon_fav;

	/** 操作列表 */
	private OperatorContactsDialog editPop;

	/** 是否常用联系人判断符 */
	private String isCommon = "";

	/** 未定义 Dialog */
	private OperatorUndefineNumDialog operatorUndefineNumDialog;

	private final int GET_VOIP_REST_TIME = 1;
	/** 用于显示网络请求得到的免费时长 */
	private int freeTime = -1;
	/** 剩余分钟数是否已经发起过请求的标识*/
	private boolean hasRequstTime = false;
    
    public static final String LOG_TAG = "CallingMediaActivity";
    /**
     * Set as soon as a GET_VOIP_REST_TIME response reaches onSuccess, before the flag is checked,
     * so it means an answer arrived rather than that freeTime was filled.
     */
    private boolean hasRequstTimeSuccess = false;
    /** 向服务器发起的"获取沃聊免费时长"请求任务*/
	private HttpTask getVoipRestTimeTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setData, which writes into the views and adapter, and setData
		// before initCommonContacts, which reads contactsModel.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_detail);
		initView();
		setData(getIntent());
		//判断是否是常用联系人
		initCommonContacts(context);
        //向服务器发起获取免费分钟数的请求
		requestVoipRestTime();
	}

	private void initView() {
		lv_phonenum = (InScrollListView) findViewById(R.id.lv_phonenum);
		adapter = new ContactsDetailNumAdapter(phoneList, this);
		lv_phonenum.setAdapter(adapter);

		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.icon_right).setOnClickListener(this);
		// Shown by default; setData hides it again for a number with no matching contact.
		findViewById(R.id.icon_right).setVisibility(View.VISIBLE);
		tv_title = (TextView) findViewById(R.id.head_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		icon_fav = findViewById(R.id.icon_fav);
		icon_fav.setOnClickListener(this);
		img_header = (ImageView) findViewById(R.id.img_header);
		findViewById(R.id.view_call_audio).setOnClickListener(this);
		findViewById(R.id.view_call_video).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
	    findViewById(R.id.view_call_video).setVisibility(View.VISIBLE);
	}

	private void initCommonContacts(Context context) {

		// Does nothing for an unknown call-log number, since contactsModel is then null; get(0)
		// requires the contact to have at least one number.
		if (contactsModel != null) {
			String mobile = contactsModel.getPhoneList().get(0);
			if (StringUtils.isEmpty(mobile)) {
				icon_fav.setEnabled(false);
				return;
			} else {
				// The contact id is passed as a string, e.g. id 42 becomes "42"; this result
				// overrides the icon that setContactsModel chose from getType().
				if (CommonContactsDao.getIntance(context).isCommonUser(
						commonContactsDataType, "" + contactsModel.getContactId())) {
					icon_fav.setBackgroundResource(R.drawable.icon_contacts_fav);
					isCommon = "YES";
				} else {
					isCommon = "NO";
					icon_fav.setBackgroundResource(R.drawable.icon_contacts_unfav);
				}
				icon_fav.setOnClickListener(this);
			}
		}

	}

	private void setData(Intent intent) {
		// The "from" extra picks the source: the call-log adapter's class name means a
		// RecordEntity looked up by number, anything else a serialized model or a contact id.
		// onActivityResult also calls this with the edit result intent.
		if(CallLogListAdapter.class.getName().equals(intent.getStringExtra("from"))){
		recordEntity = Util.getTransRecordEntity(intent);
		if(recordEntity!=null){
			contactsModel = ContactsOperatorUtils.readContacts(this,
					recordEntity.number);
			// No contact owns this number: placeholder titles, a one-item number list, an avatar
			// derived from the number, and the menu and favourite icon hidden.
			if (contactsModel == null) {
				tv_title.setText("未知");
				tv_name.setText("未知");
				btn_confirm.setText("保存联系人");
				phoneList.clear();
				phoneList.add(recordEntity.getNumber());
				img_header.setImageResource(AsyncContactsImageLoader
						.getPhotoImg(recordEntity.getNumber()));
				findViewById(R.id.icon_right).setVisibility(View.GONE);
				icon_fav.setVisibility(View.GONE);
			} else {
				if(oldContactsId == 0){
				oldContactsId = contactsModel.getContactId();
				}
				setContactsModel();
			}
		}
		}else {
			ContactsModel model = Util.getTransContactsModel(intent);
			if (model != null) {
				contactsModel = model;
			} else if (intent.getIntExtra(UserContractsChangeUtil.CONTACTS_ID,0)!=0) {
				contactsModel = ContactsOperatorUtils.readContactsById(this,""+intent.getIntExtra(UserContractsChangeUtil.CONTACTS_ID,0));
			}
			
			if(oldContactsId == 0 && contactsModel!=null){
				oldContactsId = contactsModel.getContactId();
				}
			setContactsModel();
		}
	}

	/**
	 * 用于初始化显示
	 */
	private void setContactsModel() {
		if (contactsModel != null) {
			// For contacts not reached from the call log, the model is reread by id to get current
			// data; if that lookup returns null the passed model is kept.
			if(contactsModel.getContactId() != 0 && recordEntity == null){
				ContactsModel model = ContactsOperatorUtils.readContactsById(this,""+contactsModel.getContactId());
				if(model!=null){
					contactsModel = model;
				}
			}
			tv_title.setText(contactsModel.getName());
			tv_name.setText(contactsModel.getName());
			phoneList.clear();
			phoneList.addAll(contactsModel.getPhoneList());
			// phoneList.get(0) serves as the tag and image key, so the contact must have at least
			// one number here.
			img_header.setTag(phoneList.get(0));
			AsyncContactsImageLoader.getInstance(this).loadImage(img_header, phoneList.get(0),
					contactsModel.getContactId() + "");
			adapter.notifyDataSetChanged();

			// A missing or empty name is treated as an unsaved number: the button offers saving
			// and the favourite icon is hidden.
			if (contactsModel.getName() == null||contactsModel.getName().equals("")) {
				btn_confirm.setText("保存联系人");
				icon_fav.setVisibility(View.GONE);
			} else {
				btn_confirm.setText("邀TA使用");
				icon_fav.setVisibility(View.VISIBLE);
				findViewById(R.id.icon_right).setVisibility(View.VISIBLE);
			}
			// After an edit reload only this method runs, so the icon then follows getType()
			// rather than the CommonContactsDao lookup done at creation.
			if (contactsModel.getType() == 1) {
				icon_fav.setBackgroundResource(R.drawable.icon_contacts_fav);
			} else {
				icon_fav.setBackgroundResource(R.drawable.icon_contacts_unfav);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy(); 
	}

	private void confirm() {
		// No model or no name routes to the save dialog; a named contact gets the share action.
		if (contactsModel == null || contactsModel.getName() == null || contactsModel.getName().equals("")) {
			showOperatorUndefineNumDialog();
		} else {
				toShare();// Share dialog
		}
	}
	
	private void toShare(){
		try {
			String text = "";
			// text starts empty, so the string resource is used every time.
			if (Util.isEmpty(text)) {
				text = getString(R.string.share_to_friend_content);
			}

			String urlId = "http://portal.example/zw";

			String pathImage = WelcomeActivity.TEST_IMAGE;
			// Falls back to the "shareImage" preference when WelcomeActivity.TEST_IMAGE is empty;
			// an empty result is still passed on.
			if (Util.isEmpty(pathImage)) {
				SharedPreferences preferences = this.getSharedPreferences("store_alliance",Context.MODE_PRIVATE);
				pathImage = preferences.getString("shareImage", "");

			}
			Util.showShare(0, false, null, text, pathImage, null, urlId, "", "", this,"");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "toShare()", e);
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void showOperatorUndefineNumDialog() {
		// Built once with both click listeners and reused on later calls.
		if (operatorUndefineNumDialog == null) {
			operatorUndefineNumDialog = new OperatorUndefineNumDialog(this,
					onClickNewContactsListener, onClickAddExistContactsListener);
		}
		operatorUndefineNumDialog.getWindow().setGravity(Gravity.CENTER);
		operatorUndefineNumDialog.show();
	}

	private void showEditPop() {
		if (editPop == null) {
			editPop = new OperatorContactsDialog(this, operatorItemClickListener);
		}
		Window window = editPop.getWindow();
		// Anchors the menu at the top-right, pushed down by 55 dp converted to pixels for this
		// screen's density.
		window.setGravity(Gravity.RIGHT | Gravity.TOP);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = Util.dip2px(this, 55);
		window.setAttributes(lp);
		// The current favourite state is passed along when the menu is shown.
		editPop.show("YES".equals(isCommon));
	}

	private View.OnClickListener onClickNewContactsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (operatorUndefineNumDialog != null) {
				operatorUndefineNumDialog.dismiss();
			}
			toEditContasts();// 添加联系人
		}
	};

	private View.OnClickListener onClickAddExistContactsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (operatorUndefineNumDialog != null) {
				operatorUndefineNumDialog.dismiss();
			}
			Intent intent = new Intent(ContactsDetailActicity.this,
					SelectContactActivity.class);
			// Prefers the call-log number; otherwise uses the first listed number.
			intent.putExtra("PhoneNum", recordEntity != null ? recordEntity.getNumber() : phoneList.get(0));
			startActivityForResult(intent, REQUEST_ADD_TO_EXIST);

		}
	};

	private AdapterView.OnItemClickListener operatorItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 edits, 1 toggles favourite, 2 asks to delete; the menu is dismissed after
			// any position.
			switch (position) {
			case 0:
				toEditContasts();
				break;
			case 1:
				toOperatoreFav();
				break;
			case 2:
				toDelete();
				break;
			default:
				break;
			}
			if(editPop != null && editPop.isShowing()){
				editPop.dismiss();
			}
		}
	};

	/**
	 * 编辑联系人
	 */
	private void toEditContasts() {
		Intent intent = new Intent(this, AddContactsActivity.class);
		try {
			// With a model the serialized contact is sent for editing; with only a call-log record
			// the number is sent and isAdd marks it as new; with neither nothing starts.
			if (contactsModel!=null) {
				intent.putExtra("ContactsModel", SerializableUtil.obj2Str(contactsModel));
				startActivityForResult(intent, REQUEST_EDIT_CONTACTS);
			} else if(recordEntity!=null){
				isAdd = true;
				intent.putExtra("PhoneNum", recordEntity.getNumber());
				startActivityForResult(intent, REQUEST_EDIT_CONTACTS);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or other non-OK results are ignored and the screen stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EDIT_CONTACTS:
				if (isAdd) {
					finish();
					return;
				} else {
					// A null result intent leaves the screen and isModifyed unchanged.
					if (data != null) {
						isModifyed = true;
						setData(data);
					}
				}
				break;
			case REQUEST_ADD_TO_EXIST:
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void toOperatoreFav() {
		Intent intentF = new Intent(ContactsListView.RECEIVER_REFRESH_LIST);
		intentF.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 2);
		// Requires contactsModel to be non-null; the same id is sent as both old and current id,
		// with modify type 2.
		intentF.putExtra("oldContactsId", contactsModel.getContactId());
		intentF.putExtra(UserContractsChangeUtil.CONTACTS_ID, contactsModel.getContactId());
		// Toggles the DAO entry and isCommon together, then broadcasts "type" 0 after removal or 1
		// after insertion.
		if ("YES".equals(isCommon)) {
			CommonContactsDao.getIntance(this).delete(
					commonContactsDataType,
					"" + contactsModel.getContactId());
			isCommon = "NO";
			intentF.putExtra("type", 0);
			Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
		    icon_fav.setBackgroundResource(R.drawable.icon_contacts_unfav);
		} else {
			CommonContactsDao.getIntance(this).insert(commonContactsDataType,
					"" + contactsModel.getContactId());
			isCommon = "YES";
			intentF.putExtra("type", 1);
			Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
			icon_fav.setBackgroundResource(R.drawable.icon_contacts_fav);
		}
		sendBroadcast(intentF);
	}

	/**
	 * 删除联系人
	 */
	private void toDelete() {
		// The second click listener dismisses and deletes; the first only dismisses.
		dialogShow(this,
				getString(R.string.cancel),
				getString(R.string.confirm),
				null,
				"提示",
				"确定要删除该联系人么",
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
						deleteContacts();
					}
				}, null, 0, R.drawable.btn_blue_selector,
				R.drawable.btn_version_selector,
				R.drawable.btn_version_selector, -1);
	}

	private void deleteContacts() {
		boolean result = ContactsOperatorUtils.deleteContacts(this,
				contactsModel.getContactId());
		// On success the same intent is set as the result and broadcast with modify type 1 before
		// finishing; on failure the screen stays open.
		if (result) {
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("refresh.ContactsListViewByApp");
			intent.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 1);
			intent.putExtra(UserContractsChangeUtil.CONTACTS_ID, contactsModel.getContactId());
			setResult(RESULT_OK, intent);
			sendBroadcast(intent);
			finish();
		} else {
			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

 
	

	/**
	 * 发起视音频通话
	 * 
	 * @param isVideo
	 */
	private void toCallMedia(boolean isVideo){
		// With several numbers the user picks one in a dialog; otherwise phoneList must hold at
		// least one number.
		if (phoneList.size() > 1) {
			showSelectNumDialDialog(phoneList, isVideo, tv_name.getText().toString());
		} else {
			String phoneNum = phoneList.get(0);
			// Strips "+86" and "_v" anywhere in the string, then trims, e.g. "+86 12345_v" becomes
			// "12345".
			phoneNum = phoneNum.replace("+86", "").replace("_v", "").trim();
				Util.callMedia(this, phoneNum, isVideo, tv_name.getText().toString(), freeTime, hasRequstTimeSuccess);
		}
	}
	
	/*
	 * 显示号码列表
	 */
	private void showSelectNumDialDialog(List<String> phoneList,boolean isVideo,String tv_name) {
		if (selectDialDialog == null) {
			selectDialDialog = new SelectDialDialog(this, phoneList,isVideo,tv_name,freeTime,hasRequstTimeSuccess);
		}else {
			selectDialDialog.setPhoneList(phoneList);
		}
		selectDialDialog.setIsVideo(isVideo);
		selectDialDialog.getWindow().setGravity(Gravity.CENTER);
		selectDialDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			confirm();
			break;

		case R.id.btn_return:
			// The broadcast and result carry the current id when a model exists plus
			// oldContactsId, with modify type 3 for a new contact and 2 for an edit; the screen
			// finishes either way.
			if (isModifyed) {
				Intent intent = new Intent("refresh.ContactsListViewByApp");
				if (isAdd) {
					intent.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 3);
				} else {
					intent.putExtra(UserContractsChangeUtil.CONTACTS_MODIFY_TYPE, 2);
				}
				if(contactsModel != null){
					intent.putExtra(UserContractsChangeUtil.CONTACTS_ID, contactsModel.getContactId());
				}
				intent.putExtra("oldContactsId", oldContactsId);
				setResult(RESULT_OK, intent);
				sendBroadcast(intent);
			}
			finish();
			break;

		case R.id.icon_fav:
			toOperatoreFav();
			break;

		case R.id.view_call_audio:
			toCallMedia(false);
			break;

		case R.id.view_call_video:
			toCallMedia(true);
			break;

		case R.id.icon_right:
			showEditPop();
			break;

		default:
			break;

		}
	}
	
	/**
	 * 向服务器发起"获取当前合法用户沃聊免费时长"的请求
	 * 
	 */
	public void requestVoipRestTime() {

		try {
			// The progress dialog appears only until the first response, success or failure, has
			// been handled.
			if (!hasRequstTime) {
				showInfoProgressDialog();
			}
			
			// Cancels any earlier request so only the newest task remains.
			if (getVoipRestTimeTask != null) {
				getVoipRestTimeTask.cancel(true);
			}
			getVoipRestTimeTask = new HttpTask(GET_VOIP_REST_TIME, this);

			JSONObject jsonObject = new JSONObject();
			String kw = Util.getVerifyString();
			 String sid = PreferenceUtil.getValue(this,
					 "store_alliance", "SID", "");
			// Sends an empty JSON body with the verify string and the saved SID, which defaults to
			// "" when none is stored.
			getVoipRestTimeTask.execute("http://service.example:8080/client-call/v1/voip/getVoipTime",
					jsonObject.toString(), kw, sid);

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestVoipRestTime()", e);
			// Routes a setup failure to onException so the progress dialog is hidden.
			onException(GET_VOIP_REST_TIME); // 返回失败信息
		}
	}
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Responses arriving while the screen is finishing are dropped.
		if (isFinishing()) { 
			return;
		}
		if (id == GET_VOIP_REST_TIME) {
			try {
				hasRequstTime = true;
				hasRequstTimeSuccess = true;
				hideInfoProgressDialog();
				String flag = jsonObject.optString("flag");
				jsonObject.optString("msg");
				// Only flag "00-00" with a data object updates freeTime; any other flag goes to
				// onException, which just marks the request done and hides the dialog.
				if ("00-00".equals(flag)) {
					JSONObject data = jsonObject.optJSONObject("data");
					if(data!=null){
						// 免费时长
						freeTime = data.optInt("freeTime");
						LogUtil.e(LOG_TAG, "freeTime = " + freeTime);
					}
				}else{
					onException(id);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()-GET_VOIP_REST_TIME", e);
				onException(id);
			}
		}
	}
	@Override
	public void onException(int id) {
		if (isFinishing()) {
			return;
		}
		if (id == GET_VOIP_REST_TIME) {
			// freeTime stays as it was, so a failed request leaves -1 for the call helpers.
			hasRequstTime = true;
			hideInfoProgressDialog();
		}
	}
}
