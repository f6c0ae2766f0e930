/*
 * Edits a shipping address that also carries the recipient's spelled-out surname and given name,
 * an identity card number and, when Address.isAuth is set, front and back ID photos. It builds on
 * AddressHomeActivity: initHomeObject reveals the extra rows, setView fills them from the loaded
 * address, getAddress copies them back, and addAddress validates, collects and posts the record.
 * The ID number and photo data are kept as hex text of Base64 of the UTF-8 bytes. They are decoded
 * only to show a masked ID, and re-encoded only when the user types a new number.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.Identity;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AddressWorldActivity extends AddressHomeActivity {
	private static final String LOG_TAG = "AddressWorldActivity";
	
	/**
	 * Request code for the photo screen; onActivityResult only acts on results carrying this code.
	 */
	private static final int UP_LOAD_IMAGE = 2;

	public EditText etXing;
	public EditText etMing;
	public EditText etIdCard;
	public TextView tvUpload;
	
	/**
	 * Masked form of the stored ID number that is shown in the field. getAddress and checkNull
	 * compare against it to tell an untouched field from a newly typed number.
	 */
	public String idCardHide;
	
	@Override
	public void onResume() {
		super.onResume();
		// isEdit comes from the parent screen and only picks the title text here.
		if (isEdit) {
			title.setText("编辑全球购收货地址");
		} else {
			title.setText("添加全球购收货地址");
		}
	}

	@Override
	public void setView() {
		super.setView();
		try {
			// Reverses the storage encoding: hex to bytes, Base64 decode, then a String. If any
			// step throws, the catch leaves idCardHide and the field unset.
			String idCard = new String (Base64.decode(Hex.decodeHex(address.identityId.toCharArray())));
			idCardHide = Util.hideIdCard(idCard);
			etIdCard.setText(idCardHide);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		etMing.setText(address.ming);
		etXing.setText(address.xing);
		
		// The uploaded note is shown only when both photo fields are non-empty.
		if (Util.isNotEmpty(address.imageFront) && Util.isNotEmpty(address.imageBack)) {
			tvUpload.setText("身份证正反面照片已添加！");	
		}
	}

	@Override
	public void initHomeObject() {
		Log.i("World onCreate: ", "initHomeObject===========================>");
		super.initHomeObject();

		etXing = (EditText) view.findViewById(R.id.etXing);
		etMing = (EditText) view.findViewById(R.id.etMing);
		etIdCard = (EditText) view.findViewById(R.id.etIdCard);
		tvUpload = (TextView) view.findViewById(R.id.tvUpload);

		view.findViewById(R.id.llXing).setVisibility(View.VISIBLE);
		view.findViewById(R.id.llMing).setVisibility(View.VISIBLE);
		view.findViewById(R.id.llIdCard).setVisibility(View.VISIBLE);
		view.findViewById(R.id.tvTip).setVisibility(View.VISIBLE);
		// The upload row gets its click listener only in this branch, so onClick's llUpload case
		// can fire only when Address.isAuth is true.
		if(Address.isAuth){
			view.findViewById(R.id.llUpload).setVisibility(View.VISIBLE);
			view.findViewById(R.id.llUpload).setOnClickListener(this);
		}
		
		etIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus) {
                	LogUtil.e("onFocusChange", etIdCard.getText().toString());
                	// Clears the field on focus only while it still shows the masked number, so
                	// the user types a full number instead of editing the mask.
                	if (etIdCard.getText().toString().equals(idCardHide)) {
                		etIdCard.setText("");
                	}
                }
            }
        });
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.llUpload:
			Intent intent = new Intent(this, ManagePhotoActivity.class);
			startActivityForResult(intent, UP_LOAD_IMAGE);
			break;
		}
	}

	/**
	 * Reads the extra fields into address after the parent has filled the common ones.
	 */
	public void getAddress() {
		super.getAddress();
		address.xing = etXing.getText().toString().trim();
		address.ming = etMing.getText().toString().trim();
		String id = etIdCard.getText().toString().trim();
		// If the field still holds the masked value, identityId keeps its stored encoding;
		// otherwise the typed number is encoded as UTF-8, then Base64, then hex.
		if (!id.equals(idCardHide)) {
			try {
				address.identityId = Hex.encodeHexString(Base64.encode(id.getBytes("UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 11 for this request counts; any other result leaves the photos
		// unchanged.
		if (resultCode == 11 && requestCode == UP_LOAD_IMAGE) {
			if (data != null) {
				String front = data.getStringExtra("front");
				String back = data.getStringExtra("back");
				try {
					// Photo values get the same UTF-8, Base64, hex encoding as the ID number
					// before they go into the request.
					address.imageFront = Hex.encodeHexString(Base64.encode(front.getBytes("UTF-8")));
					address.imageBack = Hex.encodeHexString(Base64.encode(back.getBytes("UTF-8")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				tvUpload.setText("身份证正反面照片已添加！");
			}
		}
	}

	public void addAddress() {
		// Nothing is sent unless every check in checkNull passes; getAddress must run before the
		// JSON is built so address holds the edited values.
		if (checkNull()) {
			getAddress();
			HttpTask task = new HttpTask(1, this);

			JSONObject json = new JSONObject();

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			try {
				json.put("VERSION", version);
				// 新建地址：null 修改地址：地址id
				json.put("ID", Util.isEmpty(address.id) ? null : address.id);
				json.put("U_ID", AccountInfo.mallUserId);
				// 收货人姓名
				json.put("NAME", address.name);
				// 电话
				json.put("TERMINAL_ID", address.phone);
				// 邮编
				json.put("ZIP_CODE", address.zip);
				json.put("COUNTY_ID", address.countryId);
				// 详细地址
				json.put("ADDRESS", address.detail);
				json.put("SOURCE", "1");
				// 姓名全拼
				json.put("SPELL_NAME", address.xing + " " + address.ming);
				// 身份证 ID
				json.put("ID_CARD", address.identityId);
				// The boolean default flag is sent as the string "1" or "0".
				json.put("IS_DEFAULT", Integer.toString(address.isDefault ? 1 : 0));
				if(Address.isAuth){
					// 身份证正面照片
					json.put("IDCARDFRONT", address.imageFront);
					// 身份证反面照片
					json.put("IDCARDOPPOSITE", address.imageBack);
				}
			} catch (Exception ex) {
				// A JSON error is only logged; the request below still goes out with whatever
				// fields were already put.
				LogUtil.w(LOG_TAG, ex.toString());
			}
			// Sends the JSON with the verify string from Util and the stored SID, or an empty
			// string if none is saved. A progress dialog is shown after the task starts.
			task.execute("https://api.example:8080/client/updateUserAddress", json.toString(), kw, sid);
			showInfoProgressDialog();
		}
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing a toast and usually
	 * focusing the bad field. It returns true only when the last branch is reached.
	 */
	public boolean checkNull() {
		boolean b = false;
		if (Util.isEmpty(etName.getText().toString().trim())) {
			Util.showToast(AddressWorldActivity.this, "请填写收货人姓名");
			etName.requestFocus();
		} else {
			String name = etName.getText().toString().trim();
			// Names shorter than 2 characters are rejected here; Util.checkInput then applies its
			// own rules.
			if(name.length()<2){
				Util.showToast(AddressWorldActivity.this, "收货人的名字需2到15位内");
				etName.requestFocus();
			}else if (!Util.checkInput(this, name)) {
				etName.requestFocus();
			} else if(Util.isEmpty(etXing.getText().toString().trim())){
				Util.showToast(AddressWorldActivity.this, "请填写姓的全拼");
				etXing.requestFocus();
			} else {
				String str = etXing.getText().toString().trim();
				// The first character must lie in 65–90, the ASCII codes for 'A'–'Z'. For example,
				// "Wang" passes and "wang" fails. The empty check above makes substring(0, 1)
				// safe.
				if(str.substring(0, 1).toCharArray()[0] < 65 || str.substring(0, 1).toCharArray()[0] > 90){
					Util.showToast(AddressWorldActivity.this, "全拼的首字母大写");
					etXing.requestFocus();
				}else if (!Util.checkInput(this, str)) {
					etXing.requestFocus();
				} else if (Util.isEmpty(etMing.getText().toString().trim())) {
					Util.showToast(AddressWorldActivity.this, "请填写名的全拼");
					etMing.requestFocus();
				} else {
					str = etMing.getText().toString().trim();
					if(str.substring(0, 1).toCharArray()[0] < 65 || str.substring(0, 1).toCharArray()[0] > 90){
						Util.showToast(AddressWorldActivity.this, "全拼的首字母大写");
						etMing.requestFocus();
					}else if (!Util.checkInput(this, str)) {
						etMing.requestFocus();
					} else if (Util.isEmpty(etIdCard.getText().toString().trim())) {
						Util.showToast(AddressWorldActivity.this, "请填写身份证号");
						etIdCard.requestFocus();
					} else {
						String id = etIdCard.getText().toString().trim();
						// An unchanged masked value is accepted without Identity.checkIDCard,
						// since it stands for the already stored number.
						if (id.equals(idCardHide) || Identity.checkIDCard(id)) {
							if (Util.isEmpty(etPhone.getText().toString().trim())) {
								Util.showToast(AddressWorldActivity.this, "请填写联系方式");
								etPhone.requestFocus();
							} else {
								String phone = etPhone.getText().toString().trim();
								// The phone must be 8 to 13 characters long; for example, 11
								// digits pass.
								if(phone.length()<8 || phone.length()>13){
									Util.showToast(AddressWorldActivity.this, "联系方式请输入8-13位");
									etPhone.requestFocus();
								}else if(Util.isEmpty(address.countryId)){
									Util.showToast(AddressWorldActivity.this, "请选择收货地址");
								}else if (Util.isEmpty(etDetail.getText().toString().trim())) {
										Util.showToast(AddressWorldActivity.this, "请填写详细地址");
										etDetail.requestFocus();
								} else {
									String d = etDetail.getText().toString().trim();
									if(d.length()<5 || d.length()>35){
										Util.showToast(AddressWorldActivity.this, "详细地址填写字数控制在5到35位");
										etDetail.requestFocus();
									}else if(!Util.isEmpty(etZip.getText().toString().trim()) && etZip.getText().toString().trim().length()!=6){
										Util.showToast(AddressWorldActivity.this, "请输入6位邮政编码");
										etZip.requestFocus();
									}else if (Address.isAuth && (Util.isEmpty(address.imageFront) || Util.isEmpty(address.imageBack))) {
										Util.showToast(AddressWorldActivity.this, "请上传身份证照片");
									} else {
										b = true;
									}
								}
							}
						} else {
							Util.showToast(AddressWorldActivity.this, "身份证号格式错误");
							etIdCard.requestFocus();
						}
					}
				}
			}
		}

		return b;
	}

}
