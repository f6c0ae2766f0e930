/*
 * Screen for creating or editing one domestic delivery address. onCreate inflates the form, then
 * either fills it from an Address passed in under "ADDRESS" or starts from a blank Address. The
 * region comes back from ChooseAdrActivity through onActivityResult. On submit, checkNull
 * validates the fields in a fixed order, getAddress copies them into the shared address object,
 * and addAddress posts it as JSON through HttpTask. onSuccess returns the saved address to the
 * caller when the server's FLAG is "0". The default-address toggle lives in tag, which setView,
 * the llDefault click and getAddress all read or write.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class AddressHomeActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

    private static final String LOG_TAG = "AddressHomeActivity";

    /**
     * Request id given to HttpTask and matched again in onSuccess to recognise this request's
     * reply.
     */
    public static final int ADD_ADDRESS = 1;

    public TextView title;

    public LinearLayout btBack;

    public LinearLayout contain;

    public Button submit;

    public EditText etName, etPhone, etDetail, etZip;

    public ImageView ivDefault;

    public LinearLayout llDefault;

    public TextView tvChose;

    // 设置为默认地址
    public boolean tag;

    /**
     * Form layout inflated by initHomeObject; every input field is looked up inside it rather than
     * in the activity layout.
     */
    public View view;

    protected ImageView imgClear;

    protected boolean isEdit;

    /**
     * Holds the region values and id between onCreate, onActivityResult and submission; getAddress
     * overwrites only the typed fields.
     */
    public Address address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adress);
        btBack = (LinearLayout) findViewById(R.id.ll_btn_return);
        contain = (LinearLayout) findViewById(R.id.ll_aaa_contain);
        submit = (Button) findViewById(R.id.bt_aaa_submit);
        title = (TextView) findViewById(R.id.tvTitle);
        title.setVisibility(View.VISIBLE);
        btBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Must run before setView and before contain.addView, because both use the fields and view
        // this call creates.
        initHomeObject();
        contain.addView(view);
        // Returns null when the caller passed no address, which selects add mode below.
        address = (Address) getIntent().getSerializableExtra("ADDRESS");
        if (address != null) {
            setView();
            isEdit = true;
            title.setText("编辑国内收货地址");
        } else {
            address = new Address();
            isEdit = false;
            title.setText("添加国内收货地址");
        }
    }

    public void setView() {
        etName.setText(address.name);
        etPhone.setText(address.phone);
        etDetail.setText(address.detail);
        // An empty zip becomes an empty string, so the zip field never shows a missing value from
        // the model.
        if (Util.isEmpty(address.zip)) {
            etZip.setText("");
        } else {
            etZip.setText(address.zip);
        }
        // Province, city and country names are joined with no separator, so the region reads as
        // one continuous string.
        tvChose.setText(address.province + address.city + address.country);
        // Only a true isDefault changes tag; otherwise tag keeps its initial false value.
        if (address.isDefault) {
            tag = true;
            ivDefault.setImageResource(R.drawable.adress_chose);
        } else
            ivDefault.setImageResource(R.drawable.adress_check);
    }

    public void initHomeObject() {
        view = getLayoutInflater().inflate(R.layout.layout_add_adress, null);
        imgClear = (ImageView) view.findViewById(R.id.imgPhoneClear);
        etName = (EditText) view.findViewById(R.id.etName);
        etPhone = (EditText) view.findViewById(R.id.etPhone);

        // Keeps the clear icon in step with the phone field: the icon is visible only while the
        // field holds at least one character.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (s != null && s.length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etDetail = (EditText) view.findViewById(R.id.etDetail);
        etZip = (EditText) view.findViewById(R.id.etZip);
        tvChose = (TextView) view.findViewById(R.id.tvChose);

        llDefault = (LinearLayout) view.findViewById(R.id.llDefault);
        ivDefault = (ImageView) view.findViewById(R.id.ivDefault);

        tvChose.setOnClickListener(this);
        llDefault.setOnClickListener(this);
        // This is the same view as imgClear, so tapping the icon reaches the imgPhoneClear case in
        // onClick.
        view.findViewById(R.id.imgPhoneClear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_btn_return:
            finish();
            break;
        case R.id.bt_aaa_submit:
            addAddress();
            break;
        case R.id.tvChose:
            Intent intent = new Intent(this, ChooseAdrActivity.class);
            // Request code 0 is the only one onActivityResult handles, so the region chosen here
            // is applied there.
            startActivityForResult(intent, 0);
            break;
        case R.id.llDefault:
            if (tag) {
                ivDefault.setImageResource(R.drawable.adress_check);
                tag = false;
            } else {
                ivDefault.setImageResource(R.drawable.adress_chose);
                tag = true;
            }
            break;
        case R.id.imgPhoneClear:
            etPhone.setText("");
            break;
        default:
            break;
        }

    }

    public void getAddress() {
        address.name = etName.getText().toString().trim();
        address.zip = etZip.getText().toString().trim();
        address.detail = etDetail.getText().toString().trim();
        address.phone = etPhone.getText().toString().trim();
        // The region ids and names are not read from the form; they come from the incoming address
        // or from onActivityResult.
        address.isDefault = tag ? true : false;
    }

    public void addAddress() {
        // Nothing is sent and no dialog appears unless every field check passes; checkNull has
        // already shown the reason.
        if (checkNull()) {
            getAddress();
            HttpTask task;
            task = new HttpTask(ADD_ADDRESS, this);
            JSONObject json = new JSONObject();

            String kw = Util.getVerifyString();
            // Reads the session id saved under "SID" in the "store_alliance" preferences; it is
            // empty when nothing was stored.
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
                    "");
            try {
                json.put("VERSION", version);
                // org.json removes a key when it is put with a null value, so a new address with
                // an empty id is sent with no ID key at all.
                json.put("ID", Util.isEmpty(address.id) ? null : address.id);
                json.put("U_ID", AccountInfo.mallUserId);
                json.put("NAME", address.name);
                json.put("TERMINAL_ID", address.phone);
                json.put("ZIP_CODE", address.zip);
                json.put("COUNTY_ID", address.countryId);
                json.put("ADDRESS", address.detail);
                json.put("IS_DEFAULT", address.isDefault ? "1" : "0");
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }
            task.execute("https://api.example:8080/client/updateUserAddress",
                    json.toString(), kw, sid);
            // The dialog is hidden again in both onSuccess and onException.
            showInfoProgressDialog();
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, showing a toast and usually
     * focusing that field. For example, the name "王" has length 1 and fails the two-character
     * minimum, and a 10-digit phone fails the exact-11 check. A region must have been picked, so
     * countryId must be set. The trimmed detail must be 5 to 35 characters inclusive. The zip may
     * be empty, but when given it must be exactly 6 characters. Returns true only when every check
     * passes.
     */
    public boolean checkNull() {
        if (Util.isEmpty(etName.getText().toString().trim())) {
            Util.showToast(this, "请填写收货人姓名");
            etName.requestFocus();
        } else {
            String s = etName.getText().toString().trim();
            if (s.length() < 2) {
                Util.showToast(this, "收货人的名字需2到15位内");
                etName.requestFocus();
            } else {
                // When Util.checkInput rejects the name, this method returns at once and shows no
                // toast of its own.
                if (!Util.checkInput(this, s)) {
                    etName.requestFocus();
                    return false;
                }
                if (Util.isEmpty(etPhone.getText().toString().trim())) {
                    Util.showToast(this, "请填写手机号码");
                    etPhone.requestFocus();
                } else {
                    if (etPhone.getText().toString().trim().length() != 11) {
                        Util.showToast(this, "手机号码请输入11位");
                        etPhone.requestFocus();
                    } else {
                        if (Util.isEmpty(address.countryId)) {
                            Util.showToast(this, "请选择收货地址");
                        } else {
                            if (Util.isEmpty(etDetail.getText().toString()
                                    .trim())) {
                                Util.showToast(this, "请填写详细地址");
                                etDetail.requestFocus();
                            } else {
                                s = etDetail.getText().toString().trim();
                                if (s.length() < 5 || s.length() > 35) {
                                    Util.showToast(this, "详细地址填写字数控制在5到35位");
                                    etDetail.requestFocus();
                                } else {
                                    String e = etZip.getText().toString()
                                            .trim();
                                    if (!Util.isEmpty(e)
                                            && etZip.getText().toString()
                                                    .trim().length() != 6) {
                                        Util.showToast(this, "请输入6位邮政编码");
                                        etZip.requestFocus();
                                    } else {
                                        return true;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only result code 10 from request 0; any other result, such as leaving the picker
        // without a choice, leaves the address unchanged.
        if (resultCode == 10) {
            if (requestCode == 0) {
                address.country = data.getStringExtra("aName");
                address.province = data.getStringExtra("pName");
                address.city = data.getStringExtra("cName");
                address.provinceId = data.getStringExtra("pId");
                address.cityId = data.getStringExtra("cId");
                address.countryId = data.getStringExtra("aId");
                tvChose.setText(address.province + address.city
                        + address.country);
            }

        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();
        switch (id) {
        case ADD_ADDRESS:
            try {
                // Both FLAG and MSG are read before branching, so a reply without MSG throws here;
                // the catch below only logs it, even when FLAG would have been "0".
                String flag = jsonObject.getString("FLAG");
                String msg = jsonObject.getString("MSG");
                // "0" means saved, "-1" shows the server's own MSG, and any other flag shows a
                // generic failure toast while the form stays open.
                if ("0".equals(flag)) {
                    Toast.makeText(this, "操作成功", Toast.LENGTH_LONG).show();
                    Intent data = new Intent();
                    // The address goes back under "address" and its id under "addressId", with
                    // RESULT_OK; for a new address, id is whatever the model already held.
                    data.putExtra("address", address);
                    data.putExtra("addressId", address.id);
                    setResult(RESULT_OK, data);
                    finish();
                } else if ("-1".equals(flag)) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "操作失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e.toString());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onException(int id) {
        // Only removes the progress dialog; no message is shown and the form stays open for
        // another attempt.
        hideInfoProgressDialog();
    }
}
