/*
 * Lets the user add a family group or manage an existing one, depending on whether a "groupModel"
 * extra was passed in. onCreate fills the form and picks the city from that model or from stored
 * preferences. The city row opens ChangeCityActivity, and onActivityResult keeps the chosen name
 * and code. save checks the input, then add or update posts JSON through an HttpTask tagged 0 or
 * 1; delete uses tag 2 after the confirm dialog. onSuccess uses that tag to build the matching
 * broadcast and then closes the screen, and because all requests share one task field, starting
 * one cancels any still running.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增家庭--管理家庭页面
 *
 */
public class UpdateFamilyActivity extends BaseActivity implements HttpTaskListener {

    private EditText etName;
    private EditText etDetail;
    private TextView tvCity;
    /**
     * Null means add mode; otherwise the screen edits this group, and its id is sent by update and
     * delete.
     */
    private UtilitiesGroupModel mode;
    private HttpTask task;
    private String cityName;
    /**
     * Save is refused while this is null or empty, so clearing it forces the user to pick a city
     * first.
     */
    private String cityCode;
    /**
     * Position the caller passed in, or -1 if absent; it is only echoed back in the update
     * broadcast.
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_family_address);
        findId();
        mode = (UtilitiesGroupModel) getIntent().getSerializableExtra("groupModel");
        currentIndex = getIntent().getIntExtra("currentIndex", -1);
        // Stored city name and code are the defaults, and the branches below may override them.
        cityName = PreferenceUtil.getValue(this, "store_alliance", "city", "");
        cityCode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "");
        
        if(null ==mode){
        	setHeadTitle("新增家庭");
        	// When Util.isInJs returns false, the stored city is dropped and a prompt is shown
        	// instead, so save will ask for a city.
        	if(!Util.isInJs(this)){
        		cityName = "请选择城市";
        		cityCode = null;
        	}
        }else{
        	setHeadTitle("管理家庭");
        	setRightText("删除家庭");
        	// An existing group's own city wins over the stored one; if it has none, the same
        	// fallback as add mode applies.
        	if (Util.isNotEmpty(mode.getCity())) {
        		cityName = mode.getCity();
        		cityCode = mode.getCityCode();
			}else if(!Util.isInJs(this)){
        		cityName = "请选择城市";
        		cityCode = null;
			}
        	
        	etName.setText(mode.getName());
        	etDetail.setText(mode.getAddress());
        }
        tvCity.setText(cityName);
    }

    public void findId() {
        etName = (EditText) findViewById(R.id.etName);
        etDetail = (EditText) findViewById(R.id.etDetail);
        tvCity = (TextView) findViewById(R.id.tvCity);
        ((TextView)findViewById(R.id.tvRight)).setTextSize(Util.px2dip(this,getResources().getDimension(R.dimen.font28)));
        findViewById(R.id.llChose).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.tvRight).setOnClickListener(this);
    }

    /**
     * Cancels any running request, then posts the new group's fields with tag 0 so onSuccess
     * treats the reply as an add.
     */
    public void add() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(0, this);

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("name", etName.getText().toString().trim());
            jsonObject.put("city", cityName);
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("address", etDetail.getText().toString().trim());
            task.execute("http://api.example:8080/client-utility/v1/group/add", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body as add plus the group id; tag 1 makes onSuccess include currentIndex so the
     * receiver can replace the right entry.
     */
    public void update() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(1, this);
  

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
        	jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("name", etName.getText().toString().trim());
            jsonObject.put("id", mode.getId());
            jsonObject.put("city", cityName);
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("address", etDetail.getText().toString().trim());
            task.execute("http://api.example:8080/client-utility/v1/group/update", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tvRight:
            showDeleteDialog();
            break;
        case R.id.llChose:
            // Request code 0 with action 11; the current city is passed along to the picker, and
            // the result is read in onActivityResult.
            Intent intent = new Intent(UpdateFamilyActivity.this, ChangeCityActivity.class);
            intent.putExtra("action", 11);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("cityName", cityName);
            startActivityForResult(intent, 0);
            break;
        case R.id.btnSave:
            save();
            break;
        default:
            break;
        }
    }

    /**
     * Checks run in order: a trimmed empty name is reported first, then a missing city code. The
     * progress dialog is shown only after a request starts and is hidden in onSuccess or
     * onException.
     */
    public void save() {
        if (Util.isEmpty(etName.getText().toString().trim())) {
            Util.showToast(UpdateFamilyActivity.this, "请输入家庭名称");
        } else if (Util.isEmpty(cityCode)) {
            Util.showToast(UpdateFamilyActivity.this, "请选择城市");
        } else {
            if (null == mode) {
                add();
            } else {
                update();
            }
            showInfoProgressDialog();
        }
    }

    /**
     * Sends only the user id and the group id, with tag 2; it relies on mode being set.
     */
    public void delete() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(2, this);

        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
        	jsonObject.put("userId", AccountInfo.mallUserId);
            jsonObject.put("id", mode.getId());
            task.execute("http://api.example:8080/client-utility/v1/group/delete", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showDeleteDialog() {
        // The first listener only closes the dialog; the second closes it, shows progress and
        // starts the delete request.
        dialogShow(this, "取消", "确定删除", null, "管理家庭", "删除家庭会同步清空账号信息", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDismis();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDismis();
                showInfoProgressDialog();
                delete();
            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is accepted, whatever the request code; the picker returns its
        // values under "cityname" and "regioncode".
        if (resultCode == 200) {
            cityName = data.getStringExtra("cityname");
            cityCode = data.getStringExtra("regioncode");
            tvCity.setText(cityName);
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // The dialog is hidden before the flag is read, so it goes away on both success and error
        // replies.
        hideInfoProgressDialog();
        String msg = jsonObject.optString("msg");
        String flag = jsonObject.optString("flag");
        // Only flag "00-00" counts as success; any other reply shows the server's msg and leaves
        // the screen open.
        if ("00-00".equals(flag)) {
            Intent intent = new Intent();
            // id is the tag given to the HttpTask constructor: 0 add, 1 update, 2 delete. Add and
            // update rebuild the group from the reply's "data" object.
            switch (id) {
            case 0:
                JSONObject json = jsonObject.optJSONObject("data");
                UtilitiesGroupModel utilMode = new UtilitiesGroupModel(json);
                intent.putExtra("groupMode", utilMode);
                intent.putExtra("utilities", "action_add");
                intent.setAction("cn.com.altara.client12580.fragment.utilities");
                break;
            case 1:
            	JSONObject json1 = jsonObject.optJSONObject("data");
            	UtilitiesGroupModel utilMode1 = new UtilitiesGroupModel(json1);
            	intent.putExtra("groupMode", utilMode1);
            	intent.putExtra("utilities", "action_update");
            	intent.putExtra("currentIndex", currentIndex);
            	intent.setAction("cn.com.altara.client12580.fragment.utilities");
            	break;
            case 2:
            	intent.putExtra("utilities", "action_delete");
            	intent.setAction("cn.com.altara.client12580.fragment.utilities");
            	break;
            }
            // Every case uses the same action string, so receivers tell the operations apart by
            // the "utilities" extra.
            sendBroadcast(intent);
            finish();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onException(int id) {
        // Any network failure just hides the progress dialog and shows a toast; the form stays as
        // entered so the user can retry.
        hideInfoProgressDialog();
        showToast("网络连接失败");
    }

}
