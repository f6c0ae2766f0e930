/*
 * Screen for adding or editing a water, power or gas payment account: the user picks a city, a
 * payment unit and a family group, types an account number and posts it to the server. onCreate
 * reads the mode and its context from the launching Intent, fills the form through initData and
 * builds the hint dialog. In add mode it resolves the city and fetches the unit list with
 * getCompany. The pickers return through onActivityResult and update the shared fields cityName,
 * cityCode, groupModel and company. The next button calls requestAddPay or requestEditPay, and
 * each HttpTask answers through onSuccess or onException by request id.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExpendUnit;
import cn.com.altara.client12580.model.PayModel;
import cn.com.altara.client12580.model.ToEditModel;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加缴费账户
 */
public class AddPayAccountActivity extends BaseActivity implements
        View.OnClickListener, HttpTaskListener {
    @Bind(R.id.head_register)
    TextView headRegister;

    @Bind(R.id.imgPayKind)
    ImageView imgPayKind;

    @Bind(R.id.tvPayKind)
    TextView tvPayKind;

    @Bind(R.id.tvPayType)
    TextView tvPayType;
    /**
     * 家庭名称
     */
    @Bind(R.id.TvFamily)
    RelativeLayout TvFamily;

    @Bind(R.id.tvPayCompany)
    TextView tvPayCompany;

    @Bind(R.id.llPayCompany)
    LinearLayout llPayCompany;

    @Bind(R.id.etPayInput)
    EditText etPayInput;

    @Bind(R.id.tvPayAgreement)
    TextView tvPayAgreement;

    @Bind(R.id.btnPayNext)
    Button btnPayNext;

    @Bind(R.id.img_right)
    ImageView imgRight;

    /**
     * One task per request type. Each is created anew in its request method and reports with
     * GET_COMPANY, EDIT_BILL or ADD_BILL.
     */
    private HttpTask editTask, companyTask, addTask;

    /**
     * Unit code loaded from toEditModel in edit mode. The request bodies read company.getCompany()
     * rather than this field.
     */
    public String companyCode;

    /**
     * Unit name loaded from toEditModel. It is shown in tvPayCompany when editing.
     */
    public String company1;

    public String areaCode;
    /**
     * 家庭ID
     **/
    private String homeId;
    /**
     * 账户Id
     **/
    public Long accountId;
    private PayModel payModel;
    private String cityName;
    /**
     * Area code sent to the unit lookup and to both save requests. It is set from groupModel, the
     * preferences, toEditModel or the city picker.
     */
    private String cityCode;
    private ToEditModel toEditModel;
    private UtilitiesGroupModel groupModel;
    /**
     * Selected payment unit. In add mode it stays null until the unit list loads or a unit is
     * picked, and requestAddPay checks for that.
     */
    private ExpendUnit company;
    /**
     * Hint dialog built by initDialog. It is shown when the number field gains focus while no unit
     * is chosen.
     */
    private Dialog dialog;
    TextView tvKnow;

    private final String LOG_TAG = "AddPayAccountActivity";
    /**
     * kind 1 selects the water icon and label, 2 the power ones, and any other value the gas ones.
     * currentPosition is only passed on to PayBillActivity.
     */
    private int kind = 1, currentPosition;
    /**
     * Ids given to HttpTask and matched in onSuccess.
     */
    private final int GET_COMPANY = 90, EDIT_BILL = 95, ADD_BILL = 96;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    public static final int CHOOSE_CITY_CODE = 98, PAY_COMPANY_CODE = 99,
            PAY_TYPE = 100;
    /**
     * Expected to be "add" or "edit". Any value other than "add" gets the edit title, the edit
     * branch of onCreate and an update request on the next button.
     */
    private String enterType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_account);
        ButterKnife.bind(this);
        // When the extras are missing, kind defaults to 1 and currentPosition to 0.
        kind = getIntent().getIntExtra("kind", 1);
        groupModel = (UtilitiesGroupModel) getIntent().getSerializableExtra("groupModel");
        toEditModel = (ToEditModel) getIntent().getSerializableExtra("toEditModel");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        enterType = getIntent().getStringExtra("enterType");
        // In edit mode every form value comes from toEditModel and overrides the separate extras.
        // This must run before initData, which reads groupModel and homeId.
        if ("edit".equals(enterType)) {
            groupModel = toEditModel.getGroupModel();
            currentPosition = toEditModel.getCurrentPosition();
            kind = toEditModel.getKind();
            homeId = toEditModel.getHomeId();
            accountId = toEditModel.getAccountId();
            company1 = toEditModel.getCompanyName();
            cityName = toEditModel.getCityName();
            companyCode = toEditModel.getCompanyCode();
            cityCode = toEditModel.getAreaCode();
            // A unit is rebuilt from an empty JSON object and filled with the saved code and name.
            // The unit picker and requestEditPay can then read company without a server lookup.
            company = new ExpendUnit(new JSONObject());
            company.setCompany(companyCode);
            company.setCompanyName(company1);
        }
        initData();
        initDialog();
        if("add".equals(enterType)){
            // The group's own city is used when both its name and its code are present. Otherwise
            // the city and area code stored under "store_alliance" are used.
            if (!groupModel.getCity().isEmpty() && !TextUtils.isEmpty(groupModel.getCityCode())) {
                cityName = groupModel.getCity();
                // The 市 suffix is added only when missing: "A" becomes "A市", while "A市" stays as
                // it is.
                if (!cityName.endsWith("市")) {
                    cityName = groupModel.getCity() + "市";
                } else {
                    cityName = groupModel.getCity();
                }
                headRegister.setText(cityName);
                cityCode = groupModel.getCityCode();
            } else {
                cityCode = PreferenceUtil.getValue(AddPayAccountActivity.this,
                        "store_alliance", "areacodeMall", "");
                if (!PreferenceUtil.getValue(AddPayAccountActivity.this,
                        "store_alliance", "city", "").endsWith("市")) {
                    cityName = PreferenceUtil.getValue(
                            AddPayAccountActivity.this, "store_alliance",
                            "city", "") + "市";
                } else {
                    cityName = PreferenceUtil
                            .getValue(AddPayAccountActivity.this,
                                    "store_alliance", "city", "");
                }
                headRegister.setText(cityName);

            }
            // The unit list depends on kind and cityCode, so it is fetched only after cityCode is
            // settled.
            getCompany();
        }else{
            // Edit mode skips the lookup. The saved city and unit name are shown and the form is
            // unlocked directly.
            headRegister.setText(cityName);
            tvPayCompany.setText(company1);
            etPayInput.setEnabled(true);
            llPayCompany.setClickable(true);
        }

    }

    /**
     * Sets the title, the city header with its trailing icon, the click listeners, and the
     * kind-specific icon, label and hint. It needs ButterKnife.bind and the edit-mode loading to
     * have run first, since it reads the bound views, groupModel and homeId.
     */
    private void initData() {
        if ("add".equals(enterType)) {
            setHeadTitle("新增缴费账户");

        } else {
            setHeadTitle("编辑缴费账户");
        }
        Drawable water_city = getResources()
                .getDrawable(R.drawable.water_city);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        water_city.setBounds(0, 0, water_city.getMinimumWidth(),
                water_city.getMinimumHeight());
        headRegister.setCompoundDrawablePadding(5);
        headRegister.setCompoundDrawables(null, null, water_city, null);
        llPayCompany.setOnClickListener(this);
        tvPayAgreement.setOnClickListener(this);
        btnPayNext.setOnClickListener(this);
        headRegister.setOnClickListener(this);
        headRegister.setTextColor(Color.parseColor("#111111"));
        // font28 is read in pixels and converted with px2dip, because the one-argument setTextSize
        // takes scaled units.
        headRegister.setTextSize(Util.px2dip(this, getResources()
                .getDimension(R.dimen.font28)));

        tvPayType.setText(groupModel.getName());
        // Only in edit mode can the family row be tapped to pick another group, and only then is
        // the arrow icon shown.
        if (enterType.equals("edit")) {
            TvFamily.setOnClickListener(this);
            imgRight.setVisibility(View.VISIBLE);
        }
        // The saved number is set before the text watcher is attached below, so this first fill
        // does not change the button. In add mode homeId is still null and the field stays empty.
        etPayInput.setText(homeId);
        headRegister.setVisibility(View.VISIBLE);
        // The button starts disabled. The text watcher, a unit pick, or the edit-mode block below
        // turns it on.
        btnPayNext.setClickable(false);
        if (kind == 1) {
            imgPayKind.setImageResource(R.drawable.img_pay_mid_water);
            tvPayKind.setText("水费");
            etPayInput.setHint("查看纸质账单");
        } else if (kind == 2) {
            imgPayKind.setImageResource(R.drawable.img_pay_mid_power);
            tvPayKind.setText("电费");
            etPayInput.setHint("查看纸质账单");
        } else {
            imgPayKind.setImageResource(R.drawable.img_pay_mid_gas);
            tvPayKind.setText("煤气费");
            etPayInput.setHint("查看纸质账单或拨打95598");
        }
        etPayInput.setOnFocusChangeListener(new OnFocusChangeListenerImp());
        etPayInput.addTextChangedListener(inputWatcher);
        // Editing starts with the button enabled, since the saved number and unit are already
        // filled in.
        if ("edit".equals(enterType)) {
            btnPayNext.setBackgroundResource(R.drawable.img_pay_now);
            btnPayNext.setClickable(true);
            btnPayNext.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_register:
                // Opens the city picker with the group's city code and the city name shown. The
                // result comes back under CHOOSE_CITY_CODE.
                Intent intent = new Intent(AddPayAccountActivity.this,
                        ChangeCityActivity.class);
                intent.putExtra("action", 12);
                intent.putExtra("kind", kind);
                intent.putExtra("cityCode", groupModel.getCityCode());
                intent.putExtra("cityName", headRegister.getText().toString()
                        .trim());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent,
                        AddPayAccountActivity.CHOOSE_CITY_CODE);
                Util.uMengLog(this, "选择城市", "AddPayAddCity");
                break;

            // Opens the family picker. The chosen group comes back under PAY_TYPE.
            case R.id.TvFamily:
                Intent intent1 = new Intent(AddPayAccountActivity.this,
                        ChooseFamilyListActivity.class);
                intent1.putExtra("groupModel", groupModel);
                startActivityForResult(intent1, AddPayAccountActivity.PAY_TYPE);
                Util.uMengLog(this, "选择家庭", "AddPayAddFamily");
                break;

            case R.id.llPayCompany:
                Intent intent2 = new Intent(AddPayAccountActivity.this,
                        ChosePartActivity.class);
                intent2.putExtra("cityCode", cityCode);
                intent2.putExtra("kind", kind);
                // While the label still shows 请选择, the picker receives the code "A". Otherwise it
                // receives the current unit's code.
                if ("请选择".equals(tvPayCompany.getText().toString().trim())) {
                    intent2.putExtra("companyCode", "A");
                } else {
                    intent2.putExtra("companyCode", company.getCompany());
                }
                startActivityForResult(intent2,
                        AddPayAccountActivity.PAY_COMPANY_CODE);
                break;

            case R.id.tvPayAgreement:
                // Opens the agreement page in WebViewActivity with zoom support requested.
                Intent intent3 = new Intent(AddPayAccountActivity.this,
                        WebViewActivity.class);
                intent3.putExtra("URL",
                        "http://pay.example/h5-market-activity/wuxiLottery/rule2.html");
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.putExtra("SupportZoom", "support");
                startActivity(intent3);

                break;

            case R.id.btnPayNext:
                // This local homeId shadows the field and only serves the length check; the
                // request methods read the input again. A 21-character number is rejected, while
                // 20 characters pass.
                String homeId = etPayInput.getText().toString().trim();
                if (homeId.length() > 20) {
                    Util.showToast(this, "用户号码不能超过20位");
                    return;
                }
                // Only "add" posts a new account. Any other mode updates the account given by
                // accountId.
                if ("add".equals(enterType)) {
                    requestAddPay();
                    Util.uMengLog(this, "下一步新增", "AddPayAdd");
                } else {
                    requestEditPay();
                    Util.uMengLog(this, "下一步编辑", "AddPayEdit");
                }
                break;
            // The hint dialog's button lands here because initDialog registers this activity as
            // its listener. Clearing focus lets the next tap on the field show the hint again.
            case R.id.tv_know:
                dialog.dismiss();
                etPayInput.clearFocus();
                Util.uMengLog(this, "知道了", "AddPayAddKnow");
                break;
            default:
                // Ids not handled here go to BaseActivity's onClick.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHOOSE_CITY_CODE:
                // The pickers report success with result code 200. Any other code, such as a back
                // press, leaves the state unchanged.
                if (resultCode == 200) {
                    // Here the 市 suffix is added without checking, and the new city triggers a
                    // fresh unit lookup.
                    cityName = data.getStringExtra("cityname") + "市";
                    cityCode = data.getStringExtra("regioncode");
                    headRegister.setText(cityName);
                    getCompany();
                }
                break;
            case PAY_COMPANY_CODE:
                if (resultCode == 200) {
                    company = (ExpendUnit) data.getSerializableExtra("mode");
                    tvPayCompany.setText(company.getCompanyName());
                    // The button is enabled only if a number is already typed. Otherwise the text
                    // watcher enables it once typing starts.
                    if (!"请选择".equals(tvPayCompany.getText().toString().trim())
                            && !"".equals(etPayInput.getText().toString().trim())) {
                        btnPayNext
                                .setBackgroundResource(R.drawable.img_pay_now);
                        btnPayNext.setClickable(true);
                        btnPayNext.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                break;
            case PAY_TYPE:
                if (resultCode == 200) {
                    groupModel = (UtilitiesGroupModel) data
                            .getSerializableExtra("groupModel");
                    tvPayType.setText(groupModel.getName());
                    // The old position is kept when the picker sends none.
                    currentPosition = data.getIntExtra("currentPosition",
                            currentPosition);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * Posts the form to the update endpoint with accountId as "id"; on success onSuccess opens
     * PayBillActivity. company is read without a null check and is set in onCreate for edit mode.
     */
    private void requestEditPay() {
        showInfoProgressDialog();
        JSONObject js = new JSONObject();
        try {
            js.put("userId", AccountInfo.mallUserId);
            js.put("type", kind);
            js.put("groupId", groupModel.getId());
            // homeId is refreshed from the field, so the request carries the number as currently
            // typed.
            homeId = etPayInput.getText().toString().trim();
            js.put("homeId", homeId);
            js.put("company", company.getCompany());
            js.put("areaCode", cityCode);
            js.put("cityName", cityName);
            js.put("id", accountId);
            editTask = new HttpTask(EDIT_BILL, this);
            // Every request sends the JSON body, a fresh verify string and the session id stored
            // under "SID".
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
                    "");
            editTask.execute("https://pay.example:8080/client-utility/v1/account/update",
                    js.toString(), kw, sid);
        } catch (JSONException e) {
            // A JSON error is reported through the same path as a failed request, which also hides
            // the progress dialog.
            onException(EDIT_BILL);
        }
    }

    /**
     * Will not post until a unit object exists. After a successful lookup one does, even while the
     * label still shows 请选择.
     */
    private void requestAddPay() {
        if (company == null) {
            Util.showToast(this, "请选择缴费单位");
            return;
        }
        showInfoProgressDialog();
        JSONObject js = new JSONObject();
        try {
            homeId = etPayInput.getText().toString().trim();
            js.put("userId", AccountInfo.mallUserId);
            js.put("type", kind);
            js.put("groupId", groupModel.getId());
            js.put("homeId", homeId);
            js.put("company", company.getCompany());
            js.put("areaCode", cityCode);
            js.put("cityName", cityName);
            // Same body as the update but without "id"; the server's reply carries the new account
            // id.
            addTask = new HttpTask(ADD_BILL, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
                    "");
            addTask.execute("https://pay.example:8080/client-utility/v1/account/add",
                    js.toString(), kw, sid);
        } catch (JSONException e) {
            onException(EDIT_BILL);
        }
    }

    /**
     * Fetches the payment units for kind and cityCode. onSuccess then fills the unit label and
     * either unlocks or locks the form.
     */
    private void getCompany() {
        showInfoProgressDialog();
        try {
            JSONObject json = new JSONObject();
            json.put("type", kind);
            json.put("areaCode", cityCode);
            companyTask = new HttpTask(GET_COMPANY, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
                    "");
            companyTask.execute("https://pay.example:8080/client-utility/v1/account/companynew",
                    json.toString(), kw, sid);
        } catch (Exception e) {
            onException(GET_COMPANY);
        }
    }

    /**
     * Builds the hint dialog once, as wide as Util.getWidth reports, and lets it be dismissed by
     * back or by a touch outside.
     */
    public void initDialog() {
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_pay_checkno, null);
        tvKnow = (TextView) view.findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(this);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = Util.getWidth(this);
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Cancelling also clears focus, for the same reason as the tv_know button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                etPayInput.clearFocus();
            }
        });
    }

    public class OnFocusChangeListenerImp implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs only when the field gains focus, so focus must be cleared between two shows. An
            // empty label counts as no unit chosen.
            if (hasFocus) {
                String company = tvPayCompany.getText().toString().trim();
                if ("请选择".equals(company) || "".equals(company)) {
                    dialog.show();
                }
            }
        }
    }

    TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // Enables the button when the text is non-empty and the label is not 请选择. For example,
            // deleting the last character disables it again.
            if (s.length() > 0
                    && !"请选择".equals(tvPayCompany.getText().toString().trim())) {
                btnPayNext.setBackgroundResource(R.drawable.img_pay_now);
                btnPayNext.setClickable(true);
                btnPayNext.setTextColor(Color.parseColor("#ffffff"));
            } else {
                btnPayNext
                        .setBackgroundResource(R.drawable.img_pay_add_account);
                btnPayNext.setClickable(false);
                btnPayNext.setTextColor(Color.parseColor("#cccccc"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    };

    /**
     * Dispatches by request id. Each branch treats flag "00-00" as success, shows the server's msg
     * otherwise, and hides the progress dialog.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case GET_COMPANY:
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    JSONArray array = jsonObject.optJSONArray("datas");
                    // With no units the label shows 无 and the field and picker are locked. The
                    // break skips the shared hide below, so the progress dialog is hidden here
                    // first.
                    if (array == null || array.length() == 0) {
                        hideInfoProgressDialog();
                        tvPayCompany.setText("无");
                        etPayInput.setEnabled(false);
                        llPayCompany.setClickable(false);
                        break;
                    }
                    // The first unit is kept as company. Kind 2 shows its name at once, while
                    // other kinds show 请选择 so the user must pick a unit.
                    company = new ExpendUnit(array.optJSONObject(0));
                    if (kind == 2) {
                        tvPayCompany.setText(company.getCompanyName());
                    } else {
                        tvPayCompany.setText("请选择");
                    }
                    // Focus is cleared so the hint can appear when the user next taps the field.
                    etPayInput.clearFocus();
                    etPayInput.setEnabled(true);
                    llPayCompany.setClickable(true);
                    if ("请选择".equals(tvPayCompany.getText())) {
                        btnPayNext
                                .setBackgroundResource(R.drawable.img_pay_add_account);
                        btnPayNext.setClickable(false);
                        btnPayNext.setTextColor(Color.parseColor("#cccccc"));
                    }
                    etPayInput.setEnabled(true);
                } else if ("04-05".equals(jsonObject.optString("flag"))) {
                    Util.showToast(this, jsonObject.optString("msg"));
                } else {
                    Util.showToast(this, jsonObject.optString("msg"));
                    etPayInput.setEnabled(false);
                    llPayCompany.setClickable(false);
                    tvPayCompany.setText("无");
                }
                hideInfoProgressDialog();
                break;
            case EDIT_BILL:
                // Opens the bill screen for the edited account with CLEAR_TOP.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    Intent intent = new Intent(this, PayBillActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("currentPosition", currentPosition);
                    intent.putExtra("accountId", accountId);
                    intent.putExtra("groupModel", groupModel);
                    intent.putExtra("kind", kind);
                    startActivity(intent);
                } else {
                    Util.showToast(this, jsonObject.optString("msg"));
                }
                hideInfoProgressDialog();
                break;

            case ADD_BILL:
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    // The new account id is read from "data"; optLong gives 0 when it is absent.
                    accountId = jsonObject.optLong("data");
                    Intent intent = new Intent(this, PayBillActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("accountId", accountId);
                    intent.putExtra("currentPosition", currentPosition);
                    intent.putExtra("groupModel", groupModel);
                    intent.putExtra("kind", kind);
                    startActivity(intent);
                } else {
                    Util.showToast(this, jsonObject.optString("msg"));
                }
                hideInfoProgressDialog();
                break;
        }
    }

    /**
     * Picks the message by network availability and always hides the progress dialog. The request
     * id is not used.
     */
    @Override
    public void onException(int id) {
        boolean isNetwork = UtilCommon.isNetworkAvailable(this);
        if (!isNetwork) {
            showToast("无网络连接，请检查网络");
        } else {
            showToast("服务器忙，请稍后再来");
        }
        hideInfoProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
