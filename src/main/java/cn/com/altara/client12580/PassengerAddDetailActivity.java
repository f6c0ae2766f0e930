/*
 * Adds or edits a frequent passenger: a TicketPassengerModel passed under "model" pre-fills the
 * form, and without one an empty model is created. The confirm button validates name, ID card and
 * phone, copies them into the model and posts them with the model's id to the passengerUpdate
 * endpoint. On a success flag the first entry of objlist overwrites the model, which is returned
 * to the caller with RESULT_OK before the activity finishes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TicketPassengerModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.Identity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassengerAddDetailActivity extends BaseActivity implements HttpTaskListener{

    public static final String LOG_TAG = "PassengerAddDetailActivity";
    private static final int TASK_ADD_PASSENGER = 101;

    private Button btnConfirm;
    private EditText editTextName;
    private EditText editTextID;
    private EditText editTextPhone;

    /**
     * Holds only the newest request; a new confirm cancels the pending one first.
     */
    private HttpTask addTask;
    /**
     * After onCreate this is never null, and its id is sent unchanged with each request.
     */
    private TicketPassengerModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_add_detail);
        this.btnConfirm = (Button) findViewById(R.id.btnConfirm);
        this.editTextName = (EditText) findViewById(R.id.editTextName);
        this.editTextID = (EditText) findViewById(R.id.editTextID);
        this.editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        this.btnConfirm.setOnClickListener(this);

        // Any failure reading the extra falls back to add mode with an empty model, just as when
        // no extra is given.
        try {
            model = getIntent().getParcelableExtra("model");
            if (model != null) {
                setHeadTitle("修改常用旅客");

                editTextName.setText(model.getName());
                editTextID.setText(model.getIDNumber());
                editTextPhone.setText(model.getPhone());

            } else {
                setHeadTitle("添加常用旅客");
                model = new TicketPassengerModel();
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "onCreate()", e);
            setHeadTitle("添加常用旅客");
            model = new TicketPassengerModel();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.btnConfirm:
                    String name = this.editTextName.getText().toString().trim();
                    // Upper-casing means a lowercase letter in the ID, such as x, is checked and
                    // stored as X.
                    String id = this.editTextID.getText().toString().trim().toUpperCase();
                    String phone = this.editTextPhone.getText().toString().trim();
                    // Checks stop at the first failure with its own toast, in this order: empty
                    // name, bad characters in the name, empty ID, empty phone, ID format, phone
                    // format.
                    if (Util.isEmpty(name)) {
                        showToast("姓名不能为空");
                        return;
                    }

                    if (!Util.checkPassenger(name)) {
                        showToast("姓名包含非法字符");
                        return;
                    }
                    if (Util.isEmpty(id)) {
                        showToast("身份证号不能为空");
                        return;
                    }

                    if (Util.isEmpty(phone)) {
                        showToast("手机号不能为空");
                        return;
                    }

                    boolean isRight = Identity.checkIDCard(id);
                    if (!isRight) {
                        showToast("身份证号格式不正确");
                        return;
                    }
                    boolean isPhone = Util.isMobileNOContainVirtual(phone);
                    if(!isPhone){
                        showToast("手机号码格式不正确");
                        return;
                    }

                    // The model changes only after every check has passed.
                    model.setPhone(phone);
                    model.setIDNumber(id);
                    model.setName(name);

                    addPassenger();

                    break;
                default:
                    super.onClick(v);
                    break;
            }

        } catch (Exception e) {
            // Any exception here is only logged, so the user sees no message.
            LogUtil.e(LOG_TAG, "onClick()", e);
        }
    }

    private void addPassenger()
    {
        if(model != null){
            showInfoProgressDialog();
            // Cancels any earlier request before starting a new one.
            if(addTask != null){
                addTask.cancel(true);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // The account's terminal id goes in as mobile, separate from the passenger's own
                // phone.
                jsonObject.put("mobile", AccountInfo.terminalId);
                jsonObject.put("id", model.getId());
                jsonObject.put("name", model.getName());
                jsonObject.put("cardId", model.getIDNumber());
                jsonObject.put("phone", model.getPhone());

                String kw = Util.getVerifyString();
                String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
                addTask = new HttpTask(TASK_ADD_PASSENGER, this);
                addTask.execute("http://api.example:8080/client_new/v1/ticket/passengerUpdate", jsonObject.toString(), kw, sid);

            }catch (Exception e){
                // If the body cannot be built, the progress dialog is hidden and nothing is sent.
                LogUtil.e(LOG_TAG, "addPassenger", e);
                hideInfoProgressDialog();
            }
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id){
            case TASK_ADD_PASSENGER:
            {
                // Every flag other than "00-00" shows the same already-added message.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    paersePassengerList(jsonObject.optJSONArray("objlist"));
                }else{
                    showToast("该旅客已添加，请仔细核对证件号码！");
                }
                // Hidden after parsing; on success the activity is already finishing by this
                // point.
                hideInfoProgressDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uses only the first element of objlist; a null or empty array, or a first element that is
     * not an object, leaves the screen open with no message.
     */
    private void paersePassengerList(JSONArray jsonArray)
    {
        if(jsonArray == null || jsonArray.length() == 0)
            return;
        JSONObject object = jsonArray.optJSONObject(0);
        if(object != null){
            model.setId(object.optString("id"));
            model.setName(object.optString("name"));
            model.setIDNumber(object.optString("cardId"));
            model.setPhone(object.optString("phone"));

            Intent data = new Intent();
            data.putExtra("model",model);
            // The updated model goes back under the same "model" key that onCreate reads.
            setResult(RESULT_OK,data);
            finish();

        }
    }

    /**
     * Only the add request has a failure message; it also hides the progress dialog.
     */
    @Override
    public void onException(int id) {

        switch (id) {
            case TASK_ADD_PASSENGER:
            {
                showToast("网络异常，请稍后重试!");
                hideInfoProgressDialog();
                break;
            }
            default:
                break;
        }
    }
}
