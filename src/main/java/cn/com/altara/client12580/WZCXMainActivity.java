/*
 * Collects a city, a plate number and, when the chosen city asks for them, editVIN and editEngine
 * values, then validates them and posts them as JSON through an HttpTask. City data arrives by
 * three routes: the newest saved CarInfoMode in FinalDb, a CarCityUtil lookup of the city stored
 * in preferences (answered through onDataSingleSuccessfully), or the result returned by
 * ChoseCarCityActivity. Each route stores carCityInfo and then calls setHint, which shows or hides
 * the two extra fields. Three input flags plus a non-null carCityInfo decide through resetBtn
 * whether the search button is enabled. check saves the record before queryWZ sends it, and
 * onSuccess opens WZCXUpActivity when the reply flag is "00-00".
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.model.CarCityInfo;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.model.vo.CarCityVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.AllCapTransformationMethod;
import cn.com.altara.client12580.utils.CarCityUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * Acts as listener for its own HTTP task and for CarCityUtil, so every result of the network and
 * the city lookup comes back through the callbacks below.
 */
public class WZCXMainActivity extends BaseActivity implements HttpTaskListener, CarCityUtil.onDateFinishedListener {
    public static final String LOG_TAG = "WZCXMainActivity";
    /**
     * Task id given to HttpTask and matched in onSuccess; it is the only id this screen uses.
     */
    private final int CHECK_TASK = 1;
    /**
     * onActivityResult also requires result code 103 besides this request code before it reads the
     * chosen city.
     */
    public static final int REQUEST_CODE = 99;
    private FinalDb finalDb;
    private LinearLayout llCarArea;
    private EditText editCarNum, editEngine, editVIN;
    private TextView tvCityName, tvCarNumArea;
    private Button btnSearch;
    private FrameLayout flHeader;
    private ImageView imgEngine, imgVIN;
    private ImageView imgAlertBtn;
    /**
     * The three flags only ever become true after initView: on any non-empty text, when setHint
     * hides the matching field, or when history is restored. Clearing a field does not reset them,
     * so check() validates the contents again.
     */
    private boolean carNumInputFlag;
    private boolean cjhInputFlag;
    private boolean fdjInputFlag;
    private LinearLayout llCityContainer;
    /**
     * Kept so a new query can cancel the one still running.
     */
    private HttpTask checkTask;
    /**
     * Read once from the launching intent; it is sent to the server and to WZCXUpActivity.
     */
    private String delCarId;
    /**
     * Built by check() and read by onSuccess, so it must be assigned before the task completes.
     */
    private CarInfoMode model;
    /**
     * Stays null until a city route answers; check() and resetBtn treat null as no city chosen.
     */
    private CarCityInfo carCityInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wzx);
        setHeadTitle("违章查询");
        finalDb = FinalDb.create(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.llSelectCity).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.imgVIN).setOnClickListener(this);
        findViewById(R.id.imgEngine).setOnClickListener(this);
        findViewById(R.id.flHeader).setVisibility(View.VISIBLE);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        editCarNum = (EditText) findViewById(R.id.editCarNum);
        editVIN = (EditText) findViewById(R.id.editVIN);
        editEngine = (EditText) findViewById(R.id.etCarEngineNum);
        imgAlertBtn = (ImageView) findViewById(R.id.imgAlertBtn);
        llCarArea = (LinearLayout) findViewById(R.id.llCarArea);
        tvCarNumArea = (TextView) findViewById(R.id.tvCarNumArea);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        editCarNum.addTextChangedListener(carNumWatcher);
        editCarNum.setTransformationMethod(new AllCapTransformationMethod());
        editVIN.setTransformationMethod(new AllCapTransformationMethod());
        editEngine.setTransformationMethod(new AllCapTransformationMethod());
        editVIN.addTextChangedListener(cjhWatch);
        editEngine.addTextChangedListener(fdjWatch);
        imgAlertBtn.setOnClickListener(this);
        carNumInputFlag = false;
        cjhInputFlag = false;
        fdjInputFlag = false;
        delCarId = getIntent().getStringExtra("delCarId");
        // The empty where clause returns every saved row, newest requestTime first, so index 0 is
        // the last query. requestTime is stored as a string, which sorts the same as the number
        // while all values have the same digit count.
        List<CarInfoMode> listT = finalDb.findAllByWhere(CarInfoMode.class, "", "requestTime desc");
        if (listT != null && listT.size() > 0) {
            setUpHistory(listT.get(0));
        } else {
            setNormalCity();
        }
    }

    private void setUpHistory(CarInfoMode info) {
        carCityInfo = new CarCityInfo();
        carCityInfo.setCityCode(info.getCityCode());
        carCityInfo.setShengName(info.getProvinceName());
        carCityInfo.setNeedCjh(info.getNeedCheJia());
        carCityInfo.setCjhNum(info.getCheJiaNum());
        carCityInfo.setNeedFdj(info.getNeedEngine());
        carCityInfo.setFdjNum(info.getEngineNum());
        carCityInfo.setCityName(info.getCityName());
        carCityInfo.setJiancheng(info.getFront());
        // setHint clears editVIN and editEngine, so it must run before the saved texts are written
        // back below; reversing the order would erase them.
        setHint();
        tvCityName.setText(carCityInfo.getCityName());
        llCarArea.setVisibility(View.VISIBLE);
        tvCarNumArea.setText(carCityInfo.getJiancheng());
        editCarNum.setText(info.getChePaiNoFront());
        editVIN.setText(info.getCheJia());
        editEngine.setText(info.getEngine());
        // All fields were just filled from the saved record, so the button can be enabled at once.
        carNumInputFlag = true;
        cjhInputFlag = true;
        fdjInputFlag = true;
        resetBtn();
    }

    private void setNormalCity() {
        CarCityUtil carCityUtil = new CarCityUtil(this, this);
        // Uses the city kept in preferences, empty string by default; the answer comes back
        // through onDataSingleSuccessfully.
        carCityUtil.getInfoByName(PreferenceUtil.getValue(this, "store_alliance", "city", ""));
    }

    private void setHint() {
        String cjhFlag = carCityInfo.getNeedCjh();
        editVIN.setText("");
        // A flag of "1" shows the field. A length of "0" asks for the full number; any other
        // value, e.g. "6", goes into the hint as the number of trailing characters needed.
        if ("1".equals(cjhFlag)) {
            findViewById(R.id.llCj).setVisibility(View.VISIBLE);
            String limitCjh = carCityInfo.getCjhNum();
            if ("0".equals(limitCjh)) {
                editVIN.setHint("完整的车架号");
            } else {
                editVIN.setHint("车架号后" + limitCjh + "位");
            }
        } else {
            findViewById(R.id.llCj).setVisibility(View.GONE);
            // A hidden field counts as filled so resetBtn does not keep the button disabled.
            cjhInputFlag = true;
        }

        String fdjFlag = carCityInfo.getNeedFdj();
        editEngine.setText("");
        if ("1".equals(fdjFlag)) {
            findViewById(R.id.llFdj).setVisibility(View.VISIBLE);
            String limitFdj = carCityInfo.getFdjNum();
            if ("0".equals(limitFdj)) {
                editEngine.setHint("完整的发动机号");
            } else {
                editEngine.setHint("发动机号后" + limitFdj + "位");
            }
        } else {
            findViewById(R.id.llFdj).setVisibility(View.GONE);
            fdjInputFlag = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSelectCity:
                Intent intent = new Intent();
                intent.setClass(this, ChoseCarCityActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btnSearch:
                check();
                break;
            // Clicks on this icon are registered but do nothing.
            case R.id.imgAlertBtn:
                break;
            case R.id.imgVIN:
                showDialog();
                break;
            case R.id.imgEngine:
                showDialog();
                break;
            default:
                // Any other view, such as header buttons, is handled by BaseActivity.
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only reloads the preference city; delCarId is not read again.
        setNormalCity();
    }

    private void showDialog() {
        CustomerDialog dialog = new CustomerDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wzcx_jsz_alert_view, null);
        dialog.setCustomerView(view);
        dialog.show();
    }

    /**
     * Checks run in order and stop at the first failure with a toast: city, plate, then each
     * required extra field.
     */
    private void check() {
        if (carCityInfo == null) {
            Util.showToast(this, "请输入城市");
            return;
        }
        String carNum = editCarNum.getText().toString().trim();
        if (Util.isEmpty(carNum)) {
            Util.showToast(this, "请输入车牌号");
            return;
        }
        // The plate prefix is shown separately, so only the remaining part is entered; "A12345"
        // passes, "A1234" fails.
        if (carNum.length() != 6) {
            Util.showToast(this, "请输入正确的车牌号");
            return;
        }
        String vin = editVIN.getText().toString().trim();
        int cjhLimit;
        if ("1".equals(carCityInfo.getNeedCjh())) {
            if (Util.isEmpty(vin)) {
                Util.showToast(this, "请输入车架号");
                return;
            } else {
                // A length of 0 allows any length; with cjhNum "6", a 5-character value is
                // rejected. A non-numeric cjhNum would throw NumberFormatException here.
                cjhLimit = Integer.parseInt(carCityInfo.getCjhNum());
                if (cjhLimit != 0) {
                    if (vin.length() != cjhLimit) {
                        Util.showToast(this, "请输入正确的车架号");
                        return;
                    }
                }
            }
        }

        String fdj = editEngine.getText().toString().trim();
        int fdjLimit;
        if ("1".equals(carCityInfo.getNeedFdj())) {
            if (Util.isEmpty(fdj)) {
                Util.showToast(this, "请输入发动机号");
                return;
            } else {
                // Same rule as above, applied to the fdj length from the city data.
                fdjLimit = Integer.parseInt(carCityInfo.getFdjNum());
                if (fdjLimit != 0) {
                    if (fdj.length() != fdjLimit) {
                        Util.showToast(this, "请输入正确的发动机号");
                        return;
                    }
                }
            }
        }
        // Saved before the request, so the record is restored by initView on the next launch even
        // if the query fails.
        model = new CarInfoMode(carCityInfo);
        model.setCheJia(vin);
        // The full plate is the city prefix plus the entered part, e.g. prefix plus "A12345".
        model.setChePai(carCityInfo.getJiancheng() + carNum);
        model.setEngine(fdj);
        // The current time in milliseconds, as a string, sets this record's place in the history
        // order.
        model.setRequestTime(System.currentTimeMillis() + "");
        model.setChePaiNoFront(carNum);
        finalDb.save(model);
        queryWZ(model);
    }

    /**
     * 违章查询
     **/
    private void queryWZ(CarInfoMode model) {
        // Only one query runs at a time; a second tap cancels the earlier task.
        if (checkTask != null) {
            checkTask.cancel(true);
        }
        checkTask = new HttpTask(CHECK_TASK, this);
        try {
            JSONObject json = new JSONObject();
            json.put("carId", model.getChePai());
            json.put("chejiaId", model.getCheJia());
            json.put("fadongjiId", model.getEngine());
            json.put("shengName", model.getProvinceName());
            json.put("needCjh", model.getNeedCheJia());
            json.put("cjhNum", model.getCheJiaNum());
            json.put("needFdj", model.getNeedEngine());
            json.put("fdjNum", model.getEngineNum());
            json.put("cityCode", model.getCityCode());
            json.put("cityName", model.getCityName());
            // delCarId goes into the request only when it is not empty.
            if (Util.isNotEmpty(delCarId)) {
                json.put("delCarId", delCarId);
            }
            json.put("source", "2");
            // The progress dialog is hidden on a failure flag, on onException, or in onResume once
            // the user returns.
            showInfoProgressDialog();
            // Before Honeycomb, execute already runs tasks in parallel; later versions need
            // THREAD_POOL_EXECUTOR to avoid the serial default executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                checkTask.execute("http://api.example:8080/client_new/v1/likecar/weizhang", json.toString(), "", "");
            } else {
                checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client_new/v1/likecar/weizhang", json.toString(), "", "");
            }
        } catch (Exception e) {
            // A JSON or execution error is only logged; the user gets no message.
            LogUtil.e(LOG_TAG, e.toString());
        }

    }

    /**
     * Every keystroke re-evaluates the button through resetBtn.
     */
    TextWatcher carNumWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                carNumInputFlag = true;
            }
            resetBtn();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher cjhWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                cjhInputFlag = true;
            }
            resetBtn();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    TextWatcher fdjWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                fdjInputFlag = true;
            }
            resetBtn();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The button is enabled only when a city exists and all three flags are true; otherwise it is
     * disabled and greyed.
     */
    private void resetBtn() {
        if (carCityInfo != null && carNumInputFlag && cjhInputFlag && fdjInputFlag) {
            btnSearch.setEnabled(true);
            btnSearch.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnSearch.setEnabled(false);
            btnSearch.setTextColor(Color.parseColor("#e6e6e6"));
        }
    }

    @Override
    public void onDataSingleSuccessfully(CarCityInfo data) {
        // Result of the preference-city lookup started in setNormalCity.
        LogUtil.e("s", data.toString());
        carCityInfo = data;
        tvCityName.setText(data.getCityName());
        llCarArea.setVisibility(View.VISIBLE);
        tvCarNumArea.setText(data.getJiancheng());
        editCarNum.setText("");
        // Prefills the plate field with the uppercase letters of carFirstId.
        editCarNum.setText(getMcode(data.getCarFirstId()));
        setHint();
    }

    /**
     * Reads the string's bytes one at a time and keeps only 'A' to 'Z'; e.g. "B-12c" gives "B".
     * Bytes of multi-byte characters read as 128 to 255, fall outside that range and are dropped.
     */
    private String getMcode(String s) {
        ByteArrayInputStream bin = new ByteArrayInputStream(s.getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int t = bin.read();
            if (t == -1)
                break;
            char c = (char) t;
            if (c >= 'A' && c <= 'Z')
                out.write(t);
        }
        return out.toString();
    }


    /**
     * A failed lookup leaves carCityInfo unchanged, so check() still asks for a city if none was
     * set.
     */
    @Override
    public void onDataFailed() {

    }

    @Override
    public void onDataListSuccessfully(CarCityVo vo) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for result code 103, the code that carries the chosen city under the
        // key "mode".
        if (requestCode == REQUEST_CODE && resultCode == 103) {
            carCityInfo = (CarCityInfo) data.getSerializableExtra("mode");
            tvCityName.setText(carCityInfo.getCityName());
            llCarArea.setVisibility(View.VISIBLE);
            tvCarNumArea.setText(carCityInfo.getJiancheng());
            editCarNum.setText("" + getMcode(carCityInfo.getCarFirstId()));
            // Places the cursor after the first character, so getMcode must have returned at least
            // one letter for this index to be valid.
            editCarNum.setSelection(1);
            setHint();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after the screen starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        switch (id) {
            case CHECK_TASK:
                // On success the progress dialog is left open; onResume hides it when the user
                // comes back from WZCXUpActivity.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    intent = new Intent(WZCXMainActivity.this, WZCXUpActivity.class);
                    intent.putExtra("from", "WZCXMainActivity");
                    intent.putExtra("model", model);
                    intent.putExtra("delCarId", delCarId);
                    intent.putExtra("carInfoJson", jsonObject.toString());
                    startActivity(intent);
                } else {
                    // Any other flag shows the server's msg text and closes the progress dialog.
                    Util.showToast(this, jsonObject.optString("msg"));
                    hideInfoProgressDialog();
                }


                break;
        }
    }

    @Override
    public void onException(int id) {
        // Network failure only closes the progress dialog; no message is shown.
        hideInfoProgressDialog();
    }

    @Override
    protected void onResume() {
        // Clears a progress dialog left open by a successful query when this screen becomes
        // visible again.
        hideInfoProgressDialog();
        super.onResume();
    }
}
